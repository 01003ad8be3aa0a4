package com.nokia.em.poseidon.services.userauthentication.event;

/*
 * State of sending the credentials, reported while a send runs.
 */
public class SendStatusEvent extends ServiceStateEvent {

	public SendStatusEvent(Object source, State state) {
		super(source, state);
	}
}
