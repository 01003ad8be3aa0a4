/*
 * Contract for a view over snapshots: a getter and setter pair for the available snapshot list,
 * another for the status descriptor, and a description that can only be written.
 */
package com.nokia.em.poseidon.snapshot.view.adapter;

import com.nokia.em.poseidon.services.snapshot.SnapshotItem;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;

import java.util.List;

public interface SnapshotViewAdapter {

	List<SnapshotItem> getSnapshots();

	void setSnapshots(List<SnapshotItem> availableSnapshots);

	SnapshotDescriptor getStatus();

	void setStatus(SnapshotDescriptor snapshotDescriptor);

	void setDescription(String description);
}
