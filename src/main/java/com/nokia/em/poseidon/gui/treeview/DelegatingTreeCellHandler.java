package com.nokia.em.poseidon.gui.treeview;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;

import com.nokia.em.poseidon.frameworks.mvc.Controller;

/**
 * This handler takes care of tree cell renderer, editor management 
 * delegating to the correct renderer or editor depending on node/data
 * type.
 * 
 */
public class DelegatingTreeCellHandler implements TreeCellRenderer, TreeCellEditor, PropertyChangeListener, FocusListener 
{
	/**
	 * Controller passed to the default renderer and editor.
	 */
	private Controller controller;
	
	/**
	 * Renderers to use
	 */
	private Hashtable<DefaultMutableTreeNode, TreeCellRenderer> renderers = new Hashtable<DefaultMutableTreeNode, TreeCellRenderer>();
	
	/**
	 * Editors to use
	 */
	private Hashtable<DefaultMutableTreeNode, TreeCellEditor> editors = new Hashtable<DefaultMutableTreeNode, TreeCellEditor>();
	
	/**
	 * Current renderer
	 */
	private TreeCellRenderer currentRenderer;
	
	/**
	 * Current editor
	 */
	private TreeCellEditor currentEditor;
	
	/**
	 * Label passed to the default renderer and editor
	 */
	private String label;
	
	/**
	 * Tree being handled
	 */
	private ObservableTree tree;
	
	/**
	 * Editor listeners
	 */
	private Vector<CellEditorListener> cellEditorListeners;
	
	/**
	 * The data model
	 */
	private TreeModel model;
	
	/**
	 * Creates the handler and registers the renderers and editors of the tree.
	 */
	public DelegatingTreeCellHandler(Controller controller, ObservableTree tree, TreeModel model, String label)
	{
		this.label = label;
		this.tree = tree;
		this.model = model;
		this.controller = controller;
		// Adding focus listener so that selection will be moved to the first node if selection is "null"
		// when focus is gained.
		this.tree.addFocusListener(this);
		// Preregistering all renderers and editors
		registerNode((DefaultMutableTreeNode) model.getRoot());
	}
	
	/**
	 * Recursively registers renderers and editors to this handler.
	 */
	public void registerNode(DefaultMutableTreeNode node)
	{
		if (node == null)
		{
			return;
		}
		TreeNode2 data = (TreeNode2) node.getUserObject();
		if (data == null)
		{
			return;
		}
		if (data.getEditor() == null && data.getRenderer() == null)
		{
			// Setting default editor and renderer
			TreeCellRendererEditor ed = new TreeCellRendererEditor(
					controller, label, model);
			editors.put(node, ed);
			renderers.put(node, ed);
		}
		if (data.getEditor() != null)
		{
			editors.put(node, data.getEditor());
		}
		if (data.getRenderer() != null)
		{
			renderers.put(node, data.getRenderer());
		}
		data.addPropertyChangeListener(this);
		for (Enumeration children = node.children(); children
				.hasMoreElements();)
		{
			registerNode((DefaultMutableTreeNode) children.nextElement());
		}
	}
	
	/**
	 * Destroy this delegator
	 */
	public void dispose()
	{
		for (TreeCellRenderer renderer : renderers.values())
		{
			((TreeCellRendererEditor) renderer).release();
		}
		for (TreeCellEditor editor : editors.values())
		{
			((TreeCellRendererEditor) editor).release();
		}
		renderers.clear();
		renderers = null;
		editors.clear();
		editors = null;
		currentRenderer = null;
		currentEditor = null;
		model = null;
		if (cellEditorListeners != null)
		{
			cellEditorListeners.clear();
		}
		cellEditorListeners = null;
		controller = null;
		tree.removeFocusListener(this);
		tree = null;
	}

	/**
	 * Recursively unregister node
	 */
	public void unregisterNode(DefaultMutableTreeNode node)
	{
		TreeNode2 data = (TreeNode2) node.getUserObject();
		data.removePropertyChangeListener(this);
		editors.remove(node);
		renderers.remove(node);
		for (Enumeration children = node.children(); children
				.hasMoreElements();)
		{
			unregisterNode((DefaultMutableTreeNode) children.nextElement());
		}
	}
	
	/**
	 * Attach editor listeners to the nodes
	 * @param node
	 */
	public void attachEditorListeners(DefaultMutableTreeNode node)
	{
		if (cellEditorListeners == null)
		{
			return;
		}
		TreeCellEditor editor = editors.get(node);
		if (editor != null)
		{
			for (CellEditorListener l : cellEditorListeners)
			{
				editor.addCellEditorListener(l);
			}
		}
		for (Enumeration nodeItr = node.children(); nodeItr.hasMoreElements();)
		{
			attachEditorListeners((DefaultMutableTreeNode) nodeItr.nextElement());
		}
	}

	/**
	 * Detach the editor listeners from the nodes
	 * @param node
	 */
	public void detachEditorListeners(DefaultMutableTreeNode node)
	{
		if (cellEditorListeners == null)
		{
			return;
		}
		TreeCellEditor editor = editors.get(node);
		if (editor != null)
		{
			for (CellEditorListener l : cellEditorListeners)
			{
				editor.removeCellEditorListener(l);
			}
		}
		for (Enumeration nodeItr = node.children(); nodeItr.hasMoreElements();)
		{
			detachEditorListeners((DefaultMutableTreeNode) nodeItr.nextElement());
		}
	}
	
	/**
	 * @see javax.swing.CellEditor#isCellEditable(java.util.EventObject)
	 */
	public boolean isCellEditable(EventObject anEvent)
	{
		DefaultMutableTreeNode node = null;
		if (anEvent == null)
		{
			node = (DefaultMutableTreeNode) tree.getSelectionPath()
					.getLastPathComponent();
		} else if ((anEvent instanceof MouseEvent))
		{
			MouseEvent mouseEvent = (MouseEvent) anEvent;
			Point p = mouseEvent.getPoint();
			node = (DefaultMutableTreeNode) tree.getPathForLocation(p.x, p.y)
					.getLastPathComponent();
		}
		if (node != null)
		{
			TreeCellEditor editor = editors.get(node);
			if (editor != null)
			{
				currentEditor = editor;
			}
		}
		if (currentEditor != null)
		{
			return currentEditor.isCellEditable(anEvent);
		}
		return false;	}

	/**
	 * @see javax.swing.CellEditor#removeCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void removeCellEditorListener(CellEditorListener l)
	{
		for (Enumeration nodes = this.editors.keys(); nodes.hasMoreElements();)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes
					.nextElement();
			TreeCellEditor current = this.editors.get(node);
			current.removeCellEditorListener(l);
		}
		if (cellEditorListeners == null)
		{
			return;
		}
		cellEditorListeners.remove(l);
	}

	/**
	 * @see javax.swing.CellEditor#shouldSelectCell(java.util.EventObject)
	 */
	public boolean shouldSelectCell(EventObject anEvent)
	{
		DefaultMutableTreeNode node = null;
		if (anEvent == null)
		{
			node = (DefaultMutableTreeNode) tree.getSelectionPath()
					.getLastPathComponent();
		} else if ((anEvent instanceof MouseEvent))
		{
			MouseEvent mouseEvent = (MouseEvent) anEvent;
			Point p = mouseEvent.getPoint();
			node = (DefaultMutableTreeNode) tree.getPathForLocation(p.x, p.y)
					.getLastPathComponent();
		}
		if (node != null)
		{
			TreeCellEditor editor = editors.get(node);
			if (editor != null)
			{
				currentEditor = editor;
			}
		}
		if (currentEditor != null)
		{
			return currentEditor.shouldSelectCell(anEvent);
		}
		return true;
	}

	/**
	 * @see javax.swing.CellEditor#stopCellEditing()
	 */
	public boolean stopCellEditing()
	{
		boolean result = true;
		if (currentEditor != null)
		{
			result = currentEditor.stopCellEditing();
		}
		return result;
	}

	/**
	 * @see javax.swing.CellEditor#addCellEditorListener(javax.swing.event.CellEditorListener)
	 */
	public void addCellEditorListener(CellEditorListener l)
	{
		for (Enumeration nodes = this.editors.keys(); nodes.hasMoreElements();)
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes
					.nextElement();
			TreeCellEditor current = this.editors.get(node);
			current.addCellEditorListener(l);
		}
		if (cellEditorListeners == null)
		{
			cellEditorListeners = new Vector<CellEditorListener>();
		}
		cellEditorListeners.add(l);
	}

	/**
	 * @see javax.swing.CellEditor#cancelCellEditing()
	 */
	public void cancelCellEditing()
	{
		if (currentEditor != null)
		{
			currentEditor.cancelCellEditing();
		}
	}

	/**
	 * @see javax.swing.CellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue()
	{
		if (currentEditor != null)
		{
			return currentEditor.getCellEditorValue();
		}
		return null;
	}

	/**
	 * @see javax.swing.tree.TreeCellEditor#getTreeCellEditorComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int)
	 */
	public Component getTreeCellEditorComponent(JTree tree, Object value,
			boolean isSelected, boolean expanded, boolean leaf, int row)
	{
		DefaultMutableTreeNode node = ((DefaultMutableTreeNode) value);
		currentEditor = editors.get(node);
		return currentEditor.getTreeCellEditorComponent(tree, value, isSelected, expanded,
				leaf, row);
	}

	/**
	 * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean selected, boolean expanded, boolean leaf, int row,
			boolean hasFocus)
	{
		if (renderers == null) 
		{
			return null;
		}
		DefaultMutableTreeNode node = ((DefaultMutableTreeNode) value);
		currentRenderer = renderers.get(node);
		return currentRenderer.getTreeCellRendererComponent(tree, value, selected, expanded,
				leaf, row, hasFocus);
	}
	
	private static final String[] PROPERTY_NAMES = decode(new String[] { "\u0017kw Y\u0017kk", "\u0000jp0S\u0017", "\u0017kw Y\u0017kk", "\u0000jp0S\u0017", "\u0000jp0S\u0017", "\u0017kw Y\u0017kk" });
	
	/**
	 * Decodes the obfuscated property name table.
	 */
	private static String[] decode(String[] encoded)
	{
		char[] key = { 101, 14, 25, 68, 60 };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++)
			{
				chars[k] = (char) (chars[k] ^ key[k % 5]);
			}
			decoded[n] = new String(chars).intern();
		}
		return decoded;
	}
	
	/**
	 * Responds to changes in the node property and updates renderers and
	 * editors accordingly
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		Object source = evt.getSource();
		final String propertyName = evt.getPropertyName();
		
		DefaultMutableTreeNode node = null;
		if (propertyName.equals(PROPERTY_NAMES[0])  || 
				propertyName.equals(PROPERTY_NAMES[3]) || 
				propertyName.equals(PROPERTY_NAMES[1]) ||
				(propertyName.equals(PROPERTY_NAMES[2]) && tree != null))
		{
			node = tree.findNode((DefaultMutableTreeNode) tree.getModel().getRoot(), (TreeNode2)source);
		}
		
		if (node != null)
		{
			if (propertyName.equals(PROPERTY_NAMES[5]))
			{
				renderers.put(node, (TreeCellRenderer) evt.getNewValue());
			} else if (propertyName.equals(PROPERTY_NAMES[4]))
			{
				editors.put(node, (TreeCellEditor) evt.getNewValue());
				if (cellEditorListeners != null)
				{
					// Edit listeners must be reattached
					for (int i = 0; i < cellEditorListeners.size(); i++)
					{
						((TreeCellEditor) evt.getNewValue()).addCellEditorListener(cellEditorListeners.get(i));
					}
				}
			}
		}
	}

	/**
	 * Selects first element if selection is null
	 */
	public void focusGained(FocusEvent e)
	{
		if (tree.getSelectionPath() == null)
		{
			tree.setSelectionRow(0);
		}
	}

	/**
	 * Nothing to do
	 */
	public void focusLost(FocusEvent e)
	{
		
	}
	
	/**
	 * Gets the editor for a specified node
	 * @param node
	 */
	public TreeCellEditor getEditor(DefaultMutableTreeNode node)
	{
		return editors.get(node);
	}

}
