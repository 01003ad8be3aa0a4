package com.nokia.em.poseidon.gui.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.StartedPlatform;
import com.nokia.em.poseidon.gui.common.file.FileComboBoxModel;
import com.nokia.em.poseidon.util.PreferenceStore;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opens the licence dialog of the started licence service with the refusing
 * stand-in licence server, on the event dispatch thread.
 */
public class LicenceDialogTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Rule
	public StartedPlatform platform = new StartedPlatform("com/nokia/em/poseidon/gui/licence/licence-plugins.xml");

	private LicenceController controller;
	private LicenceDialog2 dialog;

	@Before
	public void setUp() throws Exception {
		dialog = onEdt(new Callable<LicenceDialog2>() {
			public LicenceDialog2 call() {
				controller = new LicenceController();
				controller.setTargetId("DEMO");
				controller.showDialog();
				return (LicenceDialog2) controller.getView();
			}
		});
	}

	@Test
	public void dialogOpensWithTableFileComboAndTheButtonsTheServiceSupports() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				assertTrue(dialog.isShowing());
				JTable table = find(dialog, "licenceTable", JTable.class);
				assertEquals(0, table.getRowCount());
				assertEquals(3, table.getColumnCount());
				JComboBox combo = find(dialog, "fileCombo", JComboBox.class);
				assertTrue(((FileComboBoxModel) combo.getModel()).getIndexOf(FileComboBoxModel.fixedItem) >= 0);
				AbstractButton load = find(dialog, "load", AbstractButton.class);
				assertTrue(load.isVisible());
				assertEquals("Load", load.getText());
				assertFalse(find(dialog, "activate", AbstractButton.class).isVisible());
				assertFalse(find(dialog, "deactivate", AbstractButton.class).isVisible());
				return null;
			}
		});
	}

	@Test
	public void loadShowsTheRefusalWithDetailsAndTheTableStays() throws Exception {
		final File file = write("demo.xml", "<?xml version=\"1.0\"?><licence product=\"DEMO\"/>");
		choose(file);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				find(dialog, "load", AbstractButton.class).doClick();
			}
		});
		final Window result = waitForWindow("resultDialog");
		onEdt(new Callable<Object>() {
			public Object call() {
				String text = find(result, "resultMessage", JLabel.class).getText();
				assertTrue(text, text.contains("DEMO"));
				assertTrue(text, text.contains("refused"));
				assertTrue(find(result, "details", AbstractButton.class).isEnabled());
				find(result, "dismiss", AbstractButton.class).doClick();
				assertFalse(result.isShowing());
				assertEquals(0, find(dialog, "licenceTable", JTable.class).getRowCount());
				assertNull(dialog.getPendingLicence());
				return null;
			}
		});
	}

	@Test
	public void fileErrorsTheValidatorReportsAreShownAndNothingIsLoaded() throws Exception {
		File file = write("notes.txt", "not a licence");
		choose(file);
		onEdt(new Callable<Object>() {
			public Object call() {
				controller.setLicenceFileValidator(new LicenceFileValidator() {
					public ValidationResult validateFile(File aLicenceFile) {
						ValidationResult result = new ValidationResult();
						result.addError("format", aLicenceFile.getName() + " is damaged.");
						result.addError("product", "Wrong product.");
						return result;
					}
				});
				find(dialog, "load", AbstractButton.class).doClick();
				String error = find(dialog, "fileError", JLabel.class).getText();
				assertEquals("notes.txt is damaged. Wrong product.", error);
				assertNull(dialog.getPendingLicence());
				for (Window w : Window.getWindows()) {
					assertFalse("resultDialog".equals(w.getName()) && w.isShowing());
				}
				return null;
			}
		});
	}

	@Test
	public void ftpSettingsAreSavedAndHandedToTheLicenceDialog() throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				controller.openFtpSettings();
			}
		});
		final Window ftp = waitForWindow(null);
		onEdt(new Callable<Object>() {
			public Object call() {
				AbstractButton useExternal = find(ftp, "useExternal", AbstractButton.class);
				if (!useExternal.isSelected()) {
					useExternal.doClick();
				}
				find(ftp, "hostField", JTextComponent.class).setText("ftp.example.org");
				find(ftp, "usernameField", JTextComponent.class).setText("demo");
				find(ftp, "passwordField", JTextComponent.class).setText("pw");
				find(ftp, "ok", AbstractButton.class).doClick();
				assertFalse(ftp.isShowing());
				PreferenceStore prefs = PreferenceStore.getInstance();
				assertTrue(prefs.getBoolean("licence.ftp.useExternal", false));
				assertEquals("ftp.example.org", prefs.getString("licence.ftp.host", null));
				assertEquals("demo", prefs.getString("licence.ftp.user", null));
				assertEquals("ftp.example.org", dialog.ftpSettings.host);
				assertEquals("demo", dialog.ftpSettings.username);
				assertEquals("pw", new String(dialog.ftpSettings.password));
				return null;
			}
		});
	}

	@Test
	public void ftpCancelClosesWithoutSaving() throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				controller.openFtpSettings();
			}
		});
		final Window ftp = waitForWindow(null);
		onEdt(new Callable<Object>() {
			public Object call() {
				find(ftp, "hostField", JTextComponent.class).setText("other.example.org");
				AbstractButton cancel = find(ftp, "cancel", AbstractButton.class);
				assertEquals("Cancel", cancel.getText());
				cancel.doClick();
				assertFalse(ftp.isShowing());
				assertFalse("other.example.org".equals(PreferenceStore.getInstance().getString("licence.ftp.host", null)));
				assertNull(dialog.ftpSettings);
				return null;
			}
		});
	}

	private File write(String name, String content) throws IOException {
		File file = folder.newFile(name);
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
		return file;
	}

	private void choose(final File file) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				FileComboBoxModel model = (FileComboBoxModel) find(dialog, "fileCombo", JComboBox.class).getModel();
				model.addElement(file);
				model.setSelectedItem(file);
				return null;
			}
		});
	}

	/** Waits for a modal window opened over the licence dialog: by name, or the FTP settings dialog. */
	private Window waitForWindow(final String name) throws Exception {
		for (int i = 0; i < 200; i++) {
			Window found = onEdt(new Callable<Window>() {
				public Window call() {
					for (Window w : Window.getWindows()) {
						if (w.isShowing() && (name == null ? w instanceof LicenceDialog : name.equals(w.getName()))) {
							return w;
						}
					}
					return null;
				}
			});
			if (found != null) {
				return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + name);
	}

	static <T> T onEdt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<T>(task);
		SwingUtilities.invokeAndWait(future);
		return future.get();
	}

	static <T> T find(Container root, String name, Class<T> type) {
		for (Component c : root.getComponents()) {
			if (name.equals(c.getName()) && type.isInstance(c)) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, name, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
