/*
 * Turns the table's simple filtering on or off to match whether the given checkbox menu item is
 * checked, then repaints the table so the change is drawn at once.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class InlineFilterToggle implements ActionListener {

    final AlarmsView2 view;
    private final JCheckBoxMenuItem showInlineFilterItem;

    InlineFilterToggle(AlarmsView2 alarmsview, JCheckBoxMenuItem jcheckboxmenuitem) {
        view = alarmsview;
        showInlineFilterItem = jcheckboxmenuitem;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        view.table.setSimpleFilteringEnabled(showInlineFilterItem.isSelected());
        view.table.repaint();
    }
}
