/*
 * Lays out and paints a Swing table's cells as a printable element, and splits the table across
 * pages when it is too tall. fitToContainer drives the layout. It counts display rows: the table
 * rows, plus one column-header line, plus one more line above it when the client-property map is
 * present. It then has computeSizes measure every cell through the renderer registered for the
 * value's class, lets fitRows cut the rows at the container's height, and has computeGridLines
 * turn the measured sizes into offsets and line segments. draw reads those arrays, so it must
 * follow fitToContainer; it paints the grid, each clipped cell and an optional numeric caption.
 * When rows were cut, buildSnapshot copies the rest into a new DataTable, and getNext wraps it in
 * a new PrintTable with the same settings.
 */
package com.nokia.em.poseidon.frameworks.print;

import com.nokia.widgets.table.DataTable;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Implementation of PrintElement for printing <code>JTable</code> instances.
 *
 */
public class PrintTable extends PrintElement {

    /**
     * Static, so one instance is shared by every PrintTable; getRenderer returns it for any value
     * class without an exact registration, and draw and measureValue reset its font before each
     * use.
     */
    private static final TextRenderer defaultRenderer = new WrappedTextRenderer();

    /**
     * Padding around each cell's content: measureValue adds the top and bottom pair to row heights
     * and the left and right pair to column widths, and draw offsets and clips each cell by them.
     */
    protected int paddingTop = 10;
    protected int paddingBottom = 10;
    protected int paddingLeft = 10;
    protected int paddingRight = 10;

    protected JTable table;

    /**
     * Holds the rows left over after fitRows cut the table; it stays null when everything fit,
     * which makes getNext return null.
     */
    private DataTable snapshotTable;

    /**
     * rowCount counts display rows, which are the table rows plus the header lines added in
     * fitToContainer.
     */
    protected int columnCount;
    protected int rowCount;

    /**
     * Values keyed by column index, read from the table's client property; when the map is
     * non-empty and the header is visible, they fill an extra line above the column headers.
     */
    private Map<Integer, Object> rowHeaders;

    private static final int MAX_HEADER_LINES = 3;
    private static final int MAX_SPAN_LINES = 2;

    /**
     * Grid segments stored as int[4] {x1, y1, x2, y2} relative to this element's origin, rebuilt
     * by computeGridLines and drawn by drawGrid.
     */
    protected List cellLines = new ArrayList();

    private Font font;

    /**
     * Measured sizes indexed by column and by display row, so rowHeights[0] is the first header
     * line when the header is visible.
     */
    protected double[] columnWidths;
    protected double[] rowHeights;

    /**
     * Cumulative left and top offsets of each column and row; each array has one more entry than
     * its count, so the last entry is the far edge.
     */
    protected double[] columnX;
    protected double[] rowY;

    protected double totalWidth;
    protected double totalHeight;

    /**
     * Height of the part printed on this page; it equals totalHeight unless fitRows cut the table,
     * in which case visibleRowCount also drops below rowCount.
     */
    protected double bottomY;
    protected int visibleRowCount;

    protected boolean gridVisible = true;
    private boolean captionVisible = false;
    private String caption = " ";

    protected CompositeElement style;

    private Map<Class, TextRenderer> renderers;

    /**
     * Defaults to 1; measureValue caps column widths by it only when it exceeds 10, and
     * getContentWidth derives the wrap limit from it.
     */
    protected int columnWidth = 1;
    protected boolean headerVisible;
    protected boolean separatorVisible;
    protected boolean wrapHeader;
    /**
     * Raised to 2 or 3 by measureValue when header text wraps, and incremented by fitToContainer
     * when the extra map line is shown.
     */
    protected int headerRowCount = 1;

    /**
     * The y of the separator under the first row, two points above that row's bottom; set by
     * computeGridLines.
     */
    protected double headerBottom;

    /**
     * Creates a new instance with the provided model and style
     *
     * @param model the <CODE>TableModel</CODE> that stores the cells to be printed
     * @param style the <CODE>CompositeElement</CODE> which specifies text style information
     */
    public PrintTable(TableModel model, CompositeElement style) {
        this(new JTable(model), style);
    }

    /**
     * Creates a new instance with the provided table and style
     * @param jtable the <CODE>JTable</CODE> that stores the cells to be printed
     * @param style the <CODE>CompositeElement</CODE> which specifies text style information
     */
    public PrintTable(JTable jtable, CompositeElement style) {
        this.style = style;
        this.table = jtable;
        // The three registrations are for exact classes only; the font comes from the style
        // container.
        this.renderers = new HashMap<Class, TextRenderer>();
        registerRenderer(String.class, new WrappedTextRenderer());
        registerRenderer(Icon.class, new IconPainter());
        registerRenderer(ImageIcon.class, new IconPainter());
        font = getContainer().getFont();
        // The row-header map is looked up under the labels[4] key and cast without a check; its
        // keys are read as column indexes by getHeaderCellValue and measureHeaderCell.
        Object clientProperty = jtable.getClientProperty(labels[4]);
        if (clientProperty != null) {
            this.rowHeaders = (Map<Integer, Object>) clientProperty;
        }
    }

    public void registerRenderer(Class objectClass, TextRenderer textRenderer) {
        renderers.put(objectClass, textRenderer);
    }

    /**
     * The lookup uses the exact class, so a value whose class is registered only through a
     * supertype is not found; that is why ImageIcon gets its own entry next to Icon.
     */
    public TextRenderer getRenderer(Class objectClass) {
        if (renderers.containsKey(objectClass)) {
            return renderers.get(objectClass);
        } else {
            return defaultRenderer;
        }
    }

    public void setGridVisible(boolean visible) {
        this.gridVisible = visible;
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    public void setPaddingTop(int top) {
        this.paddingTop = top;
    }

    public void setPaddingBottom(int bottom) {
        this.paddingBottom = bottom;
    }

    public void setPaddingLeft(int left) {
        this.paddingLeft = left;
    }

    public void setPaddingRight(int right) {
        this.paddingRight = right;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    /**
     * Gets a specified width for the table's columns in points.
     *
     * @return column width in points
     */
    public int getColumnWidth() {
        return columnWidth;
    }

    public int getContentWidth() {
        // Width left for text inside a column; with the default columnWidth of 1 and padding of 10
        // on each side this is -19, so measureValue never wraps until a real width is set.
        return columnWidth - paddingLeft - paddingRight;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }

    public boolean isHeaderVisible() {
        return this.headerVisible;
    }

    public void setSeparatorVisible(boolean separatorVisible) {
        this.separatorVisible = separatorVisible;
    }

    public boolean isSeparatorVisible() {
        return this.separatorVisible;
    }

    /**
     * Sets the font to be used when printing the table.
     *
     * @param font <CODE>Font</CODE> to use when printing text
     */
    public void setFont(Font font) {
        this.font = font;
        // Only registered renderers are updated here; the shared default renderer gets its font in
        // draw and measureValue instead.
        for (Iterator iterator = renderers.keySet().iterator(); iterator.hasNext();) {
            renderers.get(iterator.next()).setFont(font);
        }
    }

    @Override
    public String toString() {
        // Interleaves labels[2], [3], [1] and [0] with the column count, row count, grid flag and
        // header flag, then appends the superclass text.
        StringBuilder buffy = new StringBuilder();
        buffy.append(labels[2]);
        buffy.append(table.getColumnCount());
        buffy.append(labels[3]);
        buffy.append(table.getRowCount());
        buffy.append(labels[1]);
        buffy.append(gridVisible);
        buffy.append(labels[0]);
        buffy.append(headerVisible);
        buffy.append(super.toString());
        return buffy.toString();
    }

    /**
     * Retrieves a <CODE>Font</CODE> element containing the font definition used in this
     * <CODE>PrintTable</CODE>.
     * @return the <CODE>Font</CODE> used by this <CODE>PrintTable</CODE>
     */
    @Override
    public Font getFont() {
        // Falls back to the container's font when no font was set or the constructor's lookup
        // returned null.
        if (font == null) {
            font = getContainer().getFont();
        }
        return font;
    }

    /** {@inheritDoc} */
    @Override
    public double getWidth2() {
        return this.totalWidth;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean fitToContainer(CompositeElement container) {
        // Runs before the new measurement, so it uses totalWidth and columnWidths from a previous
        // layout; on the first call columnWidths is null and nothing changes.
        fitColumnWidths();
        columnCount = table.getColumnCount();
        rowCount = table.getRowCount();
        if (headerVisible) {
            rowCount++;
        }
        // The extra map line needs its own display row, and headerRowCount is bumped to match.
        if (headerVisible && hasRowHeaders()) {
            rowCount++;
            headerRowCount++;
        }
        computeSizes();
        // Starts by assuming every row fits; fitRows lowers visibleRowCount and bottomY when it
        // cuts, and its false result tells the caller to ask getNext for the rest.
        visibleRowCount = rowCount;
        bottomY = totalHeight;
        boolean fitRows = fitRows(container);
        computeGridLines();
        // Adds one to the height so the bottom grid line at bottomY stays inside the bounds.
        setBounds(new Rectangle((int) totalWidth, (int) bottomY + 1));
        return fitRows;
    }

    private boolean hasRowHeaders() {
        return rowHeaders != null && !rowHeaders.isEmpty();
    }

    /**
     * Limits the column width when the <CODE>PrintTable</CODE> is wider than
     * the available area, so that all columns share that width equally.
     */
    public void fitColumnWidths() {
        // Example: a measured total width of 900 with 600 available and 4 columns gives a column
        // width of 150, which the next computeSizes uses as the cap.
        if (totalWidth > getAvailableSize().getWidth() && columnWidths != null) {
            setColumnWidth((int) (getAvailableSize().getWidth() / columnWidths.length));
        }
    }

    protected void drawHeaderLine(Graphics graphics) {
        graphics.drawLine((int) getOffsetX(), (int) (getY() + headerBottom), (int) (getOffsetX() + totalWidth), (int) (getY() + headerBottom));
    }

    protected void computeGridLines() {
        cellLines.clear();
        // Widths and heights are truncated to int before summing; for example, widths 50.7 and
        // 40.2 give columnX values 0, 50 and 90.
        columnX = new double[columnCount + 1];
        rowY = new double[rowCount + 1];
        columnX[0] = 0;
        rowY[0] = 0;
        for (int i = 0; i < columnX.length - 1; i++) {
            columnX[i + 1] = columnX[i] + (int) columnWidths[i];
            // Vertical line at each column's right edge, running down only to bottomY so that cut
            // rows get no grid.
            cellLines.add(new int[]{(int) columnX[i + 1], 0, (int) columnX[i + 1], (int) bottomY});
        }
        // Only visible rows get offsets and a line below them; rowY entries past visibleRowCount
        // stay zero.
        for (int i = 0; i < visibleRowCount; i++) {
            rowY[i + 1] = rowY[i] + (int) rowHeights[i];
            cellLines.add(new int[]{0, (int) rowY[i + 1], (int) totalWidth, (int) rowY[i + 1]});
        }

        // With no rows there is nothing to separate, so the separator is switched off.
        if (rowHeights.length > 0) {
            headerBottom = rowY[0] + rowHeights[0] - 2;
        } else {
            separatorVisible = false;
        }
        // Top and left borders; the right and bottom borders come from the last column line and
        // row line added above.
        cellLines.add(new int[]{0, 0, (int) totalWidth, 0});
        cellLines.add(new int[]{0, 0, 0, (int) bottomY});

    }

    /** {@inheritDoc} */
    @Override
    protected void draw(Graphics graphics) {
        graphics.setFont(getFont());
        Graphics2D g2 = (Graphics2D) graphics;
        Object value = null;
        // Saved so each cell's translation can be undone and the clip restored after the loops.
        AffineTransform oldTransform = g2.getTransform();
        Shape oldClip = graphics.getClip();
        AffineTransform newTransform = new AffineTransform();
        int rows;
        int cols;

        drawGrid(graphics);
        // With a header, one more row than visibleRowCount is drawn, bounded by rowHeights.length;
        // for example, visibleRowCount 1 draws the header line and the first table row.
        rows = headerVisible ? visibleRowCount + 1 : visibleRowCount;
        for (cols = 0; cols < columnCount; cols++) {
            for (int row = 0; row < rows && row < rowHeights.length; row++) {
                int colWidth = (int) columnWidths[cols];
                int rowHeight = (int) rowHeights[row];
                // Both value lookups turn null into a single space, so value.getClass() below
                // always has an object.
                if (hasRowHeaders()) {
                    value = getHeaderCellValue(cols, row);
                } else {
                    value = getCellValue(cols, row);
                }

                TextRenderer renderer = getRenderer(value.getClass());
                if (renderer != null) {
                    renderer.setFont(getFont());
                    // Translates to the cell's top-left corner inside its padding, shifted by the
                    // element's position on the page.
                    newTransform.setTransform(1, 0, 0, 1, columnX[cols] + getOffsetX() + paddingLeft, rowY[row] + getY() + paddingTop);
                    g2.transform(newTransform);
                    // Clips to the cell's content area in translated coordinates, falling back to
                    // 1 when the padding leaves no room, so overlong text is cut at the cell edge.
                    g2.setClip(0, 0, colWidth - paddingLeft - paddingRight > 0 ? colWidth - paddingLeft - paddingRight : 1,
                            rowHeight - paddingTop - paddingBottom > 0 ? rowHeight - paddingTop - paddingBottom : 1);
                    renderer.draw(g2, value);
                    // Resets the transform before the next cell so that translations do not add
                    // up.
                    g2.setTransform(oldTransform);
                }
            }
        }
        g2.setTransform(oldTransform);
        g2.setClip(oldClip);
        drawCaption(graphics);
    }

    /**
     * With a header, display row 0 is the column header and row r is table row r - 1; without a
     * header, rows map directly.
     */
    private Object getCellValue(int cols, int row) {
        if (headerVisible && row == 0) {
            Object cell = table.getColumnModel().getColumn(cols).getHeaderValue();
            return cell == null ? " " : cell;
        } else if (headerVisible) {
            Object cell = table.getValueAt(row - 1, cols);
            return cell == null ? " " : cell;
        } else {
            Object cell = table.getValueAt(row, cols);
            return cell == null ? " " : cell;
        }


    }

    /**
     * Same mapping with one extra line: row 0 takes the map entry for the column, row 1 the column
     * header, and row r table row r - 2.
     */
    private Object getHeaderCellValue(int cols, int row) {
        if (headerVisible && row == 0) {
            Object cell = rowHeaders.get(cols);
            return cell == null ? " " : cell;
        }
        if (headerVisible && row == 1) {
            Object cell = table.getColumnModel().getColumn(cols).getHeaderValue();
            return cell == null ? " " : cell;
        } else if (headerVisible) {
            Object cell = table.getValueAt(row - 2, cols);
            return cell == null ? " " : cell;
        } else {
            Object cell = table.getValueAt(row, cols);
            return cell == null ? " " : cell;
        }


    }

    /**
     * Returns the next valid <code>PrintTable</code> element if this
     * element does not fit the available space on a page.
     *
     * @return <code>PrintElement</code> part of the same <code>PrintTable</code>
     *         that has not been processed yet
     */
    @Override
    protected PrintElement getNext() {
        // Returns null unless fitRows cut the table; otherwise the remainder gets the same grid,
        // header, separator, padding and column-width settings.
        PrintTable next = null;
        if (snapshotTable != null) {
            next = new PrintTable(snapshotTable.getModel(), style);
            next.setGridVisible(isGridVisible());
            next.setHeaderVisible(isHeaderVisible());
            next.setSeparatorVisible(isSeparatorVisible());
            next.setPaddingTop(getPaddingTop());
            next.setPaddingBottom(getPaddingBottom());
            next.setPaddingLeft(getPaddingLeft());
            next.setPaddingRight(getPaddingRight());
            next.setColumnWidth(getColumnWidth());
        }
        return next;
    }

    @Override
    protected void setShowLabel(boolean label) {
        this.captionVisible = label;

    }

    @Override
    protected void setLabelNumber(int labelNumber) {
        // The caption is the label number as text, drawn by drawCaption once setShowLabel turns it
        // on.
        this.caption = String.valueOf(labelNumber);
    }

    @Override
    protected CompositeElement getContainer() {
        return style;
    }

    /**
     * Gets a copy of this <CODE>PrintTable</CODE>.
     * @return <CODE>PrintElement</CODE> that is a copy of this <CODE>PrintTable</CODE>.
     */
    @Override
    protected PrintElement copy() {
        // Builds a fresh instance on the same model, so its layout arrays stay empty until
        // fitToContainer runs on it.
        PrintTable pe = new PrintTable(table.getModel(), getContainer());
        pe.setSeparatorVisible(isSeparatorVisible());
        pe.setHeaderVisible(isHeaderVisible());
        pe.setGridVisible(isGridVisible());
        pe.setPaddingTop(getPaddingTop());
        pe.setPaddingBottom(getPaddingBottom());
        pe.setPaddingLeft(getPaddingLeft());
        pe.setPaddingRight(getPaddingRight());
        pe.setColumnWidth(getColumnWidth());
        pe.setFont(getFont());
        return pe;
    }

    @Override
    protected void setContainer(CompositeElement container) {
        style = container;
    }

    protected void computeSizes() {
        columnWidths = new double[columnCount];
        // Reallocated on every call; each measure call only grows its row-height and column-width
        // entries up from zero.
        rowHeights = new double[rowCount];

        double h = 0;
        double w = 0;
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                // The map check chooses the mapping that has the extra header line.
                if (hasRowHeaders()) {
                    measureHeaderCell(row, col);
                } else {
                    measureCell(row, col);
                }
            }
        }

        for (int i = 0; i < rowHeights.length; i++) {
            h += rowHeights[i];
        }

        this.totalHeight = h;
        for (int i = 0; i < columnWidths.length; i++) {
            w += columnWidths[i];
        }

        this.totalWidth = w;


    }

    private void measureCell(int row, int col) {
        // Null table values are skipped, leaving their row and column at the sizes of other cells,
        // while a null header value is measured as a space.
        if (headerVisible && row == 0) {
            Object value = table.getColumnModel().getColumn(col).getHeaderValue();
            measureValue(value, row, col);
        } else if (headerVisible && table.getValueAt(row - 1, col) != null) {
            Object value = table.getValueAt(row - 1, col);
            measureValue(value, row, col);
        } else if (!headerVisible && table.getValueAt(row, col) != null) {
            Object value = table.getValueAt(row, col);
            measureValue(value, row, col);
        }

    }

    private void measureHeaderCell(int row, int col) {
        if (headerVisible) {
            if (row == 0) {
                // Looks up the map by column index; a missing entry is measured as a space by
                // measureValue.
                Object value = rowHeaders.get(Integer.valueOf(col));
                measureValue(value, row, col);
                return;
            }
            if (row == 1) {
                Object value = table.getColumnModel().getColumn(col).getHeaderValue();
                measureValue(value, row, col);
                return;
            }
            if (table.getValueAt(row - 2, col) == null) {
                return;
            }
            Object value = table.getValueAt(row - 2, col);
            measureValue(value, row, col);
            return;
        }

        if (table.getValueAt(row, col) != null) {
            Object value = table.getValueAt(row, col);
            measureValue(value, row, col);
        }
    }

    protected boolean fitRows(CompositeElement container) {
        int top = 0;
        double containerHeight = 0;
        // A page limits by its clip height and keeps its content height for the retry test; other
        // containers use their bounds height for both; a null container leaves both at zero.
        if (container != null && container instanceof PrintPage) {
            top = ((PrintPage) container).getClipBounds().height;
            containerHeight = ((PrintPage) container).getContentSize().getHeight();
        } else if (container != null) {
            top = container.getBounds().height;
            containerHeight = container.getBounds().height;
        }

        if (totalHeight > top) {
            // With a header, the first row's height is counted before the loop and again at i = 0.
            // Example: with heights 30, 20, 20, 20 and top 75, y starts at 30, reaches 60 and then
            // 80, so i is 2 and visibleRowCount is 1.
            int y = isRowHeaderShown() ? (int) rowHeights[0] : 0;
            int i = 0;
            visibleRowCount = 0;
            while (i < rowHeights.length && y < top) {
                y += rowHeights[i];
                i++;
            }
            visibleRowCount = isRowHeaderShown() && i > 0 ? i - 1 : i;
            // Once cutting has started, at least one row is always left for the snapshot.
            if (visibleRowCount == rowHeights.length) {
                visibleRowCount = rowHeights.length - 1;
            }
            // This is the height of the next row to place, or of the header plus the first row
            // when only one row is kept; it is compared with the full content height to tell
            // whether a fresh page could hold it.
            double approxHeight = 0.0;
            if (visibleRowCount == 1 && isRowHeaderShown()) {
                approxHeight = rowHeights[0] + rowHeights[1];
            } else if (rowHeights.length > visibleRowCount) {
                approxHeight = rowHeights[visibleRowCount];
            } else {
                approxHeight = rowHeights[0];
            }
            if (approxHeight < containerHeight) {
                // Continuing the example with a containerHeight of 700: 30 + 20 = 50 fits, so
                // bottomY is 80 - 20 = 60 and the snapshot starts at index 1.
                bottomY = y - rowHeights[visibleRowCount];
                buildSnapshot(visibleRowCount);
                return false;
            }
            // If that row cannot fit even a fresh page but more than one body row exists, the cut
            // is kept at y.
            if ((isHeaderVisible() && rowCount > 2) || (!isHeaderVisible() && rowCount > 1)) {
                bottomY = y;
                buildSnapshot(visibleRowCount);
                return false;
            }
            // A table with a single body row that is too tall is reported as fitting, showing the
            // header and that row.
            visibleRowCount = headerVisible ? 2 : 1;
            return true;
        }
        return true;
    }

    protected void measureValue(Object cell, int row, int col) {
        // Null is measured as a single space so that empty cells still get a padded height.
        Object value = cell == null ? " " : cell;
        TextRenderer renderer = getRenderer(value.getClass());
        if (renderer != null) {
            renderer.setFont(getFont());
            Dimension size = renderer.measure(value, this, false);

            // Wraps only when the unwrapped text is wider than the content width and that width is
            // above 10; for example, a columnWidth of 150 with padding 10 on each side leaves 130,
            // so a string 200 wide is measured again wrapped.
            if (size.getWidth() > getContentWidth() && getContentWidth() > 10) {
                size = renderer.measure(value, this, true);
                if (headerVisible && row == 0) {
                    wrapHeader = true;
                    headerRowCount = hasRowHeaders() ? 3 : 2;
                }
            }

            // Each row takes the largest padded height of its cells; a column is capped at
            // columnWidth when that exceeds 10, as in min(150, 200 + 20) = 150.
            rowHeights[row] = Math.max(size.getHeight() + paddingTop + paddingBottom, rowHeights[row]);
            if (size.getWidth() + paddingLeft + paddingRight > columnWidths[col]) {
                columnWidths[col] = columnWidth > 10 ? Math.min(columnWidth, size.getWidth() + paddingLeft + paddingRight) : size.getWidth() + paddingLeft + paddingRight;
            }
        }
    }

    protected void buildSnapshot(int row) {
        // Number of table rows, not counting the single column-header line.
        int actualRowCount = headerVisible ? rowCount - 1 : rowCount;
        // Holds rows row to actualRowCount - 1, one array row for each copied row.
        Object[][] tableData = new Object[actualRowCount - row][columnCount];
        Object[] headerData = new Object[columnCount];

        for (int i = 0; i < columnCount; i++) {
            headerData[i] = table.getColumnModel().getColumn(i).getHeaderValue();
        }

        int rowIndex = 0;

        for (int i = 0; i < columnCount; i++) {
            rowIndex = 0;
            for (int j = row; j < actualRowCount; j++) {
                Object cell = null;
                if (!headerVisible) {
                    cell = table.getValueAt(j, i);
                } else if (hasRowHeaders()) {
                    if (j == 0) {
                        cell = rowHeaders.get(i);
                    } else if (j == 1) {
                        cell = table.getColumnModel().getColumn(i).getHeaderValue();
                    } else {
                        cell = table.getValueAt(j - 1, i);
                    }
                } else if (table.getRowCount() > j) {
                    cell = table.getValueAt(j, i);
                } else {
                    cell = table.getValueAt(j - 1, i);
                }
                // Null cells become a space, as in the drawing path.
                tableData[rowIndex][i] = cell == null ? " " : cell;
                rowIndex++;
            }
        }
        this.snapshotTable = new DataTable(tableData, headerData);
        // The map entries are passed on so that the next page shows the same extra header line.
        if (rowHeaders != null) {
            for (Iterator iterator = rowHeaders.keySet().iterator(); iterator.hasNext();) {
                Integer integer = (Integer) iterator.next();
                snapshotTable.setRowHeader(integer.intValue(), rowHeaders.get(integer));
            }
        }
    }

    protected void drawGrid(Graphics graphics) {
        // The separator is drawn even when the grid is off; with the extra map line it goes under
        // the second line instead of the first.
        if (separatorVisible && visibleRowCount > 0) {
            if (headerVisible && hasRowHeaders()) {
                drawSecondaryLine(graphics);
            } else {
                drawHeaderLine(graphics);
            }

        }
        if (!gridVisible) {
            return;
        }

        // Each stored segment is shifted by the element's position on the page.
        for (Iterator iterator = cellLines.iterator(); iterator.hasNext();) {
            int[] array = (int[]) iterator.next();
            graphics.drawLine((int) getOffsetX() + array[0], (int) (getY() + array[1]), (int) getOffsetX() + array[2], (int) (getY() + array[3]));
        }
    }

    private void drawSecondaryLine(Graphics graphics) {
        if (rowHeights.length > 0) {
            // Bottom of display row 1, which is under the column headers when the map line is on
            // top.
            double y = rowY[1] + rowHeights[1];
            graphics.drawLine((int) getOffsetX(), (int) (getY() + y), (int) (getOffsetX() + totalWidth), (int) (getY() + y));
        }
    }

    protected void drawCaption(Graphics graphics) {
        double x;
        if (captionVisible) {
            // Right-aligns the caption to the element's bounds; if the table is wider than that
            // start position, the caption moves down by totalHeight, otherwise it sits at the top
            // edge.
            x = getBounds().width - graphics.getFontMetrics().stringWidth(caption);
            double offset = 0;
            if (totalWidth > x) {
                offset = totalHeight;
            }
            graphics.drawString(caption, (int) x, (int) (offset + getY()));
        }
    }

    /**
     * Returns the column-header flag; fitRows uses it to treat row 0 as a header.
     */
    public boolean isRowHeaderShown() {
        return headerVisible;
    }

    public int getVisibleRowCount() {
        return visibleRowCount;
    }

    @Override
    protected double getHeight2() {
        return totalHeight;
    }

    /**
     * Filled once by the static block; index 4 is the client-property key used in the constructor,
     * and indexes 0 to 3 are used by toString.
     */
    private static final String[] labels;

    static {
        labels = new String[]{decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    /** Removes the XOR mask from a stored string constant. */
    private static String decode(String string) {
        // Each char is XORed with one of five constants chosen by its index modulo 5, so index 7
        // uses the case 2 mask of 112. Applying it twice gives back the input, and the result is
        // interned.
        char[] cs = string.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 62;
                    break;
                case 1:
                    mask = 11;
                    break;
                case 2:
                    mask = 112;
                    break;
                case 3:
                    mask = 12;
                    break;
                default:
                    mask = 58;
                    break;
            }
            cs[i] = (char) (cs[i] ^ mask);
        }
        return new String(cs).intern();
    }
}
