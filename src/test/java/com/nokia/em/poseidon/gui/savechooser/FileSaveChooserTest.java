package com.nokia.em.poseidon.gui.savechooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.util.file.ExtensionFileFilter;
import com.nokia.em.poseidon.util.file.FileCopier;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The save dialog refuses "a&lt;b.txt" and asks before overwriting.
 */
public class FileSaveChooserTest {

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	private FileSaveChooser chooser() throws Exception {
		SaveChooserConfig config = new SaveChooserConfig();
		config.setValidator(new FileNameValidator());
		SaveChooser controller = new SaveChooser(config);
		AtomicReference<FileSaveChooser> view = new AtomicReference<FileSaveChooser>();
		SwingUtilities.invokeAndWait(() -> view.set(new FileSaveChooser(controller, null)));
		controller.setView(view.get());
		return view.get();
	}

	@Test
	public void refusesNameWithInvalidCharacter() throws Exception {
		FileSaveChooser chooser = chooser();
		File dir = Files.createTempDirectory("chooser").toFile();
		AtomicReference<Boolean> accepted = new AtomicReference<Boolean>();
		SwingUtilities.invokeAndWait(() -> accepted.set(chooser.acceptFile(new File(dir, "a<b.txt"))));
		assertFalse(accepted.get());
		JDialog warning = waitForDialog();
		assertTrue(texts(warning).contains("Invalid file name"));
		SwingUtilities.invokeAndWait(() -> assertTrue(chooser.acceptFile(new File(dir, "ab.txt"))));
	}

	@Test
	public void asksBeforeOverwriting() throws Exception {
		FileSaveChooser chooser = chooser();
		File existing = File.createTempFile("report", ".txt");
		existing.deleteOnExit();
		AtomicReference<Boolean> result = new AtomicReference<Boolean>();
		SwingUtilities.invokeLater(() -> result.set(chooser.validateFile(existing, FileCopier.exists(existing))));
		JDialog question = waitForDialog();
		assertTrue(texts(question).contains("already exists"));
		SwingUtilities.invokeAndWait(() -> button(question, "Yes").doClick());
		long end = System.currentTimeMillis() + 10000;
		while (result.get() == null && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertEquals(Boolean.TRUE, result.get());
	}

	@Test
	public void declinedOverwriteIsRefusedAfterAnEarlierConfirmation() throws Exception {
		FileSaveChooser chooser = chooser();
		File existing = File.createTempFile("report", ".txt");
		existing.deleteOnExit();
		for (String answer : new String[] { "Yes", "No" }) {
			AtomicReference<Boolean> result = new AtomicReference<Boolean>();
			SwingUtilities.invokeLater(() -> result.set(chooser.validateFile(existing, FileCopier.FileStatus.EXISTS)));
			JDialog question = waitForDialog();
			SwingUtilities.invokeAndWait(() -> button(question, answer).doClick());
			long end = System.currentTimeMillis() + 10000;
			while (result.get() == null && System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			assertEquals(answer, "Yes".equals(answer), result.get());
		}
	}

	@Test
	public void showsCallersTitleAndFilterAndAppendsExtension() throws Exception {
		File dir = Files.createTempDirectory("chooser").toFile();
		SaveChooserConfig config = new SaveChooserConfig();
		config.setDialogTitle("Save report");
		config.setFileFilter(new ExtensionFileFilter(".txt", "Text files"));
		config.setDirectory(dir.getPath());
		config.setFileName("report");
		final SaveChooser controller = SaveChooserFactory.create(config, new JFrame());
		final AtomicReference<File> chosen = new AtomicReference<File>();
		Thread saving = new Thread(new Runnable() {
			@Override
			public void run() {
				chosen.set(controller.selectFile());
			}
		});
		saving.start();
		JDialog dialog = waitForDialog();
		FileSaveChooser chooser = (FileSaveChooser) controller.getView();
		assertEquals("Save report", dialog.getTitle());
		assertEquals("Text files", chooser.getFileFilter().getDescription());
		SwingUtilities.invokeAndWait(new Runnable() {
			@Override
			public void run() {
				chooser.setSelectedFile(new File(dir, "snapD"));
				chooser.approveSelection();
			}
		});
		saving.join(10000);
		assertEquals(new File(dir, "snapD.txt"), chosen.get());
	}

	private static JDialog waitForDialog() throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			AtomicReference<JDialog> found = new AtomicReference<JDialog>();
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						found.set((JDialog) w);
					}
				}
			});
			if (found.get() != null) {
				return found.get();
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog shown");
	}

	private static String texts(Container c) throws Exception {
		StringBuilder sb = new StringBuilder();
		SwingUtilities.invokeAndWait(() -> collect(c, sb));
		return sb.toString();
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
