package com.nokia.em.poseidon.snapshot.view.listener.observer.manager;

import com.nokia.em.poseidon.snapshot.view.listener.observer.SnapshotObserver;
import com.nokia.em.poseidon.snapshot.view.listener.observer.event.ViewEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the events of the snapshot view to the registered observers.
 */
public final class ViewEventManager {
	private static List<SnapshotObserver> observers = new ArrayList<SnapshotObserver>();

	private ViewEventManager() {
	}

	public static synchronized void register(SnapshotObserver observer) {
		observers.add(observer);
	}

	public static synchronized void clearListeners() {
		observers.clear();
	}

	public static void dispatch(ViewEvent event) {
		List<SnapshotObserver> copy;
		synchronized (ViewEventManager.class) {
			copy = new ArrayList<SnapshotObserver>(observers);
		}
		for (SnapshotObserver observer : copy) {
			observer.onViewEvent(event);
		}
	}
}
