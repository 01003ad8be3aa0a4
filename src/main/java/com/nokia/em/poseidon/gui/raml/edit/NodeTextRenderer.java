/*
 * A tree subclass that shows each RamlNode by its name and falls back to the superclass text only
 * for a null value.
 */
package com.nokia.em.poseidon.gui.raml.edit;

class NodeTextRenderer extends RamlEditorPanel.RamlTree {

	final RamlEditorPanel owner;

	NodeTextRenderer(RamlEditorPanel panel, RamlEditorPanel owner, RamlTreeModel treemodel) {
		// RamlTree is an inner class, so panel serves as its enclosing instance; owner is stored
		// separately and need not be the same panel.
		panel.super(treemodel);
		this.owner = owner;
	}

	public String convertValueToText(Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {

		if (value != null) {
			// Any non-null value must be a RamlNode, or this cast throws ClassCastException.
			RamlNode node = (RamlNode) value;
			return node.getName();
		}

		return super.convertValueToText(value, selected, expanded,
				leaf, row, hasFocus);
	}

}
