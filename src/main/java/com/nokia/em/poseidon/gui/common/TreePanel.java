/*
 * Shows titled sections of key/value pairs in a JTree with a hidden root, so each section looks
 * like a top-level node with one leaf per pair. Sections are added through the shared tree model,
 * which tells the tree about each insertion. clearChildren drops all sections and reloads the
 * model. A private renderer draws each pair as a panel with the key label, a strut sized from the
 * widest key among its siblings, and the value label. The expansion helpers walk a subtree
 * recursively and expand or collapse each path in it.
 */
package com.nokia.em.poseidon.gui.common;

import com.nokia.widgets.StyledPanel;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.icons.BlankIcon;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreePanel
  extends StyledPanel
{
  private JTree tree;
  private DefaultMutableTreeNode rootNode;
  private DefaultTreeModel treeModel;
  /**
   * BorderLayout constraint used when adding the tree; stored masked and unmasked by decode.
   */
  private static final String TREE_POSITION = decode("l/\\ZU]");
  
  public TreePanel()
  {
    setPanelType(WidgetConstants.PANEL_TYPE_TREE);
    setLayout(new BorderLayout());
    rootNode = new DefaultMutableTreeNode();
    treeModel = new DefaultTreeModel(rootNode);
    
    tree = new JTree(treeModel);
    // The root only groups the sections, so it is hidden and the sections appear at the top level.
    tree.setRootVisible(false);
    
    tree.setCellRenderer(new EntryRenderer());
    
    add(tree, TREE_POSITION);
  }
  
  public void expandAll()
  {
    setSubtreeExpanded(new TreePath(rootNode), true);
  }
  
  public void collapseAll()
  {
    setSubtreeExpanded(new TreePath(rootNode), false);
  }
  
  /**
   * Each map entry becomes a node's user object, which is how the renderer tells pair leaves
   * apart; leaves are inserted at indices 0, 1, 2… in the map's iteration order.
   */
  public void addSection(String title, LinkedHashMap<String, String> items)
  {
    DefaultMutableTreeNode section = new DefaultMutableTreeNode(title);
    treeModel.insertNodeInto(section, rootNode, rootNode.getChildCount());
    
    int index = 0;
    for (Map.Entry<String, String> item : items.entrySet())
    {
      DefaultMutableTreeNode entry = new DefaultMutableTreeNode(item);
      treeModel.insertNodeInto(entry, section, index++);
    }
    // Expanding the hidden root makes its sections visible.
    tree.expandPath(new TreePath(rootNode));
  }
  
  public void clearChildren()
  {
    // Removing directly on the node sends no model events, so reload is needed to tell the tree
    // that its structure changed.
    rootNode.removeAllChildren();
    treeModel.reload(rootNode);
  }
  
  public void setSubtreeExpanded(TreePath path, boolean expand)
  {
    // Children are handled before the node itself, so work runs bottom-up; for root > section >
    // entry, expandAll handles the entry path, then the section, then the root.
    TreeNode node = (TreeNode)path.getLastPathComponent();
    if (node.getChildCount() >= 0) {
      for (Enumeration e = node.children(); e.hasMoreElements();)
      {
        TreeNode n = (TreeNode)e.nextElement();
        setSubtreeExpanded(path.pathByAddingChild(n), expand);
      }
    }
    if (expand) {
      tree.expandPath(path);
    } else {
      tree.collapsePath(path);
    }
  }
  
  // Strings are stored XOR-masked with a repeating five-value mask.
  private static String decode(String text)
  {
    // Each character is XORed with the mask value for its position modulo 5; the same call undoes
    // the masking.
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int mask;
      switch (i % 5)
      {
        case 0:
          mask = 47;
          break;
        case 1:
          mask = 74;
          break;
        case 2:
          mask = 50;
          break;
        case 3:
          mask = 46;
          break;
        default:
          mask = 48;
          break;
      }
      chars[i] = (char)(chars[i] ^ mask);
    }
    return new String(chars).intern();
  }
  
  /**
   * Draws leaves that hold map entries as a key/value panel; any other node falls back to the
   * default label.
   */
  private static class EntryRenderer
    extends DefaultTreeCellRenderer
  {
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      
      // Every row gets a 1x1 blank icon instead of the default folder and leaf icons.
      setIcon(new BlankIcon(1, 1));
      if ((value instanceof DefaultMutableTreeNode))
      {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        if ((node.getUserObject() instanceof Map.Entry))
        {
          Map.Entry entry = (Map.Entry)node.getUserObject();
          
          // The width is taken over the siblings so all keys under one section share the same
          // offset; if the widest key measures 80 pixels, the strut is 100.
          int keyWidth = maxKeyWidth(node.getParent());
          
          JPanel panel = new JPanel(new GridBagLayout());
          panel.setOpaque(false);
          GridBagConstraints gbc = new GridBagConstraints();
          gbc.anchor = GridBagConstraints.FIRST_LINE_START;
          gbc.gridx = 0;
          gbc.gridy = 0;
          panel.add(new JLabel(entry.getKey().toString()), gbc);
          
          panel.add(Box.createHorizontalStrut(keyWidth + 20), gbc);
          
          gbc.gridy += 1;
          panel.add(new JLabel(entry.getValue().toString()));
          
          // A new panel is built on every render call for an entry row rather than reusing the
          // renderer itself.
          return panel;
        }
      }
      // Section titles use the label that super configured.
      return this;
    }
    
    /**
     * Measures each sibling's key with the renderer's current font and returns the largest width
     * in pixels, or 0 when the parent is null or has no entry children.
     */
    private int maxKeyWidth(TreeNode parent)
    {
      int maxWidth = 0;
      
      int i = 0;
      while ((parent != null) && (i < parent.getChildCount())) {
        TreeNode childNode = parent.getChildAt(i);
        if ((childNode instanceof DefaultMutableTreeNode))
        {
          DefaultMutableTreeNode defaultNode = (DefaultMutableTreeNode)childNode;
          if ((defaultNode.getUserObject() instanceof Map.Entry))
          {
            Map.Entry entry = (Map.Entry)defaultNode.getUserObject();
            
            // The fractional width from the string bounds is cut to an int.
            int width = (int)getFontMetrics(getFont()).getStringBounds(entry.getKey().toString(), 
              getGraphics()).getWidth();
            if (maxWidth < width) {
              maxWidth = width;
            }
          }
        }
        i++;
      }
      return maxWidth;
    }
  }
}
