/*
 * Keeps the launcher window in step with the launched platform: RUNNING hides it and sets the
 * running flag that blocks hot keys, and CLOSED shows it again.
 */
package com.nokia.em.poseidon.demos;

import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;

import java.awt.Cursor;

class StarterLifecycleListener
    implements com.nokia.em.poseidon.plugin.lifecycle.LifecycleListener
{

    final DemoStarter outer;

    StarterLifecycleListener(DemoStarter starter)
    {
        super();
        outer = starter;
    }

    public void lifecycleUpdated(LifecycleState lifecyclestate)
    {
        if(lifecyclestate == LifecycleState.RUNNING)
        {
            outer.running = true;
            outer.setVisible(false);
            // In debug mode RUNNING falls through to the CLOSED check, which cannot match.
            if(!DemoStarter.debugMode)
                return;
        }
        if(lifecyclestate == LifecycleState.CLOSED)
        {
            outer.running = false;
            outer.setVisible(true);
            // Re-enabling and the default cursor undo what prepareLaunch set before the launch.
            outer.setEnabled(true);
            outer.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
