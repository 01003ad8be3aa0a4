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
            int i = view.table.rowAtPoint(mouseevent.getPoint());
            int j = view.table.columnAtPoint(mouseevent.getPoint());
            view.table.changeSelection(i, j, mouseevent.isControlDown(), mouseevent.isShiftDown());
            int k = view.table.getSelectedRow();
            if (k != -1) {
                int l = view.tableSorter.modelIndex(k);
                view.selectedAlarm = view.alarmModel.getAlarmAt(l);
            }
        }
    }

    public void mouseReleased(MouseEvent mouseevent) {
    	if(view.selectedAlarm != null)
    	{
    		int i = view.table.rowAtPoint(mouseevent.getPoint());

    		if(i  != -1)
    			return;
    	}
    }

}
