package com.nokia.em.poseidon.gui.treeview;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.i18n.localizer.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.localizer.LocalizerRegistry;
import com.nokia.em.poseidon.frameworks.i18n.localizer.swing.SwingComponentLocalizer;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.mvc.swing.ControlledPanel;
import com.nokia.widgets.FormPanel;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.buttons.ToolButton;
import com.nokia.widgets.icons.Icons;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.tree.TreeSearchField;
import com.nokia.widgets.tree.TreeUtils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import net.miginfocom.swing.MigLayout;

/**
 * 
 * The main panel for tree view
 * 
 */
public class TreeViewPanel
  extends ControlledPanel
  implements TreeViewView
{
  /**
   * The <@link ObservableTree> to show
   */
  protected ObservableTree                                 tree                   = null; 

  /**
   * The <@link TreeViewController> of this view
   */
  protected TreeViewController                             controller             = null; 

  /**
   * GUI buttons
   */
  protected ToolButton collapseAllButton  = new ToolButton();
  protected ToolButton expandAllButton    = new ToolButton();
  protected ToolButton saveButton         = new ToolButton();
  protected ToolButton printButton        = new ToolButton();

  /**
   * The toolbar of the panel
   */
  protected FormPanel toolBar             = null;

  /**
   *  The title label of the panel
   */
  protected FormLabel                                      titleLabel             = null;

  /**
   * The translator object
   */
  protected ResourceNode                                   translator             = LocalizerFactory.getInstance().getResourceNode(
                                                                                      getClass());
  
  protected String treeName;

  protected DefaultTreeModel treeModel;

  private Localizer localizer;

  /**
   * The search text field
   */
  protected TreeSearchField searchField;

  /**
   * Maximum number of nodes in the tree when it is expanded by default
   */
  private static int                                       maxNodes               = 5000;

  /**
   * Constructor
   * 
   * @param controller The <@link TreeViewController> to associate
   * @param treeName the name of the tree
   */
  public TreeViewPanel(TreeViewController controller, String treeName)
  {
    super(controller);
    this.controller = controller;
    this.treeName = treeName;
    this.treeModel = createTreeModel(this.controller.getModel().getChildren());
    this.tree = new ObservableTree(controller, this.treeModel, this.treeName);

    searchField = new TreeSearchField(tree)
    {
        public void createSearchTree() { searchTree = new SearchTree(getTree()); searchTree.setSearchField(this); }
    };
    searchField.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0)); //no border around the text field
    searchField.setName(stringTable[11]);
    
    /*** layout components ***/
    buildLayout();
    
    localizer = LocalizerRegistry.getLocalizer(stringTable[12]);
    localizer.setResourceBundle(translator);
    localizer.addComponentLocalizer(new SwingComponentLocalizer(this));     
    collapseIfLarge();
  }
  
  /**
   * Disposes of potential resources
   */
  @Override
  public void dispose()
  {
    release();
    collapseAllButton = null;
    expandAllButton = null;
    printButton = null;
    searchField = null;
    titleLabel = null;
    treeName = null;
    removeAll();
    super.dispose();
  }
  
  /**
   * Release all resources from this panel
   */
  public void release()
  {
    try {
      if (controller.getModel() != null)
          controller.getModel().reset();
    } catch (UnsupportedOperationException ignore) {
     throw ignore;
    }
    tree.release();
    tree = null;
    toolBar = null;
    translator = null;
    controller = null;
    treeModel = null;
    localizer = null;
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setSaveVisible(boolean isVisible)
  {
    saveButton.setVisible(isVisible);
    saveButton.setEnabled(isVisible);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setPrintVisible(boolean isVisible)
  {
    printButton.setVisible(isVisible);
    printButton.setEnabled(isVisible);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setSearchFieldVisible(boolean isVisible)
  {
    searchField.setVisible(isVisible);
  }
  
  /**
   * @inheritDoc
   */
  @Override
  public void setSearchFieldEnable(boolean isEnable)
  {
    searchField.setEnabled(isEnable);
    searchField.getTextField().setEnabled(isEnable);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setHelpVisible(boolean isVisible)
  {
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setSaveEnable(boolean isEnable)
  {
    saveButton.setEnabled(isEnable);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setPrintEnable(boolean isEnable)
  {
    printButton.setEnabled(isEnable);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setHelpEnable(boolean isEnable)
  {
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setTitle(String title)
  {
    titleLabel.setEnabled(true);
    titleLabel.setVisible(true);
    titleLabel.setText(title);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setExpandAllEnabled(boolean isEnabled)
  {
    expandAllButton.setEnabled(isEnabled);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setCollapseAllEnabled(boolean isEnabled)
  {
    collapseAllButton.setEnabled(isEnabled);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setCollapseExpandTreeLevels(int levels)
  {
    tree.setCollapseExpandTreeLevels(levels);
    
    if (levels == -1)
    {
        collapseAllButton.setToolTipText(translator.getString(stringTable[18]));
        expandAllButton.setToolTipText(translator.getString(stringTable[14]));
    }
    else if (levels == 2)
    {
        collapseAllButton.setToolTipText(translator.getString(stringTable[16]));
        expandAllButton.setToolTipText(translator.getString(stringTable[17]));
    } 
    else
    {
        String collapse = translator.getString(stringTable[15]);
        String expand = translator.getString(stringTable[19]);
        
        Object[] arg = new Object[1];
        arg[0] = levels;
        
        collapseAllButton.setToolTipText(MessageFormat.format(collapse, arg));
        expandAllButton.setToolTipText(MessageFormat.format(expand, arg));
    }
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setTreeViewTreeEnabled(boolean isEnabled)
  {
    tree.setEnabled(isEnabled);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void addAction(Action action)
  {
    final ToolButton actionButton = new ToolButton();
    actionButton.setName(stringTable[21] + action.getValue(stringTable[20]) + stringTable[23]);
    actionButton.setIcon((Icon)action.getValue(stringTable[24]));
    actionButton.setToolTipText((String)action.getValue(stringTable[22]));
    actionButton.setAction(action);
    ((FormPanel) toolBar.getComponent(0)).add(actionButton);
    revalidate();
  }
  
  /**
   * Adds a button to the tool bar
   */
  @Override
  public void addButton(ToolButton button)
  {
    ((FormPanel) toolBar.getComponent(0)).add(button);
    revalidate();
  }
  
  /**
   * Adds a button to the tool bar
   */
  public void insertButton(ToolButton button, int index)
  {
    FormPanel buttonPanel = (FormPanel) toolBar.getComponent(0);
    buttonPanel.add(button, Math.min(index, buttonPanel.getComponentCount()));
    revalidate();
  }

  /**
   * @inheritDoc
   */
  @Override
  public void setContextSpecificTooltipData(String target)
  {
    Object[] arg = new Object[1];
    arg[0] = target;
    String printTip = MessageFormat.format(translator.getString(stringTable[9]), arg);
    String saveTip = MessageFormat.format(translator.getString(stringTable[10]), arg);
    
    printButton.setToolTipText(printTip);
    saveButton.setToolTipText(saveTip);
  }

  /**
   * @inheritDoc
   */
  @Override
  public void addTreeItems(TreeNode2[] itemsToAdd)
  {
    TreeItem rootItem = (TreeItem)((DefaultMutableTreeNode) treeModel.getRoot()).getUserObject();
    
    for (int i = 0; i < itemsToAdd.length; i++)
    {
      try {
    	  rootItem.addChild(itemsToAdd[i]);
      } catch (UnsupportedOperationException ignore) {};
    }
  }
  
  /**
   * @inheritDoc
   */
  @Override
  public void removeTreeItems(TreeNode2[] itemsToRemove)
  {
    TreeItem rootItem = (TreeItem)((DefaultMutableTreeNode) treeModel.getRoot()).getUserObject();
    
    for (int i = 0; i < itemsToRemove.length; i++)
    {
      try {
        rootItem.removeChild(itemsToRemove[i]);
      } catch (UnsupportedOperationException ignore) {};
    }
  }

  /**
   * @inheritDoc
   */
  public void onEvent(View sender, Object eventDescription)
  {
  }

  
  /*** private and protected member functions ***/
  /**
   * Returns the <@link ObservableTree> associated with this view
   * 
   * @return the <@link ObservableTree>
   */
  public ObservableTree getTree()
  {
    return tree;
  }
  
  public void clearSearch()
  {
    searchField.getTextField().setText(null);
  }
  
  /**
   * Builds the layout for this panel
   */
  protected void buildLayout()
  {
    this.removeAll();
    this.setLayout(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.fill = GridBagConstraints.BOTH;
        
    toolBar = new FormPanel();
    toolBar.setPanelType(WidgetConstants.PANEL_TYPE_TOOLBAR);
    toolBar.setVisibleLowerEdge(true);
    toolBar.setLayout(new BorderLayout());
    this.add(toolBar, constraints);

    constraints.weightx = 1.0;
    constraints.weighty = 0;
    constraints.gridy = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.HORIZONTAL;

    JScrollPane scrollPane =  new JScrollPane(tree);
    scrollPane.getViewport().add(tree, null);
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
    scrollPane.putClientProperty(stringTable[26], true);
    scrollPane.getVerticalScrollBar().setUnitIncrement(50);
    
    toolBar.setBorder(new EmptyBorder(13, 0, 5, 0));
    toolBar.add(createToolBar(), stringTable[25]);
    toolBar.add(scrollPane, stringTable[27]);
  }
  
  /**
   * Expands all nodes in the tree
   */
  protected void expandAll()
  {
    collapseIfLarge();
    tree.expandAll();
  }
  
  /**
   * Collapses all nodes in the tree
   */
  protected void collapseAll()
  {
    collapseIfLarge();
    tree.collapseAll();
  }
  
  /**
   * Prints the tree view
   */
  protected void print()
  {
	TreeNode2 root = (TreeNode2)((DefaultMutableTreeNode) tree.getModel().getRoot()).getUserObject();
    controller.printComponent(this, root);
  }
  
  /**
   * Saves the tree to the project tree
   */
  protected void save()
  {
    TreeNode2 root = (TreeNode2)((DefaultMutableTreeNode) tree.getModel().getRoot()).getUserObject();
    controller.exportItem(root);
  }
  
  protected void removeActionListeners(JButton button) 
  {
    ActionListener[] listeners = button.getActionListeners();
    if (listeners != null)
    {
      for(int i = 0, length = listeners.length; i < length; button.removeActionListener(listeners[i++])) {}
    }
  }
  
  private DefaultTreeModel createTreeModel(TreeNode2[] items)
  {
    TreeItem root = new TreeItem(stringTable[13], false, 0, null);
    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(root);
    
    for (int i = 0; i < items.length; i++)
    {
      try {
    	  root.addChild(items[i]);
      } catch (UnsupportedOperationException ignore) {ignore.printStackTrace();}
      addNode(rootNode, items[i]);
    }
    return new DefaultTreeModel(rootNode);
  }
  
  private void addNode(DefaultMutableTreeNode parent, TreeNode2 node)
  {
    DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(node);
    parent.add(treeNode);

    if (node instanceof TreeItem)
    {
      TreeNode2[] children = null;
      try {
    	  children = node.getChildren();
      } catch (UnsupportedOperationException ignore) {ignore.printStackTrace();}
      
      if (children != null)
      {
        for (int i = 0; i < children.length; i++)
        {
          addNode(treeNode, children[i]);
        }
      }
    }
  }
  
  /**
   * Checks if there are too many items in the tree for it to be expanded when shown
   */
  public void collapseIfLarge() 
  {
    if (tree.getCollapseExpandTreeLevels() == -1 
        && (TreeUtils.getNodeCount(tree) - 1) > maxNodes)
    {
      setCollapseExpandTreeLevels(2);
    }
  }

  /**
   * Creates the toolbar
   * 
   * @return a <@link FormPanel>
   */
  protected FormPanel createToolBar()
  {
    /*** layout toolbar ***/
	FormPanel buttonRow = new FormPanel();
    titleLabel = new FormLabel();
    titleLabel.setLabelType(WidgetConstants.LABEL_TYPE_TITLE);
    titleLabel.setEnabled(false);
    titleLabel.setVisible(false);
    
    collapseAllButton.setName(stringTable[7]);
    collapseAllButton.setIcon(Icons.getCollapseAllIcon());
    collapseAllButton.setBackground(buttonRow.getBackground());
    collapseAllButton.setFocusable(true);
    collapseAllButton.addActionListener(new ProgressRunListener(this));
    
    expandAllButton.setName(stringTable[5]);
    expandAllButton.setIcon(Icons.getExpandAllIcon());
    expandAllButton.setFocusable(true);
    expandAllButton.addActionListener(new ExpandAllListener(this));
    
    saveButton.setName(stringTable[2]);
    saveButton.setIcon(Icons.getSaveIcon());
    saveButton.setFocusable(true);
    saveButton.addActionListener(new UpdateActionListener(this));
    
    printButton.setName(stringTable[8]);
    printButton.setIcon(Icons.getPrintIcon());
    printButton.setFocusable(true);
    printButton.addActionListener(new RefreshActionListener(this));
    
    MigLayout migLayout = new MigLayout(stringTable[1], stringTable[0], stringTable[4]);
    buttonRow.setLayout(migLayout);
    buttonRow.add(titleLabel, stringTable[3]);
    buttonRow.add(collapseAllButton);
    buttonRow.add(expandAllButton);
    buttonRow.add(searchField);
    //Empty label between the search field and the save and print buttons
    buttonRow.add(new FormLabel(), stringTable[6]);
    buttonRow.add(saveButton);
    buttonRow.add(printButton);
    
    return buttonRow;
  }

  private static final String[] stringTable;
  
  static {
      String[] encoded = {"\u0004~\nG\u0008\u0002", "6|\u001cD\u0008,2_\u0001H\u007f\"O\u0015", "+`\nD\n6w\u0018\u000f\u000f>d\n", "8s\u001fS\u00158z\u001b\u0001Ds2\u0007H\u0018:\u007f\u0000E\u0019\u007f!", "\u0004q\nO\u0008:`2", "+`\nD\n6w\u0018\u000f\u0019'b\u000eO\u0018", "/g\u001cI\u0004s2\u0008S\u0013(j", "+`\nD\n6w\u0018\u000f\u001f0~\u0003@\u000c,w", "+`\nD\n6w\u0018\u000f\u000c-{\u0001U", "+}\u0000M\u00086bAQ\u000e6|\u001b", "+}\u0000M\u00086bAR\u001d)w", "+`\nD\n6w\u0018\u000f\u000f:s\u001dB\u0014", ",e\u0006O\u001b", "", "+}\u0000M\u00086bAD\u0004/s\u0001E=3~", "+}\u0000M\u00086bAB\u00133~\u000eQ\u000f:^\nW\u00193a", "+}\u0000M\u00086bAB\u00133~\u000eQ\u000f:F\u0000u\u000b0", "+}\u0000M\u00086bAD\u0004/s\u0001E((}", "+}\u0000M\u00086bAB\u00133~\u000eQ\u000f:S\u0003M", "+}\u0000M\u00086bAD\u0004/s\u0001E0:d\nM\u000f", "\u0011s\u0002D", "+`\nD\n6w\u0018\u000f\u001d<f\u0006N\u0012q", "\u000cz\u0000S\u0008\u001bw\u001cB\u000e6b\u001bH\u00131", "", "\u000c\u007f\u000eM\u0010\u0016q\u0000O", "\u0011}\u001dU\u0014", "", "\u001cw\u0001U\u0019-"};
      String[] strings = new String[28];
      for (int count = 0; count < strings.length; count++)
      {
          char[] chars = encoded[count].toCharArray();
          int idx = 0;
          // XOR with a repeating five-value key; the first character is always decoded
          while (idx < chars.length)
          {
              int cc;
              switch (idx % 5)
              {
                  case 0:
                      cc = 95;
                      break;
                  case 1:
                      cc = 18;
                      break;
                  case 2:
                      cc = 111;
                      break;
                  case 3:
                      cc = 33;
                      break;
                  default:
                      cc = 124;
                      break;
              }
              chars[idx] = (char) (chars[idx] ^ cc);
              idx++;
          }
          strings[count] = new String(chars).intern();
      }
      stringTable = strings;
  }

}
