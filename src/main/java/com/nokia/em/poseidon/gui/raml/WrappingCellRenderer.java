/*
 * Shows a selected cell's text in a shared component wrapped to the column width, and other cells
 * through the base renderer, each time resizing the row to the chosen component's preferred
 * height.
 */
package com.nokia.em.poseidon.gui.raml;

import com.nokia.widgets.table.BaseCellRenderer;
import com.nokia.widgets.text.TextComponent;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

public class WrappingCellRenderer extends BaseCellRenderer {
    /**
     * One instance is reused for every selected cell, so each call overwrites its text, font and
     * size.
     */
    private TextComponent wrapText = new WrapTextArea();

    @Override
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        int width = table.getColumnModel().getColumn(column).getWidth();
        Font font = table.getFont();
        Component editor = null;

        if (isSelected) {
            wrapText.setText(null == value ? "" : value.toString());
            wrapText.setFont(font);
            // Setting the column width first makes the preferred height count the wrapped lines.
            wrapText.setSize(width, wrapText.getPreferredSize().height + 2);
            table.setRowHeight(row, wrapText.getPreferredSize().height + 2);
            editor = wrapText;
        } else {
            Object val = value;

            // Null or empty values become a single space before the base renderer sees them.
            if (null == val || val.toString().isEmpty()) {
                val = " ";
            }

            editor = super.getTableCellRendererComponent(table, val, isSelected, hasFocus, row, column);
            table.setRowHeight(row, editor.getPreferredSize().height + 1);
        }

        return editor;
    }
}
