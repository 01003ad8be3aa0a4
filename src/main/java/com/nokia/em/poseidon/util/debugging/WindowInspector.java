package com.nokia.em.poseidon.util.debugging;

import com.nokia.widgets.ButtonPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A window hierarchy viewer.
 */
public class WindowInspector extends JDialog {
	private static final int DEFAULT_WIDTH  = 550;
	private static final int DEFAULT_HEIGHT = 600;

	protected Map windowsByTitle = new HashMap();
	protected DefaultMutableTreeNode rootNode;
	protected JTree tree;
	protected JFrame ownerFrame;
	protected Window selectedWindow;
	protected JComboBox windowSelector;
	protected Component selectedComponent = null;
	protected HighlightPane glassPane;
	private FocusTracker focusTracker;
	
	/**
	 * Constructor
	 * @param owner
	 */
	public WindowInspector(JFrame owner) {
		ownerFrame = owner;
		selectedWindow = ownerFrame;
		setModal(false);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			private static final String[] propertyNames;

			static {
				int[] key = { 96, 119, 46, 119, 92 };
				propertyNames = new String[] {
					decode("\u0006\u0018M\u0002//\u0000@\u0012.", key),
					decode("\u0010\u0012\\\u001a=\u000e\u0012@\u0003\u001a\u000f\u0014[\u0004\u0013\u0017\u0019K\u0005", key),
				};
			}

			public void windowClosed(WindowEvent e) {
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(propertyNames[0], focusTracker);
				KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener(propertyNames[1], focusTracker);
			}
		});
		setLocationByPlatform(true);
		setAlwaysOnTop(true);
		applyTheme();
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

		JPanel selectorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// Create window selector
		windowSelector = new JComboBox();

		windowSelector.setPreferredSize(new Dimension(350, 25));

		windowSelector.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				Window window = (Window) windowsByTitle.get(windowSelector.getSelectedItem());

				if ((window != null) && (selectedWindow != window)) {
					clearHighlights();
					selectedWindow = window;
					refreshTree();
					repaint();
				}
			}
		});

		selectorPanel.add(windowSelector);

		JButton buttonRefreshWindowList = new JButton(lookupStrings[7]);

		buttonRefreshWindowList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearHighlights();
				refreshWindowList();
			}
		});
		selectorPanel.add(buttonRefreshWindowList);
		add(selectorPanel, lookupStrings[3]);

		// Create inspector panel
		JPanel treePanel = new JPanel(new BorderLayout());

		// Create component tree
		TreeSelectionModel m = new DefaultTreeSelectionModel();

		m.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		tree = new JTree(rootNode);
		tree.setRootVisible(true);
		tree.setShowsRootHandles(true);
		tree.setSelectionModel(m);

		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				if (tree.getSelectionCount() > 0) {
					glassPane = getOrCreateGlassPane();

					DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

					selectedComponent = ((ComponentNode) node.getUserObject()).getComponent();

					if (selectedComponent != null) {
						highlightComponents(selectedComponent);
					}
				}
			}
		});

		final ComponentPopupMenu popupMenu = new ComponentPopupMenu(this);

		tree.add(popupMenu);

		tree.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popupMenu.show((Component) e.getSource(), e.getX(), e.getY());
				}
			}
		});

		treePanel.setBorder(BorderFactory.createEmptyBorder(12, 26, 22, 26));
		treePanel.add(new JScrollPane(tree), lookupStrings[1]);

		add(treePanel, lookupStrings[6]);

		// Create button panel
		JPanel buttonPanel = new ButtonPanel();

		JButton buttonClose = new JButton(lookupStrings[8]);

		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearHighlights();
				dispose();
			}
		});

		buttonPanel.add(buttonClose);
		add(buttonPanel, lookupStrings[2]);

		refreshWindowList();
		
		KeyboardFocusManager currentKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		focusTracker = new FocusTracker();
		currentKeyboardFocusManager.addPropertyChangeListener(lookupStrings[5], focusTracker);
		currentKeyboardFocusManager.addPropertyChangeListener(lookupStrings[4], focusTracker);
	}

	protected void applyTheme() {
		try {
			final Class themeClass = Class.forName(lookupStrings[11]);
			Enum enString = Enum.valueOf(themeClass, lookupStrings[13]);
			this.getClass().getMethod(lookupStrings[10], new Class[] { themeClass }).invoke(this, new Object[] {enString });
	
		} catch (RuntimeException e) {
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this , lookupStrings[9], lookupStrings[12], JOptionPane.ERROR_MESSAGE);
		}
	}
	

	/**
	 * Find highlight all component
	 * @param c
	 */
	protected void highlightComponents(Component c) {
		if (c != null) {
			highlightBounds(c);
		}

		if (c instanceof Container) {
			for (int i = 0; i < ((Container) c).getComponents().length; i++) {
				highlightComponents(((Container) c).getComponents()[i]);
			}
		}
	}

	/**
	 * Highlight selected component boundaries
	 * @param c
	 */
	protected void highlightBounds(Component c) {
		if (glassPane != null && SwingUtilities.getRootPane(c) != null) {
			Point point1 = new Point();
			Point point2 = new Point();

			SwingUtilities.convertPointToScreen(point1, c);
			SwingUtilities.convertPointToScreen(point2, SwingUtilities.getRootPane(c));

			int x = point1.x - point2.x;
			int y = point1.y - point2.y;
			int w = c.getBounds().width - 1;
			int h = c.getBounds().height - 1;

			Rectangle bounds = new Rectangle(x, y, w, h);

			glassPane.addHighlight(bounds);
		}
	}

	/**
	 * Populate tree structure
	 * @param c
	 * @param parentNode
	 */
	protected void populateTree(Container c, DefaultMutableTreeNode parentNode) {
		for (int i = 0; i < c.getComponents().length; i++) {
			Component component = c.getComponents()[i];
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(new ComponentNode(component));

			parentNode.add(node);

			if (component instanceof Container) {
				populateTree((Container) component, node);
			}
		}
	}

	/**
	 * Refresh window selection tree
	 */
	protected void refreshTree() {
		if (rootNode != null) {
			rootNode.removeAllChildren();
		}

		rootNode = new DefaultMutableTreeNode(new ComponentNode(selectedWindow));

		populateTree(selectedWindow, rootNode);
		tree.setModel(new DefaultTreeModel(rootNode));
		setTitle(lookupStrings[0] + (String) windowSelector.getSelectedItem());
		repaint();
	}

	/**
	 * Refresh window selections options
	 */
	protected void refreshWindowList() {
		windowsByTitle.clear();

		for (int i = 0; i < ownerFrame.getOwnedWindows().length; i++) {
			Window w = ownerFrame.getOwnedWindows()[i];

			// Don't add this inspector window to the window list
			if (w != this) {
				// Don't add JOptionPane root frame window to list
				if (w != JOptionPane.getRootFrame()) {
					String windowName = w.getName();

					if (w instanceof Dialog) {
						windowName = ((Dialog) w).getTitle();
					} else if (w instanceof JFrame) {
						windowName = ((JFrame) w).getTitle();
					}

					if ((windowName != null) && (windowName.trim().length() > 0)) {
						String windowClassName = w.getClass().getName();

						windowsByTitle.put(windowName + lookupStrings[15] + windowClassName, w);
					}
				}
			}
		}

		windowsByTitle.put(ownerFrame.getTitle() + lookupStrings[14] + ownerFrame.getClass().getName(), ownerFrame);
		windowSelector.removeAllItems();

		for (Iterator iter = windowsByTitle.keySet().iterator(); iter.hasNext();) {
			String windowName = (String) iter.next();

			// Add owner frame at top of list
			if (windowsByTitle.get(windowName) == ownerFrame) {
				windowSelector.insertItemAt(windowName, 0);
			} else {
				windowSelector.addItem(windowName);
			}
		}

		windowSelector.setSelectedIndex(0);
		selectedWindow = ownerFrame;
		refreshTree();
	}

	/**
	 * Get/create highlight pane instance
	 * @return highlight pane instance
	 */
	protected HighlightPane getOrCreateGlassPane() {
		HighlightPane resultPane = null;

		if (selectedWindow instanceof JDialog) {
			JDialog dialog = (JDialog) selectedWindow;

			if ((dialog.getGlassPane() != null) && (dialog.getGlassPane() instanceof HighlightPane)) {
				resultPane = (HighlightPane) dialog.getGlassPane();
			}
			else {
				resultPane = new HighlightPane(dialog);
				dialog.setGlassPane(resultPane);
				resultPane.setVisible(true);
			}
		}
		else if (selectedWindow instanceof JFrame) {
			final JFrame frame = (JFrame) selectedWindow;

			if ((frame.getGlassPane() != null) && (frame.getGlassPane() instanceof HighlightPane)) {
				resultPane = (HighlightPane) frame.getGlassPane();
			}
			else {
				resultPane = new HighlightPane(frame);
				frame.setGlassPane(resultPane);
				resultPane.setVisible(true);
			}
		}

		if (resultPane != null) {
			resultPane.clear();
		}

		return resultPane;
	}

	protected void clearHighlights() {
		if (glassPane != null) {
			glassPane.clear();
			selectedWindow.repaint();
		}
	}

	private static class HighlightPane extends JComponent {

		protected List rectangles = new LinkedList();

		public HighlightPane(Window window) {
			setSize(window.getSize());
		}

		public void clear() {
			rectangles.clear();
		}

		public void addHighlight(Rectangle bounds) {
			rectangles.add(bounds);
			repaint();
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);

			g.setColor(Color.RED);

			for (int i = 0; i < rectangles.size(); i++) {
				Rectangle rectangle = (Rectangle) rectangles.get(i);

				g.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
			}
		}
	}

	class ComponentPopupMenu extends JPopupMenu {

		private static final String menuLabel = decode("\u0015X?\u0011\r7^9\u0004\u001b", new int[] { 69, 42, 80, 97, 104 });	//$NON-NLS-1$

		/**
		 * Constructor
		 * @param parentDialog
		 */
		public ComponentPopupMenu(WindowInspector parentDialog) {
			final JMenuItem menuPropertiesItem = new JMenuItem(menuLabel);

			menuPropertiesItem.addActionListener(new ActionListener() {
				private static final String dialogTitleSuffix = decode("\u001eLq+\u000b[Nw-\u001eM", new int[] { 62, 60, 3, 68, 123 });	//$NON-NLS-1$

				public void actionPerformed(ActionEvent e) {
					if (tree.getSelectionCount() > 0) {
						Component component = getSelectedNode().getComponent();

						if (component != null) {

							// Show node component properties
								String propertiesText = com.nokia.em.poseidon.util.TextUtils.wrap(component.toString(), "\n", 120);

								JOptionPane.showMessageDialog(parentDialog, propertiesText, component.getClass().getName() + dialogTitleSuffix,
										JOptionPane.INFORMATION_MESSAGE);
						}
					}
				}
			});
			add(menuPropertiesItem);
		}

		protected ComponentNode getSelectedNode() {
			return(ComponentNode) ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getUserObject();
		}
	}

	private static class ComponentNode {
		protected String name;
		protected String className;
		protected Component component;

		/** Generic separator */
		private static final String separator = decode(";2\n", new int[] { 27, 8, 42, 4, 125 });	//$NON-NLS-1$

		public ComponentNode(Component c) {
			className = c.getClass().getName();
			name = c.getName();
			component = c;
		}

		public Component getComponent() {
			return component;
		}

		public String toString() {
			StringBuilder strBuffer = new StringBuilder();
			if ((name != null)) {
				strBuffer.append(name);
			}
			strBuffer.append(separator + className);

			return strBuffer.toString();
		}
	}

	/**
	 * Selects the tree node of the component that gains focus outside this inspector.
	 */
	class FocusTracker implements PropertyChangeListener {
		private static final String[] propertyNames;

		static {
			int[] key = { 14, 6, 8, 31, 79 };
			propertyNames = new String[] {
				decode("hikj<Aqfz=", key),
				decode("~czr.`cfk\u0009ae}l\u0000yhmm", key),
			};
		}

		public void propertyChange(PropertyChangeEvent event) {
			if (propertyNames[1].equals(event.getPropertyName()) || propertyNames[0].equals(event.getPropertyName())) {
				if (!(event.getNewValue() instanceof JComponent)) {
					return;
				}

				JComponent newValue = (JComponent) event.getNewValue();

				if ((newValue != null) && (SwingUtilities.getWindowAncestor(newValue) != WindowInspector.this)) {
					Enumeration enumeration = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();

					while (enumeration.hasMoreElements()) {
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();

						if (newValue == ((ComponentNode) node.getUserObject()).getComponent()) {
							TreePath path = new TreePath(node.getPath());

							tree.setSelectionPath(path);
							tree.scrollPathToVisible(path);
							return;
						}
					}
				}
			}
		}
	}


    public static int sentinel;

    private static final String[] lookupStrings;

    static {
        int[] key = { 66, 72, 44, 74, 56 };
        lookupStrings = new String[] {
            decode("\u0011?E$_b\u0000E/J#:O\"Ab\u0001B9H'+X%Jbe\u000c", key),
            decode("\u0001-B>]0", key),
            decode("\u0011'Y>P", key),
            decode("\u000c'^>P", key),
            decode("2-^'Y,-B>~-+Y9w5&I8", key),
            decode("$'O?K\r?B/J", key),
            decode("\u0001-B>]0", key),
            decode("\u0010-J8]1 \u000c=Q,,C=\u0018.!_>", key),
            decode("\u0001$C9]", key),
            decode("\u0001)B$W6h_/Lb<D/\u0018/'H+Tb-T)T7;E%Vb<U:]", key),
            decode("1-X\u0007W&)@\u000f@!$Y9Q-&x3H'", key),
            decode("()Z+\u0016#?Xd|+)@%_f\u0005C.Y.\rT)T7;E%V\u00161\\/", key),
            decode("\u0007:^%J", key),
            decode("\u0003\u0018|\u0006q\u0001\u0009x\u0003w\u000c\u0017i\u0012{\u000e\u001dh\u000f", key),
            decode("be\u000c", key),
            decode("be\u000c", key),
        };
    }

    /**
     * Decodes a string by XOR-ing each character with a five-value rotating key.
     */
    private static String decode(String encoded, int[] key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

}
