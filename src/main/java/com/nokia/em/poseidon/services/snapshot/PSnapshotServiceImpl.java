package com.nokia.em.poseidon.services.snapshot;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.frameworks.progress.step.StepControl;
import com.nokia.em.poseidon.frameworks.progress.step.StepListener;
import com.nokia.em.poseidon.frameworks.progress.step.StepProgress;
import com.nokia.em.poseidon.plugin.operation.OperationException;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.snapshot.SnapshotResult.Outcome;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;
import com.nokia.em.poseidon.services.snapshot.cancelling.CancelListener;
import com.nokia.em.poseidon.services.snapshot.cancelling.CancelNotifier;
import com.nokia.em.poseidon.services.snapshot.cancelling.SnapshotCanceller;
import com.nokia.em.poseidon.services.snapshot.desc.SnapshotInfo;
import com.nokia.em.poseidon.services.snapshot.event.SnapshotLifecycle;
import com.nokia.em.poseidon.services.snapshot.operations.PCopySnapshotFileOperation;
import com.nokia.em.poseidon.services.snapshot.operations.PSnapshotCommonOperation;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotExporter;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotOperationFactory;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotOperationFactoryImpl;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotOperationListener;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotOperationListenerImpl;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotRegistry;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.em.poseidon.util.file.FileCopier;
import com.nokia.widgets.systeminfo.SystemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Logger;

/**
 * The snapshot manager. A snapshot is saved on a worker thread: each snapshot service saves its
 * files into a folder of its own, then the logs, the settings and the description are written,
 * the folder is zipped and the zip is copied to the chosen file.
 */
public class PSnapshotServiceImpl implements Service, CompletionAwareSnapshotManager, StepControl,
		SnapshotChangeListener, CancelListener {

	/**
	 * The states of the snapshot services during a save.
	 */
	public enum SnapshotState {
		RUNNING, COMPLETED, FAILED, CANCELLED, FAILED_DISK_FULL
	}

	/** Preference key of the folder snapshots are saved in. */
	public static final String SAVE_LOCATION_KEY = "snapshot.saveLocation";

	private static final long OPENING_TIMEOUT = 60000L;

	private final Logger logger = Logger.getLogger(getClass());

	private final ResourceNode resources = LocalizerFactory.getInstance().getLocalizer(getClass());

	private final List<SnapshotGuiListener> guiListeners = new CopyOnWriteArrayList<SnapshotGuiListener>();

	private final SnapshotOperationFactory operationFactory = new SnapshotOperationFactoryImpl();

	private final Object lock = new Object();

	private String saveLocation;

	private String additionalInfo;

	private SnapshotExporter exporter;

	private SnapshotOperationListener progressHandler;

	private SnapshotLifecycle lifecycle;

	private volatile boolean ongoing;

	private volatile boolean cancelled;

	private volatile PSnapshotCommonOperation currentOperation;

	private volatile CountDownLatch cancelDone;

	private SnapshotOperationListener listener;

	private SnapshotRegistry registry;

	private File tempDir;

	private File tempFile;

	private File location;

	private SnapshotDescriptor level;

	private String snapshotName;

	private List<SnapshotItem> selectedItems;

	private SnapshotLoader loader;

	private File openDir;

	@Override
	public void start() {
	}

	@Override
	public void stop() {
		cancel();
		closeSnapshot();
	}

	@Override
	public List<ProgressStep> getSnapshotSavingProgressTasks(SnapshotDescriptor snapshotDescriptor) {
		List<ProgressStep> steps = new ArrayList<ProgressStep>();
		SnapshotRegistry services = new SnapshotRegistry(this);
		services.collectSavingTasks(snapshotDescriptor, steps);
		services.removeListeners(this);
		for (String key : new String[] { "step.saveLog", "step.saveSettings", "step.writeDescription", "step.pack",
				"step.copy" }) {
			steps.add(new ProgressStep(resources.getString(key), null));
		}
		return steps;
	}

	@Override
	public void saveSnapshot(SnapshotDescriptor snapshotDescriptor, File saveLocation, String snapshotName)
			throws MalformedURLException {
		saveSnapshot(snapshotDescriptor, saveLocation, snapshotName, null, null);
	}

	@Override
	public void saveSnapshot(SnapshotDescriptor snapshotDescriptor, File saveLocation, String snapshotName,
			List<SnapshotItem> forDiff) throws MalformedURLException {
		saveSnapshot(snapshotDescriptor, saveLocation, snapshotName, null, forDiff);
	}

	@Override
	public void saveSnapshot(SnapshotDescriptor snapshotDescriptor, File saveLocation, String snapshotName,
			StepListener stepListener) throws MalformedURLException {
		saveSnapshot(snapshotDescriptor, saveLocation, snapshotName, stepListener, null);
	}

	/**
	 * Starts the save on a worker thread and returns.
	 * 
	 * @throws MalformedURLException if no temporary folder can be made
	 */
	@Override
	public synchronized void saveSnapshot(SnapshotDescriptor snapshotDescriptor, File saveLocation,
			String snapshotName, StepListener stepListener, List<SnapshotItem> forDiff)
			throws MalformedURLException {
		if (ongoing) {
			throw new IllegalStateException("A snapshot is being saved");
		}
		try {
			tempDir = Files.createTempDirectory("snapshot").toFile();
		} catch (IOException e) {
			throw new MalformedURLException("Cannot create a temporary folder: " + e.getMessage());
		}
		tempFile = new File(tempDir.getParentFile(), tempDir.getName() + ".zip");
		location = saveLocation;
		level = snapshotDescriptor;
		this.snapshotName = snapshotName;
		selectedItems = forDiff;
		registry = new SnapshotRegistry(this);

		final List<PSnapshotCommonOperation> operations = new ArrayList<PSnapshotCommonOperation>();
		operations.add(operationFactory.createSaveLogOperation(resources.getString("step.saveLog"), this));
		operations.add(operationFactory.createSavePropertiesOperation(resources.getString("step.saveSettings"), this));
		operations.add(operationFactory.createWriteDescOperation(resources.getString("step.writeDescription"), this));
		operations.add(operationFactory.createPackSnapshotOperation(resources.getString("step.pack"), this));
		operations.add(operationFactory.createCopySnapshotFileOperation(resources.getString("step.copy"), this));
		Map<PSnapshotCommonOperation, ProgressStep> operationSteps =
				new LinkedHashMap<PSnapshotCommonOperation, ProgressStep>();
		List<ProgressStep> steps = new ArrayList<ProgressStep>();
		registry.collectSavingTasks(level, steps);
		for (PSnapshotCommonOperation operation : operations) {
			ProgressStep step = new ProgressStep(operation.getName(), null);
			operationSteps.put(operation, step);
			steps.add(step);
		}
		if (stepListener != null) {
			listener = new SnapshotOperationListenerImpl(operationSteps, stepListener);
		} else if (progressHandler != null) {
			listener = progressHandler;
		} else {
			listener = new SnapshotProgressHandler(operationSteps);
		}
		ongoing = true;
		cancelled = false;
		listener.setSteps(steps);
		if (lifecycle != null) {
			lifecycle.start();
		}
		for (SnapshotGuiListener l : guiListeners) {
			l.operationStarted(new SnapshotResult(this, Outcome.STARTED));
		}
		Thread worker = new Thread(new Runnable() {
			public void run() {
				runSave(operations, operationSteps);
			}
		}, "snapshot-save");
		worker.start();
	}

	private void runSave(List<PSnapshotCommonOperation> operations,
			Map<PSnapshotCommonOperation, ProgressStep> operationSteps) {
		Outcome outcome = Outcome.SUCCESS;
		List<String> failed = new ArrayList<String>();
		boolean copying = false;
		try {
			saveServices();
			for (PSnapshotCommonOperation operation : operations) {
				if (cancelled) {
					break;
				}
				ProgressStep step = operationSteps.get(operation);
				currentOperation = operation;
				copying |= operation instanceof PCopySnapshotFileOperation;
				step.setState(ProgressStep.StepState.STARTED);
				listener.updateStep(new StepProgress(step));
				listener.startOperation(operation);
				try {
					operation.invoke();
					step.setState(cancelled ? ProgressStep.StepState.CANCELLED : ProgressStep.StepState.COMPLETED);
				} catch (OperationException e) {
					logger.error("Snapshot step failed: " + operation.getName(), e);
					step.setState(cancelled ? ProgressStep.StepState.CANCELLED : ProgressStep.StepState.FAILED);
					outcome = operation instanceof PCopySnapshotFileOperation ? Outcome.SNAPSHOT_COPYING_FAILED
							: Outcome.SNAPSHOT_SAVING_FAILED;
				}
				listener.removeStep(new StepProgress(step));
				if (outcome != Outcome.SUCCESS) {
					break;
				}
			}
			currentOperation = null;
			if (outcome == Outcome.SUCCESS) {
				for (SnapshotService s : registry.getServicesInState(SnapshotState.FAILED_DISK_FULL)) {
					failed.add(moduleName(s));
					outcome = Outcome.MEDIATOR_FAILED_DISK_FULL;
				}
				if (failed.isEmpty()) {
					for (SnapshotService s : registry.getServicesInState(SnapshotState.FAILED)) {
						failed.add(moduleName(s));
						outcome = Outcome.MEDIATORS_FAILED_SAVING;
					}
				}
			}
			if (!cancelled && outcome != Outcome.SNAPSHOT_SAVING_FAILED && outcome != Outcome.SNAPSHOT_COPYING_FAILED
					&& exporter != null) {
				exporter.export(location);
			}
			if (!cancelled && outcome != Outcome.SNAPSHOT_SAVING_FAILED && outcome != Outcome.SNAPSHOT_COPYING_FAILED) {
				openSnapshot(location.toURI().toURL());
			}
		} catch (Exception e) {
			logger.error("Snapshot saving failed", e);
			outcome = Outcome.SNAPSHOT_SAVING_FAILED;
		} finally {
			awaitCancelled();
			registry.removeListeners(this);
			FileCopier.delete(tempDir);
			FileCopier.delete(tempFile);
			// a file that stood there before stays unless the copy step began to replace it
			if (cancelled && copying && location != null) {
				FileCopier.delete(location);
			}
			ongoing = false;
			SnapshotResult result = cancelled ? new SnapshotResult(this, Outcome.CANCELLED)
					: new SnapshotResult(this, outcome, failed.toArray());
			for (SnapshotGuiListener l : guiListeners) {
				l.operationFinished(result);
			}
			if (lifecycle != null) {
				lifecycle.stop();
			}
		}
	}

	/**
	 * Lets each snapshot service save into a folder of its own and waits until all have ended.
	 */
	private void saveServices() throws MalformedURLException, InterruptedException {
		Iterator<?> services = registry.snapshotIterator();
		List<SnapshotService> list = new ArrayList<SnapshotService>();
		while (services.hasNext()) {
			list.add((SnapshotService) services.next());
		}
		for (SnapshotService service : list) {
			if (!isSelected(service)) {
				setState(service, SnapshotState.COMPLETED);
				continue;
			}
			File folder = new File(tempDir, FileCopier.sanitizeName(moduleName(service)));
			folder.mkdirs();
			service.saveSnapshot(folder.toURI().toURL(), level);
		}
		synchronized (lock) {
			while (!registry.allFinished() && !cancelled) {
				lock.wait(1000);
			}
		}
	}

	/**
	 * After a cancel, waits until the canceller has stopped the snapshot services.
	 */
	private void awaitCancelled() {
		CountDownLatch done = cancelDone;
		if (cancelled && done != null) {
			try {
				done.await(5, TimeUnit.MINUTES);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * @return true if a module of the service is selected, or no selection was given (all are saved then)
	 */
	private boolean isSelected(SnapshotService service) {
		if (selectedItems == null) {
			return true;
		}
		for (SnapshotItem item : selectedItems) {
			if (moduleName(service).equals(item.getOwner())) {
				return true;
			}
		}
		return false;
	}

	private String moduleName(SnapshotService service) {
		String name = service.getDescription() == null ? null : service.getDescription().getProperty("name");
		return name != null ? name : service.getClass().getSimpleName();
	}

	/**
	 * Cancels the save: the running step is stopped and the snapshot services are told to stop;
	 * the GUI listeners are told that the save was cancelled once it has stopped.
	 */
	@Override
	public boolean cancel() {
		if (!ongoing || cancelled) {
			return false;
		}
		cancelDone = new CountDownLatch(1);
		cancelled = true;
		PSnapshotCommonOperation operation = currentOperation;
		if (operation != null) {
			operation.cancel();
		}
		CancelNotifier notifier = new CancelNotifier();
		notifier.addListener(this);
		try {
			new SnapshotCanceller(null, registry, notifier).execute();
		} catch (MalformedURLException e) {
			logger.error("Cannot cancel the snapshot services", e);
		}
		synchronized (lock) {
			lock.notifyAll();
		}
		return true;
	}

	@Override
	public void onCancel() {
		logger.debug("Snapshot services stopped");
		cancelDone.countDown();
	}

	@Override
	public boolean isCancellable() {
		return ongoing;
	}

	@Override
	public boolean isCloseable() {
		return !ongoing;
	}

	@Override
	public void taskStarted(StepProgress progress, int taskCount) {
		listener.updateStep(progress);
	}

	@Override
	public void taskUpdated(StepProgress progress) {
		listener.updateStep(progress);
	}

	@Override
	public void savingCompleted(SnapshotService service) {
		setState(service, SnapshotState.COMPLETED);
	}

	@Override
	public void savingCancelled(SnapshotService service) {
		setState(service, SnapshotState.CANCELLED);
	}

	@Override
	public void savingFailed(SnapshotService service) {
		setState(service, SnapshotState.FAILED);
	}

	private void setState(SnapshotService service, SnapshotState state) {
		synchronized (lock) {
			registry.setState(service, state);
			lock.notifyAll();
		}
	}

	/**
	 * Shows the name and progress of a running step.
	 */
	public void updateStepDescription(PSnapshotCommonOperation operation) {
		listener.startOperation(operation);
	}

	/**
	 * @return the folder the snapshot is put together in
	 */
	public File getSnapshotTempDir() {
		return tempDir;
	}

	/**
	 * @return the temporary zip file
	 */
	public File getSnapshotTempFile() {
		return tempFile;
	}

	/**
	 * @return the file the snapshot is saved to
	 */
	public File getSnapshotLocation() {
		return location;
	}

	public SnapshotDescriptor getLevel() {
		return level;
	}

	/**
	 * @return the description the user gave the snapshot
	 */
	public String getSnapshotName() {
		return snapshotName;
	}

	/**
	 * @return the modules selected for the snapshot, or null for all
	 */
	public List<SnapshotItem> getSelectedItems() {
		return selectedItems;
	}

	@Override
	public Map<String, URL> openSnapshot(URL url) throws IOException {
		closeSnapshot();
		File zip;
		try {
			zip = new File(url.toURI());
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		openDir = Files.createTempDirectory("snapshot-open").toFile();
		ZipInputStream in = new ZipInputStream(url.openStream());
		try {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				File target = new File(openDir, entry.getName());
				if (!target.getCanonicalPath().startsWith(openDir.getCanonicalPath() + File.separator)) {
					throw new IOException("Bad entry in snapshot: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
				} else {
					target.getParentFile().mkdirs();
					copy(in, target);
				}
			}
		} finally {
			in.close();
		}
		loader = new SnapshotLoader(openDir, zip.getName());
		return loader.getModuleUrls();
	}

	private static void copy(InputStream in, File target) throws IOException {
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
		}
	}

	private void closeSnapshot() {
		if (loader != null) {
			loader.clear();
			loader = null;
		}
		if (openDir != null) {
			FileCopier.delete(openDir);
			openDir = null;
		}
	}

	@Override
	public SnapshotInfo getSnapshotInfo() {
		return loader == null ? null : loader.getInfo();
	}

	@Override
	public long getSnapshotOpeningTimeout() {
		return OPENING_TIMEOUT;
	}

	@Override
	public PreferenceStore getSnapshotSettings() {
		return loader == null ? null : loader.getSettings();
	}

	@Override
	public SystemInfo getSnapshotSystemInfo() {
		return loader == null ? null : loader.getSystemInfo();
	}

	@Override
	public void addGuiListener(SnapshotGuiListener guiListener) {
		guiListeners.add(guiListener);
	}

	@Override
	public void removeGuiListener(SnapshotGuiListener guiListener) {
		guiListeners.remove(guiListener);
	}

	@Override
	public boolean isDataKeptInInterrupt() {
		return false;
	}

	@Override
	public void setSaveLocation(String saveLocation) {
		this.saveLocation = saveLocation;
	}

	/**
	 * @return the folder set, else the one in the preferences, else the home folder
	 */
	@Override
	public String getSaveLocation() {
		if (saveLocation != null) {
			return saveLocation;
		}
		return PreferenceStore.getInstance().get(SAVE_LOCATION_KEY, System.getProperty("user.home"));
	}

	@Override
	public boolean isSnapshotOngoing() {
		return ongoing;
	}

	@Override
	public void setAdditionalInfo(String info) {
		additionalInfo = info;
	}

	@Override
	public String getAdditionalInfo() {
		return additionalInfo;
	}

	@Override
	public void setExecutionHandler(SnapshotExporter handler) {
		exporter = handler;
	}

	@Override
	public void setProgressHandler(SnapshotOperationListener progressHandler) {
		this.progressHandler = progressHandler;
	}

	@Override
	public void setCompletionEventListener(SnapshotLifecycle listener) {
		lifecycle = listener;
	}
}
