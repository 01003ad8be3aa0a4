package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.mvc.swing.DialogView;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.util.StringUtils;
import com.nokia.widgets.ButtonBarPanel;
import com.nokia.widgets.EdgedPanel;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.checkboxtree.CCheckTree;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.layout.InsetLayout;
import com.nokia.widgets.util.OrderedFocusPolicy;
import com.nokia.widgets.util.UiScale;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

public class RamlEditDialog extends DialogView {

    private static final int    WIDTH             = 350;
    private static final int    HEIGHT            = 450;

    private static final int    TREE_PANE_WIDTH   = 200;

    private static final String[] strings = {
        decode("A!\r]"), decode("A!\r]XA,\u0004\\"), decode("@;\u0006^XL&\u0018S\u0014D*"), decode("Z*\u0008G\u0004[&\u001dW"), decode("Z*\u0008G\u0004[&\u001dW"),
        decode("O=\u0004EZ\u0008?\u001eA\u001e"), decode("K.\u0005Q\u0013D"), decode("X.\u0005W\u001a|6\u001bW"), decode("@*\u0007B"), decode("@*\u0007B"),
        decode("g-\u0001W\u0015\\<K]\u0010\u00084[O"), decode("K.\u0005Q\u0013D"), decode("_=\nB"), decode("K.\u0005Q\u0013D"), decode("_=\nBV\u0019cKT\u001fD#G\u0012\u001fF<\u000eF\u0005\u0008w"),
        decode("_=\nB"), decode("O=\u0004EZ\u0008?\u001eA\u001e\u0004o\u001c@\u0017X"), decode("G$"), decode("G$E_\u0018M\"\u0004\\\u001fK"), decode("_=\nBV\u0019cK[\u0018[*\u001fAV\u001c"),
        decode("x.\u0005W\u001a\u0006-\nQ\u001dO=\u0004G\u0018L"), decode("X=\u0002_\u0017Z6"), decode("X=\u0002_\u0017Z6")
    };

    // Decodes an encoded string constant by XOR with a five-value rolling key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 79;
                    break;
                case 2:
                    key = 107;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    private final OrderedFocusPolicy focusPolicy  = new OrderedFocusPolicy();

    private final ResourceNode  messages;
    private EdgedPanel          treePanel;

    CCheckTree             tree;

    private JButton             okButton;

    JCheckBox firstCheckBox;
    JCheckBox secondCheckBox;

    private EdgedPanel          sidePanel;

    private EdgedPanel          buttonBar;
    protected JButton           cancelButton;
    protected JButton           helpButton;

    String helpTopic;
	private String rootName;

    public RamlEditDialog(List<String> nodeNames, String helpTopic, ProjectContext projectContext,String rootName) {

        super(null, PoseidonRuntime.getInstance().getService(UserInterface.class)
                .getFrame());

        this.helpTopic = helpTopic;

        messages = LocalizerFactory.getInstance().getLocalizer(this.getClass());
        this.items =  nodeNames;
        this.rootName = rootName;
        this.settings = projectContext.getSettings();

        initComponents();
        setFocusOrder();
        pack();
    }

    private void initComponents() {

        Container c = getContentPane();
        GridBagConstraints gbc = new GridBagConstraints();

        createSidePanel();
        addSidePanel(c, gbc);

        createButtonBar();
        addButtonBar(c, gbc);

        setTitle(StringUtils.format(strings[10], settings.getName() ));

        configureSize();
        createContent();

        layoutSidePanel();
        centerIfUnplaced();
        setModal(true);

    }

    private void centerIfUnplaced() {

        Point p = getLocation();
        if (p.x == 0 || p.y == 0) {
            setLocationRelativeTo(getOwner());
        }
    }

    private void createSidePanel() {

        sidePanel = new EdgedPanel(new InsetLayout(0, 0, 0, 0));
        sidePanel.setBackground(UIManager.getColor(strings[20]));
        sidePanel.setVisibleLowerEdge(false);
    }

    private void addButtonBar(Container c, GridBagConstraints gbc) {

        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        c.add(buttonBar, gbc);
    }

    private void addSidePanel(Container c, GridBagConstraints gbc) {

        c.setLayout(new GridBagLayout());

        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        c.add(sidePanel, gbc);
    }

    protected void createButtonBar() {

        buttonBar = new ButtonBarPanel();
        buttonBar.putClientProperty(strings[7], WidgetConstants.BUTTON_BAR_STYLE);
        buttonBar.setVisibleUpperEdge(true);

        createCancelButton();
        createOkButton();
        createHelpButton();

        buttonBar.add(helpButton, strings[8]);
        buttonBar.add(okButton);
        buttonBar.add(cancelButton, strings[6]);

        cancelButton.requestFocus();
    }

    private void createCancelButton() {

        cancelButton = new JButton();

        cancelButton.setName(strings[11]);
        cancelButton.addActionListener(new CancelListener(this));
    }

    private void createHelpButton() {

        helpButton = new com.nokia.widgets.buttons.ToolButton();

        helpButton.setName(strings[9]);
        helpButton.addActionListener(new HelpListener(this));
    }

    final void closeHelp() {
        PoseidonRuntime.getInstance().getService(PHelp.class).closeHelpWindow();
    }

    @Override
    protected void closeView() {

        dispose();
        saveBounds();
    }

    final void showHelp4() {
        PoseidonRuntime.getInstance().getService(PHelp.class).showHelp(this, helpTopic);
    }

    protected void onHelp() {

    }

    private void configureSize() {

        Dimension d = new Dimension(UiScale.scale(WIDTH), UiScale.scale(HEIGHT));
        setPreferredSize(d);
        setMinimumSize(d);

        setResizable(true);
    }

    private void createContent() {

        createTreePanel();
        createTree();

        createFirstCheckBox();
        createSecondCheckBox();
    }

    private void createFirstCheckBox() {
        firstCheckBox = new JCheckBox();
        firstCheckBox.setName(strings[21]);
        firstCheckBox.setText(messages.getString(strings[22]));
        firstCheckBox.setSelected(true);
    }

    private void createSecondCheckBox() {
        secondCheckBox  = new JCheckBox();
        secondCheckBox.setName(strings[3]);
        secondCheckBox.setText(messages.getString(strings[4]));
        secondCheckBox.setSelected(true);
    }

    private void createTreePanel() {

        treePanel = new EdgedPanel();
        treePanel.setBackground(Color.WHITE);
        treePanel.setLayout(new MigLayout(strings[19],"",""));
    }

    private void createTree() {

        tree = new CheckTree(buildTreeModel(), this);
        tree.setVisibleRowCount(10);
        tree.setDefaultIcons(false);
        treePanel.add(tree, strings[5]);
    }

	protected DefaultMutableTreeNode buildTreeModel() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootName);
        for (String name : items) {
            root.add(new DefaultMutableTreeNode(name));
        }
        return root;
    }

    private class CheckTree extends CCheckTree {

        private RamlEditDialog myOwner;

        public CheckTree(DefaultMutableTreeNode root,
                         RamlEditDialog owner) {
            super(root);
            myOwner = owner;
        }

        protected CCheckTree.CheckMouseListener createNodeListener() {

            return new CheckTreeMouseListener(this);
        }

        public boolean isPathSelectable(TreePath path) {

            return true;
        }

        class CheckTreeMouseListener extends CCheckTree.CheckMouseListener {

            public CheckTreeMouseListener(CCheckTree ft) {
                super(ft);
            }

            @Override
            public void mouseReleased(MouseEvent e) {

                super.mouseReleased(e);

                myOwner.notifySelectionChanged();

            }

        }

    }

    private void createOkButton() {

        okButton = new JButton(messages.getString(strings[17]));
        okButton.setMnemonic(messages.getMnemonic(strings[18]));
        okButton.setEnabled(false);
        getRootPane().setDefaultButton(okButton);
        okButton.addActionListener(new OkListener(this));
    }

    private void layoutSidePanel() {

        sidePanel.removeAll();

        sidePanel.setLayout(new MigLayout(strings[14],"",""));

        JScrollPane scrollPane = new JScrollPane(treePanel);
        scrollPane.setPreferredSize(new Dimension(TREE_PANE_WIDTH, HEIGHT));

        sidePanel.add(scrollPane, strings[16]);
        sidePanel.add(firstCheckBox, strings[15]);
        sidePanel.add(secondCheckBox, strings[12]);

        sidePanel.add(createLabel());
        cancelButton.setText(messages.getString(strings[13]));
    }

    private FormLabel createLabel() {

        FormLabel label = FormLabel.create(messages.getString(strings[0]));
        label.setLabelType(WidgetConstants.INFO_LABEL_TYPE);
        label.setIcon(messages.getImageIcon(strings[1]));
        label.setVerticalTextPosition(JLabel.TOP);
        label.putClientProperty(strings[2], Boolean.FALSE);

        return label;
    }

    private void setFocusOrder() {

        focusPolicy.append(tree);
        focusPolicy.append(okButton);
        focusPolicy.append(cancelButton);
        focusPolicy.append(helpButton);
        setFocusTraversalPolicy(focusPolicy);
    }

    List<CheckStateListener> selectionListeners = new ArrayList<CheckStateListener>();
	private List<String> items;
	private RamlNode settings;

	private void notifySelectionChanged() {
		selectionListeners.forEach(m -> m.refreshState(tree.getCheckedItems()));
	}

	protected void setOkEnabled(boolean enable) {

		this.okButton.setEnabled(enable);

	}

	protected void addListener(CheckStateListener listener) {
		this.selectionListeners.add(listener);
	}
}
