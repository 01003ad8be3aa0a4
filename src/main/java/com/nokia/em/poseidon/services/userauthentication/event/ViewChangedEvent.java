package com.nokia.em.poseidon.services.userauthentication.event;

/*
 * Tells the providers that a view was opened, so that they report their availability.
 */
public class ViewChangedEvent extends ServiceEvent {

	public ViewChangedEvent(Object source) {
		super(source);
	}
}
