package com.nokia.em.poseidon.services.userauthentication.event;

import java.util.EventObject;

/*
 * Tells that the set of authentication providers changed.
 */
public class ProviderChangedEvent extends EventObject {

	public ProviderChangedEvent(Object source) {
		super(source);
	}
}
