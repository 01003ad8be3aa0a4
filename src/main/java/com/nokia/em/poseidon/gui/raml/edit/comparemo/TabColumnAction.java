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
class TabColumnAction extends AbstractAction {

    private final JTable table;
    private final Action defaultTab;
    private final TableTabHandler.TabAction tabAction;

    TabColumnAction(JTable t, Action defaultTab, TableTabHandler.TabAction tab) {
        this.table = t;
        this.defaultTab = defaultTab;
        tabAction = tab;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        boolean valueColumn = true;
        int col = table.getSelectedColumn();
        if (col != 2) {
            defaultTab.actionPerformed(e);
            valueColumn = false;
        }
        TableTabHandler.forwardTab(table, tabAction, defaultTab, e, valueColumn);
    }
}
