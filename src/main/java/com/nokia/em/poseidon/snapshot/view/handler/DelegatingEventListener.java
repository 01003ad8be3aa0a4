/*
 * Forwards snapshot action events to a toolbar. Plain events go to its event handler, and events
 * with extra data go, with the argument array unchanged, to the handler that takes arguments.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.gui.snapshot.SnapshotNotifications.SnapshotEvent;
import com.nokia.em.poseidon.gui.snapshot.SnapshotToolbar;

public class DelegatingEventListener implements SnapshotActionListener {
	private SnapshotToolbar view;

	public DelegatingEventListener(SnapshotToolbar view) {
		this.view = view;
	}

	@Override
	public void handle(SnapshotEvent event) {
		view.onSnapshotEvent(event);
	}

	@Override
	public void handleWithArgs(SnapshotEvent event, Object[] eventData) {
		view.onSnapshotEventWithArgs(event, eventData);
	}
}
