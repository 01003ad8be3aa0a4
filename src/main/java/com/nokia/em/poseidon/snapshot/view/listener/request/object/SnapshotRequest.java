package com.nokia.em.poseidon.snapshot.view.listener.request.object;

import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;

import java.io.File;

/**
 * A request to save a snapshot: level, target file and description.
 */
public class SnapshotRequest {
	private SnapshotDescriptor level;
	private File destination;
	private String description;

	public SnapshotRequest(SnapshotDescriptor level, File destination, String description) {
		this.level = level;
		this.destination = destination;
		this.description = description;
	}

	public SnapshotDescriptor getLevel() {
		return level;
	}

	public File getDestination() {
		return destination;
	}

	public String getDescription() {
		return description;
	}
}
