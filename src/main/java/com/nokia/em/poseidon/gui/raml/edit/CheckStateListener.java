/*
 * Callback through which the check-box dialog applies or re-evaluates the tree's check state.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.widgets.checkboxtree.CheckBoxTree;

public interface CheckStateListener {

	void applyCheckState(CheckBoxTree tree, boolean isPrimary, boolean isRecursive);

	void refreshState(CheckBoxTree tree);
}
