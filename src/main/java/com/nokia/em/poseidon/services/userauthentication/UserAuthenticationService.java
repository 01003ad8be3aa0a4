package com.nokia.em.poseidon.services.userauthentication;

import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.userauthentication.event.UserAuthenticationEventListener;

/*
 * The service that passes user authentication events between the listeners (views) and the providers.
 */
public interface UserAuthenticationService extends
		UserAuthenticationEventListener, Service {

}
