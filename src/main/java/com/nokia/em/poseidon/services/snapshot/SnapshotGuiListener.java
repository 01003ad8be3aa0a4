package com.nokia.em.poseidon.services.snapshot;

/**
 * Listener interface for ongoing progress change
 */
public interface SnapshotGuiListener {
	/**
	 * Progress is started.
	 * 
	 * @param operation the operation is started
	 */
	public void operationStarted(SnapshotResult operation);
	
	/**
	 * Task is finished.
	 * 
	 * @param operation operation
	 */
	public void operationFinished(SnapshotResult operation);
}
