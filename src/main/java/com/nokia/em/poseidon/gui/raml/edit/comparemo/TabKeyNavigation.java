package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import javax.swing.Action;
import javax.swing.JTable;

/**
 * Installs the tab key handling of the compare table: tab and shift-tab go to the next (previous) cell that can
 * be edited and start editing it; in the copy column the tab moves between the fields of its editor.
 */
class TabKeyNavigation {

    /**
     * The table actions of the tab keys
     */
    enum Target {
        SELECT_NEXT_COLUMN_CELL("selectNextColumnCell", TableTabHandler.TabAction.NEXT),
        SELECT_PREVIOUS_COLUMN_CELL("selectPreviousColumnCell", TableTabHandler.TabAction.PREVIOUS);

        private final String actionName;
        private final TableTabHandler.TabAction tabAction;

        private Target(String actionName, TableTabHandler.TabAction tabAction) {
            this.actionName = actionName;
            this.tabAction = tabAction;
        }
    }

    private TabKeyNavigation() {
    }

    /**
     * Makes the tab key of the target go on to a cell that can be edited.
     */
    static void install(JTable table, Target target) {
        Action defaultTab = table.getActionMap().get(target.actionName);
        table.getActionMap().put(target.actionName, new TabColumnAction(table, defaultTab, target.tabAction));
    }

    /**
     * Makes the tab key move between the fields of the copy column's editor; in the other columns it does what
     * it did before.
     */
    static void install(JTable table) {
        String name = Target.SELECT_NEXT_COLUMN_CELL.actionName;
        table.getActionMap().put(name, new TabKeyAction(table, table.getActionMap().get(name)));
    }
}
