package com.nokia.em.poseidon.gui.treeview;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.mvc.Controller;
import com.nokia.em.poseidon.util.StringUtils;
import com.nokia.laf.Metrics;
import com.nokia.laf.Palette;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.Borders;
import com.nokia.widgets.WidgetConstants;
import com.nokia.widgets.buttons.IconButton;
import com.nokia.widgets.icons.Icons;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.table.BaseCellRenderer;
import com.nokia.widgets.table.DataTable;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This component provides the actual component that is used by the tree node renderer.
 */
public class TreeNodeRenderer extends BasePanel {

	private static final int DEFAULT_WIDTH = 597;
	private static final int INNER_WIDTH = 585;
	private static final int INNERMOST_WIDTH = 573;
	private static final int ROW_HEIGHT = 25;
	private static final int ITEM_HEIGHT = ROW_HEIGHT;
	private static final int SUB_ROW_HEIGHT = 18;
	private static final int TEXT_PADDING = 38;
	private static final int MIN_LAST_COLUMN_WIDTH = 150;

	// Background Color
	private static final Color BACKGROUND_COLOR = new Color(255, 255, 255);

	// Strings are stored XOR-masked and unmasked when the class is loaded.
	private static final String[] STRINGS = decodeStrings(new String[] { "v\u0014,^r@\u0007*P;P\u0009<U8", "", "", "", "", "n\u0007+^0\u000c\u0000&I9E\u0014&N2F", "\u0012Vs\u000bl", "f\u0007=Z\u0008C\u0004%^rQ\u0003(I?J+(O?J", "", "V\u0009&W(K\u0016gR2D\u0009",
			"", "", "V\u0009&W(K\u0016gV9L\u0013", "", "v\u0014,^\u000fG\u0007;X4G\u0014gH9C\u0014*S\u0008G\u001e=", "Q\u0012(O)QH:O3R\u0016,_", "Q\u0012(O)QH-T2G", "Q\u0012(O)QH;N2L\u000f'\\", "", "", "",
			"v\u0014,^\u000fG\u0007;X4G\u0014gH9C\u0014*S\u000fV\u0007=^", "r\u0007'^0\u000c\u0004(X7E\u0014&N2F", "~:\u0018G\u0000~#", "" }, 34, 102, 73, 59, 92);

	protected IconButton infoButton = null;
	protected IconButton actionButton = null;

	protected FormLabel statusLabel;
	protected FormLabel timerLabel;

	/**
	 * A variable for the swing timer
	 */
	protected Timer elapsedTimer;

	// Start time, minutes and seconds of the elapsed time timer (the timer that is updated
	// while the component provides the renderer for a running node.)
	protected long startTime = -1;
	protected int elapsedMinutes;
	protected int elapsedSeconds;

	// A reference to the node that the renderer is currently being used for (The node parameter
	// passed to configureForNode(...))
	protected DefaultMutableTreeNode currentNode;

	// The model used by the component using the renderer. Kept as a reference so that we can request a
	// nodeChanged event for the current node whenever the elapsed time is updated.
	protected TreeModel treeModel;

	// The MVC controller.
	protected Controller searchState;

	// The preferred size used for the renderer component when it is used for root level rows.
	protected Dimension preferredSize;

	// The base size for rows below the root level.
	protected Dimension childSize;

	// The base size for the titlebar of a tree table node.
	private Dimension leafSize;

	// A title label for each row in which descriptive text needs to be shown. Reused whenever the
	// renderer component is reused.
	private FormLabel titleLabel = null;

	private Rectangle actionButtonBounds;

	private Rectangle infoButtonBounds;

	// Tables created for the current node; their listeners are removed when they are cleared.
	private List<DataTable> tables = new ArrayList<DataTable>();

	// Localized resources.
	private ResourceNode resources;

	// View identifier passed to the menu action handler.
	private String viewId;

	public TreeNodeRenderer(Controller searchState, String viewId, TreeModel treeModel) {
		resources = LocalizerFactory.getInstance().getResources(this.getClass());

		this.viewId = viewId;
		this.treeModel = treeModel;
		this.searchState = searchState;
		titleLabel = FormLabel.createTitleLabel();
		computeSizes();
		// Initialize label for updating status.
		statusLabel = new FormLabel("", 4);
		statusLabel.setLabelType(WidgetConstants.STYLE_DEFAULT);
		// Initialize label to display elapsed time.
		timerLabel = new FormLabel(STRINGS[6], 2);
		timerLabel.setLabelType(WidgetConstants.STYLE_DEFAULT);
		elapsedTimer = new Timer(0, new ElapsedTimeListener());
		elapsedTimer.setDelay(500);
		elapsedTimer.setRepeats(true);
	}

	private static String[] decodeStrings(String[] encoded, int mask0, int mask1, int mask2, int mask3,
			int mask4) {
		String[] decoded = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			char[] chars = encoded[i].toCharArray();
			for (int c = 0; c < chars.length; c++) {
				int mask;
				switch (c % 5) {
				case 0:
					mask = mask0;
					break;
				case 1:
					mask = mask1;
					break;
				case 2:
					mask = mask2;
					break;
				case 3:
					mask = mask3;
					break;
				default:
					mask = mask4;
					break;
				}
				chars[c] = (char) (chars[c] ^ mask);
			}
			decoded[i] = new String(chars).intern();
		}
		return decoded;
	}

	/**
	 * Clears internal references to allow for GC. Must be called when the component is no longer used.
	 */
	public void release() {
		currentNode = null;
		resources = null;
		infoButton = null;
		actionButton = null;
		searchState = null;
		treeModel = null;
		clearTables();
		if (null != elapsedTimer) {
			elapsedTimer.stop();
			elapsedTimer = null;
		}
	}

	/**
	 * Causes the component to configure the layout for a node item (tree item).
	 * 
	 * @param value
	 * @param selected
	 * @param row
	 * @param tree
	 * @param parentPanel
	 */
	public void configureForNode(Object value, boolean selected, int row, javax.swing.JTree tree,
			BasePanel parentPanel) {

		removeAll();
		clearTables();

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;

		currentNode = node;

		TreeNode2 original = (TreeNode2) node.getUserObject();

		if (original.getType() == 2) {
			layoutRow(tree, node, original, parentPanel);
			if (TreeNode2.CLOVER_FLAG == 0) {
				return;
			}
		}
		layoutNodeRow(selected, row, tree, node);

	}

	private void clearTables() {
		int flag = TreeNode2.CLOVER_FLAG;
		if (null != tables) {
			for (DataTable table : tables) {
				if (flag != 0) {
					break;
				}
				table.getModel().removeTableModelListener(table);
				if (table.getModel() instanceof ColumnTypeTableModel) {
					((ColumnTypeTableModel) table.getModel()).detach();
				}
			}
			tables.clear();
		}
	}

	public String getToolTipText(MouseEvent event) {
		if (actionButtonBounds != null && actionButtonBounds.contains(event.getPoint())) {
			return actionButton.getToolTipText();
		}
		if (infoButtonBounds != null && infoButtonBounds.contains(event.getPoint())) {
			return infoButton.getToolTipText();
		}
		return super.getToolTipText(event);
	}

	public void paint(Graphics g) {
		super.paint(g);
		if (actionButton != null) {
			actionButtonBounds = actionButton.getBounds();
		}
		if (infoButton != null) {
			infoButtonBounds = infoButton.getBounds();
		}
	}

	/**
	 * Method to configure the layout when this renderer component is used for a regular row in the
	 * treeview.
	 * 
	 * @param selected
	 * @param row
	 * @param tree
	 * @param node
	 */
	private void layoutNodeRow(boolean selected, int row, javax.swing.JTree tree,
			DefaultMutableTreeNode node) {
		int flag = TreeNode2.CLOVER_FLAG;

		TreeItem original = (TreeItem) node.getUserObject();
		String searchedText = getSearchText(tree);
		PositionedTreePath searchState = getSearchState(tree);
		TreeNode2 item;

		// -- calculate indentation step
		Dimension size = null;
		int indentLevel = 0;
		if (original.getType() != 0) {
			item = original.getParentItem();
			while (true) {
				if (flag != 0) {
					break;
				}
				int itemType = item.getType();
				if (itemType == 0) {
					// -- indent according to the depth below the top level
					size = new java.awt.Dimension(childSize.width
							- (indentLevel * (preferredSize.width - childSize.width)), ITEM_HEIGHT);
					this.setBackground(new java.awt.Color(UIManager
							.getColor(STRINGS[0]).getRGB()));
					break;
				} else {
					// go one level up in hierarchy
					item = item.getParentItem();
					indentLevel++;
				}
			}
		} else {
			// -- on root level use default preferred sizes
			this.setBackground(new Color(Palette.getHeaderBackground().getRGB()));
			titleLabel.setForeground(new Color(UIManager
					.getColor(STRINGS[5]).getRGB()));
			// Also set the foreground of the status label.
			statusLabel.setForeground(titleLabel.getForeground());
			titleLabel.setOffsetForeground(null);
			size = preferredSize;
		}

		int textWidth = getFontMetrics(titleLabel.getFont()).stringWidth(original.getTitle())
				+ TEXT_PADDING;
		if (textWidth >= size.width) {
			size = new Dimension(textWidth, size.height);
		}
		this.setSize(size);
		this.setPreferredSize(size);
		this.setMinimumSize(size);

		int shift = (int) Math.ceil(Metrics.getBorderSize() / 2.0);
		com.nokia.widgets.layout.RowLayout layout = new com.nokia.widgets.layout.RowLayout(6, 4, 2 - shift);

		layout.setFillWidth(false);
		layout.setFillHeight(false);
		this.setLayout(layout);

		// Add buttons and labels
		IconButton statusButton = createExpandButton(selected,
				row, tree);
		this.add(statusButton, STRINGS[3]);
		if (node.isLeaf()) {
			statusButton.setEnabled(false);
		}

		// Add the title label
		titleLabel.setText(original.getTitle());
		Icon flagIcon = original.getIcon();
		if (flagIcon != null) {
			titleLabel.setIcon(flagIcon);
		}
		this.add(titleLabel, STRINGS[2]);
		this.add(statusLabel, STRINGS[1]);
		this.add(timerLabel, STRINGS[4]);

		// Initialize label state.
		titleLabel.clearHighlights();
		highlightMatches(tree, node, titleLabel, 0, 0, searchedText,
				searchState, 0);
		statusLabel.clearHighlights();
		timerLabel.clearHighlights();
		updateActionButtons(node);

		// Handle potential status messages.
		applyStatus(original);
	}

	/**
	 * Creates an expand button for the given row.
	 * 
	 * @param selected
	 *            Whether the row should be expanded or not
	 * @param row
	 *            The row to toggle
	 * @param tree
	 *            The parent tree
	 * @return The button
	 */
	private IconButton createExpandButton(boolean selected,
			int row, javax.swing.JTree tree) {
		IconButton button = new IconButton();

		button.setName(STRINGS[19]);
		button.setMargin(new Insets(3, 0, 0, 0));
		button.setRolloverEnabled(false);
		button.setFocusable(false);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		removeActionListeners(button);
		button.addActionListener(new RowToggleListener(tree, row));
		button.setEnabled(true);
		Color origColor = com.nokia.laf.util.ColorUtils.getColor(STRINGS[20]);
		if (selected) {
			button.setIcon(new com.nokia.widgets.icons.ArrowIcon(8, 4,
					origColor, 5));
			if (TreeNode2.CLOVER_FLAG == 0) {
				return button;
			}
		}

		button
				.setIcon(new com.nokia.widgets.icons.ArrowIcon(8, 4, origColor, 3));

		return button;
	}

	/**
	 * Updates the action buttons for the given node.
	 * 
	 * @param node
	 */
	private void updateActionButtons(DefaultMutableTreeNode node) {
		TreeItem original = (TreeItem) node.getUserObject();
		loop: {
			if (original.isExpanded2()) {
				if (original.isEditable()) {
					createActionButton();
					add(actionButton, STRINGS[10]);
					actionButton.setEnabled(true);
					actionButton.setVisible(true);
					actionButton.setBackground(getBackground());
				}
				createInfoButton();
				add(infoButton, STRINGS[13]);
				infoButton.setBackground(getBackground());
				infoButton.setEnabled(true);
				infoButton.setVisible(true);
				if (TreeNode2.CLOVER_FLAG == 0) {
					break loop;
				}
			}
			if (original.isEditable()) {
				createActionButton();
				add(actionButton, STRINGS[11]);
				actionButton.setEnabled(true);
				actionButton.setVisible(true);
				actionButton.setBackground(getBackground());
			}
		}
		// Add action listener.
		if (infoButton != null) {
			Object[] args = { original.getTitle() };
			String message = MessageFormat.format(resources
					.getString(STRINGS[9]), args);
			infoButton.setToolTipText(message);
			removeActionListeners(infoButton);
			infoButton.addActionListener(new NodeActionListener(node));
			infoButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		}
		if (actionButton != null) {
			Object[] args = { original.getTitle() };
			String message = MessageFormat.format(resources
					.getString(STRINGS[12]), args);
			actionButton.setToolTipText(message);
			removeActionListeners(actionButton);
			actionButton.addActionListener(new NodeMenuListener(node,
					this, viewId));
			actionButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		}

	}

	/**
	 * Creates the info button
	 */
	private void createInfoButton() {
		infoButton = new IconButton(Icons
				.getInfoIcon());
		infoButton.setName(STRINGS[24]);
		infoButton.setMargin(new Insets(0, 0, 0, 0));
		infoButton.setBorderPainted(false);
		infoButton.setContentAreaFilled(false);
	}

	/**
	 * Creates the action menu button.
	 */
	private void createActionButton() {
		actionButton = new IconButton(Icons
				.getMenuIcon());
		actionButton.setName(STRINGS[18]);
		actionButton.setMargin(new Insets(0, 0, 0, 0));
		actionButton.setBorderPainted(false);
		actionButton.setContentAreaFilled(false);
	}

	/**
	 * Method to configure the render component for a node that has a status. This method also starts
	 * the elapsed time timer if it is not already running and the status indicates that the node is
	 * running, and stops the timer for the other statuses.
	 * 
	 * @param original
	 */
	protected void applyStatus(TreeItem original) {
		int flag = TreeNode2.CLOVER_FLAG;

		int status = original.getType2();
		
		String statusMsg = original.getText();
		Icon statusIcon = original.getDisplayIcon();
		
		titleLabel.setEnabled(true);		
		
		if (status == 1) {
			if (statusMsg != null) {
				statusLabel.setText(statusMsg);
				if (flag != 0) {
					statusLabel.setText(this.resources.getString(STRINGS[17]));
				}
			} else {
				statusLabel.setText(this.resources.getString(STRINGS[17]));
			}
			
			if (!original.isActive()){
				if (statusIcon != null) {
					statusLabel.setIcon(statusIcon);
					if (flag != 0) {
						statusLabel.setIcon(Icons.getRunningIcon());
					}
				} else {
					statusLabel.setIcon(Icons.getRunningIcon());
				}
			}
			
			// Start timer
			if (!this.elapsedTimer.isRunning()) {
				timerLabel.setEnabled(true);
				this.elapsedMinutes = 0;
				this.elapsedSeconds = 0;
				this.startTime = System.currentTimeMillis();
				this.elapsedTimer.start();
			}
			this.statusLabel.setEnabled(true);
			
			// enable / disable special action buttons
			if (this.infoButton != null) {
				this.infoButton.setEnabled(false);
			}
			if (this.actionButton == null) {
				return;
			}
			this.actionButton.setEnabled(false);
			if (flag == 0) {
				return;
			}
			
		}
		
		if (status == 2) {
			elapsedTimer.stop();
			if (statusMsg != null) {
				statusLabel.setText(statusMsg);
				if (flag != 0) {
					statusLabel.setText(this.resources.getString(STRINGS[15]));
				}
			} else {
				statusLabel.setText(this.resources.getString(STRINGS[15]));
			}
			
			if (!original.isActive()){			
				if (statusIcon != null) {
					statusLabel.setIcon(statusIcon);
					if (flag != 0) {
						statusLabel.setIcon(Icons.getStoppedIcon());
					}
				} else {
					statusLabel.setIcon(Icons.getStoppedIcon());
				}
			}
			
			// disable time
			timerLabel.setText(null);
			timerLabel.setEnabled(false);

			// enable status
			statusLabel.setEnabled(true);
			titleLabel.setEnabled(false);
			
			// enable / disable special action buttons
			if (this.infoButton != null) {
				this.infoButton.setEnabled(false);
			}
			if (this.actionButton == null) {
				return;
			}
			this.actionButton.setEnabled(false);
			if (flag == 0) {
				return;
			}
			
		}
		
		if (status == 3) {
			// Change label text only if it is not blank.			
			if (statusMsg != null) {
				statusLabel.setText(statusMsg);
			}

			if (statusIcon != null && !original.isActive()) {
				statusLabel.setIcon(statusIcon);
			}

			elapsedTimer.stop();
			titleLabel.setEnabled(false);
			
			// disable time
			timerLabel.setText(null);
			timerLabel.setEnabled(false);

			// disable status
			statusLabel.setText(null);
			statusLabel.setIcon(null);
			statusLabel.setEnabled(false);

			// enable / disable special action buttons
			if (this.infoButton != null) {
				this.infoButton.setEnabled(false);
			}
			if (this.actionButton == null) {
				return;
			}
			this.actionButton.setEnabled(false);
			if (flag == 0) {
				return;
			}
			
		}
		
		if (status == 4) {
			if (statusMsg != null) {
				statusLabel.setText(statusMsg);
				if (flag != 0) {
					statusLabel.setText(this.resources.getString(STRINGS[16]));
				}
			} else {
				statusLabel.setText(this.resources.getString(STRINGS[16]));
			}
			
			if (!original.isActive()){
				if (statusIcon != null) {
					statusLabel.setIcon(statusIcon);
					if (flag != 0) {
						statusLabel.setIcon(Icons.getDoneIcon());
					}
				} else {
					statusLabel.setIcon(Icons.getDoneIcon());
				}
			}

			// stop timer
			elapsedTimer.stop();
			timerLabel.setEnabled(true);
			statusLabel.setEnabled(true);
			
			statusLabel.setEnabled(true);

			// enable / disable special action buttons			
			if (this.infoButton != null) {
				this.infoButton.setEnabled(true);
			}
			if (this.actionButton == null) {
				return;
			}
			this.actionButton.setEnabled(true);
			if (flag == 0) {
				return;
			}
			
		}
		
		
		// The default
		// Change label text only if it is not blank.
		if (statusMsg != null) {
			statusLabel.setText(statusMsg);
		}

		if (statusIcon != null && !original.isActive()) {
			statusLabel.setIcon(statusIcon);
		}

		elapsedTimer.stop();

		// -- disable and clear timer
		timerLabel.setText(null);
		timerLabel.setEnabled(false);

		// -- clear status
		statusLabel.setEnabled(false);
		statusLabel.setText(null);
		statusLabel.setIcon(null);
		statusLabel.setEnabled(true);

		// -- enable / disable special action buttons
		if (this.infoButton != null) {
			this.infoButton.setEnabled(true);
		}
		if (this.actionButton != null) {
			this.actionButton.setEnabled(true);
		}

	}

	/**
	 * Method to configure the layout when this renderer component is used for a treetable column set
	 * row in the treeview.
	 * 
	 * @param tree
	 * @param node
	 * @param original
	 */
	private void layoutRow(javax.swing.JTree tree, DefaultMutableTreeNode node,
			TreeNode2 original, BasePanel parentPanel) {
		// Draw a "titlebar" and a table of values for the node.
		this.setBackground(BACKGROUND_COLOR);
		this.setLayout(new com.nokia.widgets.layout.ColumnLayout(0, 0, 0, 0));
		TreeTableView viewObject = (TreeTableView) original;
		if (viewObject.isTitleShown() && (viewObject.getTitle() != null)
				&& (viewObject.getParentItem() != null)) {
			if (parentPanel != null) {
				LayoutManager layout = parentPanel.getLayout();
				if (layout instanceof FlowLayout) {
					((FlowLayout) layout).setHgap(4);
					((FlowLayout) layout).setVgap(8);
				}
			}
			BasePanel titlePanel = createTitlePanel(tree, node,
					viewObject);
			titlePanel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
			add(titlePanel);
		}
		createColumnTable(tree, node, viewObject);
	}

	private BasePanel createTitlePanel(javax.swing.JTree tree,
			DefaultMutableTreeNode node, TreeTableView viewObject) {
		// Create a title label to the top of the table.
		String text = viewObject.getTitle();
		if (text == null) {
			text = "";
		}
		String searchedText = getSearchText(tree);
		PositionedTreePath searchState = getSearchState(tree);
		Dimension size = computeTitleSize(viewObject);
		// First calculate the minimum size based on the text of the title.
		int titleWidth = getFontMetrics(titleLabel.getFont()).stringWidth(
				text)
				+ TEXT_PADDING;
		if (titleWidth >= size.width) {
			// Set the preferred size as needed if title requires more space,
			// but does not affect the minimum size.
			size = new Dimension(titleWidth, size.height);
		}
		BasePanel panel = new BasePanel();
		panel.setBackground(new Color(UIManager.getColor(STRINGS[22]).getRGB()));
		panel.setSize(size);
		panel.setPreferredSize(size);
		panel.setMinimumSize(size);
		panel.setLayout(new javax.swing.BoxLayout(panel, 2));
		titleLabel.setText(text);
		titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		panel.add(titleLabel);
		// Initialize label state.
		titleLabel.clearHighlights();
		highlightMatches(tree, node, titleLabel, 0, 0, searchedText,
				searchState, 0);
		return panel;
	}

	private Dimension computeTitleSize(TreeTableView viewObject) {
		
		int flag = TreeNode2.CLOVER_FLAG;
		Dimension size;
		TreeNode2 item = null;
		int indentLevel = -1;
		if ((item = viewObject.getParentItem()) != null) {
			while (true) {
				if (flag != 0) {
					break;
				}
				int itemType = item.getType();
				if (itemType == 0) {
					break;
				} else {
					// go one level up in hierarchy
					item = item.getParentItem();
					indentLevel++;
				}
			}
		}
		// multiply with sum of default indent and child indents
		size = new Dimension(leafSize.width
				- (indentLevel * (childSize.width - leafSize.width)),
				SUB_ROW_HEIGHT);
		return (size);
	}

	private void createColumnTable(javax.swing.JTree tree,
			DefaultMutableTreeNode node, TreeTableView viewObject) {
		int flag = TreeNode2.CLOVER_FLAG;
		// Check for column headers.
		boolean headerPresent = viewObject.hasColumnHeaders()
				&& viewObject.getColumnHeaders() != null
				&& viewObject.getColumnHeaders().size() != 0;

		DataTable table = null;
		if (viewObject.getTableModel() != null) {
			ColumnTypeTableModel model = new ColumnTypeTableModel(viewObject
					.getTableModel());
			table = new DataTable(model);
		} else {
			table = new DataTable();
		}
		table.setDefaultRenderer(Object.class, new CellRenderer(viewObject
				.isPlaceholderShown()));
		if (headerPresent) {
			configureHeader(tree, node, viewObject, table);
		}

		// Table customization
		table.setShowGrid(false);
		table.setRowHeight(com.nokia.widgets.util.Scaling.scale(19));
		table.setBackground(BACKGROUND_COLOR);
		table.setBorder(BorderFactory.createEmptyBorder());
		table.setRowSelectionAllowed(false);
		table.setFocusable(false);
	
		if (table.getRowCount() > 0) {
			table.adjustForRows();
			if (flag != 0) {
				table.adjustForEmpty();
			}
		} else {
			table.adjustForEmpty();
		}

		if (headerPresent) {
			JTableHeader header = table.getTableHeader();

			header.setBackground(BACKGROUND_COLOR);
			this.add(header);
			applyColumnWidths(viewObject, table);
			// If there are no rows, make the header panel full width.
			if (!viewObject.isEmptyTableShown() && table.getRowCount() == 0){
				header.setPreferredSize(new Dimension(table.getTableHeader().getColumnModel().getTotalColumnWidth(), table.getTableHeader().getPreferredSize().height));
			}
			
			header.setBorder(Borders
					.createHeaderBorder());
		}

		// Calculate title size
		Dimension size = computeTitleSize(viewObject);

		// If the last column is too wide (doesn't fit in the specified total
		// width), its max width should be manually set so that it doesn't get
		// too big.
		int totalWidth = 0;
		for (int c = 0; c < table.getColumnModel().getColumnCount(); c++) {
			if (flag != 0) {
				break;
			}
			if (c == table.getColumnModel().getColumnCount() - 1) {
				int lastColumnWidth = size.width - totalWidth;
				// Set minimum size for last
				if (lastColumnWidth < MIN_LAST_COLUMN_WIDTH) {
					lastColumnWidth = MIN_LAST_COLUMN_WIDTH;
				}
				table.getColumnModel().getColumn(c).setMaxWidth(
						lastColumnWidth);
				viewObject.setLastColumnWidth(lastColumnWidth);
			}
			totalWidth += table.getColumnModel().getColumn(c)
					.getPreferredWidth();
		}

		if (table.getRowCount() > 0) {
			table.adjustForRows();
			if (flag != 0) {
				table.adjustForEmpty();
			}
		} else {
			table.adjustForEmpty();
		}
		this.setSelectionHighlight(table, tree, node);
		if (table.getRowCount() > 0 || headerPresent && viewObject.isEmptyTableShown()) {
			this.add(table);
		}

		// Remember this table to be able to remove listeners when the
		// renderer is released
		tables.add(table);
	}

	private void applyColumnWidths(TreeTableView viewObject, DataTable table) {
		int flag = TreeNode2.CLOVER_FLAG;
		// Check for column span

		Map<Integer, Placement> columnSpans = viewObject.getColumnSpans();
		int spannedColumns = 0;
		for (int c = 0; c < table.getColumnModel().getColumnCount(); c++) {
			if (flag != 0) {
				break;
			}
			if (spannedColumns > 0) {
				spannedColumns--;
				if (flag == 0) {
					continue;
				}
			}

			int preferredWidth = table.getColumnModel().getColumn(c).getPreferredWidth();
			table.getColumnModel().getColumn(c).setMinWidth(preferredWidth);

			if (columnSpans.keySet().contains(c)) {
				// Starts a span.
				String spannedHeader = columnSpans.get(c).getLabel();
				Button tempButton = new Button();
				FontMetrics fontMetrics = tempButton.getFontMetrics(table
						.getFont());
				int headerWidth = SwingUtilities.computeStringWidth(
						fontMetrics, spannedHeader);
				int spannedWidth = 0;
				spannedColumns = columnSpans.get(c).getY()
						- columnSpans.get(c).getX();
				// Calculate the spanned width (cumulative width of all columns
				// involved).
				for (int count = 0; count < spannedColumns + 1; count++) {
					if (flag != 0) {
						break;
					}
					spannedWidth += table.getColumnModel()
							.getColumn(c + count).getPreferredWidth();
				}
				int spannedCellWidth = Math.max(spannedWidth, headerWidth)
						/ (spannedColumns + 1);
				for (int count = 0; count < spannedColumns + 1; count++) {
					if (flag != 0) {
						break;
					}
					if (count == spannedColumns) {
						// Add extra space to the last spanned column.
						spannedCellWidth += 12;
					}
					table.getColumnModel().getColumn(c + count).setMinWidth(
							spannedCellWidth);
				}
			}
		}
	}

	private void configureHeader(javax.swing.JTree tree,
			DefaultMutableTreeNode node, TreeTableView viewObject, DataTable table) {
		int flag = TreeNode2.CLOVER_FLAG;
		// Add the header cells from the table.
		JTableHeader header = table.getTableHeader();

        header.setBackground(BACKGROUND_COLOR);
		header.setReorderingAllowed(false);
		header.setDefaultRenderer(new SearchHighlightRenderer(tree, node));
		header.putClientProperty(STRINGS[8], true);
		
		// Becomes true when any header value is not empty
		boolean emptyEliminated = false;
		for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
			if (flag != 0) {
				break;
			}
			Object value = viewObject.getColumnHeaders().get(i);
			emptyEliminated = (emptyEliminated == false && "".equals(value)) ? false
					: true;
			table.getColumnModel().getColumn(i).setHeaderValue(value);
			table.getColumnModel().getColumn(i).setResizable(false);
		}
		if (!emptyEliminated) {
			header.setBorder(BorderFactory.createEmptyBorder());
		}
		// Check for column span
		Map<Integer, Placement> columnSpans = viewObject.getColumnSpans();
		if (columnSpans.size() > 0) {
			table.setHeaderGroupFont(header.getFont().deriveFont(
					java.awt.Font.PLAIN));
			for (Integer key : columnSpans.keySet()) {
				if (flag != 0) {
					break;
				}
				table.setHeaderGroup(key.intValue(), columnSpans.get(key).getLabel());
			}
		}
	}

	/**
	 * Sets the properties for the selection so that it can be highlighted. This has to be done after the
	 * columns are created.
	 * 
	 * @param table
	 * @param tree
	 * @param node
	 */
	private void setSelectionHighlight(DataTable table, javax.swing.JTree tree,
			DefaultMutableTreeNode node) {
		String searchedText = getSearchText(tree);
		PositionedTreePath searchState = getSearchState(tree);
		table.setSearchText(searchedText);
		TreeNode[] allPathNodes = ((DefaultTreeModel) tree.getModel())
				.getPathToRoot(node);
		TreePath treePath = new TreePath(allPathNodes);
		if (searchState != null) {
			if (treePath.equals(searchState.getPath())) {
				// Rows taken by the header and the title
				int row = 0;
				if (((TreeTableView) node.getUserObject()).hasColumnHeaders()) {
					row++;
				}
				if (((TreeTableView) node.getUserObject()).isTitleShown()
						&& ((TreeTableView) node.getUserObject()).getTitle() != null) {
					row++;
				}
				table.putClientProperty(STRINGS[7],
						new com.nokia.widgets.table.SearchMatch(searchedText,
								searchState.getRow() - row, searchState.getColumn(),
								searchState.getOffset()));
			}
		}
	}

	private static PositionedTreePath getSearchState(javax.swing.JTree tree) {
		// -- Tree used to fetch search state, if it exists.
		PositionedTreePath searchState = null;

		if (tree != null) {
			searchState = ((PositionedTreePath) tree.getClientProperty(STRINGS[21]));
		}

		return searchState;
	}

	private static String getSearchText(javax.swing.JTree tree) {
		// -- Tree used to fetch search text, if it exists.
		String searchedText = "";

		if (tree != null) {
			searchedText = (String) tree.getClientProperty(STRINGS[14]);
		}
		return searchedText;
	}

	/**
	 * This methods highlights occurrences specified by searchedText in the text of a FormLabel.
	 * The existence of the searched text, as well as the validity of the <code>searchState</code>
	 * is checked in this method.
	 * 
	 * @param tree
	 * @param node
	 * @param label
	 * @param row
	 * @param column
	 * @param searchedText
	 * @param searchState
	 * @param offset
	 * 
	 */
	private void highlightMatches(javax.swing.JTree tree,
			DefaultMutableTreeNode node, FormLabel label, int row,
			int column, String searchedText, PositionedTreePath searchState,
			int offset) {
		if (searchedText == null || searchedText.length() == 0) {
			return;
		}
		TreeNode[] allPathNodes = ((DefaultTreeModel) tree.getModel())
				.getPathToRoot(node);
		TreePath treePath = new TreePath(allPathNodes);
		label.setHighlightText(searchedText);
		if (searchState != null) {
			if (treePath.equals(searchState.getPath())) {
				String selectedText;
				if (searchState.getSelectedText() != null) {
					if (row == searchState.getRow() && column == searchState.getColumn()) {
						int startPoint = searchState.getOffset() + offset;
						selectedText = searchState.getSelectedText().replaceAll(STRINGS[23], "");
						label.addHighlight(startPoint, startPoint + selectedText.length(),
								com.nokia.widgets.util.HighlightColors.getCurrentColor());
					}
				}
			}
		}
	}
	
	private void computeSizes() {
		// -- fetch container size
		if (searchState instanceof TreeViewController) {
			Dimension containerSize = ((TreeViewController) searchState).getContainerSize();
			if (containerSize != null) {
				// -- subtract the space not available to the row and the indentation steps
				preferredSize = new Dimension((int) containerSize.getWidth() - 49,
						ROW_HEIGHT);
				childSize = new Dimension(preferredSize.width - 12, ROW_HEIGHT);
				leafSize = new Dimension(childSize.width - 12, SUB_ROW_HEIGHT);
				return;
			}
		}
		// -- no container size defined, use default sizes
		preferredSize = new Dimension(DEFAULT_WIDTH, ROW_HEIGHT);
		childSize = new Dimension(INNER_WIDTH, ROW_HEIGHT);
		leafSize = new Dimension(INNERMOST_WIDTH, SUB_ROW_HEIGHT);
	}

	private void removeActionListeners(javax.swing.JButton button) {
		int flag = TreeNode2.CLOVER_FLAG;

		ActionListener[] registeredListeners = button.getActionListeners();
		if (registeredListeners != null) {
			for (int i = 0, size = registeredListeners.length; i < size; i++) {
				if (flag != 0) {
					return;
				}
				button.removeActionListener(registeredListeners[i]);
			}
		}
	}

	/**
	 * ActionListeners used by the buttons.
	 */
	private static class RowToggleListener implements ActionListener {

		private javax.swing.JTree tree = null;
		private int row;

		private RowToggleListener(javax.swing.JTree tree, int row) {
			this.tree = tree;
			this.row = row;
		}

		public void actionPerformed(ActionEvent e) {
			if (tree.isExpanded(row)) {
				tree.collapseRow(row);
				if (TreeNode2.CLOVER_FLAG == 0) {
					return;
				}
			}
			tree.expandRow(row);
		}

	}

	private static class NodeActionListener implements ActionListener {

		private DefaultMutableTreeNode node = null;

		private NodeActionListener(DefaultMutableTreeNode node) {
			this.node = node;
		}

		public void actionPerformed(ActionEvent e) {
			TreeItem original = (TreeItem) node.getUserObject();
			original.getActionHandler().performAction(original.getInfoAction(),
					original, original.getTitle());
		}

	}

	private static class NodeMenuListener implements ActionListener {

		private DefaultMutableTreeNode node = null;
		private Container container;
		private String viewId;

		private NodeMenuListener(DefaultMutableTreeNode node, Container container,
				String viewId) {
			this.node = node;
			this.container = container;
			this.viewId = viewId;
		}

		public void actionPerformed(ActionEvent e) {
			TreeItem original = (TreeItem) node.getUserObject();
			original.getActionHandler().showMenu(original.getMenuAction(), container,
					original, original.getTitle(), viewId);
		}
	}

	/**
	 * ActionListener for the elapsed time timer.
	 *
	 */
	protected class ElapsedTimeListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			int elapsedTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
			elapsedMinutes = elapsedTime / 60;
			elapsedSeconds = elapsedTime % 60;

			StringBuffer timerText = new StringBuffer(5);

			// -- check if minutes should be prefixed with zero
			String minutes = elapsedMinutes < 10 ? "0" + elapsedMinutes
					: String.valueOf(elapsedMinutes);

			// -- check if seconds should be prefixed with zero
			String seconds = elapsedSeconds < 10 ? "0" + elapsedSeconds
					: String.valueOf(elapsedSeconds);

			timerText.append(minutes);
			timerText.append(':');
			timerText.append(seconds);

			timerLabel.setText(timerText.toString());
			timerLabel.updateUI();

			((DefaultTreeModel) treeModel).nodeChanged(currentNode);

		}
	}

	private static class ColumnTypeTableModel implements TableModel,
			TableModelListener {

		private TableModel source;
		private Map<Integer, Integer> typeCache;

		public ColumnTypeTableModel(TableModel source) {
			this.source = source;
			this.source.addTableModelListener(this);
			this.typeCache = new HashMap<Integer, Integer>();
		}

		public void detach() {
			this.source.removeTableModelListener(this);
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return false;
		}

		public int getRowCount() {
			return source.getRowCount();
		}

		public int getColumnCount() {
			return source.getColumnCount();
		}

		public String getColumnName(int columnIndex) {
			return source.getColumnName(columnIndex);
		}

		@SuppressWarnings("unchecked")
		public Class getColumnClass(int columnIndex) {
			return source.getColumnClass(columnIndex);
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			return source.getValueAt(rowIndex, columnIndex);
		}

		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			source.setValueAt(aValue, rowIndex, columnIndex);
		}

		public void addTableModelListener(TableModelListener l) {
			source.addTableModelListener(l);
		}

		public void removeTableModelListener(TableModelListener l) {
			source.removeTableModelListener(l);
		}

		/**
		 * The column type is determined based on the values of the column. If the column contains only
		 * numbers, it is considered a numeric column and its values will be right-aligned. If there are
		 * non-numeric values, the column is considered a text column, and its values will be left-aligned.
		 * 
		 * @param columnIndex
		 * @return the horizontal alignment for the column
		 */
		public int getColumnType(int columnIndex) {
			int flag = TreeNode2.CLOVER_FLAG;
			if (typeCache.get(columnIndex) != null) {
				// return the cached type
				return typeCache.get(columnIndex);
			}
			for (int rowIndex = 0; rowIndex < getRowCount(); rowIndex++) {
				if (flag != 0) {
					break;
				}
				if (!(getValueAt(rowIndex, columnIndex) instanceof Number)) {
					// Not a number - mark text type and break out of loop
					typeCache.put(columnIndex, 2);
					return 2;
				}
			}
			// At this point there are no values or all values are numbers,
			// so mark it numeric.
			typeCache.put(columnIndex, 4);

			return 4;
		}

		public void tableChanged(TableModelEvent e) {
			// Clear the cache!
			typeCache.clear();
		}
	}

	/**
	 * The renderer used to indicate the text selection in the column headers.
	 */
	private static class SearchHighlightRenderer extends BaseCellRenderer {

		private static final long serialVersionUID = 8203653721706454361L;

		private static final String[] HEADER_STRINGS = decodeStrings(new String[] { "&<", "", "&7X\u0012" }, 122, 107, 124,
				34, 44);

		private javax.swing.JTree tree;
		private DefaultMutableTreeNode node;

		public SearchHighlightRenderer(javax.swing.JTree tree,
				DefaultMutableTreeNode node) {
			this.tree = tree;
			this.node = node;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);

			setBackground(BACKGROUND_COLOR);
			new com.nokia.laf.StyleUpdater()
					.apply(this);
			setText(value.toString());
			highlightCell(column, row == -2);
			setOpaque(false);
			return this;

		}

		/**
		 * Highlights the occurrences of the searched text in the text of this header cell.
		 * 
		 * @param column
		 * @param isNodeTitle
		 */
		private void highlightCell(int column, boolean isNodeTitle) {
			int flag = TreeNode2.CLOVER_FLAG;
			String searchedText = getSearchText(tree);
			if (searchedText == null || searchedText.length() == 0) {
				return;
			}
			PositionedTreePath searchState = getSearchState(tree);
			com.nokia.widgets.labels.highlight.HighlightModel highlight = new com.nokia.widgets.labels.highlight.DefaultHighlightModel();
			TreeNode[] allPathNodes = ((DefaultTreeModel) tree.getModel())
					.getPathToRoot(node);
			TreePath treePath = new TreePath(allPathNodes);
			Pattern pattern = null;
			if (searchedText != null && searchedText.length() > 0) {
				String regExp = searchedText.replaceAll(HEADER_STRINGS[0], HEADER_STRINGS[2]);
				// -- compile search expression
				pattern = Pattern.compile(regExp.toLowerCase());
			}
			if (pattern != null) {
				Matcher matched = pattern.matcher(getText().toLowerCase());
				int rowIndex = 0;

				// The row where the text is located
				if (((TreeTableView) node.getUserObject()).isTitleShown()
						&& ((TreeTableView) node.getUserObject()).getTitle() != null) {
					rowIndex++;
				}
				// Special numbering for title row.
				if (isNodeTitle) {
					rowIndex = -2;
					if (flag != 0) {
						return;
					}
				}

				while (true) {
					if (flag != 0) {
						break;
					}
					// Color the searched element
					if (matched.find()) {
						com.nokia.widgets.labels.highlight.HighlightStyle highlightAttributes;
						if (searchState != null && treePath.equals(searchState.getPath())
								&& searchState.getColumn() == column
								&& searchState.getRow() == rowIndex
								&& matched.start() == searchState.getOffset()) {
							highlightAttributes = new com.nokia.widgets.labels.highlight.HighlightStyle(
									com.nokia.widgets.util.HighlightColors.getCurrentColor());
						} else {
							highlightAttributes = new com.nokia.widgets.labels.highlight.HighlightStyle();
						}
						highlight.addHighlight(matched.start(), matched.end(),
								highlightAttributes);
						if (flag == 0) {
							continue;
						}
					}
					break;
				}
			}
			putClientProperty(HEADER_STRINGS[1], highlight);
			
		}
	}

	private class CellRenderer extends BaseCellRenderer {
		private static final long serialVersionUID = 9086667039252415598L;

		private static final String[] CELL_STRINGS = decodeStrings(new String[] { "", "", "\u007fz+}Q%v(c_ni", "", "", "", "" }, 11,
				27, 73, 17, 52);

		private boolean showPlaceholder = false;

		public CellRenderer(boolean showPlaceholder) {
			this.showPlaceholder = showPlaceholder;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			int flag = TreeNode2.CLOVER_FLAG;

			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);

			// -- Set common settings
			setBackground(BACKGROUND_COLOR);
			ColumnTypeTableModel model = (ColumnTypeTableModel) table
					.getModel();
			setHorizontalAlignment(model.getColumnType(column));
			putClientProperty(CELL_STRINGS[6], WidgetConstants.STYLE_DEFAULT);
			setVerticalAlignment(CENTER);
			setVerticalTextPosition(CENTER);
			// Default text
			setText("");
			setIcon(null);
			setForeground(UIManager.getColor(CELL_STRINGS[5]));

			if (value instanceof CellText) {
				CellText cell = (CellText) value;
				setText(cell.getText());

				// Set the style based on the cell style.
				style: {
					if (WidgetConstants.STYLE_STRONG.equals(cell.getStyle())) {
						putClientProperty(CELL_STRINGS[1], WidgetConstants.STYLE_STRONG);
						if (flag == 0) {
							break style;
						}
					}
					if (WidgetConstants.STYLE_ACCENT.equals(cell.getStyle())) {
						putClientProperty(CELL_STRINGS[4], WidgetConstants.STYLE_ACCENT);
						if (flag != 0) {
							putClientProperty(CELL_STRINGS[0], WidgetConstants.STYLE_DEFAULT);
						}
					} else {
						putClientProperty(CELL_STRINGS[0], WidgetConstants.STYLE_DEFAULT);
					}
				}
				new com.nokia.laf.StyleUpdater()
						.apply(this);

				setForeground(new Color(getForeground().getRGB()));
				setHorizontalAlignment(cell.getHorizontalAlignment());
				setVerticalAlignment(cell.getVerticalAlignment());
				if (flag == 0) {
					return this;
				}
			}
			if (value instanceof ImageIcon) {
				setIcon((ImageIcon) value);
				if (flag == 0) {
					return this;
				}
			}

			// Placeholder text in the second column.
			if (showPlaceholder && column == 1) {
				setText(resources.getString(CELL_STRINGS[2]));
				setForeground(new Color(153, 153, 153));
				if (flag == 0) {
					return this;
				}
			}

			String text = value == null ? "" : value.toString();
			// Crop the last column.
			if (column == table.getColumnCount() - 1) {
				FontMetrics fontMetrics = table
						.getFontMetrics(getFont());
				int textWidth = SwingUtilities.computeStringWidth(fontMetrics,
						text);
				int etcWidth = SwingUtilities.computeStringWidth(fontMetrics,
						CELL_STRINGS[3]);
				int colWidth = table.getColumnModel().getColumn(column)
						.getMaxWidth()
						- etcWidth;
				if (colWidth < textWidth) {
					text = StringUtils.truncate(fontMetrics, text, colWidth);
					setVerticalAlignment(TOP);
					setVerticalTextPosition(TOP);
				}
			}
			setText(text);
			return this;

		}
	}

}
