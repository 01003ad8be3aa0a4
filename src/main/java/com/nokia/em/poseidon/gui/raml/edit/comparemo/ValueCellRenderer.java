/*
 * Renders value-table cells as text by turning each value into one string before passing it to the
 * base renderer. A constrained value shows its inner value and a metadata node shows its display
 * name. Lists, list arrays, integers and values whose text equals emptyMarker show as an empty
 * cell.
 */
package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ConstrainedValue;
import com.nokia.widgets.table.BaseCellRenderer;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

/**
 * Table cell renderer with custom styling for values tables.
 * <p/>
 * 
 */
public class ValueCellRenderer extends BaseCellRenderer {

  /**
   * Computed once when the class loads and only read after that.
   */
  private static final String emptyMarker;
  static {
    // Decoded by XOR with a repeating five-value key
    char[] encry = "".toCharArray();
    int i = 0;
    while (i < encry.length) {
      switch (i % 5) {
      case 0:
        encry[i] = (char) (encry[i] ^ 0x5C);
        break;

      case 1:
        encry[i] = (char) (encry[i] ^ 0x63);
        break;

      case 2:
        encry[i] = (char) (encry[i] ^ 0x51);
        break;

      case 3:
        encry[i] = (char) (encry[i] ^ 7);
        break;

      default:
        encry[i] = (char) (encry[i] ^ 0x74);
        break;
      }
      i++;
    }
    emptyMarker = (new String(encry)).intern();
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus,
      int row, int column) {

    // The two typed cases are checked before the generic toString path, so those values never show
    // their raw toString text.
    if (value instanceof ConstrainedValue) {
      return super.getTableCellRendererComponent(table, ((ConstrainedValue) value).getValue(), selected, hasFocus,
          row, column);
    }
    else if (value instanceof RamlMetadataNode) {
      return super.getTableCellRendererComponent(table, ((RamlMetadataNode) value).getDisplayName(), selected,
          hasFocus, row, column);
    }
    else if (!(value instanceof List) && !(value instanceof List[]) && !(value instanceof Integer)
        && !value.toString().equals(emptyMarker)) {

      return super.getTableCellRendererComponent(table, value.toString(), selected, hasFocus, row, column);
    }
    // Fallback for every excluded kind, so it renders as a blank cell instead of its toString
    // text.
    return super.getTableCellRendererComponent(table, "", selected, hasFocus, row, column);
  }

}
