/*
 * Connection-related event holding nothing beyond its source object.
 */
package com.nokia.em.poseidon.services.certificate.event;

public class ConnectionEvent extends java.util.EventObject {

	public ConnectionEvent(Object source) {
		super(source);
	}
	

}
