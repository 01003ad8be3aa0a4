package com.nokia.em.poseidon.snapshot.view.listener.observer;

import com.nokia.em.poseidon.snapshot.view.SnapshotSaveDialog;
import com.nokia.em.poseidon.snapshot.view.listener.observer.event.ViewEvent;

/**
 * Passes the snapshot view events to the save dialog: busy state and errors.
 */
public class SnapshotViewObserver extends SnapshotObserver {
	private SnapshotSaveDialog dialog;

	public SnapshotViewObserver(SnapshotSaveDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onViewEvent(ViewEvent event) {
		super.onViewEvent(event);
		if (event.getType() == ViewEvent.BUSY_STATE.intValue()) {
			dialog.setEnabled(!Boolean.TRUE.equals(event.getValue()));
		} else if (event.getType() == ViewEvent.ERROR_CODE.intValue()) {
			dialog.reset2();
		}
	}
}
