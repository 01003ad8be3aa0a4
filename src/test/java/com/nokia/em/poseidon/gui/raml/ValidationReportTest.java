package com.nokia.em.poseidon.gui.raml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.StartedPlatform;
import com.nokia.em.poseidon.frameworks.raml.RamlLoader;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ResourceTree;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataLoader;
import com.nokia.em.poseidon.gui.print.PrintDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The validation report dialog on the findings of the sample RAML file: lists them, leaves out a row without a
 * severity, exports them to a file and prints them through the print dialog.
 */
public class ValidationReportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Rule
	public StartedPlatform platform = new StartedPlatform("com/nokia/em/poseidon/gui/raml/raml-example.xml");

	private Reporter reporter;
	private ValidationReportController controller;
	private ValidationDialog dialog;

	@Before
	public void setUp() throws Exception {
		ResourceTree tree = new RamlLoader().load(resource("site.xml"));
		tree.attachMetadata(new MetadataLoader(resource("pdmeta.xml"), true));
		reporter = new Reporter("site");
		tree.validate(reporter);
		dialog = onEdt(new Callable<ValidationDialog>() {
			public ValidationDialog call() {
				JFrame frame = new JFrame();
				controller = ValidationControllerFactory.getInstance().createController(frame, "site");
				controller.showResults(reporter);
				controller.setVisible2(true);
				return (ValidationDialog) controller.getView();
			}
		});
		onEdt(new Callable<Object>() {
			public Object call() {
				return null;
			}
		});
	}

	@Test(timeout = 30000)
	public void listsTheMessagesAndLeavesOutRowsWithoutSeverity() throws Exception {
		final List<ValidationMessage> messages = reporter.getMessages();
		assertEquals(4, messages.size());
		ValidationMessage blank = new ValidationMessage(null);
		blank.setPath("PLMN-PLMN/MRBTS-1");
		messages.add(1, blank);
		onEdt(new Callable<Object>() {
			public Object call() {
				dialog.setValidationResults(messages);
				ValidationTable table = find(dialog, ValidationTable.class);
				assertEquals(4, table.getRowCount());
				for (int row = 0; row < table.getRowCount(); row++) {
					assertNotNull(table.getValueAt(row, 0));
				}
				assertEquals(ValidationMessage.Severity.ERROR, table.getValueAt(3, 0));
				assertEquals("LNCEL-2", table.getValueAt(3, 2).toString().replaceAll(".*/", ""));
				return null;
			}
		});
	}

	@Test(timeout = 30000)
	public void exportsTheMessagesToTheChosenFile() throws Exception {
		final File target = new File(folder.getRoot(), "report.txt");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				controller.exportResults("report.txt");
			}
		});
		final JFileChooser chooser = waitFor(JFileChooser.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				chooser.setSelectedFile(target);
				chooser.approveSelection();
				return null;
			}
		});
		while (!target.exists() || Files.readAllLines(target.toPath()).size() < 4) {
			Thread.sleep(20);
		}
		List<String> lines = Files.readAllLines(target.toPath());
		assertEquals(4, lines.size());
		assertTrue(lines.get(3), lines.get(3).startsWith("ERROR"));
	}

	@Test(timeout = 30000)
	public void printsThroughThePrintDialog() throws Exception {
		Thread printer = new Thread(new Runnable() {
			public void run() {
				controller.printResults();
			}
		});
		printer.start();
		final PrintDialog print = waitFor(PrintDialog.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				assertEquals("Validation results", print.getTitle());
				assertTrue(print.getPageCount() >= 1);
				for (AbstractButton b : findAll(print, AbstractButton.class)) {
					if ("cancel".equals(b.getName())) {
						b.doClick();
					}
				}
				return null;
			}
		});
		printer.join(20000);
		assertFalse(printer.isAlive());
	}

	private static File resource(String name) throws Exception {
		return new File(ValidationReportTest.class.getResource(name).toURI());
	}

	/** Waits until a showing window holds a component of the type. */
	private static <T extends Component> T waitFor(final Class<T> type) throws Exception {
		while (true) {
			T found = onEdt(new Callable<T>() {
				public T call() {
					for (Window w : Window.getWindows()) {
						if (w.isShowing()) {
							if (type.isInstance(w)) {
								return type.cast(w);
							}
							T c = find(w, type);
							if (c != null) {
								return c;
							}
						}
					}
					return null;
				}
			});
			if (found != null) {
				return found;
			}
			Thread.sleep(20);
		}
	}

	private static <T> T find(Container c, Class<T> type) {
		List<T> all = findAll(c, type);
		return all.isEmpty() ? null : all.get(0);
	}

	private static <T> List<T> findAll(Container c, Class<T> type) {
		List<T> result = new java.util.ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
			if (child instanceof Container) {
				result.addAll(findAll((Container) child, type));
			}
		}
		return result;
	}

	private static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}
}
