package com.nokia.em.poseidon.services.state.state;

import com.nokia.em.poseidon.services.state.StateChangeEvent;
import com.nokia.em.poseidon.services.state.StateException;
import com.nokia.em.poseidon.services.state.StateHolder;
import com.nokia.em.poseidon.services.state.StateMachine;

import org.apache.log4j.Logger;

/**
 * State action run on every state holder of the state machine in turn.
 */
public abstract class AbstractStateAction implements StateAction {

	protected Logger logger = Logger.getLogger(getClass());

	protected StateMachine context;

	/**
	 * Constructor, sets the context of application
	 * @param context context of state machine
	 */
	public AbstractStateAction(StateMachine context) {
		this.context = context;
	}

	/**
	 * Executes the action on one state holder
	 * @param holder state holder
	 * @param event state change event
	 * @return false to stop the state change
	 * @throws StateException
	 */
	public abstract boolean execute(StateHolder holder, StateChangeEvent event) throws StateException;

	public boolean execute(StateChangeEvent event, boolean abort) throws StateException, CloneNotSupportedException {
		for (StateHolder holder : context.getStateHolders()) {
			if (!execute(holder, event)) {
				return false;
			}
		}
		return true;
	}
}
