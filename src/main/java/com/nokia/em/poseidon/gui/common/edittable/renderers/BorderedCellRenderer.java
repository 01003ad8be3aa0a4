/*
 * Renders a table cell through AlignedCellRenderer and, for an EditableTableModel, marks it:
 * getTableCellRendererComponent stores whether the cell is selectable and read-only, and
 * paintComponent, called afterwards for that cell, draws a focus line only when the selectable
 * flag is set. Read-only cells are also disabled recursively so they paint in the disabled style.
 */
package com.nokia.em.poseidon.gui.common.edittable.renderers;

import com.nokia.em.poseidon.gui.common.edittable.EditableTableModel;
import com.nokia.widgets.table.AlignedCellRenderer;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * Cell renderer that marks selectable and read-only cells of an editable
 * table model.
 */
public class BorderedCellRenderer extends AlignedCellRenderer {

    private boolean highlighted;
    private boolean readOnly;

    public BorderedCellRenderer() {
        super();
    }

    public BorderedCellRenderer(boolean rightAligned) {
        super(rightAligned);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Draw inside lines if correct option and if cell is painted
        if (highlighted) {
            RendererUtils.paintFocusLine(g, this, readOnly);
        }
    } // end of paintComponent

    @Override
    public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected, boolean hasFocus,
        int row, int column) {
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // One renderer instance serves every cell, so both flags are cleared first; otherwise
            // a cell of a model that is not editable would inherit the marking of the last cell
            // drawn.
            readOnly = false;
            highlighted = false;
            TableModel model = table.getModel();
            if (model instanceof EditableTableModel) {
                highlighted = ((EditableTableModel) model).isCellSelectable(row, column);
                readOnly = ((EditableTableModel) model).isCellReadOnly(row, column);
            }
            RendererUtils.setEnabledRecursive((JComponent) component, !readOnly);
            return this;
    }
}
