package com.nokia.em.poseidon.gui.snapshot;

import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImplTest;
import com.nokia.em.poseidon.services.snapshot.SnapshotManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The details of the snapshot last saved.
 */
public class SnapshotDetailsWindowTest {
	private PSnapshotServiceImpl manager;

	@Before
	public void setUp() {
		manager = new PSnapshotServiceImpl();
		PoseidonRuntime.getInstance().registerService(manager, "SnapshotManager", true);
	}

	@After
	public void tearDown() throws Exception {
		PoseidonRuntime.getInstance().unregisterService(manager);
		manager.stop();
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	private static String shownTexts() throws Exception {
		AtomicReference<String> texts = new AtomicReference<String>();
		SwingUtilities.invokeAndWait(() -> {
			StringBuilder sb = new StringBuilder();
			collect(new SnapshotDetailsWindow().getContentPane(), sb);
			texts.set(sb.toString());
		});
		return texts.get();
	}

	@Test
	public void showsDetailsOfLastSavedSnapshot() throws Exception {
		File target = new File(Files.createTempDirectory("snapshots").toFile(), "details.zip");
		// saved through the manager the platform gives, which the window reads
		PSnapshotServiceImplTest.save(PoseidonRuntime.getInstance().getService(SnapshotManager.class), target,
				"after the crash");
		String texts = shownTexts();
		assertTrue(texts, texts.contains("details.zip"));
		assertTrue(texts, texts.contains("FULL"));
		assertTrue(texts, texts.contains("after the crash"));
		assertTrue(texts, texts.contains(System.getProperty("java.version")));
	}

	@Test
	public void saysWhenNoSnapshotIsOpen() throws Exception {
		assertTrue(shownTexts().contains("No snapshot is open."));
	}

	private static void collect(Container c, StringBuilder sb) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel) {
				sb.append(((JLabel) child).getText()).append('\n');
			}
			if (child instanceof Container) {
				collect((Container) child, sb);
			}
		}
	}
}
