package com.nokia.em.poseidon.services.userauthentication.event;

/*
 * States of the user authentication as reported by the providers.
 */
public interface Availability {

	enum Status {
		AVAILABLE, NOT_AVAILABLE, SENDING_IN_PROGRESS, SENDING_FINISHED, SENDING_FAILED, SENDING_NOT_SUPPORTED
	}
}
