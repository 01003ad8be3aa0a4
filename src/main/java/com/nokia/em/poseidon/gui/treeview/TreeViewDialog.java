package com.nokia.em.poseidon.gui.treeview;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.i18n.localizer.Localizer;
import com.nokia.em.poseidon.frameworks.i18n.localizer.LocalizerRegistry;
import com.nokia.em.poseidon.frameworks.i18n.localizer.swing.SwingComponentLocalizer;
import com.nokia.em.poseidon.frameworks.mvc.View;
import com.nokia.em.poseidon.frameworks.mvc.swing.DialogView;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.WidgetPanel;
import com.nokia.widgets.buttons.ToolButton;
import com.nokia.widgets.layout.ButtonBarLayout;
import com.nokia.widgets.util.WidgetStrings;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * TreeViewDialog class presents tree panel in a modal dialog
 */
public class TreeViewDialog extends DialogView implements TreeViewView {

    /* Default size */

    protected static final int DEFAULT_WIDTH = 700;
    protected static final int DEFAULT_HEIGHT = 600;

    /**
     * this variable is used for accessing the tree nodes at runtime
     */
    protected ObservableTree treeView = null;

    /**
     * this variable is used for accessing the controller for the tree
     * hierarchy
     */
    protected TreeViewController controller5 = null;

    /**
     * Custom close button.
     */
    protected JButton okButton = new JButton();

    protected ToolButton helpButton = new ToolButton();

    ////////////////////////////////////////////////////////////////////////////
    // Member data.
    ////////////////////////////////////////////////////////////////////////////

    protected JPanel treePanel = null;

    protected WidgetPanel buttonPanel = null;

    protected ResourceNode resourceBundle;

    /**
     * This filed stores the title of the view.
     */
    protected String title;
    
    /**
     * owner
     */
    protected Frame owner;
    private Localizer localizer;

    // Encoded string constants, decoded when the class is loaded.
    private static final String[] STRINGS = {
        decode("\u001e]C\u000ej", 109, 42, 42, 96, 13),
        decode("\u0005OF\u0010Y\u0002ZC\u0003", 109, 42, 42, 96, 13),
        decode("\u0019XO\u0005{\u0004O]Nb\u0006", 109, 42, 42, 96, 13),
        decode("\u0005OF\u0010", 109, 42, 42, 96, 13),
        decode("\u0002A", 109, 42, 42, 96, 13)
    };

    ////////////////////////////////////////////////////////////////////////////
    // Constructor(s).
    ////////////////////////////////////////////////////////////////////////////

    /**
     * TreeViewDialog constructor.
     *
     * @param owner the parent frame
     * @param title the title of the dialog
     */
    public TreeViewDialog(Frame owner, TreeViewController controller, String title) {
        // Call base class.
    	super(controller, owner, true);
    	
        // Save.
        this.owner = owner;
        
        // Save resources.
        resourceBundle = LocalizerFactory.getInstance().getResourceNode(getClass());
        
        // Save.
        this.controller5 = controller;
        this.title = title;

        // Init this.
        initComponents();

        //
        // Set dialog size.
        //
        
        pack();
        //center
        setLocationRelativeTo(getOwner());
        
        // Create localizer.
        localizer = LocalizerRegistry.getLocalizer(STRINGS[0]);
        localizer.setResourceBundle(resourceBundle);
        localizer.register(new SwingComponentLocalizer(this));
        
        addWindowFocusListener(new WindowAdapter()
        {
			private boolean focused = false;

			@Override
			public void windowGainedFocus(WindowEvent event) {
				if (!focused){
					okButton.requestFocusInWindow();
					focused = true;
				}
			}
        });

        addPropertyChangeListener(STRINGS[1], new PropertyChangeListener() {
            private final String tooltipKey = decode("", 107, 46, 78, 44, 50);
            
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                handleLocaleChange(e);
            }
            
            protected void handleLocaleChange(PropertyChangeEvent e) {
                String newTooltipText = (String)e.getNewValue();
                String buttonText = WidgetStrings.getString(tooltipKey);
                String toolTip = MessageFormat.format(buttonText, newTooltipText);
                helpButton.setToolTipText(toolTip);
            }
        });
    }
    
    ////////////////////////////////////////////////////////////////////////////
    // Methods.
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Decodes an encoded string constant with the given five-part key.
     */
    private static String decode(String encoded, int key0, int key1, int key2, int key3, int key4) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = key0;
                    break;
                case 1:
                    key = key1;
                    break;
                case 2:
                    key = key2;
                    break;
                case 3:
                    key = key3;
                    break;
                default:
                    key = key4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    @Override
    public Dimension getSize() {
    	if (controller5 == null || controller5.getComponentSize() == null) {
    		return super.getSize();
    	}
    	
    	return controller5.getComponentSize();
    }
    
	@Override
	public void setVisible(boolean b) {
        // Return if nothing to do.
        if (b == isVisible()) {
            return;
        }
        
        // Set visible state of tree panel.
        treePanel.setVisible(b);
        
        // Call base class.
        super.setVisible(b);
    }
	
	/** Free resources that are not needed anymore. */
	@Override
	public void dispose() {
		// dispose tree panel
		if (treePanel != null) {
			((View)treePanel).dispose();
		}
		
		// Clear all.
        owner = null;
        resourceBundle = null;
        controller5 = null;
	    title = null;    
	    buttonPanel = null;
	    okButton = null;
	    helpButton = null;
	    localizer = null;
	    controller5 = null;
	    treeView = null;
	    treePanel = null;
	    
	    // unregister listeners
	    removeWindowListener(closeListener);
	    closeListener = null;
	    this.removeAll();
		
		// Call base class
		super.dispose();
	}

    /**
     * Set the visibility of the save button.
     * Methods used to control visibility of the save button.
     * Visible or not.
     *
     * @param visibility boolean value, if true shows the save button.
     */
    @Override
    public void setSaveVisible(boolean visibility) {
        ((TreeViewPanel) treePanel).setSaveVisible(visibility);
    }

    /**
     * Methods used to control visibility of the print button 
     * Visible or not.
     *
     * @param visibility boolean value, if true shows the print button.
     */    
    @Override
    public void setPrintVisible(boolean visibility) {
        ((TreeViewPanel)treePanel).setPrintVisible(visibility);
    }
    
	/**
	 * Set the visibility of the searchfield.
	 * Methods used to control visibility of the searchfield.
	 * Visible or not.
	 *
	 * @param visibility boolean value, if true shows the searchfield.
	 */
	@Override
	public void setSearchFieldVisible(boolean visibility) {
		((TreeViewPanel)treePanel).setSearchFieldVisible(visibility);
	}    

	/**
	 * Set the enabled state of the searchfield.
	 *
	 * @param enable boolean value, if true enables the searchfield.
	 */
	@Override
	public void setSearchFieldEnable(boolean enable) {
		((TreeViewPanel)treePanel).setSearchFieldEnable(enable);
	}
	
    /**
     * Set the visibility of the help button.
     * Methods used to control visibility of the help button.
     * Visible or not.
     *
     * @param visibility boolean value
     */    
    @Override
    public void setHelpVisible(boolean visibility) {
    	helpButton.setVisible(visibility);
        helpButton.setEnabled(visibility);
    }    
    
    /**
     * Set enabled state of save button.
     * Methods used to enable / disable the save button.
     * Enable or not.
     *
     * @param enabled boolean value, if true enables the save button.
     */    
    @Override
    public void setSaveEnable(boolean enabled) {
        ((TreeViewPanel)treePanel).setSaveEnable(enabled);
    }

    /**
     * Set enabled state of print button.
     * Method used to enable / disable the print button.
     * Enable or not.
     *
     * @param enabled boolean value, if true enables the print button.
     *
     */
    @Override
    public void setPrintEnable(boolean enabled) {
        ((TreeViewPanel)treePanel).setPrintEnable(enabled);
    }

    /**
     * Set enabled state of help button.
     * Method used to enable / disable the help button.
     * Enable or not.
     *
     * @param enabled boolean value, if true enables the help button.     
     */    
    @Override
    public void setHelpEnable(boolean enabled) {
        helpButton.setEnabled(enabled);
    }
    
    /**
     * Sets the title for the dialog.
     *
     * @param title, the value of title
     */
    @Override
    public void setTitle(String title) {
        super.setTitle(title);
    }
    
    /**
     * Set the enabled state of expand all button.
     *
     * @param enabled, the value of ExpandAllButton
     */
    @Override
    public void setExpandAllEnabled(boolean enabled){
        ((TreeViewPanel)treePanel).setExpandAllEnabled(enabled);
    }
    
    /**
     * Set the enabled state of collapse all button.
     *
     * @param enabled, the value of CollapseAllButton
     */
    @Override
    public void setCollapseAllEnabled(boolean enabled){
       ((TreeViewPanel)treePanel).setCollapseAllEnabled(enabled);
    }
    
    /**
     * Collapse or expand tree nodes by level.
     *
     * @param expandLevel the tree level
     */ 
    @Override
    public void setCollapseExpandTreeLevels(int expandLevel){
    	((TreeViewPanel)treePanel).setCollapseExpandTreeLevels(expandLevel);
    }
    
    /**
     * Update the view if model has changed.
     *
     * @param changedModel, updated model
     */
    public void update(View view, Object changedModel) {
        
    }
    
    /**
     * Set the enabled state of the tree view tree.
     *
     * @param visibility
     */
    @Override
    public void setTreeViewTreeEnabled(boolean  visibility){
        ((TreeViewPanel)treePanel).setTreeViewTreeEnabled(visibility);
    }
    
    
    /**
     * @see TreeViewView#addAction
     */
    @Override
    public void addAction(Action action){
    	((TreeViewPanel)treePanel).addAction(action);
    }

    /**
	 * @see TreeViewView#addButton
	 */
	@Override
	public void addButton(ToolButton button) {
		((TreeViewPanel)treePanel).addButton(button);
	}

	/**
	 * @see TreeViewView#setContextSpecificTooltipData
	 */
	@Override
	public void setContextSpecificTooltipData(String data) {
		((TreeViewPanel)treePanel).setContextSpecificTooltipData(data);
	}
	
	/**
	 * @see TreeViewView#addTreeItems(TreeNode2[])
	 */
	@Override
	public void addTreeItems(TreeNode2[] items) {
		((TreeViewPanel)treePanel).addTreeItems(items);
	}
	   
	/**
	 * @see TreeViewView#removeTreeItems(TreeNode2[])
	 */
	@Override
	public void removeTreeItems(TreeNode2[] items) {
		((TreeViewPanel)treePanel).removeTreeItems(items);
	}
	
    ////////////////////////////////////////////////////////////////////////////
    // Protected methods.
    ////////////////////////////////////////////////////////////////////////////
    
    /**
     * Add button at specific position.
     */
    public void addButtonAt(ToolButton button, int i) {
        ((TreeViewPanel)treePanel).insertButton(button, i);
    }
      
    /**
     * Called from constructor.
     */
    protected void initComponents() {
    	int tmp1 = TreeNode2.flag;
		
    	// Minimum size.
		Dimension minSize = controller5.getComponentSize();
		if (minSize != null) {
			setMinimumSize(minSize);
			if (tmp1 != 0) {
				NamedThread.enabledFlag++;
				setMinimumSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
			}
		} else {
			setMinimumSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
		}
    	
        // Get content pane.
        Container contentPane = getContentPane();

        // Clear pane.
        contentPane.removeAll();

        // Set layout.
        contentPane.setLayout(new GridBagLayout());

        //
        // Constraints.
        //
        
        GridBagConstraints constraints = new GridBagConstraints();

        // Panel
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        
        treePanel = new TreeViewPanel(controller5, this.title);
        treePanel.setBorder(BorderFactory.createEmptyBorder(0, 
        		26, 0, 26));

        treeView = ((TreeViewPanel)treePanel).getTree();
        
        //add panel
        contentPane.add(treePanel, constraints);

        //
        // Create button panel.
        //
        
        buttonPanel = new WidgetPanel();
        
        // Button panel constraints.
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        
        //add it
        contentPane.add(buttonPanel, constraints);
        
        //
        // Set button panel attributes.
        //
        
        buttonPanel.setVisibleUpperEdge(true);
        buttonPanel.setLayout(new ButtonBarLayout());
        buttonPanel.setPanelType(WidgetConstants.BUTTON_PANEL);
        						                
        //
        // Create OK button.
        //
         
       
        okButton.setFocusable(true);
        buttonPanel.add(okButton, STRINGS[4]);
        okButton.setName(STRINGS[2]);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // If controller available, close.
                if (controller5 != null) {
                    controller5.dispose2();
                }                
            }
        });
                
        // Button.
		helpButton.setEnabled(true);
		helpButton.setVisible(true);
		buttonPanel.add(helpButton, STRINGS[3]);
		helpButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onHelp(e);
            }
        });
        
   
        setModal(true);        
    }
    
    /**
     * Manage help button event.
     * 
     * @param evt
     */
    protected void onHelp(ActionEvent evt) {
        controller5.showHelp();
    }
    
    protected void removeActionListeners(JButton button) {
    	int tmp2 = TreeNode2.flag;
    	
        ActionListener[] listeners = button.getActionListeners();
        if (listeners != null) {
            int i = 0;
            int c = listeners.length;
            // with the flag set, the first listener is removed before the bound check
            if (tmp2 != 0) {
                button.removeActionListener(listeners[i++]);
            }
            while (i < c) {
                button.removeActionListener(listeners[i++]);                    
            }
        }
    }
    
    /**
     * Refresh tree passing on to the treeview's implementation.
     * 
     */
    public void refreshTree(){
    	treeView.refresh();
    }
}
