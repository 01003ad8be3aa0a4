package com.nokia.em.poseidon.services.userauthentication.event;

/*
 * Credentials entered by the user, to be sent by the providers.
 */
public class LoginEvent extends ServiceEvent {

	public LoginEvent(Object source, String username, char[] password) {
		super(source);
	}
}
