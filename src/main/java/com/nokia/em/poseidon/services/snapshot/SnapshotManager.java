package com.nokia.em.poseidon.services.snapshot;

import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.frameworks.progress.step.StepListener;
import com.nokia.em.poseidon.services.snapshot.desc.SnapshotInfo;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotExporter;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotOperationListener;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.widgets.systeminfo.SystemInfo;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Snapshot save and load ultility.
 */
public interface SnapshotManager {

	/**
	 * Get progress tasks
	 * 
	 * @param snapshotDescriptor descriptor describing the snapshot
	 */
	public List<ProgressStep> getSnapshotSavingProgressTasks(SnapshotTypes.SnapshotDescriptor snapshotDescriptor);
	
	/**
	 * Saves snapshot to the given file
	 * 
	 * @param snapshotDescriptor descriptor describing the snapshot
	 * @param saveLocation target file
	 * @param snapshotName name for snapshot
	 * @param stepListener snapshot step listener for Snapshot save preparations
	 * @param forDiff the Snapshot items that are used to create a diff package
	 * 
	 * @throws MalformedURLException is thrown when the save failed for some reason
	 */
	public void saveSnapshot(SnapshotTypes.SnapshotDescriptor snapshotDescriptor, File saveLocation, String snapshotName, StepListener stepListener, List<SnapshotItem> forDiff) throws MalformedURLException;

	/**
	 * Saves snapshot to the given file
	 * 
	 * @param snapshotDescriptor descriptor describing the snapshot
	 * @param saveLocation target file
	 * @param snapshotName name for snapshot
	 * @param stepListener snapshot step listener for Snapshot save preparations
	 * 
	 * @throws MalformedURLException is thrown when the save failed for some reason
	 */
	public void saveSnapshot(SnapshotTypes.SnapshotDescriptor snapshotDescriptor, File saveLocation, String snapshotName, StepListener stepListener) throws MalformedURLException;
	
	/**
	 * Saves snapshot to the given file
	 * 
	 * @param snapshotDescriptor descriptor describing the snapshot
	 * @param saveLocation target file
	 * @param snapshotName name for snapshot
	 * 
	 * @throws MalformedURLException is thrown when the save failed for some reason
	 */
	public void saveSnapshot(SnapshotTypes.SnapshotDescriptor snapshotDescriptor, File saveLocation, String snapshotName) throws MalformedURLException;
	
	/**
	 * Saves snapshot to the given file
	 * 
	 * @param snapshotDescriptor descriptor describing the snapshot
	 * @param saveLocation target file
	 * @param snapshotName name for snapshot
	 * @param forDiff the Snapshot items that are used to create a diff package
	 * 
	 * @throws MalformedURLException is thrown when the save failed for some reason
	 */
	public void saveSnapshot(SnapshotTypes.SnapshotDescriptor snapshotDescriptor, File saveLocation, String snapshotName, List<SnapshotItem> forDiff) throws MalformedURLException;

	/**
	 * Returns the information related to last loaded snapshot. Clears after snapshot has been closed.
	 * 
	 * @return snapshot info instance, null if not available on any snapshot.
	 */
	public SnapshotInfo getSnapshotInfo();
	
	/**
	 * Returns the timeout value to use for opening snapshot.
	 * 
	 * @return wait timeout [ms]
	 */
	public long getSnapshotOpeningTimeout();

	/**
	 * Returns the settings that were in use at the moment when last loaded snapshot was saved.
	 * Clears when snapshot is closed.
	 * 
	 * @return snapshot settings if available, null otherwise
	 */
	public PreferenceStore getSnapshotSettings();
	
	/**
	 * Returns the system information that were in use at the moment when last loaded snapshot was saved.
	 * Returns null if no snapshot is loaded. Clears when snapshot is closed.
	 * 
	 * @return snapshot system info, or null if no snapshot is opened
	 */
	public SystemInfo getSnapshotSystemInfo();

	/**
	 * Loads Snapshot from given URL. Returns URL map of all the modules available from the snapshot.
	 * The URL map is returned only as a side-object.
	 * 
	 * @param url URL for Snapshot file
	 * @return URL map containing a module name (key) related to a URL where the module is found (value). Can be null if
	 * no modules are found
	 * @throws IOException if the loading fails due to IO issues.
	 */
	public Map<String, URL> openSnapshot(URL url) throws IOException;

	/**
	 * Add a new gui listener.
	 * 
	 * @param guiListener the new gui listener
	 */
	public void addGuiListener(SnapshotGuiListener guiListener);

	/**
	 * Remove a gui listener.
	 * 
	 * @param guiListener the gui listener to be removed
	 */
	public void removeGuiListener(SnapshotGuiListener guiListener);
	

	/**
	 * Informs whether the data was kept during interrupt.
	 * @return the interrupt data status
	 */
	public boolean isDataKeptInInterrupt();

	/**
	 * Sets new save location.
	 * 
	 * @param saveLocation new location
	 */
	public void setSaveLocation(String saveLocation);

	/**
	 * Returns the save location.
	 * 
	 * @return the save location
	 */
	public String getSaveLocation();
	
	/**
	 * Checks if the snapshot save is ongoing.
	 * 
	 * @return true if ongoing
	 */
	public boolean isSnapshotOngoing();

	/**
	 * Sets additional info.
	 * 
	 * @param info Additional info string
	 */
	public void setAdditionalInfo(String info);
	
	/**
	 * Gets set additional info.
	 * 
	 * @return info Additional info string
	 */
	public String getAdditionalInfo();

	/**
	 * Setter for execution handler.
	 * 
	 * @param handler the new execution handler
	 */
	public void setExecutionHandler(SnapshotExporter handler);
	
	/**
	 * Sets new progress handler
	 * 
	 * @param progressHandler the new progress handler
	 */
	public void setProgressHandler(SnapshotOperationListener progressHandler);
	
	/**
	 * Cancels ongoing save operation.
	 * 
	 * @return true if cancelled, false otherwise or when
	 * cancellation is not supported
	 */
	public boolean cancel();
}
