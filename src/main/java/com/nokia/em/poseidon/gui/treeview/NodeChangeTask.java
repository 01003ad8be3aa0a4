/*
 * Applies one queued node change to an ObservableTree. It takes the next node from the tree's
 * changedNodes queue, cancels any renderer-editor open on it, notifies the DefaultTreeModel,
 * optionally reloads the subtree, and then lets the tree update the node. When the node's user
 * object is an expanded TreeNode2, it scrolls first to the last child and then to the node itself.
 * Each run polls one node, so one task is needed per enqueued change.
 */
package com.nokia.em.poseidon.gui.treeview;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class NodeChangeTask implements Runnable {
    
    
    static {
        // Builds reloadProperty by XOR-ing each character of the literal with a key that repeats
        // every five positions.
        final char[] tmpArray = "".toCharArray();
        for(int i = 0, m = tmpArray.length; i < m; ++i){
            int last = tmpArray[i];
            int key;
            switch (i % 5) {
                case 0: key = '>';  break;
                case 1: key = '.';  break;
                case 2: key = '\f';  break;
                case 3: key = '\r';  break;
                default: key = '(';  break;
            }
            last = last ^key;
            tmpArray[i] = (char)last;
        }
        reloadProperty = new String(tmpArray).intern();
    }
        
    private static final String reloadProperty;
            
    final ObservableTree tree;
    private final String propertyName;
    
    NodeChangeTask(ObservableTree tree, String propertyName){
        this.tree = tree;
        this.propertyName = propertyName;
    }

    @Override
    public void run() {
        // Returns before polling when the tree is disposed, so the pending node stays in
        // changedNodes.
        if (tree.isDisposed()) { return; }
        
        DefaultMutableTreeNode changedNode;
        // Takes the next pending node off the queue shared with the tree.
        changedNode = tree.changedNodes.poll();
        TreeCellEditor editor = tree.editors.getEditor(changedNode);
        // Editing is cancelled before the model is notified, so an open editor does not go on
        // showing the node's previous state.
        if(editor instanceof TreeCellRendererEditor)
            editor.cancelCellEditing();
        
        ((DefaultTreeModel)tree.getModel()).nodeChanged(changedNode);

        // A change under reloadProperty also rebuilds the node's whole subtree, not just its own
        // row.
        if (propertyName.equals(reloadProperty)) {
            ((DefaultTreeModel)tree.getModel()).reload(changedNode);
        }

        tree.updateNode(changedNode);
        // Nodes without a user object stop after the update, because the scrolling below needs a
        // TreeNode2.
        if (changedNode.getUserObject() == null) {
             return; 
        }
        
        if (changedNode.getUserObject() instanceof TreeNode2) {
            TreeNode2 tn = (TreeNode2)changedNode.getUserObject();
            if (tn.isExpanded()) {
                DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
                TreePath path = null;
                // Scrolling to the last child first and then to the node tends to leave the whole
                // expanded block visible when it fits, with the parent shown last.
                if (tn.getChildren() != null && tn.getChildren().length > 0) {
                    TreeNode2[] children = tn.getChildren();
                    DefaultMutableTreeNode child = tree.findNode((DefaultMutableTreeNode)tree.getModel().getRoot(), 
                          children[ children.length  - 1]);
                    
                    TreeNode[] nodes = model.getPathToRoot(child);
                    // findNode may not find the child; getPathToRoot then yields null and the
                    // child scroll is skipped.
                    if (nodes != null) {
                        path = new TreePath(nodes);
                        tree.scrollPathToVisible(path);
                    }
                }
                TreeNode[] nodes = model.getPathToRoot(changedNode);
                
                if (nodes == null) {
                    return;
                }
                path = new TreePath(nodes);
                tree.scrollPathToVisible(path);
                
            }
        }
    }
}
