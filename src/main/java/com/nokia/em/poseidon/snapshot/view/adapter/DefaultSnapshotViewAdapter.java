/*
 * Exposes a snapshot save dialog through the SnapshotViewAdapter interface. Reads of the snapshot
 * list and the status go straight to the wrapped dialog. The three setters take their values and
 * discard them, so nothing written through this adapter reaches the dialog.
 */
package com.nokia.em.poseidon.snapshot.view.adapter;

import com.nokia.em.poseidon.services.snapshot.SnapshotItem;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;
import com.nokia.em.poseidon.snapshot.view.SnapshotSaveDialog;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.util.List;

public class DefaultSnapshotViewAdapter implements SnapshotViewAdapter {

	public static int creationCount;
	private SnapshotSaveDialog snapshotView;


	public DefaultSnapshotViewAdapter(SnapshotSaveDialog view) {
		if (creationCount != 0) {
			NamedThread.counter++;
		}
		// The dialog is stored as given; a null view is accepted here and only fails on the first
		// getter call.
		this.snapshotView = view;
	}


	@Override
	public List<SnapshotItem> getSnapshots() {
		return snapshotView.getSnapshots();
	}


	@Override
	public SnapshotDescriptor getStatus() {
		return snapshotView.getStatus();
	}


	@Override
	public void setStatus(SnapshotDescriptor status) {}


	@Override
	public void setDescription(String description) {}


	@Override
	public void setSnapshots(List<SnapshotItem> snapshots) {}
}
