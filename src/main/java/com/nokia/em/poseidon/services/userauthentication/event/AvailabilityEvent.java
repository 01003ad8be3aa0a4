package com.nokia.em.poseidon.services.userauthentication.event;

/*
 * Tells whether user authentication is available, with a message for the user.
 */
public class AvailabilityEvent extends StatusEvent {

	private final String message;

	private final Object detail;

	public AvailabilityEvent(Object source, Availability.Status status, String message, Object detail) {
		super(source, status);
		this.message = message;
		this.detail = detail;
	}

	public String getMessage() {
		return message;
	}

	public Object getDetail() {
		return detail;
	}
}
