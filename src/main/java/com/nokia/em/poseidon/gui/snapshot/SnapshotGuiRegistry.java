package com.nokia.em.poseidon.gui.snapshot;

import com.nokia.em.poseidon.snapshot.view.adapter.SnapshotViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The open snapshot save dialogs.
 */
public class SnapshotGuiRegistry {
	private final List<SnapshotViewAdapter> listeners = new ArrayList<SnapshotViewAdapter>();

	public synchronized void addListener(SnapshotViewAdapter listener) {
		listeners.add(listener);
	}
}
