package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.gui.snapshot.SnapshotNotifications.SnapshotEvent;

/**
 * Told of the snapshot events the user should see.
 */
public interface SnapshotActionListener {

	void handle(SnapshotEvent event);

	void handleWithArgs(SnapshotEvent event, Object[] eventData);
}
