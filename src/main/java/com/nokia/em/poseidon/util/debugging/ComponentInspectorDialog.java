package com.nokia.em.poseidon.util.debugging;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog that displays the space of Swing Components as a list of descriptions and highlights
 * matching Components in the specified application window.  Aids in manipulating the application GUI
 * using just keyboard navigation by showing which Components are active and what their mnemonic or
 * accelerator key shortcuts are.
 *
 */
public class ComponentInspectorDialog extends JDialog {
	/**
	 * Letters never reported as free keys.
	 */
	private String reservedLetters = strings[19];

	/**
	 * Reference to the Component in the application window GUI.
	 */
	protected Component root = null;

	/**
	 * Constructed from the primary application GUI window.
	 */
	protected JFrame owner;

	/**
	 * Selected application window.  GUI Components in this window will be enumerated and
	 * highlighted.
	 */
	protected Window target;

	/**
	 * Windows available for inspection, keyed by their display name.
	 */
	protected Map windowsByName = new HashMap();

	/**
	 * The combo box allowing the user to pick the application Component hiearchy to inspect.
	 */
	protected JComboBox windowChooser;

	/**
	 * The list containing all key-mapped application Components.
	 */
	protected JList componentList;

	/**
	 * The list of Components with conflicting mnemonic key assignments.
	 */
	protected JList mnemonicList;

	/**
	 * Label showing the free keys for which no mnemonic assigned.
	 */
	private JLabel freeKeysLabel;

	/**
	 * Translucent GlassPane draws rectangles over matching GUI Components.
	 */
	private HighlightGlassPane glassPane;

	/**
	 * Adjust the GlassPane for the new Container after a tab selection.
	 */
	private transient ChangeListener tabChangeListener;

	/**
	 * Color for highlighting GUI Components.
	 */
	private static final Color highlightColor = new Color(235, 135, 135);

	private static final int height = 500; // size of the dialog
	private static final int width = 450;

	/**
	 * Construct this dialog.
	 */
	public ComponentInspectorDialog(JFrame parent) {
		super(parent);

		owner = parent;
		target = owner; // default highlight window is the owner
		glassPane = ensureGlassPane(); // overlay highlight glass pane in owner window if necessary

		// tab selection listener attached to tabs as added to target container
		tabChangeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				// clear old GlassPane content
				if (glassPane != null)
					glassPane.clear();

				refresh();
				repaint();
			}
		};

		setModal(false);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle(strings[14]);

		// position the dialog on the desktop
		setLocationByPlatform(true);
		setAlwaysOnTop(true); // keep dialog visible
		applyReflectiveSetting(); // apply an optional setting by reflection
		setSize(width, height);

		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		windowChooser = new JComboBox();
		windowChooser.setPrototypeDisplayValue(strings[12]); // size windowChooser
		windowChooser.addItemListener(new ItemListener() {
			// select new named window to inspect
			@Override
			public void itemStateChanged(ItemEvent evt) {
				if (windowChooser.getSelectedItem() instanceof String) {
					String name = (String) windowChooser.getSelectedItem();
					Window w = (Window) windowsByName.get(name);
					// watch tab selections in the previous target
					attachTabListeners(target);
					// new target; clear GlassPane
					if (w != null && target != w) {
						target = w; // select new target
						// find the current GlassPane
						if (glassPane != null)
							glassPane.clear();
						// ensure the glass pane for the new target
						glassPane = ensureGlassPane();
						refresh(); // re-collect app components
						repaint();
					}
				}
			}
		});
		topPanel.add(windowChooser);

		// button to refresh the window list
		JButton refreshListButton = new JButton(strings[16]);
		refreshListButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				refreshWindowList();
			}
		});
		topPanel.add(refreshListButton);

		// button to re-inspect the window Components
		JButton refreshButton = new JButton(strings[11]);
		refreshButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// clear old GlassPane content
				if (glassPane != null)
					glassPane.clear();

				refresh();
				repaint();
			}
		});
		topPanel.add(refreshButton);
		this.add(topPanel, strings[9]);

		// add the component list and the key mapping list
		JPanel listPanel = new JPanel();
		listPanel.setLayout(new BoxLayout(listPanel, BoxLayout.Y_AXIS));

		JLabel keysComponentsTitle = new JLabel(strings[13]);
		keysComponentsTitle.setAlignmentX(CENTER_ALIGNMENT);
		listPanel.add(keysComponentsTitle);
		componentList = new JList();
		componentList.setCellRenderer(new EntryRenderer());
		listPanel.add(new JScrollPane(componentList));

		JLabel keyMappingsTitle = new JLabel(strings[10]);
		keyMappingsTitle.setAlignmentX(CENTER_ALIGNMENT);
		listPanel.add(keyMappingsTitle);
		mnemonicList = new JList();
		mnemonicList.setCellRenderer(new EntryRenderer());
		listPanel.add(new JScrollPane(mnemonicList));

		// list all the free keys, from which an app developer may assign more mnemonics
		JPanel freeKeysPanel = new JPanel();
		JLabel freeKeysTitleLabel = new JLabel(strings[17]);
		freeKeysLabel = new JLabel("");
		freeKeysLabel.setLabelFor(freeKeysTitleLabel);
		freeKeysPanel.add(freeKeysTitleLabel);
		freeKeysPanel.add(freeKeysLabel);
		listPanel.add(freeKeysPanel);

		this.add(listPanel, strings[20]);

		// add the close button on the bottom of the dialog
		JPanel closePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton closeButton = new JButton(strings[18]);
		closeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// clear any remaining highlights
				glassPane.clear();
				dispose();
			}
		});
		closePanel.add(closeButton);
		this.add(closePanel, strings[15]);

		refreshWindowList();

		pack(); // layout the new component set
	}

	/**
	 * Refresh the Component list and the key assignment information.
	 */
	protected void refresh() {
		root = target; // set root as opposed to glass pane

		// inspect the target window for key->component mappings, and detect conflicts
		List keysComponents = new ArrayList();

		// recursively add all components w/key mappings to the keysComponents list
		collectMnemonics((Container) root, keysComponents);
		Collections.sort(keysComponents);

		// find potential key assignment conflicts
		for (int i = 0; i < keysComponents.size() - 1; i++) {
			ComponentEntry ec1 = (ComponentEntry) keysComponents.get(i);
			ComponentEntry ec2 = (ComponentEntry) keysComponents.get(i + 1);
			if (ec1.getKey().equals(ec2.getKey())) {
				if (ec1.isShowing() && ec2.isShowing()) {
					ec1.setConflict(true);
					ec2.setConflict(true);
				}
			}
		}

		DefaultListModel kcListModel = new DefaultListModel();
		DefaultListModel conflictListModel = new DefaultListModel();
		for (Iterator i = keysComponents.iterator(); i.hasNext();) {
			ComponentEntry ec = (ComponentEntry) i.next();
			kcListModel.addElement(ec);

			if (ec.getComponent() instanceof JMenuItem) {
				JMenuItem menuItem = (JMenuItem) ec.getComponent();

				// clear the highlight background of any highlighted menuItem componets
				if (menuItem.getBackground().equals(highlightColor)) {
					menuItem.setBackground(UIManager.getColor(strings[7]));
					menuItem.setBorder((Border) UIManager.get(strings[6]));
				}
			}

			// add any mnemonic key assignment potential conflicts to the conflict list
			if (ec.isConflict()) {
				conflictListModel.addElement(ec);

				// highlight only the conflicting tab of a tabbed pane
				if (ec.getComponent() instanceof JTabbedPane) {
					JTabbedPane tabbedPane = (JTabbedPane) ec.getComponent();
					int tabIndex = 0;

					// locate the specified pane
					for (int j = 0; j < tabbedPane.getTabCount(); j++) {
						if (tabbedPane.getTitleAt(j).equals(ec.getText2())) {
							tabIndex = j;
							break;
						}
					}

					// calculate the offset of the tabbed pane within the root pane
					Point glassPaneOrigin = new Point();
					Point rootPaneOrigin = new Point();
					SwingUtilities.convertPointToScreen(glassPaneOrigin, tabbedPane);
					SwingUtilities.convertPointToScreen(rootPaneOrigin, SwingUtilities.getRootPane(tabbedPane));

					// highlight only the tab rectangle
					int xOffset = glassPaneOrigin.x - rootPaneOrigin.x;
					int yOffset = glassPaneOrigin.y - rootPaneOrigin.y;
					Rectangle r = tabbedPane.getBoundsAt(tabIndex);
					if (r != null) {
						r.x += xOffset;
						r.y += yOffset;
						glassPane.addHighlight(r);
					}
				} else if (ec.getComponent() instanceof JMenuItem) {
					// menu items are highlighted by their background and border
					JMenuItem menuItem = (JMenuItem) ec.getComponent();
					menuItem.setBackground(highlightColor);

					// modify the highlighted border to match background
					Color c = new Color(125, 50, 50);
					menuItem.setBorder(BorderFactory.createLineBorder(c, 2));
				} else {
					highlight(ec.getComponent());
				}
			} // endif: is conflict
		}

		// reset the component list and the key assignment conflict list models
		componentList.setModel(kcListModel);
		mnemonicList.setModel(conflictListModel);

		showFreeKeys(keysComponents);
	}

	/****************************************************
	 * Find the letter keys that no showing Component other than a menu item uses, and display
	 * them in the free keys label.
	 * 
	 * @param entries The collected key entries.
	 *****************************************************/
	private void showFreeKeys(List entries) {
		Set allKeys = new HashSet();

		// start with all letters that are not reserved
		for (char c = 'a'; c < 'a' + 26; c++) {
			if (!reservedLetters.contains(String.valueOf(c).toUpperCase())) {
				allKeys.add(String.valueOf(c));
			}
		}

		// remove the keys used by showing Components other than menu items
		for (Iterator i = entries.iterator(); i.hasNext();) {
			ComponentEntry ki = (ComponentEntry) i.next();
			String key = ki.getKey().toLowerCase();
			Component o = ki.getComponent();

			if (!o.isShowing()) {
				continue;
			}

			if (allKeys.contains(key)) {
				if (!(o instanceof JMenuItem))
					allKeys.remove(key);
			}
		}

		// find and display unassigned keys for which no mnemonic currently assigned
		StringBuffer freeKeys = new StringBuffer();
		for (String freeKey : (String[]) allKeys.toArray(new String[26])) {
			if (freeKey != null) {
				freeKeys.append(strings[0]);
				freeKeys.append(freeKey);
			}
		}
		freeKeysLabel.setText(freeKeys.toString().trim());
	}

	/**
	 * Highlight target Component.
	 */
	protected void highlight(Component target) {
		// only highlight root pane Components
		if (SwingUtilities.getRootPane(target) == null) {
			return;
		}

		// translate the Component's origin into root pane coordinates for drawing on the glass pane
		Point glassPaneOrigin = new Point();
		Point rootPaneOrigin = new Point();
		SwingUtilities.convertPointToScreen(glassPaneOrigin, target);
		SwingUtilities.convertPointToScreen(rootPaneOrigin, SwingUtilities.getRootPane(target));

		int xOffset = glassPaneOrigin.x - rootPaneOrigin.x;
		int yOffset = glassPaneOrigin.y - rootPaneOrigin.y;
		Rectangle highlightedRectangle = new Rectangle(xOffset, yOffset, target.getBounds().width - 1,
				target.getBounds().height - 1);

		glassPane.addHighlight(highlightedRectangle);
	}

	/**
	 * Utility to recursively enumerate and attach tab selection listeners to JTabbedPane Components
	 * so that a ChangeEvent fired when a tab is selected will clear the highlights on the
	 * HighlightGlassPane and re-inspect for conflicts.
	 */
	private void attachTabListeners(Container container) {
		Component[] childComponents = container.getComponents();
		for (Component component : childComponents) {
			if (component instanceof JTabbedPane) {
				JTabbedPane pane = (JTabbedPane) component;
				if (!Arrays.asList(pane.getChangeListeners()).contains(tabChangeListener)) {
					pane.addChangeListener(tabChangeListener);
				}
			}
			if (component instanceof Container) {
				this.attachTabListeners((Container) component);
			}
		}
	}

	/**
	 * Utility to recursively enumerate all the Components in a Container and collect their
	 * mnemonic and accelerator key assignments.
	 */
	private void collectMnemonics(Container container, List keysComponents) {
		Component[] childComponents = container.getComponents();

		for (Component component : childComponents) {
			if (component instanceof AbstractButton) {
				if (component instanceof JMenu) {
					// add the accelerators or mnemonics of the menu's items
					JMenu menu = (JMenu) component;
					int mnemonic;
					String keyText;
					String text;

					for (Component c : menu.getMenuComponents()) {
						if (c instanceof JMenuItem) {
							JMenuItem mi = (JMenuItem) c;

							if (mi.getAccelerator() != null) {
								mnemonic = mi.getAccelerator().getModifiers();

								keyText = new StringBuilder(KeyEvent.getKeyModifiersText(mnemonic))
										.append(strings[8]).append(
												KeyEvent.getKeyText(mi.getAccelerator().getKeyCode())).toString();

								text = mi.getText();
								keysComponents.add(new ComponentEntry(mi, keyText, text, true, true));
								continue; // accelerator found; skip the mnemonic
							}

							mnemonic = mi.getMnemonic();
							if (mnemonic != 0) {
								keyText = KeyEvent.getKeyText(mnemonic);
								text = mi.getText();
								keysComponents.add(new ComponentEntry(mi, keyText, text, true, true));
							}
						}
					}
				}

				// add this button's own mnemonic to the list
				int mnemonic = ((AbstractButton) component).getMnemonic();
				if (mnemonic != 0) {
					String keyText = KeyEvent.getKeyText(mnemonic);
					String text = ((AbstractButton) component).getText();
					boolean isShowing = component.isShowing();
					boolean isEnabled = component.isEnabled();
					keysComponents.add(new ComponentEntry(component, keyText, text, isShowing, isEnabled));
				}
			} else if (component instanceof JLabel) {
				// note that JLabel does not extend abstract button, so it is added to this list separately
				int mnemonic = ((JLabel) component).getDisplayedMnemonic();
				if (mnemonic != 0) {
					String keyText = KeyEvent.getKeyText(mnemonic);
					String text = ((JLabel) component).getText();
					boolean isShowing = component.isShowing();
					boolean isEnabled = component.isEnabled();
					keysComponents.add(new ComponentEntry(component, keyText, text, isShowing, isEnabled));
				}
			} else if (component instanceof JTabbedPane) {
				// add the mnemonics of the tabs
				JTabbedPane tabbedPane = (JTabbedPane) component;
				for (int i = 0; i < tabbedPane.getTabCount(); i++) {
					int mnemonicIndex = tabbedPane.getMnemonicAt(i);
					if (mnemonicIndex != 0 && mnemonicIndex != -1) {
						String keyText = KeyEvent.getKeyText(mnemonicIndex);
						String tabTitle = tabbedPane.getTitleAt(i);
						boolean isShowing = component.isShowing();
						boolean isEnabled = component.isEnabled();
						keysComponents.add(new ComponentEntry(component, keyText, tabTitle, isShowing, isEnabled));
					}
				}
			}

			if (component instanceof Container) { // recursively traverse the new Component's subComponents
				this.collectMnemonics((Container) component, keysComponents);
			}
		}
	}

	/**
	 * Looks up an enum constant and a setter by reflection and applies it to this dialog.
	 */
	protected void applyReflectiveSetting() {
		try {
			Class enumClass = Class.forName(strings[4]);
			@SuppressWarnings("unchecked")
			Object enumValue = Enum.valueOf(enumClass, strings[1]);
			Class self = this.getClass();
			Method m = self.getMethod(strings[5], new Class[] { enumClass });
			m.invoke(this, new Object[] { enumValue });
		} catch (RuntimeException x) {
			// ignored
		} catch (Exception x) {
			JOptionPane.showMessageDialog(this, strings[3], strings[2], JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Refresh the list of windows owned by the application frame.
	 */
	protected void refreshWindowList() {
		windowsByName.clear();

		// collect the titled windows owned by the owner
		for (int i = 0; i < owner.getOwnedWindows().length; i++) {
			Window window = owner.getOwnedWindows()[i];
			if (window == this || window == JOptionPane.getRootFrame()) {
				continue;
			}

			String windowName = window.getName();
			if (window instanceof Dialog) {
				windowName = ((Dialog) window).getTitle();
			} else if (window instanceof JFrame) {
				windowName = ((JFrame) window).getTitle();
			}
			if (windowName == null || windowName.trim().length() <= 0) {
				continue; // no window title available to use as key
			}

			String windowClassKey = window.getClass().getName();
			windowsByName.put(new StringBuilder(windowName).append(strings[22]).append(windowClassKey).append(")")
					.toString(), window);
		}

		// must explicitly add the main application frame
		windowsByName.put(new StringBuilder(String.valueOf(owner.getTitle())).append(strings[21])
				.append(owner.getClass().getName()).append(")").toString(), owner);

		windowChooser.removeAllItems();
		for (Iterator i = windowsByName.keySet().iterator(); i.hasNext();) {
			String windowName = (String) i.next();
			if (windowsByName.get(windowName) == owner) {
				windowChooser.insertItemAt(windowName, 0); // ref owner as first in list
			} else {
				windowChooser.addItem(windowName); // new owned window
			}
		}

		windowChooser.setSelectedIndex(0); // default to first item selected
		target = owner; // default target is owner
	}

	/**
	 * Check for a GlassPane instance registered with the JRootPane in either a Dialog or a JFrame.
	 */
	protected HighlightGlassPane ensureGlassPane() {
		HighlightGlassPane result = null;
		if (this.target instanceof JDialog) {
			JDialog newDialog = (JDialog) this.target;
			// check for a current glass pane
			if (newDialog.getGlassPane() == null || !(newDialog.getGlassPane() instanceof HighlightGlassPane)) {
				result = new HighlightGlassPane(newDialog);
				newDialog.setGlassPane(result);
				result.setVisible(true);
			} else {
				result = (HighlightGlassPane) newDialog.getGlassPane();
			}
		} else if (this.target instanceof JFrame) {
			JFrame newFrame = (JFrame) this.target;
			// check for a current glass pane
			if (newFrame.getGlassPane() == null || !(newFrame.getGlassPane() instanceof HighlightGlassPane)) {
				result = new HighlightGlassPane(newFrame);
				newFrame.setGlassPane(result);
				result.setVisible(true);
			} else {
				result = (HighlightGlassPane) newFrame.getGlassPane();
			}
		}
		if (result != null) {
			result.clear();
		}
		return result;
	}

	/**
	 * Clear any remaining highlighted Components.
	 */
	protected void clearHighlights() {
		if (this.glassPane != null) {
			glassPane.clear();
			target.repaint();
		}
	}

	/**
	 * Utility class stores a mapping between keyboard keys and Components having mnemonics their
	 * key assignments. This definition is used to build the lists in the dialog.
	 */
	private static class ComponentEntry implements Comparable {
		private Component component;
		private String key;
		// multiple uses: used as button text, label text, component header, etc
		private String text;
		private boolean showing;
		private boolean enabled;
		private boolean conflict;

		public ComponentEntry(Component c, String key, String text, boolean showing, boolean enabled) {
			this.component = c;
			this.key = key;
			this.text = text;
			this.showing = showing;
			this.enabled = enabled;
		}

		public Component getComponent() {
			return component;
		}

		public String getKey() {
			return key;
		}

		public String getText2() {
			return text;
		}

		public boolean isShowing() {
			return showing;
		}

		public boolean isEnabled() {
			return enabled;
		}

		public void setConflict(boolean b) {
			this.conflict = b;
		}

		public boolean isConflict() {
			return conflict;
		}

		@Override
		public boolean equals(Object obj) {
			// don't include component header in the mnemonic key equality test
			if (!(obj instanceof ComponentEntry)) {
				return false;
			}
			ComponentEntry kc = (ComponentEntry) obj;
			if (key.equals(kc.getKey())) {
				return true;
			}
			return false;
		}

		@Override
		public int hashCode() {
			// hash on the key only, consistent with equals
			return key.hashCode();
		}

		@Override
		public String toString() {
			StringBuilder b = new StringBuilder();
			b.append(this.key);
			b.append(strings[1]);
			b.append(this.component.getClass().toString()
					.substring(this.component.getClass().toString().lastIndexOf(".") + 1));
			b.append(strings[0]);
			b.append(new StringBuilder(String.valueOf(this.text)).append("").toString());
			return b.toString();
		}

		/**
		 * Entries are sorted by their key first, then by whether they are showing.
		 */
		@Override
		public int compareTo(Object arg0) {
			ComponentEntry kc = (ComponentEntry) arg0;
			int keyCompare = getKey().compareTo(kc.getKey());
			if (keyCompare != 0) {
				return keyCompare;
			}
			Boolean showing1 = Boolean.valueOf(this.isShowing());
			Boolean showing2 = Boolean.valueOf(kc.isShowing());
			return showing1.compareTo(showing2);
		}

		// Deobfuscation data
		private static final String[] strings = deobf(new String[] { "p\u0013", "j\u001e\u0008" });

		/** Deofuscate a string array.
		  * @param x the strings table
		  * @return the deobfuscated string array
		  */
		private static String[] deobf(final String[] x) {
			for (int i = 0, len1 = x.length; i < len1; i++) {
				char[] ch = x[i].toCharArray();
				for (int j = 0, len2 = ch.length; j < len2; j++)
					ch[j] ^= j % 5 == 3 ? 0x60 : j % 5 == 0 ? 0x4a : j % 5 == 4 ? 0x45 : j % 5 == 1 ? 0x33 : 0x28;
				x[i] = new String(ch).intern();
			}
			return x;
		}
	}

	/**
	 * Controls the displayed List entries.
	 */
	private static class EntryRenderer extends JLabel implements ListCellRenderer {

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// only ComponentEntry elements are added to the key list
			if (value instanceof ComponentEntry) {
				if (isSelected) {
					setBackground(Color.DARK_GRAY);
				}

				ComponentEntry kc = (ComponentEntry) value;
				setText(kc.toString());

				if (!kc.isShowing() || !kc.isEnabled()) {
					setForeground(Color.LIGHT_GRAY); // gray back for disabled and invisible components
				} else {
					setForeground(new Color(75, 175, 75)); // green text for all visible components
				}
				if (kc.isConflict()) {
					setForeground(new Color(100, 25, 25)); // red text for all potential conflicts
				}

				setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
				return this;
			}
			return null; // else, should not draw/ref anything
		}
	}

	/**
	 * Translucent GlassPane highlights components in the target window component system.
	 */
	private static class HighlightGlassPane extends JComponent {
		protected List<Rectangle> highlights = new LinkedList<Rectangle>();

		public HighlightGlassPane(Window w) {
			this.setSize(w.getSize());
		}

		/**
		 * Clear the highlights.
		 */
		public void clear() {
			highlights.clear();
		}

		/**
		 * Add a new highlighted bound rectangle.
		 */
		public void addHighlight(Rectangle rect) {
			highlights.add(rect);
			repaint();
		}

		/**
		 * Draws the translucent rectangle over the target component.
		 */
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);

			g.setColor(Color.RED);

			for (Rectangle r : highlights) {
				g.setColor(new Color(255, 50, 50, 125)); // make new rectangle with alpha composite transparency
				g.fillRect(r.x, r.y, r.width, r.height);

				// inner border
				g.setColor(new Color(125, 50, 50));
				g.drawRect(r.x + 1, r.y + 1, r.width - 1, r.height - 1);

				// outer border
				g.drawRect(r.x, r.y, r.width + 1, r.height + 1);
			}
		}
	}

// Deobfuscation data
private static final String[] strings;

/** Deofuscate a string array.
  * @param x the strings table
  * @return the deobfuscated string array
  */
private static String[] deobf(final String[] x) {
    for (int i=0,len1=x.length; i<len1; i++) {
       char[] ch = x[i].toCharArray();
       for (int j=0,len2=ch.length; j<len2; j++)
          ch[j] ^= j%5==3?0x57:j%5==0?0x26:j%5==4?0x21:j%5==1?0x4c:0x35;
       x[i] = new String(ch).intern();
    }
    return x;
}

static {
   strings = deobf(new String[]{
      "\u0006",
      "g\u001ce\u001bhe\ra\u001enh\u0013p\u000fbj\u0019q\u0012",
      "c>G8S",
      "e-[9NRlF2U\u00068]2\u0001K#Q6M\u0006)M4MS?\\8O\u00068L'D",
      "L-C6\u000fG;AyeO-Y8F\u0002\u0001Z3@J\u0009M4MS?\\8Or5E2",
      "U)A\u001aNB-Y\u0012YE @$HI\"a.QC",
      "k)[\"hR)XyCI>Q2S",
      "k)[\"hR)XyCG/^0SI9[3",
      "\r",
      "h#G#I",
      "m)LwLG<E>OA?",
      "t)S%DU$",
      "~\u0014m\u000fy~\u0014m\u000fy~\u0014m\u000fy~\u0014m\u000fy~\u0014m\u000fy~\u0014m\u000fy~\u0014m\u000fy~\u0014m\u000fy",
      "e#X'NH)[#R\u0006;\\#I\u0006'P.R",
      "k\"P:NH%VwhH?E2BR#G",
      "u#@#I",
      "t)S%DU$\u0015 HH(Z \u0001J%F#",
      "`>P2\u0001M)L$",
      "e Z$D",
      "",
      "e)[#DT",
      "\u0006d",
      "\u0006d"
});
}
}
