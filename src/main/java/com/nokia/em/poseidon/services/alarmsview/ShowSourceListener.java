/*
 * Handles a click on the show-source button by passing the panel's current alarm to the switcher's
 * onChange, only while both alarm and switcher are set.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowSourceListener
    implements ActionListener 
{
	final private AlarmDetailsPanel panel;
	
	ShowSourceListener(AlarmDetailsPanel panel) 
	{
		this.panel = panel;
    }
    
	public void actionPerformed(ActionEvent e) 
	{
		if (panel.alarm != null && panel.actions != null) {
			panel.actions.onChange( panel.alarm );
		}
    }
}
