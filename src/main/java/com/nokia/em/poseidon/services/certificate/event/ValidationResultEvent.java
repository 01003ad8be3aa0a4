package com.nokia.em.poseidon.services.certificate.event;

/**
 * Decision on a certificate chain request (the source): 1 valid or accepted, 2 accepted for this
 * session, 3 accepted and its root stored, 4 rejected.
 */
public class ValidationResultEvent extends java.util.EventObject {

	private int result;

	public ValidationResultEvent(Object request, int result) {
		super(request);
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
