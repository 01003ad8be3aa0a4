package com.nokia.em.poseidon.services.state.state;

import com.nokia.em.poseidon.services.state.StateChangeEvent;
import com.nokia.em.poseidon.services.state.StateException;

public interface StateAction {
	/**
	Executes the state action
	@param state state transition
	@throws StateException
	 */
	boolean execute(StateChangeEvent state, boolean abort) throws StateException, CloneNotSupportedException;

}
