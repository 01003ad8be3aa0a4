/*
 * Applies one queued child removal to an ObservableTree. The next event from removeEvents carries
 * the removed TreeNode2 items, and the next node from removeNodes is their parent. For each
 * matching child, editing is cancelled, the child is unregistered from the editor registry, it is
 * detached, and its editor listeners are removed. The tree is then told through childrenRemoved,
 * and the model reloads the parent.
 */
package com.nokia.em.poseidon.gui.treeview;


import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;

class NodeRemoveTask implements Runnable{
    
    final ObservableTree tree;
    
    NodeRemoveTask(ObservableTree tree){
        this.tree = tree;
    }
    
    @Override
    public void run() {
        if (tree.isDisposed()) { return; }
        
        TreeNode2[] removedNodes = (TreeNode2[])
            tree.removeEvents.poll().getNewValue();
        
        // Polled in step with removeEvents, so both queues must stay aligned.
        DefaultMutableTreeNode parentNode =
            tree.removeNodes.poll();
        if(removedNodes!=null) {
            for (int i = 0; i < removedNodes.length; i++) {
                // Items that have no matching child under the parent are skipped.
                DefaultMutableTreeNode child = tree.findNode(parentNode, removedNodes[i]);
                if(child!=null) {
                    TreeCellEditor editor = tree.editors.getEditor(child);
                    if(editor instanceof TreeCellRendererEditor)
                        editor.cancelCellEditing();
                    tree.editors.unregisterNode(child);
                    parentNode.remove(child);
                    tree.editors.detachEditorListeners(child);
                }
            }
        }
        tree.childrenRemoved(parentNode);
        ((DefaultTreeModel)tree.getModel()).reload(parentNode);
    }
}
