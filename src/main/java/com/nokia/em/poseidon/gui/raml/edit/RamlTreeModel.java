/*
 * Swing tree model over RamlNode objects that also tracks the current selection and forwards
 * changes to NodeActionListener editors. A node's parent is read from its user data. The tree view
 * sees only visible children, while leaf tests count all children. Selection from the JTree
 * arrives through valueChanged and reaches editors as onSelect; structural operations send
 * treeStructureChanged to tree listeners, then onAdd or onRemove to editors, and moves pick a new
 * selection among the parent's visible children.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;

/**
 * {@link RamlTreeModel} handles the model and selection notifications.
 * 
 */
public class RamlTreeModel implements TreeModel, TreeSelectionListener, com.nokia.widgets.tree.ParentAwareModel {
   
   private static final int NONE = -1;
   private static final int ONE = 1;
   private RamlNode root;
   private List<TreeModelListener> listeners;
   private List<NodeActionListener> editorListeners;
   /**
    * Current node; starts as the root and is changed by selection events and tree operations.
    */
   protected RamlNode selected;

   public RamlTreeModel() {
      // The default root is an empty node whose name comes from the localizer for its anonymous
      // class.
      this.root = new NullRamlNode() {
         private static final String NAME_KEY = "";

         @Override
         public String getName() {
            return LocalizerFactory.getInstance().getLocalizer(getClass()).getString(NAME_KEY);
         }
      };
      this.listeners = new ArrayList<TreeModelListener>();
      this.editorListeners = new ArrayList<NodeActionListener>();
      this.selected = root;
   }
   
   public RamlTreeModel(RamlNode root) {
      this.root = root;
      this.listeners = new ArrayList<TreeModelListener>();
      this.editorListeners = new ArrayList<NodeActionListener>();
      this.selected = root;
   }
      
   public void setRoot(RamlNode root) {
      // A null root falls back to resetRoot, which also sends onSelect to editors; a non-null root
      // only fires the structure change.
      if(root == null) {
         resetRoot();
         return;
      }
      this.root = root;
      this.selected = root;
      fireStructureChanged(selected);
   }
   
   public void resetRoot() {
      this.root = new RootNode(this);
      this.selected = root;
      fireStructureChanged(selected);
      fireSelectionChanged(selected);
   }
   
   public void selectByName(String name) {
      RamlNode parentNode = selected;
      if(parentNode != null) {
         RamlNode potentialRoot = parentNode.findOrAddChild(name, true);
         /* Auto select if one level down */
         List<RamlNode> kids = potentialRoot.getChildren();
         // A named child that reports itself a leaf yet has exactly one child is passed over, and
         // that single child becomes the selection instead.
         if (potentialRoot.isLeaf()
               && kids != null && kids.size() == ONE) {
            /* Child is leaf and one-level down => auto select */
            parentNode = kids.get(0);
         }
         else {
            /* Child not leaf and/or nested */
            parentNode = potentialRoot;
         }
         // Tree listeners get a structure change rooted at the new selection, while editors get
         // onAdd for the named child even when its only child was the one selected.
         selected = parentNode;
         replaceNode(selected, potentialRoot);
      }
   }
   
   public void selectChild(String name, boolean isProperty) {
      // The child is always created if missing; isProperty decides whether it becomes selected.
      selectChildNamed(selected, name, true, isProperty);
   }
   
   public void selectChildNamed(RamlNode node, String name, boolean createIfNotExists, boolean makeSelected) {
      if(node != null) {
         RamlNode childNode = node.findOrAddChild(name, createIfNotExists);
         // The child becomes selected only when the given node is the current selection, is not a
         // leaf and makeSelected is true; listeners are notified either way.
         if (selected.equals(node) && !selected.isLeaf() && makeSelected) {
            selected = childNode;
         }
         replaceNode(node, childNode);
      }      
   }
   
   public void setSelectedNode(RamlNode node) {
      this.selected = node;
      // Both notifications concern the same node: a structure change on it, then onAdd to editors.
      replaceNode(selected, node);
   }
   
   public void replaceNode(RamlNode oldOne, RamlNode newOne) {
      fireStructureChanged(oldOne);
      fireNodeSelected(newOne);
   }
   
   public void refreshNode(RamlNode newOne) {
      // The structure change is always for the current selection, not for newOne; onAdd is skipped
      // when newOne is null.
      fireStructureChanged(selected);
      if(newOne != null) {
         fireNodeSelected(newOne);         
      }
   }

   public void setCurrentNode(RamlNode node) {
      this.selected = node;
      // Because selected was just set to node, the structure change and the onRemove both concern
      // node.
      updateSelection(node);
   }  
   
   public void updateSelection(RamlNode node) {
      replaceAndNotify(selected, node);
   }
   
   public void replaceAndNotify(RamlNode oldOne, RamlNode newOne) {
      // Tree listeners get a structure change on oldOne, then editors receive onRemove for newOne.
      fireStructureChanged(oldOne);
      fireNodeDeselected(newOne);
   }
   
   public void moveSelectedUp() {
      if(selected != null && !root.equals(selected)) {
         RamlNode parent = (RamlNode)selected.getUserData();
         RamlNode sel = selected;
         // The index is taken before addChild, so the neighbour chosen afterwards is based on the
         // node's old position; for example, index 2 selects the visible sibling at index 1.
         int index = getIndexOfChild(parent, sel);
         parent.addChild(sel);
         fireSiblingsChanged(parent, index);
         // Editors then get onRemove for the moved node, and tree listeners a structure change on
         // the parent.
         replaceAndNotify(parent, sel);
      }
   }
   
   public void mergeDuplicates() {
      if(selected != null && !root.equals(selected)) {
         RamlNode parent = (RamlNode)selected.getUserData();
         List<RamlNode> siblings = parent.getChildren();
         /* Key of the node selected before any sibling is handled */
         String key = getKey(selected);
         RamlNode target = null;
         // Each enabled sibling with the same key, the selected node included, is passed to
         // addChild, followed by a reselection of a neighbour and onRemove, one sibling after
         // another.
         for(RamlNode sibling : siblings) {
            if(key.equals(getKey(sibling)) && sibling.isEnabled()) {
               target = sibling;
               int index = getIndexOfChild(parent, target);
               parent.addChild(target);
               fireSiblingsChanged(parent, index);
               replaceAndNotify(parent, target);
            }
         }
      }
   }
   
   public String getKey(RamlNode node) {
      // The key is the name up to the first hyphen, so "port-2" gives "port"; a name without a
      // hyphen is its own key.
      return node.getName().split("-")[0];
   }
   
   protected void fireStructureChanged(RamlNode node) {
      // The event path holds only the given node, not its full path from the root.
      TreeModelEvent event = new TreeModelEvent(this, new Object[]{node}); //NOSONAR
      Iterator<TreeModelListener> iter = listeners.iterator();
      while(iter.hasNext()) {
         TreeModelListener listener = iter.next();
         listener.treeStructureChanged(event);
      }
   }
   
   protected void fireSelectionChanged(RamlNode selectedNode) {
      Iterator<NodeActionListener> edIter = editorListeners.iterator();
      while(edIter.hasNext()) {
         NodeActionListener edHandler = edIter.next();
         edHandler.onSelect(selectedNode);
      }
   }
   
   protected void fireNodeSelected(RamlNode node) {
      Iterator<NodeActionListener> edIter = editorListeners.iterator();
      while(edIter.hasNext()) {
         NodeActionListener edHandler = edIter.next();
         edHandler.onAdd(node);
      }
   }
   
   protected void fireNodeDeselected(RamlNode movedFromNode) {
      Iterator<NodeActionListener> edIter = editorListeners.iterator();
      while(edIter.hasNext()) {
         NodeActionListener edHandler = edIter.next();
         edHandler.onRemove(movedFromNode);
      }
   }
   
   public List<RamlNode> getAncestors(RamlNode leaf) { //NOSONAR
      // Builds the chain upward through user-data parents, the node first and the root last; the
      // recursion stops at a node whose user data is null.
      List<RamlNode> ancs = new ArrayList<RamlNode>();
      ancs.add(leaf);
      if(leaf.getUserData() != null) {
         ancs.addAll(getAncestors((RamlNode)leaf.getUserData()));
      }
      return ancs;
   }
   
   public TreePath getTreePath(RamlNode node) {
      List<RamlNode> ancs = getAncestors(node);
      // Reversing makes the path root-first as TreePath expects: for C under B under A, [C, B, A]
      // becomes A, B, C.
      Collections.reverse(ancs);
      return new TreePath(ancs.toArray());
   }
   
   public TreePath getSelectedPath() {
      List<RamlNode> ancs = getAncestors(getSelected());
      Collections.reverse(ancs);
      // Same as getTreePath for the selection, except that the path elements are held in a
      // RamlNode array.
      RamlNode[] path = new RamlNode[ancs.size()];
      for(int i = 0; i < ancs.size(); i++) {
         path[i] = ancs.get(i);
      }
      return new TreePath(path);
   }
   
   public void setSelectedAndFire(RamlNode selected) {
      this.selected = selected;
      // Editors get onSelect; tree listeners are not notified.
      fireSelectionChanged(this.selected);
   }
   
   public RamlNode getSelected() {
      return this.selected;
   }
   
   public void addTreeModelListener(TreeModelListener listener) {
      this.listeners.add(listener);
   }
   
   public void addEditorListener(NodeActionListener editor) {
      this.editorListeners.add(editor);
   }
   
   /**
    * getChild and getIndexOfChild index into this filtered list, and getChildCount counts the same
    * children.
    */
   private static List<RamlNode> visibleChildren(RamlNode parent) {
      List<RamlNode> kids = new ArrayList<RamlNode>();
      for(RamlNode kid : parent.getChildren()) {
         if(kid.isVisible()) {
            kids.add(kid);
         }
      }
      return kids;
   }
   
   public Object getChild(Object parent, int index) {
      List<RamlNode> kids = visibleChildren((RamlNode)parent);
      // An index past the visible children yields null instead of an exception.
      if(index < kids.size()) {
         RamlNode child = kids.get(index);
         if(child.isVisible()) {
        	 return child;
         }
      }
      return null;
   }
   
   public int getChildCount(Object parent) {
      RamlNode parentNode = ((RamlNode)parent);
      int count = 0;
      Iterator<RamlNode> kids = parentNode.getChildren().iterator();
      while(kids.hasNext()) {
         RamlNode kiddo = kids.next();
         if(kiddo.isVisible()) {
            count++;
         }
      }
      return count;
   }
   
   public int getIndexOfChild(Object parent, Object child) {
      RamlNode parentNode = (RamlNode)parent;
      RamlNode childNode = (RamlNode)child;
      List<RamlNode> children = visibleChildren(parentNode);
      for(int i = 0; i < children.size(); i++) {
         RamlNode node = children.get(i);
         if(childNode.getName().equals(node.getName())) {
            return i;
         }
      }
      // Children are matched by name, not identity; when no visible child has the same name, 0 is
      // returned, the same as for the first child.
      return 0;
   }
   
   public Object getRoot() {
      return root;
   }
   
   public boolean isLeaf(Object node) {
      RamlNode ramlNode = (RamlNode)node;
      // Counts every child, hidden ones too, so a node whose children are all hidden is not a leaf
      // even though getChildCount returns 0.
      return ramlNode.getChildren().size() == 0;
   }
   
   public void removeTreeModelListener(TreeModelListener listener) {
      listeners.remove(listener);
   }
   
   public void removeEditorListener(NodeActionListener editor) {
      editorListeners.remove(editor);
   }
   
   /**
    * Edits made through the tree view are not applied to nodes.
    */
   public void valueForPathChanged(TreePath path, Object newValue) {
   }
   
   /* (non-Javadoc)
    * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
    */
   @Override
   public void valueChanged(TreeSelectionEvent e) {
      TreePath[] paths = e.getPaths();
      // Each added path becomes the selection in turn and triggers onSelect, so with several added
      // paths the last one stays selected; removed paths are ignored.
      for(int i = 0; i < paths.length; i++) {
         if(e.isAddedPath(i)) {
            selected = (RamlNode)paths[i].getLastPathComponent();
            fireSelectionChanged(selected);
         }
      }
   }
   
   public List<RamlNode> findChildrenByKey(RamlNode node, String key) {
      List<RamlNode> children = new ArrayList<RamlNode>();
      // Searches the node's siblings, itself included; the node must have a parent in its user
      // data.
      RamlNode parent = (RamlNode)node.getUserData();
      List<RamlNode> kids = parent.getChildren();
      for(int i = 0; i < kids.size(); i++) {
         if(getKey(kids.get(i)).equals(key)) {
            children.add(kids.get(i));
         }
      }
      return children;
   }
   
   public List<RamlNode> findMatchingChildren(RamlNode node, String key) {
      List<RamlNode> children = new ArrayList<RamlNode>();
      RamlNode parent = (RamlNode)node.getUserData();
      if(parent != null) {
         List<RamlNode> kids = parent.getChildren();
         int len = kids.size();
        for(int i = 0; i < len; i++) {
           RamlNode kid = kids.get(i);
           // Matches names that begin with key and have a non-empty display name; key "port"
           // matches "port-1" and also "ports". A node without a parent gives an empty list.
           if(kid.getName().startsWith(key) && !kid.getDisplayName().isEmpty()) {
              children.add(kid);
           }
        }
     }
      return children;
   }
   
   public Object getParentOf(Object node) {
      Object parent = null;
      if(node instanceof RamlNode) {
         // Only RamlNode objects have a parent here; anything else, null included, yields null.
         parent = ((RamlNode)node).getUserData();
      }
      return parent;
   }
   
   private void fireSiblingsChanged(RamlNode parent, int index) {
      List<RamlNode> siblings = getChildren(parent);
      // Prefers the visible sibling just before index, then the one at index, then the parent:
      // index 2 picks sibling 1, and index 0 picks sibling 0 if any remain, otherwise the parent.
      if(index - ONE > NONE) {
         RamlNode node = siblings.get(index - ONE);
         setSelectedAndFire(node);
      }
      else if(index < siblings.size() && !siblings.isEmpty()) {
         RamlNode node = siblings.get(index);
         setSelectedAndFire(node);
      }
      else {
         /* The parent */
         setSelectedAndFire(parent);
      }
   }
   
   private List<RamlNode> getChildren(RamlNode parent) {
      List<RamlNode> children = new ArrayList<RamlNode>();
      int len = getChildCount(parent);
      for(int i = 0; i < len; i++) {
         children.add((RamlNode)getChild(parent, i));
      }
      return children;
   }
   
}
