// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.tree;

import java.util.Objects;

import javax.swing.tree.TreePath;

/**
 * A tree path with the text found there and its offset: one hit of a {@link TreeSearcher}.
 */
public class NamedTreePath {

	private final TreePath path;
	private final String selectedText;
	private final int offset;

	/**
	 * @param path where the text was found
	 * @param selectedText the text (the search pattern)
	 * @param offset where in the node's text it starts
	 */
	public NamedTreePath(TreePath path, String selectedText, int offset) {
		this.path = path;
		this.selectedText = selectedText;
		this.offset = offset;
	}

	public TreePath getPath() {
		return path;
	}

	public TreePath getTreePath() {
		return path;
	}

	public String getSelectedText() {
		return selectedText;
	}

	public int getOffset() {
		return offset;
	}

	@Override
	public int hashCode() {
		return Objects.hash(path, selectedText, offset);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof NamedTreePath)) {
			return false;
		}
		NamedTreePath other = (NamedTreePath) obj;
		return Objects.equals(path, other.path) && Objects.equals(selectedText, other.selectedText)
				&& offset == other.offset;
	}
}
