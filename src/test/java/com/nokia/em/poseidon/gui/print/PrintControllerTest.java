package com.nokia.em.poseidon.gui.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.print.DocFlavor;
import javax.print.PrintServiceLookup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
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
