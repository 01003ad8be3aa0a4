package com.nokia.em.poseidon.snapshot.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.snapshot.TestModuleService;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Taking a snapshot from code, with a timeout after which a save still running is cancelled.
 */
public class SnapshotLauncherTest {
	private PSnapshotServiceImpl manager;

	@Before
	public void setUp() {
		manager = new PSnapshotServiceImpl();
		PoseidonRuntime.getInstance().registerService(manager, "SnapshotManager", true);
	}

	@After
	public void tearDown() {
		PoseidonRuntime.getInstance().unregisterService(manager);
	}

	private void awaitEnd(File target, boolean file) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while ((manager.isSnapshotOngoing() || target.isFile() != file) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
	}

	@Test
	public void savesSnapshotWithoutDialog() throws Exception {
		File target = new File(Files.createTempDirectory("snapshots").toFile(), "cli.zip");
		new SnapshotLauncher(SnapshotDescriptor.BASIC, "from code", target.getPath(), 60).startSnapshot();
		awaitEnd(target, true);
		assertTrue(target.isFile());
		assertFalse(manager.isSnapshotOngoing());
	}

	@Test
	public void timeoutCancelsSnapshotStillRunning() throws Exception {
		TestModuleService stuck = new TestModuleService("stuck", true);
		PoseidonRuntime.getInstance().registerObject(stuck);
		try {
			File target = new File(Files.createTempDirectory("snapshots").toFile(), "cli.zip");
			new SnapshotLauncher(SnapshotDescriptor.BASIC, "from code", target.getPath(), 1).startSnapshot();
			assertTrue(stuck.saving.await(10, TimeUnit.SECONDS));
			awaitEnd(target, false);
			assertTrue(stuck.cancelled);
			assertFalse(manager.isSnapshotOngoing());
			assertFalse(target.exists());
		} finally {
			PoseidonRuntime.getInstance().unregisterObject(stuck);
		}
	}
}
