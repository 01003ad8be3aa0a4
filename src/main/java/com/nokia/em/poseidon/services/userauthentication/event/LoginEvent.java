package com.nokia.em.poseidon.services.userauthentication.event;

/*
 * Credentials entered by the user, to be sent by the providers.
 */
public class LoginEvent extends ServiceEvent {

	private final String username;

	private final char[] password;

	public LoginEvent(Object source, String username, char[] password) {
		super(source);
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public char[] getPassword() {
		return password;
	}
}
