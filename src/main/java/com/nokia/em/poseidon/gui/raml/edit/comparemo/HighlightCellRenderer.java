package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.widgets.table.BaseCellRenderer;

import java.awt.Graphics;

/**
 *  This renderer is used for any table cell which contains
 *  value that can be compared against corresponding value in
 *  other column.
 */
class HighlightCellRenderer extends BaseCellRenderer {

  final CompareTable table;
  private final int row;

  HighlightCellRenderer(CompareTable table, int row) {
    this.table = table;
    this.row = row;
  }

  /** {@inheritDoc} */
  @Override
  protected void paintComponent(Graphics g) {
    table.applyDiffColor(this, row);
    super.paintComponent(g);
  }
}
