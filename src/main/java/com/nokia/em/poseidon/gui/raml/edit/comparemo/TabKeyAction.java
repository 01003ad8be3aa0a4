package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;

/**
 * Intercepts tab keystrokes and prevents them from changing focus
 * when editing is occurring.  (The default key action traverses to
 * the next cell, not the next child component.)
 */
class TabKeyAction extends AbstractAction {

    private final JTable table;
    private final Action tabAction;

    TabKeyAction(JTable t, Action tabAction) {
        this.table = t;
        this.tabAction = tabAction;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int row = table.getSelectedRow();
        int col = table.getSelectedColumn();

        if (col == 2) {
            CompareCellEditor editor =
                    (CompareCellEditor) table.getCellEditor(row, col);
            if (editor.getFirstField().hasFocus()) {
                e.setSource(editor.getFirstField());
            } else if (editor.getSecondField().hasFocus()) {
                e.setSource(editor.getSecondField());
            }
            editor.actionPerformed(e);
            return;
        } else {
            tabAction.actionPerformed(e);
        }
    }
}
