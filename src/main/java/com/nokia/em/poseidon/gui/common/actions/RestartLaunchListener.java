/*
 * Timer callback that starts the application again with the saved options, then restores
 * exit-after-close behavior; RestartOnCloseListener creates it on a one-shot timer once the
 * lifecycle reaches CLOSED.
 */
package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonStarter;
import com.nokia.em.poseidon.plugin.conf.ConfigException;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.util.OptionParser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class is placed on the timer. When the timer goes off, this method restarts
 * the system.
 */
class RestartLaunchListener implements ActionListener {
    private final OptionParser params;
    final RestartOnCloseListener outer;

    RestartLaunchListener(RestartOnCloseListener outer, OptionParser params) {
        this.outer = outer;
        this.params = params;
    }

    @Override
    public void actionPerformed(ActionEvent anActionEvent) {
        try {
            PoseidonStarter.start(params);
            // Runs only if start succeeds; a ConfigException skips it, leaving the do-nothing
            // close behavior set by RestartAction in place, and only prints its stack trace.
            LifecycleManager.getInstance().setCloseBehavior(LifecycleManager.CloseBehavior.EXIT_AFTER_CLOSE);
        } catch (ConfigException ce) {
            ce.printStackTrace();
        }
    }
}
