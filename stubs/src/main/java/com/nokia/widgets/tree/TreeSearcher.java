// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Finds the nodes of a tree whose text holds the searched text (case ignored), selects the first hit and steps
 * through the others. The search text and the current hit are kept on the tree as the client properties
 * {@link #SEARCH_TEXT} and {@link #SEARCH_STATE}, for its renderer to highlight them.
 */
public class TreeSearcher {

	/** Tree client property: the searched text (String). */
	public static final String SEARCH_TEXT = "TreeSearcher.searchText";

	/** Tree client property: the current hit ({@link NamedTreePath}), null when none. */
	public static final String SEARCH_STATE = "TreeSearcher.searchState";

	/** Most hits collected, -1 for no limit. */
	protected int maxResults = -1;

	private final JTree tree;
	private final List<NamedTreePath> results = new ArrayList<NamedTreePath>();
	private int current = -1;

	public TreeSearcher(JTree tree) {
		this.tree = tree;
	}

	public JTree getTree() {
		return tree;
	}

	/** @return the hits of the last search, in tree order */
	public List<NamedTreePath> getResults() {
		return results;
	}

	/** Searches as the field's text changes; Enter in the field goes to the next hit. */
	public void setSearchField(final TreeSearchField field) {
		field.getTextField().getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				search(field.getTextField().getText());
			}

			public void removeUpdate(DocumentEvent e) {
				search(field.getTextField().getText());
			}

			public void changedUpdate(DocumentEvent e) {
			}
		});
		field.getTextField().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				next(1);
			}
		});
	}

	/** Finds the text in the tree and selects the first hit; an empty text clears the search. */
	public void search(String text) {
		String searched = text == null ? "" : text;
		results.clear();
		current = -1;
		tree.putClientProperty(SEARCH_TEXT, searched);
		if (!searched.isEmpty()) {
			collectMatches(TreeUtils.nodes(tree.getModel()).iterator(),
					Pattern.compile(Pattern.quote(searched.toUpperCase())));
		}
		next(1);
	}

	/** Selects the next hit (direction 1) or the previous one (-1), going round. */
	public void next(int direction) {
		if (results.isEmpty()) {
			tree.putClientProperty(SEARCH_STATE, null);
		} else {
			current = current < 0 ? 0 : Math.floorMod(current + direction, results.size());
			NamedTreePath hit = results.get(current);
			tree.putClientProperty(SEARCH_STATE, hit);
			tree.setSelectionPath(hit.getPath());
			tree.scrollPathToVisible(hit.getPath());
		}
		tree.repaint();
	}

	/**
	 * Adds a hit to {@link #getResults()} for each match of the pattern in the upper-cased text of a node.
	 * 
	 * @param nodes the tree's nodes in pre-order
	 * @param pattern what to find, upper case
	 */
	protected void collectMatches(Iterator<?> nodes, Pattern pattern) {
		while (nodes.hasNext() && (maxResults == -1 || results.size() < maxResults)) {
			Object node = nodes.next();
			if (node instanceof DefaultMutableTreeNode) {
				TreePath path = new TreePath(((DefaultMutableTreeNode) node).getPath());
				Matcher matcher = pattern.matcher(node.toString().toUpperCase());
				while (matcher.find()) {
					results.add(new NamedTreePath(path, pattern.pattern(), matcher.start()));
				}
			}
		}
	}
}
