/*
 * Reacts to changes of the interval spinner. It parses the spinner's value as an integer, stores
 * it as the owner's refresh interval, then rebuilds the owner's timer with that interval and
 * starts it.
 */
package com.nokia.em.poseidon.util.debugging;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class IntervalListener implements ChangeListener
{
	final ThreadDumpDialog owner;
    private final com.nokia.widgets.spinner.IntegerSpinner intervalSpinner;

    IntervalListener( ThreadDumpDialog owner, final com.nokia.widgets.spinner.IntegerSpinner intervalSpinner )
    {
    	this.owner = owner;
        this.intervalSpinner = intervalSpinner;
    }

    @Override
    public void stateChanged( ChangeEvent evt )
    {
    	Object p = intervalSpinner.getValue();
    	// A null value is ignored, which keeps the current interval and timer.
    	if( p == null ){
    		return;
    	}
        owner.refreshInterval = Integer.parseInt( p.toString() );
        owner.restartTimer();
        // restartTimer builds the new timer without starting it, so it must be started here.
        owner.refreshTimer.start();
    }
}
