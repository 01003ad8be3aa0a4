/*
 * Handles a click on the panel's action button by asking the panel's switcher to show help for the
 * panel's current alarm.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AcknowledgeListener
    implements ActionListener 
{
	final private AlarmDetailsPanel panel;
	
	AcknowledgeListener(AlarmDetailsPanel panel) 
    {
    	this.panel = panel;
    }
    
	public void actionPerformed(ActionEvent e) 
	{
        // unbind() sets actions to null, so clicks after that do nothing.
        if(panel.actions != null)
        {
        	panel.actions.showAlarmHelp( panel.alarm );
        }
    }
}
