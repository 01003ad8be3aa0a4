package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.laf.Palette;
import com.nokia.laf.borders.CellBorder;
import com.nokia.widgets.IconBorder;
import com.nokia.widgets.icons.GripIcon;
import com.nokia.widgets.table.StyledCellRenderer;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * A custom cell renderer which adds an insets border to the existing one.
 * <p/>
 * 
 */
public class BorderedCellRenderer extends StyledCellRenderer {
  /**
   * The size added to the border.
   */
  private int BORDER_SIZE = 4;

  private int ICON_SIZE = 4;
  private int GRIP_WEIGHT = 7;
  private int GRIP_ART_PADDING = 6;

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column) {
    // Construct the grip border placed inside the outer border
    GripIcon gripIcon = new GripIcon(ICON_SIZE, ICON_SIZE, Palette.getGripColor());

    IconBorder gripLabel = new IconBorder(gripIcon);
    gripLabel.setInsets(new Insets(0, BORDER_SIZE, 0, GRIP_ART_PADDING));
    gripLabel.setGripWeight(GRIP_WEIGHT);
    gripLabel.setIconSize(ICON_SIZE);

    // Apply the inner grip and the border around this
    Border innerBorder = gripLabel;
    Border outerBorder = new CellBorder();
    Border compBorder = new CompoundBorder(outerBorder, innerBorder);

    // Apply the compound border to the super component we return
    JComponent component = (JComponent) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
        column);
    component.setBorder(compBorder);
    return component;
  }
}
