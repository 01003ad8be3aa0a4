package com.nokia.em.poseidon.demos.components.treeview;

import static com.nokia.em.poseidon.demos.components.PanelTests.find;
import static com.nokia.em.poseidon.demos.components.PanelTests.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.demos.components.PanelTests;
import com.nokia.em.poseidon.gui.treeview.ObservableTree;
import com.nokia.em.poseidon.gui.treeview.TreeNode2;
import com.nokia.em.poseidon.gui.treeview.TreeViewController;
import com.nokia.widgets.table.DataTable;
import com.nokia.widgets.table.SearchMatch;
import com.nokia.widgets.tree.TreeSearchField;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The tree view page expands its sample tree, finds nodes and saves the tree as text.
 */
public class TreeViewPanelTest {

	private TreeViewPanel panel;

	@Before
	public void setUp() throws Exception {
		panel = onEdt(new Callable<TreeViewPanel>() {
			public TreeViewPanel call() {
				TreeViewPanel p = new TreeViewPanel();
				PanelTests.show(p);
				return p;
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		PanelTests.disposeWindows();
		for (TreeViewController controller : PoseidonRuntime.getInstance().getObjects(TreeViewController.class)) {
			PoseidonRuntime.getInstance().unregisterObject(controller);
		}
	}

	private static void click(final AbstractButton button) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				button.doClick();
				return null;
			}
		});
	}

	@Test
	public void expandsSearchesAndSaves() throws Exception {
		final ObservableTree tree = find(panel, null, ObservableTree.class);
		click(find(panel, "treeview.expand", AbstractButton.class));
		onEdt(new Callable<Object>() {
			public Object call() {
				// Hardware, Units, Software, Packages
				assertEquals(4, tree.getRowCount());
				find(panel, "treeview.search", TreeSearchField.class).getTextField().setText("TRX");
				// the rows of the units table match
				DefaultMutableTreeNode selected = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
				assertEquals("Units", ((TreeNode2) selected.getUserObject()).getName());
				// the table drawn for the node marks the first match: TRX-1, row 0, column 0
				Component row = tree.getCellRenderer().getTreeCellRendererComponent(tree, selected, true, true, true,
						tree.getRowForPath(tree.getSelectionPath()), false);
				SearchMatch match = (SearchMatch) find((Container) row, null, DataTable.class)
						.getClientProperty(DataTable.SEARCH_MATCH);
				assertEquals(0, match.getRow());
				assertEquals(0, match.getColumn());
				return null;
			}
		});

		final File file = new File(Files.createTempDirectory("tree").toFile(), "bts.txt");
		file.getParentFile().deleteOnExit();
		file.deleteOnExit();
		// the save dialog is modal: click without waiting
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				find(panel, "treeview.save", AbstractButton.class).doClick();
			}
		});
		final JFileChooser chooser = PanelTests.waitFor(JFileChooser.class);
		onEdt(new Callable<Object>() {
			public Object call() {
				chooser.setSelectedFile(file);
				chooser.approveSelection();
				return null;
			}
		});
		for (int i = 0; i < 250 && file.length() == 0; i++) {
			Thread.sleep(20);
		}
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.contains("Hardware") && text.contains("TRX-2") && text.contains("RG10"));
	}
}
