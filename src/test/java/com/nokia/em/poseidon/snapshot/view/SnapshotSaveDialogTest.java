package com.nokia.em.poseidon.snapshot.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.gui.common.actions.SaveSnapshotAction;
import com.nokia.em.poseidon.gui.snapshot.SnapshotTableModel;
import com.nokia.em.poseidon.gui.snapshot.SnapshotToolbar;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.certificate.CertificateServiceImpl;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;
import com.nokia.em.poseidon.services.snapshot.desc.SnapshotInfo;
import com.nokia.em.poseidon.services.state.PStateManagerImpl;
import com.nokia.em.poseidon.services.ui.UserInterfaceImpl;
import com.nokia.em.poseidon.services.ui.menu.MenuBarServiceImpl;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarServiceImpl;
import com.nokia.em.poseidon.util.PreferenceStore;
import com.nokia.widgets.progress.ProgressContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Saving a snapshot from the save dialog, watching its steps in the progress dialog.
 */
public class SnapshotSaveDialogTest {
	private final List<Service> services = new ArrayList<Service>();
	private PSnapshotServiceImpl manager;
	private CertificateServiceImpl certificates;
	private FileAppender appender;
	private File folder;

	@Before
	public void setUp() throws Exception {
		folder = Files.createTempDirectory("snapshots").toFile();
		File log = new File(Files.createTempDirectory("logs").toFile(), "poseidon.log");
		appender = new FileAppender(new SimpleLayout(), log.getPath());
		Logger.getRootLogger().addAppender(appender);
		Logger.getLogger(getClass()).warn("before the snapshot");
		manager = new PSnapshotServiceImpl();
		manager.setSaveLocation(folder.getPath());
		PreferenceStore.getInstance().remove(PSnapshotServiceImpl.SAVE_LOCATION_KEY);
		services.add(manager);
		services.add(new PStateManagerImpl());
		services.add(new MenuBarServiceImpl());
		services.add(new ToolBarServiceImpl());
		services.add(new UserInterfaceImpl());
		SwingUtilities.invokeAndWait(() -> {
			for (Service service : services) {
				PoseidonRuntime.getInstance().registerService(service, service.getClass().getSimpleName(), true);
				service.start();
			}
		});
		certificates = new CertificateServiceImpl();
		certificates.start();
	}

	@After
	public void tearDown() throws Exception {
		Logger.getRootLogger().removeAppender(appender);
		appender.close();
		certificates.stop();
		for (Service service : services) {
			PoseidonRuntime.getInstance().unregisterService(service);
		}
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	@Test
	public void savesSnapshotChosenInDialog() throws Exception {
		SwingUtilities.invokeLater(() -> new SaveSnapshotAction().onAction(null));
		SnapshotToolbar toolbar = waitFor(SnapshotToolbar.class);
		AtomicReference<File> chosen = new AtomicReference<File>();
		SwingUtilities.invokeAndWait(() -> {
			chosen.set(toolbar.getSelectedFile());
			JTable modules = find(toolbar.getAccessory(), JTable.class);
			assertEquals("Certificates", modules.getValueAt(0, 1));
			assertTrue(modules.isCellEditable(0, 0));
			find(toolbar.getAccessory(), JTextField.class).setText("weekly check");
			button(toolbar.getAccessory(), "Full").doClick();
			toolbar.approveSelection();
		});
		File target = chosen.get();
		assertEquals(folder, target.getParentFile());
		assertTrue(target.getName(), target.getName().matches("Snapshot_NoConnection_\\d{8}_\\d{6}\\.zip"));

		long end = System.currentTimeMillis() + 30000;
		while ((manager.isSnapshotOngoing() || !target.isFile()) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(() -> { });
		SwingUtilities.invokeAndWait(() -> { });

		List<String> entries = new ArrayList<String>();
		try (ZipFile zip = new ZipFile(target)) {
			for (ZipEntry e : java.util.Collections.list(zip.entries())) {
				entries.add(e.getName());
			}
		}
		assertTrue(entries.toString(), entries.contains("poseidon.log"));
		assertTrue(entries.toString(), entries.contains("settings.properties"));
		assertTrue(entries.toString(), entries.contains("snapshot.xml"));
		assertTrue(entries.toString(), entries.contains("Certificates/"));
		SnapshotInfo info = manager.getSnapshotInfo();
		assertEquals("weekly check", info.getSnapshotDescription().getDescripion());
		assertEquals("FULL", info.getLogCoverage().getLogCoverge());
		assertEquals("Certificates", info.getModuleCoverage().getModuleCoverge());

		// the progress dialog closes after the save
		end = System.currentTimeMillis() + 10000;
		while (progressShowing() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertFalse(progressShowing());
	}

	@Test
	public void untickingAllModulesUnticksTheirBoxes() {
		SnapshotTableModel modules = new SnapshotTableModel(new String[] { "Selected", "Module" });
		assertEquals(Boolean.TRUE, modules.getValueAt(0, SnapshotTableModel.CHECKBOX_COLUMN));

		modules.setAllSelected(false);

		assertEquals(Boolean.FALSE, modules.getValueAt(0, SnapshotTableModel.CHECKBOX_COLUMN));
	}

	private static boolean progressShowing() throws Exception {
		final AtomicReference<Boolean> showing = new AtomicReference<Boolean>(Boolean.FALSE);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) {
					if (w instanceof ProgressContext && w.isShowing()) {
						showing.set(Boolean.TRUE);
					}
				}
			}
		});
		return showing.get();
	}

	@Test
	public void refusedNameIsExplainedAndKeepsLevelAndDescription() throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				new SaveSnapshotAction().onAction(null);
			}
		});
		final SnapshotToolbar toolbar = waitFor(SnapshotToolbar.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				toolbar.setSelectedFile(new File(folder, "bad:name.zip"));
				toolbar.approveSelection();
			}
		});
		JOptionPane warning = waitFor(JOptionPane.class);
		assertEquals("Invalid file name", ((JDialog) SwingUtilities.getWindowAncestor(warning)).getTitle());
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				find(toolbar.getAccessory(), JTextField.class).setText("after refusal");
				button(toolbar.getAccessory(), "Full").doClick();
			}
		});
		SnapshotSaveDialog dialog = (SnapshotSaveDialog) toolbar.getController();
		assertEquals(SnapshotDescriptor.FULL, dialog.getStatus());
		assertEquals("after refusal", dialog.snapshotName);
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				toolbar.cancelSelection();
			}
		});
	}

	/**
	 * Waits until a component of the type is showing, and returns it.
	 */
	static <T extends Component> T waitFor(Class<T> type) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			AtomicReference<T> found = new AtomicReference<T>();
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					if (w.isShowing()) {
						T c = type.isInstance(w) ? type.cast(w) : find(w, type);
						if (c != null) {
							found.set(c);
						}
					}
				}
			});
			if (found.get() != null) {
				return found.get();
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static AbstractButton button(Container c, String text) {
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
