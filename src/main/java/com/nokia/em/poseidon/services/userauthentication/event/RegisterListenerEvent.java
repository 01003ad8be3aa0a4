package com.nokia.em.poseidon.services.userauthentication.event;

import java.util.EventObject;

/*
 * Subscribes a listener for further user authentication events.
 */
public class RegisterListenerEvent extends EventObject {

	private final UserAuthenticationEventListener listener;

	public RegisterListenerEvent(Object source, UserAuthenticationEventListener listener) {
		super(source);
		this.listener = listener;
	}

	public UserAuthenticationEventListener getListener() {
		return listener;
	}
}
