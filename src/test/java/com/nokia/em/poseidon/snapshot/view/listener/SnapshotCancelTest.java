package com.nokia.em.poseidon.snapshot.view.listener;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.gui.common.rules.DisableOnCancelInProgressRule;
import com.nokia.em.poseidon.gui.snapshot.SnapshotNotifications.SnapshotEvent;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImplTest;
import com.nokia.em.poseidon.services.snapshot.SnapshotGuiListener;
import com.nokia.em.poseidon.services.snapshot.SnapshotResult;
import com.nokia.em.poseidon.services.snapshot.SnapshotResult.Outcome;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;
import com.nokia.em.poseidon.services.snapshot.TestModuleService;
import com.nokia.em.poseidon.snapshot.view.handler.ProgressDialogHandler;
import com.nokia.em.poseidon.snapshot.view.handler.SelectableSnapshotList;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotActionListener;
import com.nokia.em.poseidon.snapshot.view.handler.TrueCondition;
import com.nokia.widgets.progress.ProgressContext;
import com.nokia.widgets.progress.models.ProgressNode;
import com.nokia.widgets.progress.models.ProgressTreeModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Cancelling a snapshot while it is packed, from the Cancel button of its progress dialog.
 */
public class SnapshotCancelTest {
	private PSnapshotServiceImpl manager;
	private TestModuleService module;

	@Before
	public void setUp() {
		manager = new PSnapshotServiceImpl();
		PoseidonRuntime.getInstance().registerService(manager, "SnapshotManager", true);
		// a module with a large file, so that packing takes a while
		module = new TestModuleService("large", false) {
			@Override
			public void saveSnapshot(URL saveLocation, SnapshotDescriptor snapshotDescriptor) {
				try (OutputStream out = new FileOutputStream(new File(new File(saveLocation.toURI()), "large.bin"))) {
					byte[] data = new byte[1 << 20];
					Random random = new Random(1);
					for (int i = 0; i < 128; i++) {
						random.nextBytes(data);
						out.write(data);
					}
				} catch (Exception e) {
					listener.savingFailed(this);
					return;
				}
				listener.savingCompleted(this);
			}
		};
		PoseidonRuntime.getInstance().registerObject(module);
	}

	@After
	public void tearDown() throws Exception {
		PoseidonRuntime.getInstance().unregisterObject(module);
		PoseidonRuntime.getInstance().unregisterService(manager);
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	public void cancelWhilePackingKeepsTheEarlierFileAndNextSaveWorks() throws Exception {
		final File target = new File(Files.createTempDirectory("snapshots").toFile(), "s.zip");
		byte[] earlier = "an earlier snapshot".getBytes("UTF-8");
		Files.write(target.toPath(), earlier);
		DisableOnCancelInProgressRule rule = new DisableOnCancelInProgressRule();
		final CountDownLatch finished = new CountDownLatch(1);
		final AtomicReference<Outcome> outcome = new AtomicReference<Outcome>();
		SnapshotGuiListener results = new SnapshotGuiListener() {
			public void operationStarted(SnapshotResult operation) {
			}

			public void operationFinished(SnapshotResult operation) {
				outcome.set(operation.getOutcome());
				finished.countDown();
			}
		};
		final SnapshotActionListener events = new SnapshotActionListener() {
			public void handle(SnapshotEvent event) {
			}

			public void handleWithArgs(SnapshotEvent event, Object[] eventData) {
			}
		};
		final ProgressDialogHandler progress = new ProgressDialogHandler();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				new SnapshotViewListener(new SelectableSnapshotList(), events, new TrueCondition(), progress)
						.startSaving(SnapshotDescriptor.FULL, target, "x");
			}
		});
		// told after the save dialog's listener, which lets the progress dialog offer Close
		manager.addGuiListener(results);
		final ProgressContext dialog = progress.getProgressDialog();
		ProgressNode pack = null;
		long end = System.currentTimeMillis() + 30000;
		while (pack == null && System.currentTimeMillis() < end) {
			for (ProgressNode node : ((ProgressTreeModel) dialog.getProgressPanel().getModel()).getNodes()) {
				if (node.getName().startsWith("Pack") && node.getState() == ProgressNode.STARTED) {
					pack = node;
				}
			}
			Thread.sleep(10);
		}
		assertTrue(pack != null);
		assertFalse(rule.getEnabled());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button(dialog, "Cancel").doClick();
			}
		});

		assertTrue(finished.await(10, TimeUnit.SECONDS));
		assertEquals(Outcome.CANCELLED, outcome.get());
		assertTrue(rule.getEnabled());
		assertFalse(manager.isSnapshotOngoing());
		assertArrayEquals(earlier, Files.readAllBytes(target.toPath()));
		final ProgressNode packed = pack;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				assertEquals(ProgressNode.CANCELLED, packed.getState());
				assertTrue(button(dialog, "Close").isEnabled());
			}
		});

		manager.removeGuiListener(results);
		PoseidonRuntime.getInstance().unregisterObject(module);
		assertEquals(Outcome.SUCCESS, PSnapshotServiceImplTest.save(manager, target, "again").getOutcome());
		assertTrue(target.isFile());
	}

	@Test
	public void cancelEndsTheSaveWhenAModuleNeverStopsSaving() throws Exception {
		PoseidonRuntime.getInstance().unregisterObject(module);
		final CountDownLatch release = new CountDownLatch(1);
		// a module whose save keeps running: it does not stop when told to
		TestModuleService hung = new TestModuleService("hung", true) {
			@Override
			public void cancelSnapshotSaving() {
				try {
					release.await();
				} catch (InterruptedException e) {
				}
			}
		};
		PoseidonRuntime.getInstance().registerObject(hung);
		final CountDownLatch finished = new CountDownLatch(1);
		final AtomicReference<Outcome> outcome = new AtomicReference<Outcome>();
		SnapshotGuiListener results = new SnapshotGuiListener() {
			public void operationStarted(SnapshotResult operation) {
			}

			public void operationFinished(SnapshotResult operation) {
				outcome.set(operation.getOutcome());
				finished.countDown();
			}
		};
		manager.addGuiListener(results);
		try {
			manager.saveSnapshot(SnapshotDescriptor.FULL,
					new File(Files.createTempDirectory("snapshots").toFile(), "s.zip"), "x");
			assertTrue(hung.saving.await(10, TimeUnit.SECONDS));
			assertTrue(manager.cancel());

			// the canceller gives up on the module after 60 seconds and tells its cancel listeners
			assertTrue(finished.await(75, TimeUnit.SECONDS));
			assertEquals(Outcome.CANCELLED, outcome.get());
		} finally {
			release.countDown();
			manager.removeGuiListener(results);
			PoseidonRuntime.getInstance().unregisterObject(hung);
		}
	}

	private static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
