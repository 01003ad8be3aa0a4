/*
 * Handles mouse presses on the alarm table. A left double click opens the selected alarm, but only
 * while the details switcher reports its source as both enabled and visible. A right click first
 * moves the table selection to the row under the pointer, honouring Ctrl and Shift, so a following
 * context menu acts on the clicked alarm, then sets selectedAlarm from that row after mapping it
 * through the sorter.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

// Inline class
// Alarm table's mouse adapter.
class TableMouseAdapter extends MouseAdapter {
    final AlarmsView2 view;


    TableMouseAdapter(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void mousePressed(MouseEvent mouseevent) {
        	       	
        	if(SwingUtilities.isLeftMouseButton(mouseevent) && mouseevent.getClickCount() == 2
	          && view.controller7.getDetailsSwitcher().isSourceEnabled() && view.controller7.getDetailsSwitcher().isSourceVisible())
	        {
	    	  view.controller7.openAlarm(view.selectedAlarm);
	        }


        if (SwingUtilities.isRightMouseButton(mouseevent)) {
            int row = view.table.rowAtPoint(mouseevent.getPoint());
            int column = view.table.columnAtPoint(mouseevent.getPoint());
            view.table.changeSelection(row, column, mouseevent.isControlDown(), mouseevent.isShiftDown());
            int selectedRow = view.table.getSelectedRow();
            if (selectedRow != -1) {
                int modelRow = view.tableSorter.modelIndex(selectedRow);
                view.selectedAlarm = view.alarmModel.getAlarmAt(modelRow);
            }
        }
    }

    public void mouseReleased(MouseEvent mouseevent) {
    	if(view.selectedAlarm != null)
    	{
    		int row = view.table.rowAtPoint(mouseevent.getPoint());

    		if(row  != -1)
    			return;
    	}
    }

}
