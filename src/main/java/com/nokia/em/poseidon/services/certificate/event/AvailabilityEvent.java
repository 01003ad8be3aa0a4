package com.nokia.em.poseidon.services.certificate.event;

/**
 * Tells the listeners whether a certificate mediator is available.
 */
public class AvailabilityEvent extends java.util.EventObject {

	public enum State {
		AVAILABLE, NOT_AVAILABLE
	}

	private State state;

	public AvailabilityEvent(Object source, State state) {
		super(source);
		this.state = state;
	}

	public State getState() {
		return state;
	}
}
