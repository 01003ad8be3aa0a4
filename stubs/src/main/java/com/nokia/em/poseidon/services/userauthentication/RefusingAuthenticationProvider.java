// Stands in for a sign-in (user authentication) provider, which cannot be had: it answers that
// authentication is available, reports each login as being sent, then turns it down. It checks
// nothing, keeps no user name or password and never accepts a login.
package com.nokia.em.poseidon.services.userauthentication;

import com.nokia.em.poseidon.services.userauthentication.event.Availability;
import com.nokia.em.poseidon.services.userauthentication.event.AvailabilityEvent;
import com.nokia.em.poseidon.services.userauthentication.event.LoginEvent;
import com.nokia.em.poseidon.services.userauthentication.event.ProviderChangedEvent;
import com.nokia.em.poseidon.services.userauthentication.event.RegisterListenerEvent;
import com.nokia.em.poseidon.services.userauthentication.event.ServiceStateEvent;
import com.nokia.em.poseidon.services.userauthentication.event.StatusPollEvent;
import com.nokia.em.poseidon.services.userauthentication.event.UserAuthenticationEventListener;
import com.nokia.em.poseidon.services.userauthentication.event.ViewChangedEvent;

import java.util.EventObject;

/*
 * Authentication provider registered as an object by the plug-in configuration; the user
 * authentication service finds it and registers itself with it.
 */
public class RefusingAuthenticationProvider implements UserAuthenticationProvider {

	private UserAuthenticationEventListener service;

	@Override
	public void processEvent(EventObject eventObject) {
		if (eventObject instanceof RegisterListenerEvent) {
			service = ((RegisterListenerEvent) eventObject).getListener();
			return;
		}
		if (service == null) {
			return;
		}
		if (eventObject instanceof ProviderChangedEvent || eventObject instanceof ViewChangedEvent
				|| eventObject instanceof StatusPollEvent) {
			service.processEvent(new AvailabilityEvent(this, Availability.Status.AVAILABLE, "", null));
			return;
		}
		if (eventObject instanceof LoginEvent) {
			service.processEvent(new ServiceStateEvent(this, ServiceStateEvent.State.SENDING_IN_PROGRESS));
			service.processEvent(new ServiceStateEvent(this, ServiceStateEvent.State.SENDING_FAILED));
		}
	}
}
