/*
 * Handles the refresh button by running one immediate refresh of the owner's thread table,
 * separate from the periodic timer.
 */
package com.nokia.em.poseidon.util.debugging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RefreshListener implements ActionListener
{
	final ThreadDumpDialog owner;

    RefreshListener(ThreadDumpDialog owner)
    {
    	this.owner = owner;
    }

    @Override
    public void actionPerformed( ActionEvent evt )
    {
        owner.refreshRows();
    }
}
