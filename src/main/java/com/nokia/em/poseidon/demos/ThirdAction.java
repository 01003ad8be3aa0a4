package com.nokia.em.poseidon.demos;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Opens the demo help set in the stand-alone help viewer. The viewer ends its
 * JVM when it is closed, so it runs in a process of its own, started with the
 * same java and class path as the launcher.
 */
class ThirdAction extends AbstractAction
{
    final DemoStarter outer;
    private static final String commandArgs[] = {
        "com.nokia.em.poseidon.services.help.StandAloneHelp", "com/nokia/em/poseidon/demos/help/DemoHelp.hs"
    };

    ThirdAction(DemoStarter starter, String s, Icon icon)
    {
        super(s, icon);
        outer = starter;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        try
        {
            new ProcessBuilder(command()).inheritIO().start();
        }
        catch(IOException ioexception)
        {
            Logger.getLogger(DemoStarter.class.getName()).log(Level.SEVERE, null, ioexception);
        }
    }

    /**
     * The command line of the help viewer's process.
     */
    static String[] command()
    {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        return new String[] {
            java, "-cp", classPath(), commandArgs[0], commandArgs[1]
        };
    }

    /**
     * The launcher's class path: that of its class loader when it names one
     * (as under mvn exec:java), otherwise java.class.path.
     */
    static String classPath()
    {
        ClassLoader loader = ThirdAction.class.getClassLoader();
        if(!(loader instanceof URLClassLoader))
            return System.getProperty("java.class.path");
        StringBuilder path = new StringBuilder();
        for(URL url : ((URLClassLoader)loader).getURLs())
        {
            if(path.length() > 0)
                path.append(File.pathSeparator);
            try
            {
                path.append(new File(url.toURI()).getPath());
            }
            catch(Exception exception)
            {
                path.append(url.getPath());
            }
        }
        return path.toString();
    }
}
