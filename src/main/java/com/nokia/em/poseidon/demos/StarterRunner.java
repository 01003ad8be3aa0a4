/*
 * Starts the platform with the stored arguments; DemoStarter.launch queues it on the event thread
 * via invokeLater, after prepareLaunch has disabled the window.
 */
package com.nokia.em.poseidon.demos;

import com.nokia.em.poseidon.PoseidonStarter;
import com.nokia.em.poseidon.plugin.conf.ConfigException;
import com.nokia.em.poseidon.util.OptionParser;

import java.util.logging.Level;
import java.util.logging.Logger;

class StarterRunner
    implements Runnable
{

    final DemoStarter outer;

    StarterRunner(DemoStarter starter, String args[])
    {
        super();
        outer = starter;
        cmdlineParams = args;
    }

    public void run()
    {
        try
        {
            PoseidonStarter.start(new OptionParser(cmdlineParams));
        }
        catch(ConfigException configexception)
        {
            // A ConfigException is only logged at SEVERE under DemoStarter's logger name, with a
            // null message; other exceptions propagate.
            Logger.getLogger(DemoStarter.class.getName()).log(Level.SEVERE, null, configexception);
        }
    }

    private final String cmdlineParams[];
}
