package com.nokia.em.poseidon.demos;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The launcher's second button: starts the transfer demo.
 */
class SecondAction extends AbstractAction
{
    final DemoStarter outer;
    private static final String commandArgs[] = {
        "-config", "com/nokia/em/poseidon/demos/transfer/transfer-demo.xml"
    };

    SecondAction(DemoStarter starter, String s, Icon icon)
    {
        super(s, icon);
        outer = starter;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        outer.launch(new String[] {
            commandArgs[0], commandArgs[1]
        });
    }
}
