/*
 * Import event carrying only its source object.
 */
package com.nokia.em.poseidon.services.certificate.event;

public class ImportEvent extends java.util.EventObject {

		public ImportEvent(Object source) {
			super(source);
		}
	
}
