package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.services.snapshot.SnapshotItem;

import java.util.List;

/**
 * The modules offered for a snapshot and those selected.
 */
public interface SnapshotListModel {

	void setSnapshots(List<SnapshotItem> availableSnapshots);

	List<SnapshotItem> getSnapshots();

	List<SnapshotItem> getSelectedSnapshots();
}
