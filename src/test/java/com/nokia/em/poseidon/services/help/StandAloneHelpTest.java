package com.nokia.em.poseidon.services.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.help.JHelp;
import javax.help.TOCView;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The stand-alone help viewer opens the demo help set with its table of contents at the home page.
 */
public class StandAloneHelpTest {

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // dispose, not close: closing the viewer ends the JVM
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            }
        });
    }

    @Test
    public void opensTheHelpSetAtItsHomePageWithItsContents() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                new StandAloneHelp().showHelp("com/nokia/em/poseidon/demos/help/DemoHelp.hs");
            }
        });
        final JHelp[] help = new JHelp[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (Window window : Window.getWindows()) {
                    if (window.isShowing() && help[0] == null) {
                        help[0] = find(window);
                    }
                }
            }
        });
        assertNotNull(help[0]);
        assertTrue(help[0].getCurrentNavigator().getNavigatorView() instanceof TOCView);
        assertEquals("home", help[0].getModel().getCurrentID().id);
    }

    private static JHelp find(Component component) {
        if (component instanceof JHelp) {
            return (JHelp) component;
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                JHelp found = find(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
