package com.nokia.em.poseidon.services.userauthentication.event;

import java.util.EventObject;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.WeakHashMap;

/*
 * Delivers an event to a listener on a task thread. Events for one listener are delivered
 * in the order their notifications were created, whichever task thread runs first.
 */
public class ListenerNotification implements Runnable {

	private static final Map<UserAuthenticationEventListener, Queue<EventObject>> pending = new WeakHashMap<UserAuthenticationEventListener, Queue<EventObject>>();

	private final UserAuthenticationEventListener listener;

	private final Queue<EventObject> queue;

	public ListenerNotification(UserAuthenticationEventListener listener, EventObject eventObject) {
		this.listener = listener;
		synchronized (pending) {
			Queue<EventObject> events = pending.get(listener);
			if (events == null) {
				events = new LinkedList<EventObject>();
				pending.put(listener, events);
			}
			events.add(eventObject);
			this.queue = events;
		}
	}

	@Override
	public void run() {
		synchronized (queue) {
			EventObject next;
			synchronized (pending) {
				next = queue.poll();
			}
			listener.processEvent(next);
		}
	}
}
