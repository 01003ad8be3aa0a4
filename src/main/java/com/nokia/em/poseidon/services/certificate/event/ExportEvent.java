/*
 * Export event that holds only the object that raised it.
 */
package com.nokia.em.poseidon.services.certificate.event;

public class ExportEvent extends java.util.EventObject {
	
	public ExportEvent(Object source) {
		super(source);
	}
}
