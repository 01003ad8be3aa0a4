package com.nokia.em.poseidon.services.userauthentication.event;

/*
 * Asks the providers for their current state.
 */
public class StatusPollEvent extends ServiceEvent {

	public StatusPollEvent(Object source) {
		super(source);
	}
}
