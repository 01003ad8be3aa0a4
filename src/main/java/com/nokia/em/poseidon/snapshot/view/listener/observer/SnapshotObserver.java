package com.nokia.em.poseidon.snapshot.view.listener.observer;

import com.nokia.em.poseidon.snapshot.view.listener.observer.event.ViewEvent;

import org.apache.log4j.Logger;

/**
 * Observer of the snapshot view events; this one only logs them.
 */
public class SnapshotObserver {
	protected Logger logger = Logger.getLogger(getClass());

	public void onViewEvent(ViewEvent event) {
		logger.debug("Snapshot view event " + event.getType() + ": " + event.getValue());
	}
}
