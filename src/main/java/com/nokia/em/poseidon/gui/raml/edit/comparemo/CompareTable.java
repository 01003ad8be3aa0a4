package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.AbstractMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ValuePair;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ConstrainedValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.DoubleMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.EnumMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.IntegerMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.LengthMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.StringValue;
import com.nokia.em.poseidon.gui.raml.edit.MetadataComparator;
import com.nokia.em.poseidon.gui.raml.edit.MetadataTypeComparator;
import com.nokia.em.poseidon.gui.raml.edit.MetadataValueComparator;
import com.nokia.laf.Palette;
import com.nokia.laf.StandardColors;
import com.nokia.widgets.ComboBox;
import com.nokia.widgets.table.ComponentCellEditor;
import com.nokia.widgets.table.EnhancedTable;
import com.nokia.widgets.text.TextFieldFactory;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Custom table for the main compare table.
 */
public class CompareTable extends EnhancedTable {

  private static final String[] lookupStrings;
  static {
    String[] encoded = { "ZZ\u001a\\", "HI\u0003Jc", "HI\u0003Jc", "ZZ\u001a\\", "MM\u0003UDOK\u0004^tA]\u0001]" };
    String[] strings = new String[5];
    for (int index = 0; index < encoded.length; index++) {
      // Each entry is decoded by XOR with a repeating five-value key
      char[] characters = encoded[index].toCharArray();
      int x = 0;
      while (x < characters.length) {
        switch (x % 5) {
        case 0:
          characters[x] = (char) (characters[x] ^ 0x2E);
          break;

        case 1:
          characters[x] = (char) (characters[x] ^ 0x28);
          break;

        case 2:
          characters[x] = (char) (characters[x] ^ 0x6F);
          break;

        case 3:
          characters[x] = (char) (characters[x] ^ 0x39);
          break;

        default:
          characters[x] = (char) (characters[x] ^ 6);
          break;
        }
        x++;
      }
      strings[index] = (new String(characters)).intern();
    }
    lookupStrings = strings;
  }

  // The model
  private CompareTableModel model;

  /**
   * Constructs the table with the given table model.
   */
  public CompareTable(TableModel tableModel) {
    super(tableModel);
    model = (CompareTableModel) tableModel;
  }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column) {
    Object object = getValueAt(row, 0);
    if (column == 1 || column == 3) {
      if (object instanceof ConstrainedValue) {
        return createHighlightEditorRenderer(row);
      }

      RamlMetadataNode node = (RamlMetadataNode) object;
      AbstractMetadataValue element = (AbstractMetadataValue) node.getValue();

      if (!node.isObjectKind() && !node.isChanged()) {
        if (element instanceof StringValue || element instanceof EnumMetadataValue) {
          return createHighlightEditorRenderer(row);
        }
        else {
          return createHighlightRenderer(row);
        }
      }
    }

    return super.getCellRenderer(row, column);
  }

  private TableCellRenderer createHighlightRenderer(int row) {
    return new HighlightCellRenderer(this, row);
  }

  private TableCellRenderer createHighlightEditorRenderer(int row) {
    return new HighlightCellEditorRenderer(this, row);
  }

  /**
   * <p/>
   * 
   * @see javax.swing.JTable#getCellEditor(int, int)
   */
  @Override
  public TableCellEditor getCellEditor(int row, int column) {
    Object object = getValueAt(row, 0);
    if (column == 1 || column == 3) {
      if (object instanceof ConstrainedValue) {
        ComboBox comboBoxModel = new ComboBox(new String[] { lookupStrings[3], lookupStrings[1] });
        return new ComponentCellEditor(comboBoxModel);
      }
      RamlMetadataNode node = (RamlMetadataNode) object;
      AbstractMetadataValue element = (AbstractMetadataValue) node.getValue();
      if (!node.isObjectKind()) {
        if (element instanceof StringValue) {
          ComboBox comboBoxModel = new ComboBox(new String[] { "", lookupStrings[0], lookupStrings[2] });
          return new ComponentCellEditor(comboBoxModel);
        }
        else if (element instanceof EnumMetadataValue) {
          return createListEditor(element);
        }
        else if (element instanceof IntegerMetadataValue) {
          return createIntegerEditor(element);
        }
        else if (element instanceof DoubleMetadataValue) {
          return createDoubleEditor(element);
        }
        else if (element instanceof LengthMetadataValue) {
          return createRangeEditor(node, element);
        }
      }
    }
    return super.getCellEditor(row, column);
  }

  private TableCellEditor createRangeEditor(RamlMetadataNode node, AbstractMetadataValue element) {
    LengthMetadataValue range = (LengthMetadataValue) element;
    String pattern = node.getPattern();
    if (range.getMaxLength() < 0) {
      return new ComponentCellEditor(TextFieldFactory.createTextField(range.getMinLength()), 1);

    }
    else if (node.hasAnyRequired()) {
      return new ComponentCellEditor(TextFieldFactory.createRequiredTextField(range.getMaxLength()), 1);

    }
    else if (pattern != null && (pattern.contains("") || (pattern.contains("")) || (pattern.contains("")))) {
      return new ComponentCellEditor(TextFieldFactory.createTextField(range.getMaxLength(), true), 1);
    }
    else {
      return new ComponentCellEditor(TextFieldFactory.createTextField(range.getMaxLength()), 1);
    }
  }

  private TableCellEditor createDoubleEditor(AbstractMetadataValue element) {
    DoubleMetadataValue range = (DoubleMetadataValue) element;
    return new ComponentCellEditor(TextFieldFactory.createDoubleField(range.getPrecision(), range.getMinimum(),
        range.getMaximum(), toDoubleArray(range.getAllowed())), 1);
  }

  private TableCellEditor createIntegerEditor(AbstractMetadataValue element) {
    IntegerMetadataValue range = (IntegerMetadataValue) element;
    return new ComponentCellEditor(TextFieldFactory.createIntegerField(range.getMin(), range.getMax(),
        toIntArray(range.getAllowed())), 1);
  }

  private TableCellEditor createListEditor(AbstractMetadataValue element) {
    EnumMetadataValue enumitem = (EnumMetadataValue) element;
    List<String> list = enumitem.getValues(); // as String

    if (!list.contains("")) {
      list.add(0, "");
    }

    Object[] objectArray = list.toArray();
    list.remove(0);
    return new ComponentCellEditor(new ComboBox(objectArray));
  }

  /**
   * Converts a bounded integer list. into an integer array
   * 
   * @param bounds
   *          the integer list.
   * @return the integer array
   */
  private int[] toIntArray(List<ValuePair<Integer>> bounds) {
    int[] result = new int[bounds.size()];
    for (int i = 0; i < bounds.size();) {
      result[i] = bounds.get(i).getValue();
      i++;
    }
    return result;
  }

  /**
   * Converts a bounded double list. into an double array
   * 
   * @param bounds
   *          the double list.
   * @return the double array
   */
  private double[] toDoubleArray(List<ValuePair<Double>> bounds) {
    double[] result = new double[bounds.size()];
    for (int i = 0; i < bounds.size();) {
      result[i] = bounds.get(i).getValue();
      i++;
    }
    return result;
  }

  // Applies the color based on whether the values differ or not.
  void applyDiffColor(JComponent comp, int row) {
    String left = getValueAt(row, 1).toString();
    String right = getValueAt(row, 3).toString();

    Object color;
    if (!left.equals(right)) {
      color = Palette.getDifferenceColor();
    }
    else {
      color = StandardColors.getWhite();
    }
    comp.putClientProperty(lookupStrings[4], color);
  }

  @Override
  public void columnMarginChanged(ChangeEvent event) {
    super.columnMarginChanged(event);
    stopHeaderEditing();
    getTableHeader().resizeAndRepaint();
  }

  @Override
  public void columnSelectionChanged(ListSelectionEvent event) {
    super.columnSelectionChanged(event);
    stopHeaderEditing();
  }

  private void stopHeaderEditing() {
    CompareTableHeader header = (CompareTableHeader) getTableHeader();
    if (header != null && header.hasActiveEditor()) {
      header.getActiveEditor().stopCellEditing();
    }
  }

  /**
   * Set all columns of the given row sorter to the given state.
   */
  protected void setAllSortable(TableRowSorter rowSorter, boolean state) {
    rowSorter.setSortable(0, state);
    rowSorter.setSortable(1, state);
    rowSorter.setSortable(2, state);
    rowSorter.setSortable(3, state);
    rowSorter.setSortable(4, state);
  }

  /** Sorts by name the row sorter for the table. */
  protected void sortByName() {
    final TableRowSorter rowSorter = (TableRowSorter) getRowSorter();
    stopHeaderEditing();
    setAllSortable(rowSorter, true);
    rowSorter.setComparator(0, new MetadataComparator());
    setSortOrder(SortOrder.ASCENDING);
    rowSorter.sort();
    setAllSortable(rowSorter, false);

    model.setEnabled(false);
    model.setLocked(true);
    model.setHidden(false);
  }

  /** Sorts by type the row sorter for the table. */
  protected void sortByType() {
    final TableRowSorter rowSorter = (TableRowSorter) getRowSorter();
    stopHeaderEditing();
    setAllSortable(rowSorter, true);
    rowSorter.setComparator(0, new MetadataTypeComparator());
    setSortOrder(SortOrder.ASCENDING);
    rowSorter.sort();
    setAllSortable(rowSorter, false);

    model.setEnabled(false);
    model.setLocked(false);
    model.setHidden(true);
  }

  /** Sorts by value the row sorter for the table. */
  protected void sortByValue() {
    final TableRowSorter rowSorter = (TableRowSorter) getRowSorter();
    stopHeaderEditing();
    setAllSortable(rowSorter, true);
    rowSorter.setComparator(0, new MetadataValueComparator());
    setSortOrder(SortOrder.ASCENDING);
    rowSorter.sort();
    setAllSortable(rowSorter, false);

    model.setEnabled(true);
    model.setLocked(false);
    model.setHidden(false);
  }

  /** Sets the sort order for the row sorter for the table. */
  private void setSortOrder(SortOrder order) {
    List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
    sortKeys.add(new RowSorter.SortKey(0, order));
    getRowSorter().setSortKeys(sortKeys);
  }

  protected void showAllRows() {
    stopHeaderEditing();
    ((TableRowSorter) getRowSorter()).setRowFilter(new ShowAllRowFilter(this));

    model.setDirty(true);
  }

  protected void showDifferencesOnly() {
    stopHeaderEditing();
    ((TableRowSorter) getRowSorter()).setRowFilter(new DifferenceRowFilter(this));

    model.setDirty(false);
  }
}
