/*
 * Restarts the application: it reads the environment options, switches the lifecycle manager's
 * close behavior, closes, then registers a listener that relaunches with the same options once the
 * CLOSED state arrives.
 */
package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.util.OptionParser;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.awt.event.ActionEvent;

/**
 * This action closes the application and then starts it again.
 */
public class RestartAction extends DelegatingAction {

    /**
     * Create restart action.
     */
    public RestartAction() {
        super(RestartAction.class.getSimpleName());
    }
    
    /**
     * Close the application and restart it once it has closed.
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        // The static flag is read before closing, so its value at trigger time decides the counter
        // step at the end.
        boolean filterWarning = ShowWarningAlarmsAction.warningFilterToggle;
        
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        OptionParser params = runtime.getEnvironment();
        
        // Set before close() so the close runs with DO_NOTHING_AFTER_CLOSE; RestartLaunchListener
        // switches it back to EXIT_AFTER_CLOSE after the relaunch.
        LifecycleManager.getInstance().setCloseBehavior(LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
        LifecycleManager.getInstance().close();
        // The listener keeps this action and the environment options captured above for the
        // relaunch.
        LifecycleManager.getInstance().addLifecycleListener(new RestartOnCloseListener(this, params));
        
        if(filterWarning) {
            NamedThread.enabledFlag++;
        }
    }
}
