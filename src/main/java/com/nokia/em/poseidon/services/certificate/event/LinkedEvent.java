package com.nokia.em.poseidon.services.certificate.event;

/**
 * This class provides a means to link a related event to another event.
 * 
 *
 */
public class LinkedEvent extends java.util.EventObject {
	
	private java.util.EventObject relatedEvent;

	public LinkedEvent(Object source) {
		super(source);
	}

	public java.util.EventObject getRelatedEvent() {
		return this.relatedEvent;
	}

	public void setRelatedEvent(java.util.EventObject event) {
		this.relatedEvent = event;
	}

}
