/*
 * Per-holder step that tells a holder a change has been requested.
 */
package com.nokia.em.poseidon.services.state.state;

import com.nokia.em.poseidon.services.state.StateChangeEvent;
import com.nokia.em.poseidon.services.state.StateException;
import com.nokia.em.poseidon.services.state.StateHolder;
import com.nokia.em.poseidon.services.state.StateMachine;

public class RequestState extends AbstractStateAction {

	public RequestState(StateMachine context) {
		super(context);
	}

	public boolean execute(StateHolder holder, StateChangeEvent event) throws StateException {
		holder.onStateRequested(event);
		// Always true, so a request never vetoes; only exceptions from the holder stop it.
		return true;
	}
}
