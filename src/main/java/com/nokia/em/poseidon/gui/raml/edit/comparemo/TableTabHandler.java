package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTable;

/**
 * Moves the selection of a table on with its tab action until it reaches a cell that can be edited, and starts
 * editing that cell.
 */
class TableTabHandler {

    /**
     * Direction of a tab
     */
    enum TabAction {
        NEXT, PREVIOUS
    }

    private TableTabHandler() {
    }

    /**
     * Called after a tab key.
     *
     * @param table       the table
     * @param tabAction   the direction of the tab
     * @param defaultTab  the table's own action for the key, which moves the selection by one cell
     * @param e           the key event
     * @param valueColumn true if the tab came from the copy column, where the selection has not moved yet
     */
    static void forwardTab(JTable table, TabAction tabAction, Action defaultTab, ActionEvent e, boolean valueColumn) {
        if (valueColumn) {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            defaultTab.actionPerformed(e);
        }
        int cells = table.getRowCount() * table.getColumnCount();
        for (int i = 0; i < cells && !isEditable(table); i++) {
            defaultTab.actionPerformed(e);
        }
        if (isEditable(table)) {
            table.editCellAt(table.getSelectedRow(), table.getSelectedColumn());
        }
    }

    private static boolean isEditable(JTable table) {
        int row = table.getSelectedRow();
        int column = table.getSelectedColumn();
        return row >= 0 && column >= 0 && table.isCellEditable(row, column);
    }
}
