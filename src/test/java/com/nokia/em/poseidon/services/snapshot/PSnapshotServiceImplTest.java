package com.nokia.em.poseidon.services.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.snapshot.SnapshotResult.Outcome;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;
import com.nokia.em.poseidon.util.PreferenceStore;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Saving a snapshot through the snapshot manager and opening it again.
 */
public class PSnapshotServiceImplTest {
	private PSnapshotServiceImpl manager;
	private TestModuleService module;

	@Before
	public void setUp() {
		manager = new PSnapshotServiceImpl();
		PoseidonRuntime.getInstance().registerService(manager, "SnapshotManager", true);
		module = new TestModuleService("certificates", false);
		PoseidonRuntime.getInstance().registerObject(module);
	}

	@After
	public void tearDown() {
		PoseidonRuntime.getInstance().unregisterObject(module);
		PoseidonRuntime.getInstance().unregisterService(manager);
		manager.stop();
	}

	/**
	 * Saves a snapshot of the running application and waits for the result.
	 */
	public static SnapshotResult save(SnapshotManager manager, File target, String description) throws Exception {
		return save(manager, target, description, null);
	}

	/**
	 * Saves a snapshot of the modules selected, or of all for null, and waits for the result.
	 */
	public static SnapshotResult save(SnapshotManager manager, File target, String description,
			List<SnapshotItem> selected) throws Exception {
		final CountDownLatch done = new CountDownLatch(1);
		final AtomicReference<SnapshotResult> result = new AtomicReference<SnapshotResult>();
		SnapshotGuiListener listener = new SnapshotGuiListener() {
			public void operationStarted(SnapshotResult operation) {
			}

			public void operationFinished(SnapshotResult operation) {
				result.set(operation);
				done.countDown();
			}
		};
		manager.addGuiListener(listener);
		manager.saveSnapshot(SnapshotDescriptor.FULL, target, description, selected);
		assertTrue(done.await(30, TimeUnit.SECONDS));
		manager.removeGuiListener(listener);
		return result.get();
	}

	@Test
	public void savedSnapshotOpensWithItsDescriptionSettingsAndSelectedModules() throws Exception {
		PreferenceStore.getInstance().put("snapshot.test.key", "kept");
		TestModuleService unticked = new TestModuleService("unticked", false);
		PoseidonRuntime.getInstance().registerObject(unticked);
		File target = new File(Files.createTempDirectory("snapshots").toFile(), "s.zip");
		SnapshotResult result = save(manager, target, "before the upgrade",
				Collections.singletonList(new SnapshotItem("certificates", "certificates", true)));
		PreferenceStore.getInstance().remove("snapshot.test.key");
		PoseidonRuntime.getInstance().unregisterObject(unticked);
		assertEquals(Outcome.SUCCESS, result.getOutcome());
		assertTrue(target.isFile());

		Map<String, URL> modules = manager.openSnapshot(target.toURI().toURL());
		assertEquals("certificates", new String(
				Files.readAllBytes(new File(new File(modules.get("certificates").toURI()), "module.txt").toPath()),
				"UTF-8"));
		assertNull(modules.get("unticked"));
		assertEquals("before the upgrade", manager.getSnapshotInfo().getSnapshotDescription().getDescripion());
		assertEquals("s.zip", manager.getSnapshotInfo().getFileName());
		assertEquals(System.getProperty("user.name"), manager.getSnapshotInfo().getUserName().getUserName());
		assertEquals("kept", manager.getSnapshotSettings().getString("snapshot.test.key", null));
		assertEquals(System.getProperty("java.version"), manager.getSnapshotSystemInfo().getJavaVersion());
	}

	@Test
	public void failedModuleIsReported() throws Exception {
		TestModuleService broken = new TestModuleService("broken", false) {
			@Override
			public void saveSnapshot(URL saveLocation, SnapshotDescriptor snapshotDescriptor) {
				listener.savingFailed(this);
			}
		};
		PoseidonRuntime.getInstance().registerObject(broken);
		try {
			File target = new File(Files.createTempDirectory("snapshots").toFile(), "s.zip");
			SnapshotResult result = save(manager, target, "");
			assertEquals(Outcome.MEDIATORS_FAILED_SAVING, result.getOutcome());
			assertEquals("broken", result.getMessage()[0]);
			assertTrue(target.isFile());
		} finally {
			PoseidonRuntime.getInstance().unregisterObject(broken);
		}
	}

	@Test
	public void copyToMissingFolderFails() throws Exception {
		File target = new File(new File(Files.createTempDirectory("snapshots").toFile(), "missing"), "s.zip");
		assertEquals(Outcome.SNAPSHOT_COPYING_FAILED, save(manager, target, "").getOutcome());
		assertFalse(target.exists());
		assertFalse(manager.isSnapshotOngoing());
	}
}
