package com.nokia.em.poseidon.services.userauthentication.event;

import java.util.EventListener;
import java.util.EventObject;

/*
 * Receiver of user authentication events: the service, its listeners and its providers.
 */
public interface UserAuthenticationEventListener extends EventListener {

	void processEvent(EventObject eventObject);
}
