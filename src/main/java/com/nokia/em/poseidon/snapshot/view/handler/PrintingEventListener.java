/*
 * Writes each snapshot event to standard output; for events with arguments, only the event is
 * printed and the data array is ignored.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.gui.snapshot.SnapshotNotifications.SnapshotEvent;

public class PrintingEventListener implements SnapshotActionListener {

	@Override
	public void handle(SnapshotEvent event) {
		System.out.println(event);
	}

	@Override
	public void handleWithArgs(SnapshotEvent event, Object[] eventData) {
		System.out.println(event);
	}
}
