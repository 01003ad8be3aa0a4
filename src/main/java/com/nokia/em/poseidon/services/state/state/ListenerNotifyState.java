/*
 * Delivers a change event to each listener the machine returns from getStateListeners, in that
 * list's order, logging each delivery at trace level.
 */
package com.nokia.em.poseidon.services.state.state;

import com.nokia.em.poseidon.services.state.StateChangeEvent;
import com.nokia.em.poseidon.services.state.StateException;
import com.nokia.em.poseidon.services.state.StateListener;
import com.nokia.em.poseidon.services.state.StateMachine;

import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Notifies all registered state listeners of a state change.
 */
class ListenerNotifyState implements StateAction {

	private StateMachine context;
	private static final String[] labels = {"", ""};

	public ListenerNotifyState(StateMachine context) {
		this.context = context;
	}

	public boolean notifyListener(StateListener listener, StateChangeEvent event) {
		Logger.getLogger(getClass()).trace(labels[1] + listener + labels[0] + event);
		listener.onStateChanged(event);
		return true;
	}

	public boolean execute(StateChangeEvent event, boolean abort) throws StateException, CloneNotSupportedException {
		boolean success = true;
		// success is never set to false, so the loop ends only when the listeners run out or a
		// listener throws.
		for (Iterator<StateListener> it = context.getStateListeners().iterator(); success && it.hasNext();) {
			StateListener listener = it.next();
			// Identity comparison: on an abort, the listener that is itself the event source is
			// skipped, and every other listener is still told.
			if (abort && listener == event.getSource()) {// skip the listener that sent the event
				continue;
			}
			notifyListener(listener, event);
		}
		return success;
	}
}
