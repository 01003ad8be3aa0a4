package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.plugin.lifecycle.LifecycleListener;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.util.OptionParser;

import javax.swing.Timer;

/**
 * A lifecycle manager listener that relaunches Poseidon once it has closed. This listener
 * is attached by the restart action.
 */
class RestartOnCloseListener implements LifecycleListener {
    private final OptionParser params;
    final RestartAction action;

    RestartOnCloseListener(RestartAction action, OptionParser params) {
        this.action = action;
        this.params = params;
    }

    @Override
    public void lifecycleUpdated(LifecycleState lifecycleState) {
        boolean isClosed = LifecycleState.CLOSED.equals(lifecycleState);
        if (isClosed) {
            LifecycleManager.getInstance().removeLifecycleListener(this);
            
            // Relaunch from a one-shot timer after 50 ms.
            Timer timerWaitForFrameToClose = new Timer(50, new RestartLaunchListener(this, params));
            timerWaitForFrameToClose.setRepeats(false);
            timerWaitForFrameToClose.start();
        }
    }
}
