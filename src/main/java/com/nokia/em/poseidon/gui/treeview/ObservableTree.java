package com.nokia.em.poseidon.gui.treeview;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The tree of the tree view. It listens to its {@link TreeNode2} data and
 * brings the changes into the tree on the event thread: added children are
 * loaded ({@link NodeReloadTask}), removed children are taken out
 * ({@link NodeRemoveTask}), other changes redraw the node
 * ({@link NodeChangeTask}).
 */
public class ObservableTree extends JTree implements PropertyChangeListener {

    /** Events of {@link TreeNode2} that add children */
    private static final List<String> ADD_EVENTS = Arrays.asList(
            "childAdded", "childrenAdded", "childInserted", "childrenSet");

    /** Events of {@link TreeNode2} that remove children */
    private static final List<String> REMOVE_EVENTS = Arrays.asList(
            "childRemoved", "childrenRemoved", "childrenCleared");

    final Queue<DefaultMutableTreeNode> changedNodes = new ConcurrentLinkedQueue<DefaultMutableTreeNode>();
    final Queue<DefaultMutableTreeNode> reloadNodes = new ConcurrentLinkedQueue<DefaultMutableTreeNode>();
    final Queue<DefaultMutableTreeNode> removeNodes = new ConcurrentLinkedQueue<DefaultMutableTreeNode>();
    final Queue<PropertyChangeEvent> reloadEvents = new ConcurrentLinkedQueue<PropertyChangeEvent>();
    final Queue<PropertyChangeEvent> removeEvents = new ConcurrentLinkedQueue<PropertyChangeEvent>();

    /** Renderers and editors of the nodes */
    DelegatingTreeCellHandler editors;

    private volatile boolean disposed = false;

    /** Levels expanded by {@link #expandAll()}; -1 for all */
    private int collapseExpandTreeLevels = -1;

    /** Column of the last selection made by the search */
    private int selectedColumn = -1;

    /**
     * Creates the tree over the model, whose nodes hold {@link TreeNode2}s.
     */
    public ObservableTree(TreeViewController controller, DefaultTreeModel model, String name) {
        super(model);
        setName(name);
        setRootVisible(false);
        setShowsRootHandles(true);
        editors = new DelegatingTreeCellHandler(controller, this, model, name);
        setCellRenderer(editors);
        setCellEditor(editors);
        setEditable(true);
        setRowHeight(0);
        ToolTipManager.sharedInstance().registerComponent(this);
        addTreeExpansionListener(new ExpansionTracker());
        listenTo((DefaultMutableTreeNode) model.getRoot());
    }

    private void listenTo(DefaultMutableTreeNode node) {
        Object data = node.getUserObject();
        if (data instanceof TreeNode2) {
            ((TreeNode2) data).addPropertyChangeListener(this);
        }
        for (Enumeration children = node.children(); children.hasMoreElements();) {
            listenTo((DefaultMutableTreeNode) children.nextElement());
        }
    }

    private void stopListening(DefaultMutableTreeNode node) {
        Object data = node.getUserObject();
        if (data instanceof TreeNode2) {
            ((TreeNode2) data).removePropertyChangeListener(this);
        }
        for (Enumeration children = node.children(); children.hasMoreElements();) {
            stopListening((DefaultMutableTreeNode) children.nextElement());
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (disposed || !(event.getSource() instanceof TreeNode2)) {
            return;
        }
        DefaultMutableTreeNode node = findNode((DefaultMutableTreeNode) getModel().getRoot(),
                (TreeNode2) event.getSource());
        if (node == null) {
            return;
        }
        String name = event.getPropertyName();
        if (ADD_EVENTS.contains(name)) {
            reloadEvents.add(event);
            reloadNodes.add(node);
            SwingUtilities.invokeLater(new NodeReloadTask(this));
        } else if (REMOVE_EVENTS.contains(name)) {
            removeEvents.add(event);
            removeNodes.add(node);
            SwingUtilities.invokeLater(new NodeRemoveTask(this));
        } else {
            changedNodes.add(node);
            SwingUtilities.invokeLater(new NodeChangeTask(this, name));
        }
    }

    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Stops listening to the data and releases the renderers.
     */
    public void release() {
        if (disposed) {
            return;
        }
        disposed = true;
        stopListening((DefaultMutableTreeNode) getModel().getRoot());
        editors.dispose();
        changedNodes.clear();
        reloadNodes.clear();
        removeNodes.clear();
        reloadEvents.clear();
        removeEvents.clear();
    }

    /**
     * Redraws the whole tree.
     */
    public void refresh() {
        treeDidChange();
        repaint();
    }

    /**
     * Lays the changed node out again.
     */
    public void updateNode(DefaultMutableTreeNode node) {
        ((DefaultTreeModel) getModel()).nodeChanged(node);
        repaint();
    }

    /**
     * Expands the node and those of its descendants whose data is expanded.
     */
    public void expandNode(DefaultMutableTreeNode node) {
        expandPath(new TreePath(node.getPath()));
        nodeReloaded(node);
    }

    /**
     * Redraws the parent of removed children.
     */
    public void childrenRemoved(DefaultMutableTreeNode parent) {
        updateNode(parent);
    }

    /**
     * Restores the expansion of the descendants of a reloaded node.
     */
    void nodeReloaded(DefaultMutableTreeNode node) {
        for (Enumeration children = node.children(); children.hasMoreElements();) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) children.nextElement();
            Object data = child.getUserObject();
            if (data instanceof TreeNode2 && ((TreeNode2) data).isExpanded() && !child.isLeaf()) {
                expandNode(child);
            }
        }
    }

    /**
     * Finds the tree node holding the data, searching from the given node down.
     * 
     * @return the node, or null
     */
    public DefaultMutableTreeNode findNode(DefaultMutableTreeNode from, TreeNode2 data) {
        if (from == null) {
            return null;
        }
        if (from.getUserObject() == data) {
            return from;
        }
        for (Enumeration children = from.children(); children.hasMoreElements();) {
            DefaultMutableTreeNode found = findNode((DefaultMutableTreeNode) children.nextElement(), data);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Adds a tree node for the data, with its children, under the parent.
     * 
     * @return the new node
     */
    public DefaultMutableTreeNode addNode(DefaultMutableTreeNode parent, TreeNode2 data) {
        DefaultMutableTreeNode node = buildNode(data);
        parent.add(node);
        editors.registerNode(node);
        editors.attachEditorListeners(node);
        listenTo(node);
        return node;
    }

    private DefaultMutableTreeNode buildNode(TreeNode2 data) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(data);
        TreeNode2[] children = null;
        try {
            children = data.getChildren();
        } catch (UnsupportedOperationException e) {
            // a leaf
        }
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                node.add(buildNode(children[i]));
            }
        }
        return node;
    }

    /**
     * Selects the path, shows it and keeps the column found in it.
     */
    public void selectPath(TreePath path, int column) {
        selectedColumn = column;
        setSelectionPath(path);
        scrollPathToVisible(path);
        repaint();
    }

    public int getSelectedColumn() {
        return selectedColumn;
    }

    /**
     * Expands the nodes down to the level set with
     * {@link #setCollapseExpandTreeLevels(int)}, or all of them.
     */
    public void expandAll() {
        expandBelow((DefaultMutableTreeNode) getModel().getRoot(), 1);
    }

    private void expandBelow(DefaultMutableTreeNode node, int level) {
        for (Enumeration children = node.children(); children.hasMoreElements();) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) children.nextElement();
            if (!child.isLeaf() && (collapseExpandTreeLevels == -1 || level < collapseExpandTreeLevels)) {
                expandPath(new TreePath(child.getPath()));
                expandBelow(child, level + 1);
            }
        }
    }

    /**
     * Collapses all nodes below the root.
     */
    public void collapseAll() {
        for (int row = getRowCount() - 1; row >= 0; row--) {
            collapseRow(row);
        }
    }

    public void setCollapseExpandTreeLevels(int levels) {
        collapseExpandTreeLevels = levels;
    }

    public int getCollapseExpandTreeLevels() {
        return collapseExpandTreeLevels;
    }

    /**
     * Keeps the expanded state of the data in step with the tree.
     */
    private static class ExpansionTracker implements TreeExpansionListener {
        public void treeExpanded(TreeExpansionEvent event) {
            setExpanded(event, true);
        }

        public void treeCollapsed(TreeExpansionEvent event) {
            setExpanded(event, false);
        }

        private void setExpanded(TreeExpansionEvent event, boolean expanded) {
            Object data = ((DefaultMutableTreeNode) event.getPath().getLastPathComponent()).getUserObject();
            if (data instanceof TreeNode2) {
                ((TreeNode2) data).setExpanded(expanded);
            }
        }
    }
}
