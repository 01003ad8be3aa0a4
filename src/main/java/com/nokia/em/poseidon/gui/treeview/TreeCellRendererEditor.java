/*
 * Serves as both the cell renderer and the cell editor of a tree by returning this one white
 * panel, refilled for each cell with a shared TreeNodeRenderer configured for that node. Editing
 * starts on a single mouse click, stopCellEditing always succeeds, and cancelCellEditing reports
 * editingStopped to the registered listeners. The editor value is the user object of the last node
 * passed to getTreeCellRendererComponent, whether that call came from rendering or from editing.
 * release drops the renderer and the listeners, after which the component must not be rendered
 * again.
 */
package com.nokia.em.poseidon.gui.treeview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.Borders;

public class TreeCellRendererEditor extends BasePanel implements TreeCellRenderer, TreeCellEditor {

    static {
        // Builds the layout constraint used when nodeComponent is added, by XOR-ing each character
        // of the literal with a key that repeats every five positions.
        final char[] tmpArray = "".toCharArray();
        for(int i = 0, m = tmpArray.length; i < m; ++i){
            int last = tmpArray[i];
            int key;
            switch (i % 5) {
                case 0: key = 'S';  break;
                case 1: key = 'U';  break;
                case 2: key = '\027';  break;
                case 3: key = '?';  break;
                default: key = 'd';  break;
            }
            last = last ^key;
            tmpArray[i] = (char)last;
        }
        constraint = new String(tmpArray).intern();
    }

    private static final String constraint;
    private static final Color BACKGROUND = new Color(255, 255, 255);

    /**
     * One renderer is shared by every cell and reconfigured on each call, so a returned component
     * reflects only the most recent node.
     */
    protected TreeNodeRenderer nodeComponent = null;
    /**
     * Created on the first addCellEditorListener call; null until then and after release.
     */
    private Vector<CellEditorListener> cellEditorListeners;
    /**
     * The last value handed to the renderer path; getCellEditorValue casts it to
     * DefaultMutableTreeNode.
     */
    private Object editedNode;
    
    public TreeCellRendererEditor(Controller controller, String caption, TreeModel model) {
        super();
        setBackground(BACKGROUND);
        nodeComponent = new TreeNodeRenderer(controller, caption, model);
    }

    /**
     * Reports 5 pixels less than the layout's preferred width and height; for example, 120x25
     * becomes 115x20.
     */
    @Override
    public Dimension getPreferredSize(){
        Dimension size = super.getPreferredSize();
        return new Dimension(size.width-5 , size.height-5);
    }
    
    @Override
    public void setBounds(int x, int y, int width, int height){
        // Lays out the children again whenever the tree sizes the shared panel for a new cell.
        super.setBounds(x, y, width, height);
        validate();
    }

    public void release(){
        if (nodeComponent != null) {
            nodeComponent.release();
            nodeComponent = null;
        }
        editedNode = null;
        if (cellEditorListeners != null) { cellEditorListeners.clear(); }
        cellEditorListeners = null;
    }
    
    @Override
    public boolean isCellEditable(EventObject event) {
        // Only single-click mouse events start editing; double clicks and keyboard events do not.
        if (event instanceof MouseEvent && ((MouseEvent)event).getClickCount() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void removeCellEditorListener(CellEditorListener listener) {
        if (cellEditorListeners==null){
            return;
        }
        cellEditorListeners.remove(listener);
    }

    @Override
    public boolean shouldSelectCell(EventObject event) {
        return true;
    }

    @Override
    public boolean stopCellEditing() {
        // Always accepts the stop and fires no event.
        return true;
    }

    @Override
    public void addCellEditorListener(CellEditorListener listener) {
        if(cellEditorListeners==null){
            cellEditorListeners = new Vector<CellEditorListener>();
        }
        cellEditorListeners.add(listener);
    }

    @Override
    public void cancelCellEditing() {
        // Fires editingStopped, not editingCanceled, to each listener, so a cancel reaches
        // listeners as a stop.
        if(cellEditorListeners!=null){
            ChangeEvent ce = new ChangeEvent(this);
            for (CellEditorListener listener : cellEditorListeners) {
                listener.editingStopped(ce);
            }
        }
    }

    @Override
    public Object getCellEditorValue() {
        // Null before any cell has been configured and after release.
        if (editedNode != null) {
            return ((DefaultMutableTreeNode)editedNode).getUserObject();
        }
        return null;
    }

    @Override
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, 
        boolean expanded, boolean leaf, int row) {
            
        // The editor always gets the focus border, because it passes hasFocus as true.
        return getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, true);
    }
    
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, 
        boolean leaf, int row, boolean hasFocus){
        
        // Clears the previous child before the reconfigured renderer is added back.
        removeAll();
        this.editedNode = value;
        nodeComponent.configureForNode(value, expanded, row, tree, this);
        add(nodeComponent, constraint);
        validate();
        updateBorder(hasFocus);
        return this;
    }

 
    @Override
    public String getToolTipText(MouseEvent event) {
        // Delegates to the renderer, so the tooltip text depends on the node configured last.
        return nodeComponent.getToolTipText(event);
    }
    

    /**
     * Focused cells get the shared focus border; other cells get a 1-pixel empty border.
     */
    private void updateBorder(boolean focus){
        if(focus){
            nodeComponent.setBorder(Borders.focusBorder());
        }
        else{
            nodeComponent.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        }
    }
}
