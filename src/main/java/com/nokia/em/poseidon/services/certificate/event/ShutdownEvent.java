/*
 * Shutdown event whose only content is its source object.
 */
package com.nokia.em.poseidon.services.certificate.event;

public class ShutdownEvent extends java.util.EventObject {

	public ShutdownEvent(Object source) {
		super(source);
	}

}
