package com.nokia.em.poseidon.gui.raml.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.StartedPlatform;
import com.nokia.em.poseidon.frameworks.raml.RamlLoader;
import com.nokia.em.poseidon.frameworks.raml.ResourceTree;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataLoader;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ConstrainedValue;
import com.nokia.em.poseidon.gui.raml.RamlExample;
import com.nokia.em.poseidon.gui.raml.edit.comparemo.ColumnIndex;
import com.nokia.em.poseidon.gui.raml.edit.comparemo.CompareRowBuilder;
import com.nokia.em.poseidon.gui.raml.edit.comparemo.CompareTable;
import com.nokia.em.poseidon.gui.raml.edit.comparemo.CompareTableModel;
import com.nokia.laf.Palette;
import com.nokia.laf.StandardColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * Compare from the editor's popup menu: LNCEL-1 and LNCEL-2 side by side, the differing value marked, copied
 * from left to right and applied to LNCEL-2; equal values show only when all parameters are chosen; cancel
 * writes nothing.
 */
public class CompareDialogTest {

	@Rule
	public StartedPlatform platform = new StartedPlatform("com/nokia/em/poseidon/gui/raml/raml-example.xml");

	private RamlEditorPanel panel;

	@Before
	public void setUp() throws Exception {
		panel = open("site.xml", "pdmeta.xml");
	}

	@Test(timeout = 30000)
	public void comparesSiblingsAndCopiesAValueAcross() throws Exception {
		final RamlNode right = sibling("LNCEL-2");
		final JDialog dialog = openCompare();
		onEdt(new Callable<Object>() {
			public Object call() {
				CompareTable table = find(dialog, CompareTable.class).get(0);
				// only the differing parameter is shown: name, left value, right value
				assertEquals(1, table.getRowCount());
				assertEquals("dlMimoMode", ((RamlMetadataNode) table.getValueAt(0, 0)).getName());
				assertEquals("3", table.getValueAt(0, 1));
				assertEquals("12", table.getValueAt(0, 3));
				assertEquals("LNCEL-1", table.getColumnModel().getColumn(1).getHeaderValue().toString());
				assertEquals("LNCEL-2", table.getColumnModel().getColumn(3).getHeaderValue().toString());
				// the differing value is painted in the difference colour
				assertEquals(Palette.getDifferenceColor(), paintedBackground(table, 0, 3));

				button(dialog, "Copy all to right").doClick();
				assertEquals("3", table.getValueAt(0, 3));
				assertEquals("12", right.findQuery("dlMimoMode").getValue());
				button(dialog, "Apply").doClick();
				return null;
			}
		});
		onEdt(new Callable<Object>() {
			public Object call() {
				assertNull(findDialog());
				assertEquals("3", right.findQuery("dlMimoMode").getValue());
				return null;
			}
		});
	}

	@Test(timeout = 30000)
	public void showsEqualParametersOnlyWhenAllAreChosen() throws Exception {
		final RamlNode right = sibling("LNCEL-2");
		onEdt(new Callable<Object>() {
			public Object call() {
				right.setValue(right.getProperties().get(0), "3");
				return null;
			}
		});
		final JDialog dialog = openCompare();
		onEdt(new Callable<Object>() {
			public Object call() {
				CompareTable table = find(dialog, CompareTable.class).get(0);
				assertEquals(0, table.getRowCount());
				combo(dialog, "All parameters").setSelectedItem("All parameters");
				assertEquals(1, table.getRowCount());
				assertEquals("3", table.getValueAt(0, 3));
				assertEquals(StandardColors.getWhite(), paintedBackground(table, 0, 3));
				combo(dialog, "Differences only").setSelectedItem("Differences only");
				assertEquals(0, table.getRowCount());
				return null;
			}
		});
	}

	@Test(timeout = 30000)
	public void cancelLeavesTheObjectsAsTheyWere() throws Exception {
		final RamlNode left = sibling("LNCEL-1");
		final JDialog dialog = openCompare();
		onEdt(new Callable<Object>() {
			public Object call() {
				CompareTable table = find(dialog, CompareTable.class).get(0);
				button(dialog, "Copy all to left").doClick();
				assertEquals("12", table.getValueAt(0, 1));
				button(dialog, "Cancel").doClick();
				return null;
			}
		});
		onEdt(new Callable<Object>() {
			public Object call() {
				assertNull(findDialog());
				assertEquals("3", left.findQuery("dlMimoMode").getValue());
				return null;
			}
		});
	}

	@Test(timeout = 30000)
	public void textIsTypedUpToItsLengthAndFlagsAreChosenByWord() throws Exception {
		panel = open("edit/compare-raml.xml", "edit/compare-metadata.xml");
		onEdt(new Callable<Object>() {
			public Object call() {
				panel.tree.setSelectionRow(1);
				((JMenuItem) panel.createPopupMenu().getComponent(0)).doClick();
				return null;
			}
		});
		final JDialog dialog = waitForDialog();
		onEdt(new Callable<Object>() {
			public Object call() {
				CompareTable table = find(dialog, CompareTable.class).get(0);
				for (int row = 0; row < table.getRowCount(); row++) {
					Component editor = table.getCellEditor(row, 3).getTableCellEditorComponent(table,
							table.getValueAt(row, 3), true, row, 3);
					if ("cellName".equals(((RamlMetadataNode) table.getValueAt(row, 0)).getName())) {
						// at most 8 characters are taken
						((JTextField) editor).setText("Southwestern");
						assertEquals("Southwes", ((JTextField) editor).getText());
					} else {
						JComboBox<?> flag = (JComboBox<?>) editor;
						assertEquals(3, flag.getItemCount());
						assertEquals("true", flag.getItemAt(1));
						assertEquals("false", flag.getItemAt(2));
					}
				}
				assertEquals(2, table.getRowCount());
				return null;
			}
		});
	}

	@Test(timeout = 30000)
	public void resetAfterApplyShowsTheLoadedValueAndRemovesAnAddedParameter() throws Exception {
		final RamlNode right = sibling("LNCEL-2");
		final RamlEditorPanel lacking = open("edit/compare-raml.xml", "edit/compare-metadata.xml");
		onEdt(new Callable<Object>() {
			public Object call() {
				right.setValue(right.getProperties().get(0), "3");
				panel.tree.setSelectionRow(3);
				button(panel, "Reset").doClick();
				assertEquals("12", right.findQuery("dlMimoMode").getValue());
				// LNCEL-3 was loaded without actDrx: after Apply and Reset it lacks it again, and its finding returns
				panel = lacking;
				panel.tree.setSelectionRow(3);
				RamlNode cell = panel.selectedNode;
				cell.setValue(cell.findProperty("actDrx", null), "true");
				assertTrue(panel.runReport().getMessages().isEmpty());
				button(panel, "Reset").doClick();
				assertNull(cell.findQuery("actDrx"));
				assertEquals(cell.getPath(), panel.runReport().getMessages().get(0).getPath());
				return null;
			}
		});
	}

	@Test
	public void aFlagOfAnObjectLackingTheFlagListIsUnset() throws Exception {
		ResourceTree raml = new RamlLoader().load(resource("edit/compare-raml.xml"));
		raml.attachMetadata(new MetadataLoader(resource("edit/compare-metadata.xml"), true));
		MoNode left = new MoNode(raml.findNode("PLMN-PLMN/MRBTS-1/LNCEL-1", null), null);
		// LNCEL-3 has no actDrx
		MoNode right = new MoNode(raml.findNode("PLMN-PLMN/MRBTS-1/LNCEL-3", null), null);
		RamlMetadataNode flags = left.findProperty("actDrx", null);
		left.setValue(flags, "1");
		Object[][] rows = new CompareRowBuilder(left, right).buildRows(new Object[][] {
				{ flags, new List<?>[] { new ArrayList<Boolean>(), new ArrayList<Boolean>() } },
				{ new ConstrainedValue("first", 0, false), 0 } });
		assertEquals("true", rows[1][ColumnIndex.LEFT_VALUE]);
		assertEquals("false", rows[1][ColumnIndex.RIGHT_VALUE]);
		CompareTableModel model = new CompareTableModel(rows, new String[] { "", "LNCEL-1", "", "LNCEL-3", "" }, left,
				right);
		assertFalse("the missing flag list is no change", model.hasChanges(1));
	}

	/** @return the cell of the given name below LNBTS-1 */
	private RamlNode sibling(final String name) throws Exception {
		return onEdt(new Callable<RamlNode>() {
			public RamlNode call() {
				panel.tree.setSelectionRow(1);
				return panel.selectedNode.findChild(name);
			}
		});
	}

	/** Selects LNCEL-1 and chooses "Compare with LNCEL-2" in its popup menu. */
	private JDialog openCompare() throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				panel.tree.setSelectionRow(2);
				assertEquals("LNCEL-1", panel.selectedNode.getName());
				JPopupMenu menu = panel.createPopupMenu();
				assertEquals(1, menu.getComponentCount());
				JMenuItem item = (JMenuItem) menu.getComponent(0);
				assertEquals("Compare with LNCEL-2", item.getText());
				item.doClick();
				return null;
			}
		});
		return waitForDialog();
	}

	/** @return the background of the cell's renderer once painted */
	private static Color paintedBackground(JTable table, int row, int column) {
		Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
		cell.setSize(50, 20);
		cell.paint(new BufferedImage(50, 20, BufferedImage.TYPE_INT_RGB).getGraphics());
		return cell.getBackground();
	}

	private static JComboBox<?> combo(Container c, Object item) {
		for (JComboBox<?> box : find(c, JComboBox.class)) {
			for (int i = 0; i < box.getItemCount(); i++) {
				if (item.equals(box.getItemAt(i))) {
					return box;
				}
			}
		}
		throw new AssertionError("no combo box with " + item);
	}

	private JDialog waitForDialog() throws Exception {
		JDialog dialog;
		while ((dialog = onEdt(new Callable<JDialog>() {
			public JDialog call() {
				return findDialog();
			}
		})) == null) {
			Thread.sleep(20);
		}
		return dialog;
	}

	/** @return the shown compare dialog, or null */
	private static JDialog findDialog() {
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && !find((JDialog) w, CompareTable.class).isEmpty()) {
				return (JDialog) w;
			}
		}
		return null;
	}

	private static JButton button(Container c, String text) {
		for (JButton b : find(c, JButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text);
	}

	static File resource(String name) throws Exception {
		return new File(RamlExample.class.getResource(name).toURI());
	}

	/** @return the editor, made on the event thread, on the RAML file with its metadata (see {@link #resource}) */
	static RamlEditorPanel open(String raml, String metadata) throws Exception {
		final ResourceTree model = new RamlLoader().load(resource(raml));
		model.attachMetadata(new MetadataLoader(resource(metadata), true));
		return onEdt(new Callable<RamlEditorPanel>() {
			public RamlEditorPanel call() {
				return new RamlEditorPanel(model);
			}
		});
	}

	static <T> List<T> find(Container c, Class<T> type) {
		List<T> result = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				result.add(type.cast(child));
			}
			if (child instanceof Container) {
				result.addAll(find((Container) child, type));
			}
		}
		return result;
	}

	static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}
}
