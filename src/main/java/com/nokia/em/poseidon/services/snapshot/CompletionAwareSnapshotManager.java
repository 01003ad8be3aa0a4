package com.nokia.em.poseidon.services.snapshot;

import com.nokia.em.poseidon.services.snapshot.event.SnapshotLifecycle;

/**
 * Snapshot manager that can notify the completion (or aborting) of snapshot operations.
 */
public interface CompletionAwareSnapshotManager extends SnapshotManager {
	
	/**
	 * Sets completion event listener.
	 * 
	 * @param listener new listener
	 */
	public void setCompletionEventListener(SnapshotLifecycle listener);
}
