package com.nokia.em.poseidon.gui.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.PrinterLocation;
import javax.swing.DefaultComboBoxModel;
import com.nokia.widgets.buttons.DefaultButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import com.nokia.em.poseidon.frameworks.print.PagePaginator;
import com.nokia.em.poseidon.frameworks.print.TableElement;

public class PrintControllerTest {

	/** A document of a long table */
	static class Document extends PagePaginator {
		@Override
		protected void buildContent() {
			DefaultTableModel model = new DefaultTableModel(120, 3);
			for (int i = 0; i < 120; i++) {
				model.setValueAt("Row " + i, i, 0);
			}
			add(new TableElement(model, this));
		}
	}

	private static PrintDialog findDialog() throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			final AtomicReference<PrintDialog> found = new AtomicReference<PrintDialog>();
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (Window w : Window.getWindows()) {
						if (w instanceof PrintDialog && w.isShowing()) {
							found.set((PrintDialog) w);
						}
					}
				}
			});
			if (found.get() != null) {
				return found.get();
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	public void dialogListsPrintersAndCountsPagesForTheOrientation() throws Exception {
		final JFrame owner = new JFrame();
		final Map<String, Object> options = new HashMap<String, Object>();
		options.put("frame", owner);
		options.put("title", "Print test");
		Thread shower = new Thread(new Runnable() {
			public void run() {
				new PrintController(new Document(), options);
			}
		});
		shower.start();
		final PrintDialog dialog = findDialog();
		assertNotNull("the print dialog opens", dialog);
		final int printers = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null).length;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				assertEquals("Print test", dialog.getTitle());
				assertEquals("Print", find(dialog, DefaultButton.class, 0).getText());
				JComboBox printerSelector = find(dialog, JComboBox.class, 0);
				assertEquals(printers, printerSelector.getItemCount());
				assertTrue(dialog.isPortrait());
				int portrait = dialog.getPageCount();
				assertTrue("pages: " + portrait, portrait > 1);
				JTabbedPane tabs = find(dialog, JTabbedPane.class, 0);
				tabs.setSelectedIndex(1);
				dialog.setLandscapeSelection(true);
				tabs.setSelectedIndex(0);
				assertTrue(dialog.isLandscape());
				assertTrue("landscape takes more pages", dialog.getPageCount() > portrait);
				assertEquals(printers > 0, dialog.getSelectedPrintService() != null);
				for (int i = 0; ; i++) {
					javax.swing.JButton button = find(dialog, javax.swing.JButton.class, i);
					if ("cancel".equals(button.getName())) {
						button.doClick();
						break;
					}
				}
			}
		});
		shower.join(20000);
		assertFalse(shower.isAlive());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				owner.dispose();
			}
		});
	}

	/** Open the dialog on a thread of its own, the dialog being modal */
	private static Thread open(final Map<String, Object> options) {
		Thread shower = new Thread(new Runnable() {
			public void run() {
				new PrintController(new Document(), options);
			}
		});
		shower.start();
		return shower;
	}

	@Test
	public void printListsPaperSizesAndWritesPagesToTheSelectedService() throws Exception {
		final File file = File.createTempFile("print", ".ps");
		file.deleteOnExit();
		final StreamPrintService stream = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0]
				.getPrintService(new FileOutputStream(file));
		// a PostScript file listed among the printers under a name of its own
		PrintService printer = (PrintService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { PrintService.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("getName")) {
							return "PostScript file";
						}
						if (method.getName().equals("equals")) {
							return proxy == args[0];
						}
						if (method.getName().equals("getAttribute") && args[0] == PrinterLocation.class) {
							return new PrinterLocation("Room 12", null);
						}
						return method.invoke(stream, args);
					}
				});
		PrintServiceLookup.registerService(printer);
		final JFrame owner = new JFrame();
		final Map<String, Object> options = new HashMap<String, Object>();
		options.put("frame", owner);
		options.put("title", "Print test");
		Thread shower = open(options);
		final PrintDialog dialog = findDialog();
		assertNotNull("the print dialog opens", dialog);
		final JComboBox[] sizes = new JComboBox[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				find(dialog, JComboBox.class, 0).setSelectedItem("PostScript file");
				String labels = "|";
				for (int l = 0; find(dialog, JLabel.class, l) != null; l++) {
					labels += find(dialog, JLabel.class, l).getText() + "|";
				}
				assertTrue(labels, labels.contains("|Room 12|"));
			}
		});
		for (int i = 0; i < 400 && sizes[0] == null; i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (int c = 0; find(dialog, JComboBox.class, c) != null; c++) {
						JComboBox combo = find(dialog, JComboBox.class, c);
						if (combo.getItemCount() > 0 && combo.getItemAt(0) instanceof MediaSizeName) {
							sizes[0] = combo;
						}
					}
				}
			});
		}
		assertNotNull("paper sizes are listed", sizes[0]);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				assertTrue(((DefaultComboBoxModel) sizes[0].getModel()).getIndexOf(MediaSizeName.ISO_A4) >= 0);
				for (int i = 0; ; i++) {
					javax.swing.JButton button = find(dialog, javax.swing.JButton.class, i);
					if (button instanceof DefaultButton) {
						button.doClick();
						break;
					}
				}
			}
		});
		shower.join(20000);
		assertFalse(shower.isAlive());
		String text = "";
		for (int i = 0; i < 400 && !text.contains("%%EOF"); i++) {
			Thread.sleep(50);
			text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
		}
		assertTrue(text.startsWith("%!PS"));
		assertTrue(text.contains("%%Page: 2"));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				owner.dispose();
			}
		});
	}

	@Test
	public void dialogOpensWithoutOptions() throws Exception {
		Thread shower = open(null);
		final PrintDialog dialog = findDialog();
		assertNotNull("the print dialog opens", dialog);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; ; i++) {
					javax.swing.JButton button = find(dialog, javax.swing.JButton.class, i);
					if ("cancel".equals(button.getName())) {
						button.doClick();
						break;
					}
				}
			}
		});
		shower.join(20000);
		assertFalse(shower.isAlive());
	}

	@Test
	public void closingTheDialogRemembersTheChosenPaperSize() throws Exception {
		final StreamPrintService stream = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0]
				.getPrintService(new ByteArrayOutputStream());
		// a PostScript stream listed among the printers
		PrintServiceLookup.registerService((PrintService) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { PrintService.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						return method.getName().equals("equals") ? proxy == args[0] : method.invoke(stream, args);
					}
				}));
		final Map<String, Object> options = new HashMap<String, Object>();
		options.put("frame", new JFrame());
		Thread shower = open(options);
		final PrintDialog dialog = findDialog();
		assertNotNull("the print dialog opens", dialog);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				find(dialog, JComboBox.class, 0).setSelectedItem(stream.getName());
			}
		});
		final boolean[] closed = new boolean[1];
		for (int i = 0; i < 400 && !closed[0]; i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (int c = 0; find(dialog, JComboBox.class, c) != null && !closed[0]; c++) {
						JComboBox combo = find(dialog, JComboBox.class, c);
						if (((DefaultComboBoxModel) combo.getModel()).getIndexOf(MediaSizeName.ISO_A4) >= 0) {
							combo.setSelectedItem(MediaSizeName.ISO_A4);
							for (int b = 0; !closed[0]; b++) {
								javax.swing.JButton button = find(dialog, javax.swing.JButton.class, b);
								if ("cancel".equals(button.getName())) {
									button.doClick();
									closed[0] = true;
								}
							}
						}
					}
				}
			});
		}
		shower.join(20000);
		assertEquals("iso-a4", options.get("paper"));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JFrame) options.get("frame")).dispose();
			}
		});
	}

	@SuppressWarnings("unchecked")
	static <T> T find(java.awt.Container c, Class<T> type, int[] count, int index) {
		for (java.awt.Component child : c.getComponents()) {
			if (type.isInstance(child) && count[0]++ == index) {
				return (T) child;
			}
			if (child instanceof java.awt.Container) {
				T found = find((java.awt.Container) child, type, count, index);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static <T> T find(java.awt.Container c, Class<T> type, int index) {
		return find(c, type, new int[1], index);
	}
}
