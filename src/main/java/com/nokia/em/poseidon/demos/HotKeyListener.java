/*
 * Turns a global key release into a call of one button's action; DemoStarter registers one
 * listener per launch button, passing its key code and action.
 */
package com.nokia.em.poseidon.demos;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;

class HotKeyListener
    implements AWTEventListener
{

    final DemoStarter outer;

    HotKeyListener(DemoStarter starter, int hotKey, Action action)
    {
        super();
        outer = starter;
        this.hotKey = hotKey;
        this.action = action;
    }

    public void eventDispatched(AWTEvent awtevent)
    {
        // The cast relies on registration with the key-event mask only; other events would throw
        // ClassCastException.
        KeyEvent keyevent = (KeyEvent)awtevent;
        // Hot keys are ignored while a launch is running.
        if(keyevent.getID() == KeyEvent.KEY_RELEASED && keyevent.getKeyCode() == hotKey && !outer.running)
            action.actionPerformed(new ActionEvent(this, 0, ""));
    }

    private final int hotKey;
    private final Action action;
}
