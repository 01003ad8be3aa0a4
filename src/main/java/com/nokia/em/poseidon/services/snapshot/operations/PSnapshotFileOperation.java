package com.nokia.em.poseidon.services.snapshot.operations;

import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;

/**
 * A step of the snapshot save that writes one kind of file into the snapshot folder.
 */
public abstract class PSnapshotFileOperation implements PSnapshotCommonOperation {
	private String operationName;
	protected PSnapshotServiceImpl snapshotService;

	protected PSnapshotFileOperation(String name, PSnapshotServiceImpl snapshotService) {
		this.operationName = name;
		this.snapshotService = snapshotService;
	}

	@Override
	public String getName() {
		return operationName;
	}

	@Override
	public void setName(String name) {
		this.operationName = name;
	}

	@Override
	public void cancel() {
	}
}
