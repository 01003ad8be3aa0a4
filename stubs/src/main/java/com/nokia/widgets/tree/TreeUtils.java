// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * Tree queries.
 */
public final class TreeUtils {

	private TreeUtils() {
	}

	/** @return the number of nodes of the tree's model, the root included */
	public static int getNodeCount(JTree tree) {
		return nodes(tree.getModel()).size();
	}

	/** @return the nodes of the model in pre-order, the root first; none without a root */
	static List<Object> nodes(TreeModel model) {
		List<Object> nodes = new ArrayList<Object>();
		if (model != null && model.getRoot() != null) {
			collect(model, model.getRoot(), nodes);
		}
		return nodes;
	}

	private static void collect(TreeModel model, Object node, List<Object> nodes) {
		nodes.add(node);
		for (int i = 0; i < model.getChildCount(node); i++) {
			collect(model, model.getChild(node, i), nodes);
		}
	}
}
