package com.nokia.em.poseidon.services.snapshot;

import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.plugin.application.PluginApplication;

import java.net.URL;
import java.util.List;

/**
 * Extension interface for offering different snapshot systems for 
 * generating snapshot.
 */
public interface SnapshotService {
	
	/**
	 * Used for component (plugin and version) information.
	 * 
	 * @return the component information of a snapshot service.
	 */
	public PluginApplication getDescription();
	
	/**
	 * Returns a list of (possible) tasks run by Snapshot service
	 * 
	 * @param snapshotDescriptor descriptor describing the snapshot
	 * 
	 * @return step progress containing tasks to perform
	 */
	public ProgressStep getSnapshotSavingTasks(SnapshotTypes.SnapshotDescriptor snapshotDescriptor);
	
	/**
	 * Adds snapshot change listener
	 * 
	 * @param l the Snapshot change listener
	 */
	public void addSnapshotChangeListener(SnapshotChangeListener l);
	
	/**
	 * Removes snapshot change listener
	 * 
	 * @param l the Snapshot change listener
	 */
	public void removeSnapshotChangeListener(SnapshotChangeListener l);
	
	/**
	 * Cancels ongoing Snapshot save
	 */
	public void cancelSnapshotSaving();
	
	/**
	 * Saves current snapshot to a given location.
	 * 
	 * @param saveLocation location where the snapshot is stored
	 * 
	 * @param snapshotDescriptor descriptor describing the snapshot
	 */
	public void saveSnapshot(URL saveLocation, SnapshotTypes.SnapshotDescriptor snapshotDescriptor);
	
	/**
	 * Informs that Snapshot service is still running.
	 * 
	 * @return true if running
	 */
	public boolean stillAlive();
	
	/**
	 * Get modules created in the save process so that they can be used in making the a snapshot diff.
	 * This method should be used with method {@link #saveSnapshot(URL, SnapshotTypes.SnapshotDescriptor)}
	 * wrapped in the same block synchronized with a snapshot handler instance, in order to get the data
	 * corresponding to last save process.
	 * 
	 * @return list of snapshot items if they are found
	 */
	public List<SnapshotItem> getModules();
}
