package com.nokia.em.poseidon.services.certificate.event;

/**
 * Asks whether a certificate mediator is registered; answered by the mediators,
 * or by a status message when there is none.
 */
public class MediatorsEmptyEvent extends java.util.EventObject {

	public MediatorsEmptyEvent(Object source) {
		super(source);
	}
}
