/*
 * Alarm table that supplies its own context menu and popup position. A popup is offered only while
 * a row is selected, and the view rebuilds its context menu each time before it is returned.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.table.TableModel;

import com.nokia.em.poseidon.gui.common.edittable.EditTable;

// Inline class for the purpose of implementing popup context menu in JTable.
class PopupTable extends AlarmTable {
    final AlarmsView2 view;

     PopupTable(AlarmsView2 alarmsview, TableModel tablemodel) {
        super(tablemodel);
        view = alarmsview;
    }

    public Point getPopupLocation(MouseEvent mouseevent)
    {
        // A null event means the popup was not triggered by the mouse, so the position comes from
        // the selected cell.
        if(mouseevent == null)
        {
            Rectangle rectangle = getCellRect(getSelectedRow(), getSelectedColumn(), false);
            // Anchors the popup a quarter across and halfway down the cell; a cell at x 100, width
            // 80, y 40, height 20 gives the point (120, 50).
            int x = (int)(rectangle.getX() + rectangle.width / 4);
            int y = (int)(rectangle.getY() + rectangle.height / 2);
            return new Point(x, y);
        } else
        {
            return super.getPopupLocation(mouseevent);
        }
    }

    public JPopupMenu getComponentPopupMenu()
    {
        if(getSelectedRow() == -1)
        {
            return null;
        } else
        {
            view.createContextMenu();
            return view.contextMenu;
        }
    }
}
