package com.nokia.em.poseidon.services.snapshot;

import com.nokia.em.poseidon.frameworks.progress.step.StepProgress;

/**
 * Listener interface for sharing the snapshot saving process steps
 * with listening parties.
 */
public interface SnapshotChangeListener {
	/**
	 * Task is started, e.g. connecting to a certain device is started.
	 * 
	 * @param progress the progress description of the task
	 * @param taskCount total count of tasks planned
	 */
	public void taskStarted(StepProgress progress, int taskCount);
	
	/**
	 * Task progress is updated
	 * 
	 * @param progress the progress description of the task
	 */
	public void taskUpdated(StepProgress progress);
	
	/**
	 * Saving is completed with no issues
	 * 
	 * @param service the snapshot service 
	 */
	public void savingCompleted (SnapshotService service);
	
	/**
	 * Saving is cancelled
	 * 
	 * @param service the snapshot service 
	 */
	public void savingCancelled (SnapshotService service);
	
	/**
	 * Saving failed
	 * 
	 * @param service the snapshot service 
	 */
	public void savingFailed (SnapshotService service);
}
