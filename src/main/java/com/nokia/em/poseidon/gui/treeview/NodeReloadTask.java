/*
 * Applies one queued reload to an ObservableTree. It pairs the next event from reloadEvents with
 * the next node from reloadNodes and appends the event's new TreeNode2 items under that node. It
 * then reloads the model from the node, re-expands the node if its item is expanded, and reports
 * completion through nodeReloaded.
 */
package com.nokia.em.poseidon.gui.treeview;


import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class NodeReloadTask implements Runnable {
    
    final ObservableTree tree;
    
    NodeReloadTask(ObservableTree observableTree){
        this.tree = observableTree;
    }
    
    @Override
    public void run() {
        if (tree.isDisposed()) { return; }
        
        // The two queues are polled together, so events and nodes must be enqueued in matching
        // order.
        TreeNode2[] newNodes = (TreeNode2[])tree.reloadEvents.poll().getNewValue();
        DefaultMutableTreeNode reloadedNode = 
            tree.reloadNodes.poll();
        
        if(newNodes!=null) {
            for (int i = 0; i < newNodes.length; i++) {
                tree.addNode(reloadedNode, newNodes[i]);
            }
        }
        ((DefaultTreeModel)tree.getModel()).reload(reloadedNode);
        if(reloadedNode.getUserObject()!=null && ((TreeItem)reloadedNode.getUserObject()).isExpanded()){
            tree.expandNode(reloadedNode);
        }
        tree.nodeReloaded(reloadedNode);
    }

}
