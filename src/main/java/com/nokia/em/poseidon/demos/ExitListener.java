/*
 * Ends the whole JVM with status 0 when the borderless window's close button fires, ignoring the
 * event.
 */
package com.nokia.em.poseidon.demos;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener
    implements ActionListener
{

    final DemoStarter outer;

    ExitListener(DemoStarter starter)
    {
        super();
        outer = starter;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        System.exit(0);
    }
}
