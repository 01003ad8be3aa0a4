/*
 * Polls the authentication controller. Start registers this listener with the shared timer service
 * using PERIOD, each timer action sends a new StatusPollEvent to the controller, and stop cancels
 * that registration.
 */
package com.nokia.em.poseidon.gui.userauthentication;

import com.nokia.em.poseidon.services.userauthentication.event.StatusPollEvent;
import com.nokia.em.poseidon.util.timer.TimerService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public final class StatusPoller implements ActionListener {

    private AuthenticationController target;
    static public final int PERIOD = 10000;

    public StatusPoller( AuthenticationController controller ) {
        target = controller;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // A new event is created on every call, built with the controller.
        target.processEvent( new StatusPollEvent(target) );
    }

    public void start() {
		TimerService.getInstance().schedule(System
				.currentTimeMillis(), this, PERIOD,
				true, 0, true);
    }
    
    public void stop() {
		// Cancels by this listener instance, so it only stops what start on the same object
		// scheduled.
		TimerService.getInstance().cancel(this);
    }
}
