/*
 * Error event whose only content is the source object.
 */
package com.nokia.em.poseidon.services.certificate.event;

public class ErrorEvent extends java.util.EventObject {

	public ErrorEvent(Object source) {
		super(source);
	}

}
