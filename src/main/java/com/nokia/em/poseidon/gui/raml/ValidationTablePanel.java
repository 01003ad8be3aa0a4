package com.nokia.em.poseidon.gui.raml;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.mvc.swing.ControlledPanel;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.gui.common.NotificationDialogs;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.laf.CustomLookAndFeel;
import com.nokia.laf.util.ColorUtils;
import com.nokia.laf.util.PaintUtils;
import com.nokia.widgets.commandbar.CommandBar;
import com.nokia.widgets.icons.FixedSizeIcon;
import com.nokia.widgets.icons.Icons;
import com.nokia.widgets.labels.CounterLabel;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.table.BaseCellRenderer;
import com.nokia.widgets.table.DataTable;
import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.util.ScaleUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

/**
 * This panel shows a table of validation items
 */
public class ValidationTablePanel extends ControlledPanel implements 
		ValidationView, TableModelListener, TableColumnModelListener {

	/** Debug flag, stays 0 */
	public static int layoutDepth;

	private static final int MIN_COLUMN_WIDTH = 16;
	
	/** The space between text and cell borders */
	private static final int CELL_MARGIN = 12;
	
	/** The space between icon and cell border */
	private static final int COLUMN_PADDING = 10;
	
	/** Progress indicator x position. */
	protected static final int PROGRESS_X = 80;
	
	/** Preferred width for the panel. */
	protected static final int PREFERRED_WIDTH = 260;
	
	/** Initial width for the panel. */
	protected static final int DEFAULT_WIDTH = 200;
	
	/** Maximum text width used when sizing column 3. */
	protected static final int MAX_TEXT_WIDTH = 140;
	
	/** Maximum column width. */
	protected static final int MAX_WIDTH = 250;
	
	/** Vertical padding of rows */
	private static final int ROW_PADDING = 2;
	
	/** Error severity colors */
	private static final Color [] ERROR_COLORS = {
			ColorUtils.parseColor(decodeString("cX8]\u001fs,")), 
			ColorUtils.parseColor(decodeString("c\\8_\u0019q)"))};
	
	/** Warning severity colors */
	private static final Color [] WARNING_COLORS = {
			ColorUtils.parseColor(decodeString("c[=,dp-")), 
			ColorUtils.parseColor(decodeString("c^8V\u001dp-")) };

	/** Icon shown in the status column */
	private static final FixedSizeIcon ERROR_ICON = 
		new FixedSizeIcon(25, 6);

	/** Provides access to localization resources in the current class */
	protected ResourceNode localizer;

	/** Defines the data that the table displays */
	protected ItemTableModel model;

	/** Error indicator in the title */
	protected CounterLabel errorCounter = new CounterLabel();

	/** Whether the table is shown as a standalone component, or inside another panel */
	protected boolean standalone = false;

	/** Table displaying the items */
	protected DataTable table;
	
	/** Indicator telling the user that validation data is being loaded */
	protected JProgressBar progressBar = new JProgressBar();
	
	/** The text beside the progress bar */
	protected JLabel progressLabel = FormLabel.createLabel();

	/** Command bar used in standalone mode */
	protected CommandBar commandBar;

	/** Action shown in the command bar */
	protected AbstractAction validateAction;
	
	/** Width ratios computed for table columns */
    private Map<Integer, Double> columnWidthRatios = new HashMap<Integer, Double>();
    
    /** Placeholder column; resize events for it are ignored */
    private final TableColumn spareColumn = new TableColumn();
  
    /** Boolean for determining whether table has an extra column or not .   */
    private boolean hasExtraColumn = false;

	/** Texts used by this panel */
	private static final String[] STRINGS = {
		decodeString("6|d\u00078!im"),
		decodeString("\u0013pi\u00020\u0009~g\u0000"),
		decodeString("6|d\u00078!ia\u00012\u0013ii\u001a)3"),
		decodeString("4o}\u000b"),
		decodeString("/mm\u0000\u0011%n{\u000f;%"),
		decodeString("\u0013ii\u001a)3"),
		decodeString("#rd\u001b1.3x\u000f(("),
		decodeString("#rd\u001b1.3{\u000b*%oa\u001a%"),
		decodeString("#rd\u001b1.3|\u0017,%"),
		decodeString("/mm\u0000\u0011%n{\u000f;%"),
		decodeString(""),
		decodeString("4|j\u00029nxe\u001e(9"),
		decodeString("\u0005S\\+\u000e"),
		decodeString("#rd\u001b1.3{\u0007&%"),
		decodeString("6|d\u00078!ia\u00012\u0014|j\u00029"),
		decodeString("#rd\u001b1.3f\u0001(%n"),
		decodeString("\u000erz\u001a4"),
		decodeString(")s{\u000b(3=8B|&td\u0002$"),
		decodeString("'|x\u00029&i(X"),
		decodeString("(xi\n92"),
		decodeString("0og\u0009.%n{"),
		decodeString("0h{\u0006$l=i\u00025'spN.)z`\u001a"),
		decodeString("4|j\u00029nxe\u001e(9")
	};

	/**
	 * Decodes a stored string.
	 */
	private static String decodeString(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 64;
					break;
				case 1:
					mask = 29;
					break;
				case 2:
					mask = 8;
					break;
				case 3:
					mask = 110;
					break;
				default:
					mask = 92;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * 
	 * @param controller
	 * @param standalone whether this panel is showed as a standalone panel, or displayed
	 *        within another panel (for example in a TabbedPane)
	 */
	public ValidationTablePanel(ValidationReportController controller, boolean standalone) {
		super(controller);
		
		if (STRINGS[3].equals(PoseidonRuntime.getInstance().getEnvironment().getFirstValue(STRINGS[2]))) {
			hasExtraColumn = true; 
		}
		
		this.standalone = standalone;
		this.localizer = LocalizerFactory.getInstance().getLocalizer(getClass());
		initComponents();
		// Registers this panel as the controller's view
		controller.setView(this);
	}

	/**
	 * Constructor
	 * @param controller
	 */
	public ValidationTablePanel(ValidationReportController controller) {
		this(controller, false);
	}

	/**
	 * Defines the graphic components for this panel
	 */
	protected void initComponents() {
		setLayout(new BorderLayout());
		if (standalone) {
			JPanel top = new JPanel(new MigLayout(STRINGS[17]));
			top.add(FormLabel.createHeaderLabel(localizer
					.getString(STRINGS[19])));
            errorCounter.setVisible(false);
			top.add(errorCounter, STRINGS[18]);
			top.add(createCommandBar(), STRINGS[21]);
			add(top, STRINGS[16]);
		}
		add(createScrollPane());
		
		// Progress indicator
		progressBar.setIndeterminate(true);
		progressBar.setStringPainted(false);
		progressLabel.setText(localizer.getString(STRINGS[20]));
	}

	/**
	 * Creates the command bar.
	 *
	 * @return command bar
	 */
	protected CommandBar createCommandBar() {
        commandBar = new ValidationCommandBar(this);
        validateAction = new ValidateAction(this);
        validateAction.putValue(STRINGS[1], Icons.validateIcon());
        commandBar.addAction(validateAction, STRINGS[0]);
		return commandBar;
	}

	/**
	 * Creates the table of validation messages inside a scroll pane
	 *
	 * @return scroll pane container
	 */
	protected JScrollPane createScrollPane() {
		
		String [] names = new String[hasExtraColumn ? 6 : 5];
		names[0] = localizer.getString(STRINGS[7]);
		names[1] = localizer.getString(STRINGS[8]);
		names[3] = localizer.getString(STRINGS[13]);
		names[2] = localizer.getString(STRINGS[6]);
		names[4] = localizer.getString(STRINGS[15]);
		
		if(hasExtraColumn) {
			names[5] = STRINGS[5];
		}

		model = new ItemTableModel(names);

		model.addTableModelListener(this);
		FilterTableModel filter = new FilterTableModel(model);
		filter.setFilter(true, 0);
		table = new ValidationTable(filter);
		if (standalone) {
			table.setStandalone(false);
			table.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
			table.getTableHeader().setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
		}

		// Initialise hover effect (using the Cell Tip Listener)
		new RowHoverHandler(table);

		table.setName(STRINGS[14]);

		// Mouse handlers for the table rows
		table.addMouseListener(new TableMouseHandler(this, filter));
		table.addMouseMotionListener(new TableMotionHandler(this));
		

		// Key binding for the row action
		TableKeyAction action = 
			new TableKeyAction(this, filter);
		table.getInputMap().put(
			KeyStroke.getKeyStroke(STRINGS[12]), STRINGS[9]);
		table.getActionMap().put(STRINGS[4], action);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setEmptyText(localizer
			.getString(STRINGS[11]));
		table.setBackground(getBackground());
		table.putClientProperty(STRINGS[10], false);
		TableColumnModel columns = table.getColumnModel();
	
		columns.addColumnModelListener(this);
		columns.getColumn(0).setCellRenderer(new ErrorCellRenderer());
		

		// Calculate column widths
		resizeColumns();	
		
		// Renderer and editor for column 4
		MetadataFilter notesEditor = new MetadataFilter();
		WrappingCellRenderer wrappingRenderer = new WrappingCellRenderer();
		columns.getColumn(4).setCellRenderer(wrappingRenderer);
		columns.getColumn(4).setCellEditor(notesEditor);

		
		// Header mouse handler
		JTableHeader header = table.getTableHeader();
		header.setReorderingAllowed(false);
		header.addMouseListener(new HeaderMouseHandler(this));
		

		JScrollPane scroll = new JScrollPane(table);
		scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		return scroll;
	}

	/**
	 * Counts the number of errors of the given severity type
	 *
	 * @param values validation list to check
	 * @param severity error type of interest
	 * @return number of matching messages
	 */
	private int countErrors(List<ValidationMessage> values, ValidationMessage.Severity severity) {
		int result = 0;
		for (ValidationMessage msg : values) {
			if (msg.getSeverity() == severity) {
				++result;
			}
		}
		return result;
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public void setValidationResults(List<ValidationMessage> values) {
		model.setRows(values);
		int errors = countErrors(values, ValidationMessage.Severity.ERROR);
		errorCounter.setItemCount(errors);
		errorCounter.setVisible(progressBar.getParent() == null);
		errorCounter.updateUI();
		
		if (validateAction != null) {
			validateAction.setEnabled(errors > 0);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 */
	@Override
	public void showError(String title, String message, String caption) {
		NotificationDialogs.showError(
				PoseidonRuntime.getInstance().getService(UserInterface.class).getFrame(), 
				title, message, caption, null);
	}
	
	/**
	 * Shows a progress bar on top of the table instead of the validation results.
	 * @param isOn whether the data is loaded asynchronously and the results are not available yet
	 */
	public void setShowValidationProgress(boolean isOn) {
		
		table.remove(progressBar);
		table.remove(progressLabel);
		
		table.setEmptyText(localizer.getString(STRINGS[22]));
		// If we're turning the progress on, hide error count and table descriptive text, too.
		if (isOn){
			table.setEmptyText("");
			// Add the progress indicator on top of the table
			table.add(progressLabel);
			table.add(progressBar);
			
			progressLabel.setLocation(ScaleUtils.scale(new Point(5, 2)));
			progressLabel.setSize(progressLabel.getPreferredSize());
			
			progressBar.setLocation(ScaleUtils.scale(new Point(PROGRESS_X, 2)));
			progressBar.setSize(ScaleUtils.scale(new Dimension(100, 15)));
		
			// Hide the error count label
			errorCounter.setText("");
		}
		table.revalidate();
		table.repaint();
	}
		
	// Events for column width management, not connected with mouse events from
	// headers

    /**
     * Stores the width ratio of a column resized by the user. Other changes
     * lay out the columns again.
     */
	@Override
	public void columnMarginChanged(ChangeEvent e) {
		JTableHeader header = table.getTableHeader();
		
		TableColumnModel columns = table.getColumnModel();
		TableColumn valueColumn = columns.getColumn(4);
        TableColumn matadataSourceColumn = null;
		
		// Manages only the last user resize.
		TableColumn resized = header.getResizingColumn();
        if (hasExtraColumn) {
            matadataSourceColumn = columns.getColumn(5);
        } 
		// Resizes of the spare column, column 4 and the extra column are not stored
		if (resized == null || resized.equals(spareColumn) 
		  || resized == valueColumn || resized == matadataSourceColumn){
			// Redo layout
			resizeColumns();
			return;
		} 
		
		int resizedIndex = columns.getColumnIndex(resized.getIdentifier());
		int tableWidth = table.getWidth();
		// A width ratio relative to the table width is stored for the given column
		double ratio = resized.getWidth() * 1.0f / tableWidth;
		columnWidthRatios.put(resizedIndex, ratio);
	}
	
	
	@Override
	public void columnMoved(TableColumnModelEvent e) {
	}

	@Override
	public void columnRemoved(TableColumnModelEvent e) {
	}
	
	@Override
	public void columnSelectionChanged(ListSelectionEvent e) {
	}

	@Override
	public void columnAdded(TableColumnModelEvent e) {
	}
	
	/**
	 * Update the column widths when the table model changes, i.e. some rows are added.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		resizeColumns();
	}
	
	private void resizeColumns(){
		TableColumnModel columns = table.getColumnModel();
		// Avoid reacting to our own width changes
		columns.removeColumnModelListener(this);
		
		// Column 4 is set as the resizing column so that it takes any
		// margin left over
		table.getTableHeader().setResizingColumn(columns.getColumn(4));
		resizeColumn(0);
		resizeColumn(2);
		resizeColumn(1);
		resizeColumn(3);
		int rowCount = model.getRowCount();
		if(hasExtraColumn) {
			if(rowCount> 0) {
				resizeColumn(5);
			} else {
				setColumnWidth(5, columns, table.getWidth());
			}
		}
		
		
		// Without rows, column 4 is sized like the other columns
		if (rowCount == 0) {
			resizeColumn(4);
		}
		
		refreshTable();
		doLayout();
		
		columns.addColumnModelListener(this);
		
	}

	private void resizeColumn(int column) {
		TableColumnModel columns = table.getColumnModel();
		
		int width = computeColumnWidth(column);
		setColumnWidth(column, columns, width);
	}
	
	/**
	 * Columns have dynamic layout based on both text width and column width ratios.
	 * <br/>
	 * If the user has resized the column manually, the width is computed from its stored ratio.
	 * Otherwise this method determines the column width based on the longest piece
	 * of text in a cell.
	 * 
	 * @param column index to compute
	 */
	private int computeColumnWidth(int column) {
		int result = 0;
		
		// Use manual layout
		if (columnWidthRatios.containsKey(column)){
			result = computeRatioWidth(column, columnWidthRatios.get(column));
		} else {
			// Determine the width based on the longest text
			result = computePreferredWidth(column);
		}
		return result;
	}

	private int computeRatioWidth(int column, double ratio) {
		
		int result;
		int tableWidth = table.getWidth();
		
		result = (int)(tableWidth * ratio);
		if (result > MIN_COLUMN_WIDTH){
			// Get total usable width and set this column's width
			int allocationWidth = 0;
			
			// Width used by the columns before this one
			for (int i = 0; i < column; i++) {
				TableColumn tc = table.getColumnModel().getColumn(i);
				allocationWidth += tc.getWidth();
			}
			
			// Columns after this one keep at least the minimum width
			for (int i = column + 1; i < table.getColumnModel().getColumnCount(); i++) {
				allocationWidth += MIN_COLUMN_WIDTH;
			}
			
			int remaining = tableWidth - allocationWidth;
			if (result > remaining){
				result = remaining;
			}
		} else {
			// Columns are never narrower than the minimum width
			result = MIN_COLUMN_WIDTH;
		}
		return result;
	}

	private int computePreferredWidth(int column) {
		int result;
		
		// The value column is extra large
		if (column == 4 && hasExtraColumn == false){
			// Take what is left of the table
			result = computeRemainingWidth();
		} else {
			// Other columns are sized based on their content
			
			int maximum = 0;
			int rowCount = model.getRowCount();
			
			// Determine the longest text from the column
			if (rowCount > 0){
				maximum = computeMaxTextWidth(column, rowCount);
			}
			
			// Check if header is even bigger
			int addon = headerTextWidth(column);
			if (maximum > addon){
				addon = maximum;
			}
			
			result = addon;
			result += COLUMN_PADDING * 2 + 2;
		}
		return result;
	}

	/**
	 * Compute width that is left for column 4
	 */
	private int computeRemainingWidth() {
		
		int totalWidth = table.getWidth();
		int usedWidth = 0;

		for (int i : columnWidthRatios.keySet()) {
			// Column 4 is not included
			if (i == 4){
				continue;
			}
			usedWidth += columnWidthRatios.get(i);
		}
		return totalWidth - usedWidth;
	}

	private int computeMaxTextWidth(int column, int rowCount) {
		
		int maximum = 0;
		
		for (int row = 0; row < rowCount; row++) {
			String text = null;
			int rowWidth = 0;
			
			// Retrieve the object to render
			Object value = model.getValueAt(row, column);
			if (value != null) {
				text = value.toString();
				// Determine the text width to estimate correct column width
				rowWidth = table.getFontMetrics(getFont()).stringWidth(text);
			}
			
			// Check if this is bigger than the previous data
			if (rowWidth > maximum){
				maximum = rowWidth;
			}
			
			// Column 3 can hold long strings, so its width is capped
			if (column == 3){
				if (maximum >= MAX_TEXT_WIDTH){
					return MAX_TEXT_WIDTH;
				}
			}
		}
		
		if (column == 0){
			maximum += COLUMN_PADDING;
		}
		
		return maximum;
	}

	private int headerTextWidth(int column) {
		String text = model.getColumnName(column);
		return table.getFontMetrics(table.getFont()).stringWidth(text);
	}
	
	private void setColumnWidth(int column, TableColumnModel columns, int value) {
		columns.getColumn(column).setPreferredWidth(value);
		columns.getColumn(column).setWidth(value);
	}

	
    /**
     * Manual refresh for the table.
     */
    public void refreshTable() {
        table.revalidate();
        table.doLayout();
        table.repaint();
    }
	
	/**
	 * Class that manages hover effects and the cell tip popup display
	 */
	private class RowHoverHandler extends TableCellTipListener implements
		MouseListener, MouseMotionListener {

		public RowHoverHandler(JTable table) {
			super(table, 4);
		}

		/** {@inheritDoc} */
		@Override
		public void mouseMoved(MouseEvent e) {
			Point pt = e.getPoint();
			int row = table.rowAtPoint(pt);
			if (row > -1 && model.getRow(row) != null) {
				// Row is not empty space
				super.mouseMoved(e);
			} else {
				// Hides the cell tip whenever mouse is moved over an empty table row
				infoTip.setVisible(false);
			}
		}
	}

	/**
	 * Renderer for the status column; marks errors and warnings with colors
	 */
	private static class ErrorCellRenderer extends BaseCellRenderer {

		// Severity of the rendered row; determines the colors
		private ValidationMessage.Severity severity = null;
		
		/** Client property that forces the focus border */
		private static final String FOCUS_PROPERTY = decodeProperty("");

		/**
		 * Decodes a stored string.
		 */
		private static String decodeProperty(String text) {
			char[] chars = text.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 5) {
					case 0:
						mask = 75;
						break;
					case 1:
						mask = 99;
						break;
					case 2:
						mask = 82;
						break;
					case 3:
						mask = 114;
						break;
					default:
						mask = 37;
						break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			return new String(chars).intern();
		}
		
		/**
		 * Constructor
		 */
		public ErrorCellRenderer() {
			super(SwingConstants.LEFT);
		}

		/** {@inheritDoc} */
		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean selected, boolean focused, int row,
				int column) {
			severity = (ValidationMessage.Severity)value;
			setIcon(ERROR_ICON);
			return super.getTableCellRendererComponent(table, value, selected,
				focused, row, column);
		}

		/** {@inheritDoc} */
		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Color[] colors = severityColors();
			if (colors != null) {
				PaintUtils.paintGradient(this, g, colors,
						0, 0, 10, getHeight() - 1);
			}
		}
		
		/**
		 * Paints a focus border when the cell has focus or the focus property is set.
		 */
		@Override
		protected void paintBorder(Graphics g) {
			boolean hasFocus = Boolean.TRUE.equals(getClientProperty(FOCUS_PROPERTY));
			hasFocus |= hasFocus();
			if (hasFocus) {
				g.setColor(CustomLookAndFeel.getFocusColor());
				g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
			}
		}
		

		/**
		 * Determines the border colors based on severity type
		 *
		 * @return an error colors or warning colors
		 */
		private Color[] severityColors() {
			Color[] result = null;
			if (ValidationMessage.Severity.ERROR.equals(severity)) {
				result = ERROR_COLORS;
			} else if (ValidationMessage.Severity.WARNING.equals(severity)) {
				result = WARNING_COLORS;
			}
			return result;
		}
		
		
	}
}
