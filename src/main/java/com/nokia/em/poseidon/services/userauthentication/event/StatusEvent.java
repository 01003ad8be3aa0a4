package com.nokia.em.poseidon.services.userauthentication.event;

import java.util.EventObject;

/*
 * State of the user authentication, sent by a provider to the listeners.
 */
public class StatusEvent extends EventObject implements Availability {

	private final Status status;

	public StatusEvent(Object source, Status status) {
		super(source);
		this.status = status;
	}

	public Status getStatus() {
		return status;
	}
}
