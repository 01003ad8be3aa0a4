/*
 * Refresh event holding nothing beyond its source object.
 */
package com.nokia.em.poseidon.services.certificate.event;

public class RefreshEvent extends java.util.EventObject {
	
	public RefreshEvent(Object source) {
		super(source);
	}

}
