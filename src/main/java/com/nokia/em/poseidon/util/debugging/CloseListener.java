/*
 * Handles the dialog's close button: it stops the owner's refresh timer first, so no later tick
 * refreshes a disposed dialog.
 */
package com.nokia.em.poseidon.util.debugging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener
{
	final ThreadDumpDialog owner;

    CloseListener(ThreadDumpDialog owner)
    {
    	this.owner = owner;
    }

    @Override
    public void actionPerformed( ActionEvent evt )
    {
        owner.refreshTimer.stop();
        owner.dispose();
    }
}
