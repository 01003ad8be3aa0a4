package com.nokia.em.poseidon.services.certificate.event;

import java.util.Calendar;

/**
 * Certificate validity event
 * 
 *
 */
public class CertificateValidityEvent extends java.util.EventObject {
	
	String subject;
	Calendar notBefore;
	Calendar notAfter;
	int daysRemaining;
	private java.util.EventObject relatedEvent;
	
	/**
	 * @param source The event generator
	 * @param subjectName  The subject name.
	 * @param notBefore validity start time
	 * @param notAfter validity end time
	 * @param daysRemaining validity in days remaining
	 */
	public CertificateValidityEvent(Object source, String subjectName, Calendar notBefore, Calendar notAfter, int daysRemaining) {
		super(source);
		this.subject = subjectName;
		this.notBefore = notBefore;
		this.notAfter = notAfter;
		this.daysRemaining = daysRemaining;
	}

	public String getSubject() {
		return this.subject;
	}

	public Calendar getNotBefore() {
		return this.notBefore;
	}

	public Calendar getNotAfter() {
		return this.notAfter;
	}

	public int getDaysRemaining() {
		return this.daysRemaining;
	}

	public void setRelatedEvent(java.util.EventObject event) {
		this.relatedEvent = event;
	}

	public java.util.EventObject getRelatedEvent() {
		return this.relatedEvent;
	}
	
}
