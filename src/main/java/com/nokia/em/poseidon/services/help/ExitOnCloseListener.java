/*
 * Window listener that ends the whole JVM with status 0 when the user closes the help window.
 */
package com.nokia.em.poseidon.services.help;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener
extends WindowAdapter {

    final StandAloneHelp help;

    ExitOnCloseListener(StandAloneHelp help) {

        this.help = help;
    }


    @Override
    public void windowClosing(WindowEvent event) {

        System.exit(0);
    }
}
