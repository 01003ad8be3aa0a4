/*
 * Acts as a hub between authentication providers and the listeners that want their events.
 * Providers come from the runtime's object registry, both at start and later through the registry
 * callbacks, and are kept in one set. Listeners join or leave by sending register or unregister
 * events to processEvent. Other events from listeners go to every provider, and events from
 * providers go to every listener. start must run before any other method, because the logger and
 * both sets are created there.
 */
package com.nokia.em.poseidon.services.userauthentication;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.plugin.object.ObjectRegistry;
import com.nokia.em.poseidon.plugin.registry.NoOpRegistryListener;
import com.nokia.em.poseidon.plugin.registry.RegistryEvent;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.userauthentication.event.Availability;
import com.nokia.em.poseidon.services.userauthentication.event.AvailabilityEvent;
import com.nokia.em.poseidon.services.userauthentication.event.ListenerNotification;
import com.nokia.em.poseidon.services.userauthentication.event.ProviderChangedEvent;
import com.nokia.em.poseidon.services.userauthentication.event.RegisterListenerEvent;
import com.nokia.em.poseidon.services.userauthentication.event.UnregisterListenerEvent;
import com.nokia.em.poseidon.services.userauthentication.event.UserAuthenticationEventListener;
import com.nokia.em.poseidon.util.concurrency.TaskExecutor;

import java.util.Collection;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class UserAuthenticationServiceImpl extends NoOpRegistryListener
		implements UserAuthenticationService, Service {

	private Logger logger;

	/**
	 * Both sets are HashSets, so adding a listener or provider that is already present changes
	 * nothing.
	 */
	private Set<UserAuthenticationEventListener> providers; // Contains all
															// available
															// security
															// authorization
															// providers.

	private Set<UserAuthenticationEventListener> listeners; // Contains all
															// authorization
															// listeners.

	private TaskExecutor eventExecutor = TaskExecutor.getInstance();

	private static final String[] strings = { decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode("") };

	// Removes the XOR masking from an embedded string.
	private static String decode(String s) {
		// Each character is XORed with a key chosen by its index mod 5 from a cycle of five
		// values, and the result is interned.
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 16;
				break;
			case 1:
				key = 73;
				break;
			case 2:
				key = 73;
				break;
			case 3:
				key = 51;
				break;
			default:
				key = 57;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * The new provider gets its RegisterListenerEvent synchronously, before it joins the set. Its
	 * return value is not checked, so a provider that is already present is notified again, and
	 * the ProviderChangedEvent is dispatched again to all providers, including the new one.
	 */
	private void registerProvider(UserAuthenticationProvider provider) {
		logger.debug(strings[2] + provider);
		notifyListener(provider, new RegisterListenerEvent(this, this));
		providers.add(provider);
		dispatchEvent(providers, new ProviderChangedEvent(this));
	}

	private void dispatchEvent(
			Collection<UserAuthenticationEventListener> collection,
			EventObject eventObject) {
		// Each listener gets its own task on the shared executor, so delivery is asynchronous and
		// the order across listeners is not fixed by this loop.
		for (UserAuthenticationEventListener listener : collection) {
			this.eventExecutor.execute(new ListenerNotification(listener,
					eventObject));
		}
	}

	private void notifyListener(UserAuthenticationEventListener listener,
			EventObject eventObject) {
		logger.debug(strings[6] + listener + strings[5] + eventObject);
		// Unlike dispatchEvent, this runs on the caller's thread.
		listener.processEvent(eventObject);
	}

	@Override
	public void processEvent(EventObject eventObject) {
		// The source is tested against the listener type first, so a source that is both a
		// listener and a provider is handled only as a listener.
		Object source = eventObject.getSource();

		// Process events sent by the authorization listeners.
		if (source instanceof UserAuthenticationListener) {

			// Subscribe listener for further authorization events.
			if (eventObject instanceof RegisterListenerEvent) {
				UserAuthenticationEventListener listener = ((RegisterListenerEvent) eventObject)
						.getListener();
				if (listeners.add(listener)) {
					logger.debug(strings[0] + listener);
				}
				return;
			}

			// Unsubscribe listener from further authorization events.
			if (eventObject instanceof UnregisterListenerEvent) {
				UserAuthenticationEventListener listener = ((UnregisterListenerEvent) eventObject)
						.getListener();
				if (listeners.remove(listener)) {
					logger.debug(strings[1] + listener);
				}
				return;
			}

			// Forward event to all available authorization providers.
			dispatchEvent(providers, eventObject);

			// Notify listeners where no provider is available anymore.
			if (!providers.isEmpty()
					|| !(eventObject instanceof ProviderChangedEvent)) {
				// The availability notice is sent only when a ProviderChangedEvent arrives while
				// the provider set is empty; in every other case the forward above is all that
				// happens.
				return;
			}
			// Each listener receives its own NOT_AVAILABLE event with an empty text and a null
			// final argument.
			dispatchEvent(listeners, new AvailabilityEvent(this,
					Availability.Status.NOT_AVAILABLE, "", null));
			return;
		}

		// Forward all events that are emitted by the authentication provider.
		if (source instanceof UserAuthenticationProvider) {
			dispatchEvent(listeners, eventObject);
		}
	}

	/*
	 * 
	 * Lifecycle methods.
	 */

	@Override
	public void start() {
		// The sets are created fresh here, so any state left from an earlier run is dropped.
		logger = Logger.getLogger(getClass());
		providers = new HashSet<UserAuthenticationEventListener>();
		listeners = new HashSet<UserAuthenticationEventListener>();

		// Register all available implementations of the authentication
		// providers.
		for (UserAuthenticationProvider provider : PoseidonRuntime.getInstance().getObjects(
				UserAuthenticationProvider.class)) {
			registerProvider(provider);
		}

		// Register service that informs late registered providers about
		// available listeners.
		PoseidonRuntime.getInstance().findService(ObjectRegistry.class)
				.addListener(this);

		logger.debug(strings[3]);
	}

	@Override
	public void stop() {
		// Deregister service.
		PoseidonRuntime.getInstance().findService(ObjectRegistry.class)
				.removeListener(this);

		providers.clear();
		listeners.clear();
	}

	/*
	 * 
	 * Registry callbacks to listen for late registered providers.
	 */

	@Override
	public void itemAdded(RegistryEvent registryEvent) {
		// Providers that are added to the registry after start follow the same path as those found
		// during start.
		if (registryEvent.getItem() instanceof UserAuthenticationProvider) {
			registerProvider((UserAuthenticationProvider) registryEvent
					.getItem());
		}
	}

	@Override
	public void itemRemoved(RegistryEvent registryEvent) {
		// The log line is written only when the item was actually in the provider set.
		if (registryEvent.getItem() instanceof UserAuthenticationProvider
				&& providers.remove(registryEvent.getItem())) {
			logger.debug(strings[4] + registryEvent.getItem());
		}
	}
}
