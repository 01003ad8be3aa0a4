package com.nokia.em.poseidon.demos.components.treeview;

import com.nokia.em.poseidon.gui.treeview.NodeSourceBase;
import com.nokia.em.poseidon.gui.treeview.TreeItem;
import com.nokia.em.poseidon.gui.treeview.TreeNode2;
import com.nokia.em.poseidon.gui.treeview.TreeTableView;
import com.nokia.em.poseidon.gui.treeview.TreeViewController;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Demo of the tree view: a sample network element whose branches hold tables; the view expands, searches, saves and
 * prints it.
 */
public class TreeViewPanel extends JPanel {

	private final TreeViewController controller;
	private final com.nokia.em.poseidon.gui.treeview.TreeViewPanel view;

	/**
	 * Creates the panel with the tree view of the sample data.
	 */
	public TreeViewPanel() {
		super(new BorderLayout());
		TreeItem hardware = new TreeItem("Hardware", true, TreeNode2.TYPE_BRANCH, null);
		hardware.addChild(table("Units", new String[] { "Unit", "State", "Version" }, new String[][] {
				{ "TRX-1", "Working", "2.1" }, { "TRX-2", "Blocked", "2.1" }, { "BCF", "Working", "1.4" } }));
		TreeItem software = new TreeItem("Software", true, TreeNode2.TYPE_BRANCH, null);
		software.addChild(table("Packages", new String[] { "Package", "Version" }, new String[][] {
				{ "BTS SW", "RG10" }, { "Boot", "B7" } }));

		controller = new TreeViewController(new SampleSource(new TreeNode2[] { hardware, software }),
				"componentsDemo.treeView");
		view = new com.nokia.em.poseidon.gui.treeview.TreeViewPanel(controller, "BTS-1");
		controller.setView(view);
		controller.setTitle("Sample network element");
		controller.setTooltipData("BTS-1");
		add(view, BorderLayout.CENTER);
	}

	private static TreeTableView table(String name, String[] columns, String[][] rows) {
		TreeTableView table = new TreeTableView(name, false);
		table.setColumnNames(columns);
		for (String[] row : rows) {
			table.addRow2(new Vector<String>(Arrays.asList(row)));
		}
		return table;
	}

	/**
	 * The sample data of the tree.
	 */
	public static class SampleSource extends NodeSourceBase {
		public SampleSource(TreeNode2[] items) {
			children = items;
		}

		@Override
		public void setValues(Object[] values) {
		}

		public void reset() {
			children = null;
		}
	}
}
