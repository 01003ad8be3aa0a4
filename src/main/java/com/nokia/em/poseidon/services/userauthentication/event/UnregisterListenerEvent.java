package com.nokia.em.poseidon.services.userauthentication.event;

import java.util.EventObject;

/*
 * Unsubscribes a listener from further user authentication events.
 */
public class UnregisterListenerEvent extends EventObject {

	private final UserAuthenticationEventListener listener;

	public UnregisterListenerEvent(Object source, UserAuthenticationEventListener listener) {
		super(source);
		this.listener = listener;
	}

	public UserAuthenticationEventListener getListener() {
		return listener;
	}
}
