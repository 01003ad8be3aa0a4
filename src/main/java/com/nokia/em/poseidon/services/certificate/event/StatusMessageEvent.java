package com.nokia.em.poseidon.services.certificate.event;

/**
 * Message for the user about the certificate service: severity 0 is an error, 1 an information.
 */
public class StatusMessageEvent extends java.util.EventObject {

	private int severity;
	private String title;
	private String message;
	private Exception exception;

	public StatusMessageEvent(Object source, int severity, String title, String message) {
		super(source);
		this.severity = severity;
		this.title = title;
		this.message = message;
	}

	public int getSeverity() {
		return severity;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		this.exception = exception;
	}
}
