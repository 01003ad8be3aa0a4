package com.nokia.em.poseidon.services.userauthentication.event;

/*
 * State of sending the credentials; its status is the state of the same name.
 */
public class ServiceStateEvent extends StatusEvent {

	public enum State {
		SENDING_IN_PROGRESS, SENDING_FAILED, SENDING_FINISHED, NOT_AVAILABLE, SENDING_NOT_SUPPORTED
	}

	private final State state;

	public ServiceStateEvent(Object source, State state) {
		super(source, Availability.Status.valueOf(state.name()));
		this.state = state;
	}

	public State getState() {
		return state;
	}
}
