package com.nokia.em.poseidon.services.userauthentication.event;

/*
 * Tells whether user authentication is available, with a message for the user.
 */
public class AvailabilityEvent extends StatusEvent {

	private final String message;

	public AvailabilityEvent(Object source, Availability.Status status, String message, Object detail) {
		super(source, status);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
