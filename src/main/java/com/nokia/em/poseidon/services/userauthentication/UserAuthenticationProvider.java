package com.nokia.em.poseidon.services.userauthentication;

import com.nokia.em.poseidon.services.userauthentication.event.UserAuthenticationEventListener;

/*
 * A provider contains capabilities to emit certain authentication events to authenticate a user.  
 */
public interface UserAuthenticationProvider extends
		UserAuthenticationEventListener {

}
