package com.nokia.em.poseidon.snapshot.view.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.gui.common.rules.DisableOnCancelInProgressRule;
import com.nokia.em.poseidon.gui.snapshot.SnapshotNotifications.SnapshotEvent;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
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

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Cancelling a running snapshot from the Cancel button of its progress dialog.
 */
public class SnapshotCancelTest {
	private PSnapshotServiceImpl manager;
	private TestModuleService module;

	@Before
	public void setUp() {
		manager = new PSnapshotServiceImpl();
		PoseidonRuntime.getInstance().registerService(manager, "SnapshotManager", true);
		module = new TestModuleService("certificates", true);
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
	public void cancelStopsServicesAndLeavesNoFile() throws Exception {
		File target = new File(Files.createTempDirectory("snapshots").toFile(), "s.zip");
		DisableOnCancelInProgressRule rule = new DisableOnCancelInProgressRule();
		CountDownLatch failed = new CountDownLatch(1);
		AtomicReference<Outcome> outcome = new AtomicReference<Outcome>();
		manager.addGuiListener(new SnapshotGuiListener() {
			public void operationStarted(SnapshotResult operation) {
			}

			public void operationFinished(SnapshotResult operation) {
				outcome.set(operation.getOutcome());
				failed.countDown();
			}
		});
		SnapshotActionListener events = new SnapshotActionListener() {
			public void handle(SnapshotEvent event) {
			}

			public void handleWithArgs(SnapshotEvent event, Object[] eventData) {
			}
		};
		SwingUtilities.invokeAndWait(() -> new SnapshotViewListener(new SelectableSnapshotList(), events,
				new TrueCondition(), new ProgressDialogHandler()).startSaving(SnapshotDescriptor.FULL, target, "x"));
		assertTrue(module.saving.await(10, TimeUnit.SECONDS));
		assertFalse(rule.getEnabled());

		AtomicReference<AbstractButton> cancel = new AtomicReference<AbstractButton>();
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof ProgressContext && w.isShowing()) {
					((ProgressContext) w).getProgressPanel().refresh();
					cancel.set(button(w, "Cancel"));
				}
			}
		});
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(cancel.get().isEnabled());
			cancel.get().doClick();
		});

		assertTrue(failed.await(10, TimeUnit.SECONDS));
		assertEquals(Outcome.SNAPSHOT_SAVING_FAILED, outcome.get());
		assertTrue(rule.getEnabled());
		long end = System.currentTimeMillis() + 10000;
		while (manager.isSnapshotOngoing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertFalse(manager.isSnapshotOngoing());
		assertTrue(module.cancelled);
		assertFalse(target.exists());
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
