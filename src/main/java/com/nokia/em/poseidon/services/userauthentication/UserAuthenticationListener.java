package com.nokia.em.poseidon.services.userauthentication;

import com.nokia.em.poseidon.services.userauthentication.event.UserAuthenticationEventListener;

/*
 * The listener with certain capabilities that can receive availability change notifications from authorization providers.
 */
public interface UserAuthenticationListener extends
		UserAuthenticationEventListener {

}
