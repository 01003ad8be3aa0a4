package com.nokia.em.poseidon.gui.treeview;

import java.awt.FontMetrics;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import com.nokia.em.poseidon.util.StringUtils;
import com.nokia.laf.util.TextUtils;
import com.nokia.widgets.table.SpannedTable;

/**
 * Tree node holding a table model. It can be rendered as plain text lines or handed
 * to the tree writer as a table model, optionally with a title and spanned column headers.
 */
public class TreeTableView extends LeafTreeNode {

    private boolean showTitle = false;
    private boolean showIcon = true;

    private TableModel tableModel = new DefaultTableModel();

    private boolean hasColumns = false;

    private int maxWidth;

    private Map<Integer, Placement> spans = new TreeMap<Integer, Placement>();

    private static final String[] lookupKeys;

    static {
        // the keys are stored XOR-masked and unmasked once here
        String[] encoded = {"q\u0011BQ5+\u001dAO;`\u0002", "q\u0011BQ5+\u0015MM$|", "", "q\u0011BQ5+\u0003P\\>V\u0015P\\\"d\u0004OO", "q\u0011BQ5+\u0013OQ%h\u001e"};
        String[] str = new String[5];
        for (int n = 0; n < encoded.length; n++) {
            char[] cArray = encoded[n].toCharArray();
            int n5 = 0;
            while (n5 < cArray.length) {
                int key;
                switch (n5 % 5) {
                    case 0:
                        key = 5;
                        break;
                    case 1:
                        key = 112;
                        break;
                    case 2:
                        key = 32;
                        break;
                    case 3:
                        key = 61;
                        break;
                    default:
                        key = 80;
                        break;
                }
                cArray[n5] = (char) (cArray[n5] ^ key);
                n5++;
            }
            str[n] = new String(cArray).intern();
        }
        lookupKeys = str;
    }

    public TreeTableView(boolean isContainer) {
        super(isContainer);
    }

    public TreeTableView(boolean isContainer, boolean showIcon) {
        super(isContainer);
        this.showIcon = showIcon;
    }

    public TreeTableView(String name, boolean isContainer) {
        super(isContainer);
        this.name = name;
    }

    public void setModel(TableModel model) {
        this.tableModel = model;
    }

    public TableModel getModel() {
        return tableModel;
    }

    /**
     * Returns list of column name Strings.
     */

    public List getColumnNames() {
        List v = new Vector();
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            v.add(tableModel.getColumnName(i));
        }
        return v;
    }

    public void setColumnNames(Object[] names) {
        ((DefaultTableModel) tableModel).setColumnIdentifiers(names);
        hasColumns = true;
    }

    /**
     * @return data vector rows from the default table model.
     */

    public List getRows() {
        return ((DefaultTableModel) tableModel).getDataVector();
    }

    /**
     * Adds a row; if no columns were set yet, one unnamed column is created per value first.
     */

    public void addRow2(Vector v) {
        if (v == null) {
            return;
        }
        if (!hasColumns) {
            int siz = v.size();
            for (int i = 0; i < siz; i++) {
                ((DefaultTableModel) tableModel).addColumn("");
            }
            hasColumns = true;
        }
        ((DefaultTableModel) tableModel).addRow(v);
    }

    /**
     * @param index Removes row by index.
     */

    public void removeRow2(int index) {
        ((DefaultTableModel) tableModel).removeRow(index);
    }

    public void clearRows() {
        while (tableModel.getRowCount() > 0) {
            ((DefaultTableModel) tableModel).removeRow(0);    // always 0-index ...
        }
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    // spanned rows/columns ...

    public boolean hasSpans() {
        return !spans.isEmpty();
    }

    public void addSpan(int row, Placement span) {
        spans.put(row, span);
    }

    public Map<Integer, Placement> getSpans() {
        return spans;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    /**
     * Renders the table as text lines: optional title, optional span header,
     * column header line followed by its leading blanks, then one line per row.
     */

    public boolean isTitleShown() {
        return isShowTitle();
    }

    public boolean hasColumnHeaders() {
        return isShowIcon();
    }

    public List getColumnHeaders() {
        return getColumnNames();
    }

    public TableModel getTableModel() {
        return getModel();
    }

    public Map<Integer, Placement> getColumnSpans() {
        return getSpans();
    }

    public boolean isPlaceholderShown() {
        return isSimpleTable();
    }

    public boolean isEmptyTableShown() {
        return isFlatMode();
    }

    public void setLastColumnWidth(int w) {
        setMaxWidth(w);
    }

    /**
     * Returns the title of the table: its name.
     */
    public String getTitle() {
        return getName();
    }

    @Override
    public Object[] getExpandedPath() {
        int s = 0;
        boolean simple = isSimpleTable();
        if (isShowTitle() && getName() != null) {
            s += 2;
        }
        if (isShowIcon()) {
            if (hasSpans()) {
                s++;
            }
            s += 2;    // column header line and the line after it
        }
        if (getRows().isEmpty() && isFlatMode()) {
            s++;
        }
        String[] aNames = new String[s + getRows().size()];
        int j = 0;
        if (isShowTitle() && getName() != null) {
            aNames[j++] = "";
            aNames[j++] = getName();
        }
        int[] widths = computeColumnWidths();
        if (isShowIcon()) {
            List cols = getColumnNames();
            int spans = 0;
            String line1 = "", line2 = "";
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < cols.size(); i++) {
                int w = widths[i];
                if (hasSpans()) {
                    String label = "";
                    if (spans > 0) {
                        // column is covered by the previous span
                        spans--;
                        continue;
                    }
                    Map m = getSpans();
                    if (m.keySet().contains(i)) {
                        Placement p = (Placement) m.get(i);
                        spans = p.getY() - p.getX();
                        label = p.getLabel();
                        for (int k = i + 1; k < i + spans + 1; k++) {
                            w += widths[k];
                        }
                    }
                    line1 += label + spaces(w - label.length() + 2);
                    if (!"".equals(label)) {
                        line1 += spaces(2);
                    }
                }
            }
            for (int j1 = 0; j1 < cols.size(); j1++) {
                String colName = (String) cols.get(j1);
                line2 += colName + spaces(widths[j1] - colName.length() + 2);
            }
            if (hasSpans()) {
                aNames[j++] = line1;
            }
            for (int j2 = 0; j2 < line2.length() && line2.charAt(j2) == ' '; j2++) {
                b.append(" ");
            }
            for (int j3 = 0; j3 < line2.trim().length(); j3++) {
                b.append("");
            }
            aNames[j++] = line2;
            aNames[j++] = b.toString();
        }
        List rows = getRows();
        if (rows.isEmpty() && isFlatMode()) {
            aNames[j++] = TreeWriter.getString(lookupKeys[4]);
            return aNames;
        }
        for (int i = 0; i < rows.size(); i++) {
            List rs = (List) rows.get(i);
            StringBuilder b = new StringBuilder();
            for (int j1 = 0; j1 < rs.size(); j1++) {
                Object o = rs.get(j1);
                if (simple && j1 == 1) {
                    b.append(" ");
                    b.append(TreeWriter.getString(lookupKeys[3]));
                } else if (o != null && !(o instanceof Icon)) {
                    b.append(o.toString());
                    b.append(spaces(widths[j1] - o.toString().length() + 2));
                }
            }
            aNames[j++] = b.toString();
        }
        return aNames;
    }

    public boolean isSimpleTable() {
        boolean isSimple = isShowIcon() && getColumnNames() != null && getColumnNames().size() != 0;
        if (getParent() != null && getParent() instanceof TreeItem && ((TreeItem) getParent()).getType2() == 2) {
            TableModel model = getModel();
            if (model.getColumnCount() == 2 && !isSimple) {
                for (int i = 0; i < model.getRowCount(); i++) {
                    if (model.getValueAt(i, 1) != null) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public boolean isFlatMode() {
        if (getParent() != null && getParent() instanceof TreeItem && ((TreeItem) getParent()).getType2() == 2) {
            return true;
        }
        return false;

    }

    private String spaces(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(" ");
        }
        return b.toString();
    }

    /**
     * Column width is max of: name, any table view cell value, any span name.
     */

    private int[] computeColumnWidths() {
        int[] widths = null;

        int i, max = 0;
        if (isShowIcon()) {
            List cols = getColumnNames();
            widths = new int[cols.size()];

            for (i = 0; i < cols.size(); i++) {
                int len = ((String) cols.get(i)).length();
                max = Math.max(max, len);
                widths[i] = max;
            }
        }

        List rows = getRows();
        for (i = 0; i < rows.size(); i++) {
            List row = (List) rows.get(i);
            if (widths == null || widths.length < row.size()) {
                if (widths != null) {
                    int[] temp = widths.clone();
                    widths = new int[row.size()];
                    for (int k = 0; k < temp.length; k++) {
                        widths[k] = temp[k];
                    }
                } else {
                    widths = new int[row.size()];
                }
            }

            for (int j = 0; j < row.size(); j++) {
                if (row.get(j) != null) {
                    String value = "" + row.get(j);
                    if (value != null) {
                        widths[j] = Math.max(widths[j], value.length());
                    }
                }
            }
        }

        // span name ...
        if (hasSpans()) {
            Map m = getSpans();
            List cols = getColumnNames();
            int spans = 0;
            int w = 0;
            for (i = 0; i < cols.size(); i++) {
                if (m.keySet().contains(i)) {
                    Placement p = (Placement) m.get(i);
                    spans = p.getY() - p.getX();
                    String label = p.getLabel();

                    for (int k = i; k < i + spans + 1; k++) {
                        w += widths[k];
                    }
                    int extra = Math.abs(label.length() - w) / spans + 1;
                    for (int n = i; n < i + spans; n++) {
                        widths[n] += extra;
                    }
                }
            }
            return widths;
        }
        return widths;
    }

    /**
     * Returns the view title and table model for the tree writer.
     * A simple table gets a marker in its second column; spanned columns are wrapped
     * so that their labels can be shown.
     */

    @Override
    public Object[] getSelectedPath() {
        ((DefaultTableModel) tableModel).setColumnIdentifiers(getColumnNames().toArray());
        String name = " ";    // blank space
        boolean simple = isSimpleTable();
        StringBuilder b = new StringBuilder();
        TableModel tableModel2 = null;
        if (isShowTitle() && getName() != null) {    // view title ...
            b.append(spaces(6));
            b.append(getName());
        }
        if (simple) {
            String marker = TreeWriter.getString(lookupKeys[0]);
            tableModel2 = new DefaultTableModel(tableModel.getRowCount(), tableModel.getColumnCount());
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                for (int j = 0; j < tableModel.getColumnCount(); j++) {
                    if (j == 1) {    // second column gets the marker
                        tableModel2.setValueAt(marker, i, 1);
                    } else {
                        tableModel2.setValueAt(tableModel.getValueAt(i, j), i, j);
                    }
                }
            }
        } else if (isFlatMode() && tableModel.getRowCount() == 0 && !getColumnNames().isEmpty()) {
            tableModel2 = new DefaultTableModel(1, tableModel.getColumnCount());
            ((DefaultTableModel) tableModel2).setColumnIdentifiers(getColumnNames().toArray());
            tableModel2.setValueAt(TreeWriter.getString(lookupKeys[1]), 0, 0);    // no rows, message in row 0, col 0 cell !
        }

        Object[] oA;

        if (b.length() > 0) {
            if (tableModel2 == null) {
                oA = new Object[]{name.toString(), b.toString(), tableModel};
            } else {
                oA = new Object[]{name.toString(), b.toString(), tableModel2};
            }
        } else {    // if not specified special view title
            if (tableModel2 == null) {
                if (!getSpans().isEmpty()) {
                    SpannedTable x1 = new SpannedTable(tableModel);
                    Iterator i = getSpans().keySet().iterator();
                    while (i.hasNext()) {
                        Integer column = (Integer) i.next();
                        x1.addSpanLabel(column.intValue(), getSpans().get(column).getLabel());
                    }
                    return new Object[]{x1};
                }
                oA = new Object[]{tableModel};
            } else {
                oA = new Object[]{tableModel2};
            }
        }
        return oA;
    }

    @Override
    public String[] getLabels() {
        if (tableModel == null) {
            return new String[0];
        }
        int k = 0;
        String[] aNames = new String[tableModel.getRowCount() * tableModel.getColumnCount()];
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            for (int j = 0; j < tableModel.getColumnCount(); j++) {
                if (tableModel.getValueAt(i, j) == null) {
                    aNames[k] = "";
                } else if (tableModel.getValueAt(i, j) instanceof ImageIcon) {
                    aNames[k] = "";
                } else {
                    aNames[k] = tableModel.getValueAt(i, j).toString();
                }
                k++;
            }
        }
        return aNames;
    }

    public int wrappedLineCount(int row, FontMetrics fm) {
        List rows = getRows();
        if (row < rows.size()) {
            List rs = (List) rows.get(row);
            Object o = rs.get(rs.size() - 1);    // last column ...
            if (o != null) {
                return TextUtils.splitLines(StringUtils.fitToWidth(fm, o.toString(), getMaxWidth() - SwingUtilities.computeStringWidth(fm, lookupKeys[2]))).length;
            }
        }
        return 1;
    }

    public void setMaxWidth(int w) {
        this.maxWidth = w;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

}
