package com.nokia.em.poseidon.services.userauthentication.event;

import java.util.EventObject;

/*
 * Request of a view to the user authentication service, forwarded to the providers.
 */
public class ServiceEvent extends EventObject {

	public ServiceEvent(Object source) {
		super(source);
	}
}
