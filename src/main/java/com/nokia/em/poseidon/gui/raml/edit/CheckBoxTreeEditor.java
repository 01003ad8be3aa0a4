/*
 * Shows a dialog listing the model's root node names as a check-box tree, then applies the checked
 * leaves back to the model. The constructor builds the dialog from the sorted names and registers
 * this editor as its CheckStateListener. The dialog then calls refreshState to enable or disable
 * OK, and applyCheckState to pass each checked name, in index order, to the SelectionApplier. The
 * model is refreshed after every apply.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.nokia.widgets.checkboxtree.CheckBoxTree;

public class CheckBoxTreeEditor implements CheckStateListener {

	protected static final int INITIAL_CAPACITY = 100;	
	private SelectionApplier listener;
	
	private RamlEditDialog dialog;
	
	// Model object
	private ProjectContext model;
	private static final String windowTitle = "";

	/**
	 * The dialog is created and given this editor as its listener before the applier field is
	 * stored.
	 */
	public CheckBoxTreeEditor(SelectionApplier listener, ProjectContext model, String selectedNodes) {
		this.model = model;
		dialog = new RamlEditDialog(getNodeNames(), windowTitle, model, selectedNodes);
		dialog.addListener(this);
		this.listener = listener;
	}
	
	/**
	 * Collects the name of each root node and sorts them with IndexComparator, e.g. ["A-10",
	 * "A-2"] becomes ["A-2", "A-10"].
	 */
	public List<String> getNodeNames() {
        List<RamlNode> rootNodes = model.getRootNodes();
        List<String> result = new ArrayList<String>(INITIAL_CAPACITY);
        for (RamlNode node: rootNodes) {
            result.add(node.getName());
        }       
        sortNames(result);
        return result;
	}
	
    /**
     * Returns the user-object strings of selected leaf nodes in selection-path order, skipping
     * inner nodes and the tree root.
     */
    public final List<String> getSelectedLeafNames(CheckBoxTree tree) {        
    	TreePath[] selectedTreePaths = tree.getSelectionPaths();
        List<String> selectedNodeNames = new ArrayList<String>();
        for (int i = 0; i < selectedTreePaths.length; i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) selectedTreePaths[i].getLastPathComponent();
                if (node.isLeaf() && !node.isRoot()) {
                   selectedNodeNames.add((String) node.getUserObject());
                }
        }        
        return selectedNodeNames;
    }
    
    /**
     * Sorts in place by the integer after the first dash of each name, so every name must contain
     * a dash followed by digits.
     */
    private void sortNames(List<String> names) {
        Collections.sort(names, new IndexComparator(this));
    }
    
    public void show() {
    	dialog.setVisible(true);
    }
    
    /**
     * Each name is looked up among the root nodes; names with no match are skipped, and each
     * matched node goes to the applier together with the shared root.
     */
    protected void applySelection(List<String> selectedNodes, boolean isPrimary, boolean isRecursive) {
        List<RamlNode> rootNodes = model.getRootNodes();
		RamlNode root = model.getRootNode();
		RamlNode node = null;
		for (String selected: selectedNodes) {                               
        	node = findNodeByName(selected, rootNodes);                 	        	
        	if (node == null) continue;   
        	
        	listener.apply(root, node, isPrimary, isRecursive);
        }
        // node holds only the last name's lookup, so the fallback selection happens only when the
        // last name matched and isNothingToApply finds nothing under the root for the chosen
        // flags.
        if (node != null && isNothingToApply(root, isPrimary, isRecursive)) {
                	
        	model.selectNode(node);
        }            
		// Runs even when no name matched.
		model.refresh();
    }

	private RamlNode findNodeByName(String selected, List<RamlNode> nodes) {
		for (RamlNode node: nodes) {
		        if (node.getName().equals(selected)) {
		                return node;
		        }
		}
		return null;
	}
	
	/**
	 * Primary with recursive checks all children, primary alone checks non-leaf children,
	 * recursive alone checks leaf children, and neither flag counts as nothing to apply; e.g. a
	 * root with only leaf children and only isPrimary set returns true.
	 */
	private boolean isNothingToApply(RamlNode parent, boolean isPrimary, boolean isRecursive) {		
		if (isPrimary && isRecursive) {
			return parent.getChildren().isEmpty();
		} else if (isPrimary) {
			return getNonLeafChildren(parent).isEmpty();
		} else if (isRecursive) {
			return getLeafChildren(parent).isEmpty();
		}
		return true;
	}

	private List<RamlNode> getNonLeafChildren(RamlNode parent) {
		List<RamlNode> result = new ArrayList<RamlNode>();
		for (RamlNode node: parent.getChildren()) {
			if (!node.isLeaf()) {
				result.add(node);
			}
		}
		return result;
	}
	
	private List<RamlNode> getLeafChildren(RamlNode parent) {
		List<RamlNode> result = new ArrayList<RamlNode>();
		for (RamlNode node: parent.getChildren()) {
			if (node.isLeaf()) {
				result.add(node);
			}
		}
		return result;
	}

	@Override
	public void applyCheckState(CheckBoxTree tree, boolean isPrimary, boolean isRecursive) {
		List<String> selectedNodes = getSelectedLeafNames(tree);
		// Sorting here gives the applier the same index order as the dialog's list.
		sortNames(selectedNodes);
		applySelection(selectedNodes, isPrimary, isRecursive);		
	}
	
	@Override
	public void refreshState(CheckBoxTree tree) {
		// OK stays enabled only while at least one leaf is checked.
		dialog.setOkEnabled(getSelectedLeafNames(tree).size() > 0);
	}
}
