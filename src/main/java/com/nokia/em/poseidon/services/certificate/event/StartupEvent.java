/*
 * Startup event that holds only the object that raised it.
 */
package com.nokia.em.poseidon.services.certificate.event;

public class StartupEvent extends java.util.EventObject{

	public StartupEvent(Object source){
		super(source);
	}
}
