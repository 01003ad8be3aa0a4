package com.nokia.em.poseidon.services.snapshot.operations;

import com.nokia.em.poseidon.services.snapshot.SnapshotService;

import java.util.concurrent.Callable;

/**
 * Stops a snapshot service that is still saving, keeping what it has saved.
 */
public class SaveOperation implements Callable<Boolean> {
	private SnapshotService service;

	public SaveOperation(SnapshotService service) {
		this.service = service;
	}

	/**
	 * @return true if the service has stopped
	 */
	@Override
	public Boolean call() {
		service.cancelSnapshotSaving();
		return !service.stillAlive();
	}
}
