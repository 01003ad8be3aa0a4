package com.nokia.em.poseidon.services.snapshot;

import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.plugin.application.PluginApplication;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * A snapshot service for the tests: writes one file into its folder and, unless it blocks,
 * reports at once that it is done. A blocking one stays busy until it is cancelled.
 */
public class TestModuleService implements SnapshotService {
	public final CountDownLatch saving = new CountDownLatch(1);
	public volatile boolean cancelled;
	private final String name;
	private final boolean blocking;
	protected volatile SnapshotChangeListener listener;

	public TestModuleService(String name, boolean blocking) {
		this.name = name;
		this.blocking = blocking;
	}

	public PluginApplication getDescription() {
		return new PluginApplication(name, "1.0");
	}

	public ProgressStep getSnapshotSavingTasks(SnapshotDescriptor snapshotDescriptor) {
		return new ProgressStep(name, null);
	}

	public void addSnapshotChangeListener(SnapshotChangeListener l) {
		listener = l;
	}

	public void removeSnapshotChangeListener(SnapshotChangeListener l) {
		listener = null;
	}

	public void cancelSnapshotSaving() {
		cancelled = true;
		SnapshotChangeListener l = listener;
		if (l != null) {
			l.savingCancelled(this);
		}
	}

	public void saveSnapshot(URL saveLocation, SnapshotDescriptor snapshotDescriptor) {
		try {
			Files.write(new File(new File(saveLocation.toURI()), "module.txt").toPath(), name.getBytes("UTF-8"));
		} catch (IOException | URISyntaxException e) {
			listener.savingFailed(this);
			return;
		}
		saving.countDown();
		if (!blocking) {
			listener.savingCompleted(this);
		}
	}

	public boolean stillAlive() {
		return blocking && !cancelled;
	}

	public List<SnapshotItem> getModules() {
		return null;
	}
}
