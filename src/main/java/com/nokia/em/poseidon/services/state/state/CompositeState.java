/*
 * Chains a ValidationState and a TraceState built for the same machine, passing on the same event
 * and abort flag to both.
 */
package com.nokia.em.poseidon.services.state.state;

import com.nokia.em.poseidon.services.state.StateChangeEvent;
import com.nokia.em.poseidon.services.state.StateException;
import com.nokia.em.poseidon.services.state.StateMachine;

public class CompositeState implements StateAction {
	private StateAction validation;
	private StateAction trace;

	public CompositeState(StateMachine context) {
		this.validation = new ValidationState(context);
		this.trace = new TraceState(context);
	}

	public boolean execute(StateChangeEvent event, boolean abort) throws StateException, CloneNotSupportedException {
		try {
			// Trace, which applies the change, runs only after validation returns true; otherwise
			// false is returned and nothing is applied.
			if (validation.execute(event, abort)) {
				return trace.execute(event, abort);
			} else {
				return false;
			}
		} catch (StateException redirectException) {
			// Rethrown unchanged; a CloneNotSupportedException propagates without being caught.
			throw redirectException;
		}
	}
}
