/*
 * Per-holder step that returns whether the holder accepts the event's target state.
 */
package com.nokia.em.poseidon.services.state.state;

import com.nokia.em.poseidon.services.state.StateChangeEvent;
import com.nokia.em.poseidon.services.state.StateException;
import com.nokia.em.poseidon.services.state.StateHolder;
import com.nokia.em.poseidon.services.state.StateMachine;

public class ValidationState extends AbstractStateAction {
	/**
	 * Constructor, sets the context of application
	 * @param context context of state machine
	 */
	public ValidationState(StateMachine context) {
		super(context);
	}
        
	@Override
	public boolean execute(StateHolder holder, StateChangeEvent event) throws StateException {
	  // False means this holder rejects the target state; a DefaultStateHolder always answers
	  // true.
	  return holder.accepts(event.getState());
	}
}
