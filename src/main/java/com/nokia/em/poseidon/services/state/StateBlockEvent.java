package com.nokia.em.poseidon.services.state;

import java.util.EventObject;

public class StateBlockEvent extends EventObject {

	private boolean blocking;
	/**
	 * Blocks or unblocks application
	 * @param blocking if true, state operations are blocked
	 */
	public StateBlockEvent(Object source, boolean blocking) {
		super(source);
		this.blocking = blocking;
	}

	public boolean isBlocking() {
		return blocking;
	}
}
