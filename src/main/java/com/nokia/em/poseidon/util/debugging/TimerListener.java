/*
 * Handles each tick of the dialog's refresh timer. It refreshes the table while the dialog is
 * showing, and stops the timer once it is not.
 */
package com.nokia.em.poseidon.util.debugging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TimerListener implements ActionListener
{
	final ThreadDumpDialog owner;

    TimerListener(ThreadDumpDialog owner)
    {
    	this.owner = owner;
    }

    @Override
    public void actionPerformed( ActionEvent evt )
    {
        if ( !owner.isShowing() )
        {
            owner.refreshTimer.stop();
            return;
        }
        owner.refreshRows();
    }
}
