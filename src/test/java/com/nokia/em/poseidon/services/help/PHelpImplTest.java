package com.nokia.em.poseidon.services.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.PoseidonStarter;
import com.nokia.em.poseidon.plugin.application.Application;
import com.nokia.em.poseidon.plugin.application.PluginApplication;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.alarms.AlarmService;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView;
import com.nokia.em.poseidon.services.snapshot.SnapshotManager;
import com.nokia.em.poseidon.services.state.StateMachine;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.ActionRegistry;
import com.nokia.em.poseidon.services.ui.menu.MenuBarService;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarService;
import com.nokia.em.poseidon.util.OptionParser;

import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.help.JHelp;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The help service as a plug-in configuration joins it: the help set named by
 * an application's description, the help window and the context-help registry.
 */
public class PHelpImplTest
{
    static final String CONFIG = "com/nokia/em/poseidon/services/help/help-plugins.xml";

    /**
     * An application whose configuration names its help set, as the
     * Components demo's does.
     */
    public static class HelpedApplication implements Application
    {
        private final PluginApplication description = new PluginApplication("Helped", "1.0");

        public void setHelpSet(String helpSet)
        {
            description.addProperty("helpset", helpSet);
        }

        public PluginApplication getDescription()
        {
            return description;
        }

        public void initialize()
        {
        }

        public void startUp()
        {
        }

        public void ready()
        {
        }

        public void exit()
        {
        }

        public void shutDown()
        {
        }
    }

    private final LifecycleManager lifecycle = LifecycleManager.getInstance();

    private PHelp help;

    private JFrame frame;

    @After
    public void tearDown() throws Exception
    {
        onEventThread(new Runnable()
        {
            public void run()
            {
                KeyboardFocusManager.setCurrentKeyboardFocusManager(null);
                if (help != null)
                {
                    help.closeHelpWindow();
                    lifecycle.close();
                }
                if (frame != null)
                {
                    frame.dispose();
                }
            }
        });
        onEventThread(new Runnable()
        {
            public void run()
            {
                // the closed run leaves its plug-ins registered: take them out for the tests that follow
                PoseidonRuntime runtime = PoseidonRuntime.getInstance();
                if (help != null)
                {
                    runtime.unregisterApplication(runtime.getApplication(HelpedApplication.class));
                    for (Class<?> type : new Class<?>[] { PHelp.class, UserInterface.class, MenuBarService.class,
                        ToolBarService.class, StateMachine.class, SnapshotManager.class, AlarmService.class, AlarmsView.class })
                    {
                        runtime.unregisterService((Service) runtime.getService(type));
                    }
                }
            }
        });
    }

    static void onEventThread(Runnable runnable) throws Exception
    {
        SwingUtilities.invokeAndWait(runnable);
    }

    private void start() throws Exception
    {
        lifecycle.setCloseBehavior(LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
        onEventThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    PoseidonStarter.start(new OptionParser(new String[] { "-config", CONFIG }));
                }
                catch (Exception e)
                {
                    throw new IllegalStateException(e);
                }
            }
        });
        assertSame(LifecycleState.RUNNING, lifecycle.getState());
        help = PoseidonRuntime.getInstance().getService(PHelp.class);
    }

    /** The id shown by the visible JavaHelp window, or null when none shows. */
    static String shownID()
    {
        for (Window window : Window.getWindows())
        {
            JHelp jhelp = window.isShowing() ? find(window) : null;
            if (jhelp != null)
            {
                return jhelp.getModel().getCurrentID().id;
            }
        }
        return null;
    }

    private static JHelp find(Container container)
    {
        for (Component component : container.getComponents())
        {
            if (component instanceof JHelp)
            {
                return (JHelp) component;
            }
            JHelp found = component instanceof Container ? find((Container) component) : null;
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    @Test
    public void helpActionShowsHomeOfTheApplicationsHelpSetThenATopicById() throws Exception
    {
        start();
        final UserInterface ui = PoseidonRuntime.getInstance().getService(UserInterface.class);
        final String[] shown = new String[3];

        onEventThread(new Runnable()
        {
            public void run()
            {
                ui.loadUIConfiguration(PHelpImplTest.class.getResource("/com/nokia/em/poseidon/gui/common/ui.xml"));
                ActionRegistry.getInstance().getAction("HelpAction").actionPerformed(
                    new ActionEvent(ui.getFrame(), ActionEvent.ACTION_PERFORMED, "HelpAction"));
                shown[0] = shownID();
                help.showHelp("wizard");
                shown[1] = shownID();
                help.closeHelpWindow();
                shown[2] = shownID();
            }
        });

        assertEquals("home", shown[0]);
        assertEquals("wizard", shown[1]);
        assertNull(shown[2]);
    }

    @Test
    public void unknownIdShowsTheHomePage() throws Exception
    {
        start();
        final String[] shown = new String[1];

        onEventThread(new Runnable()
        {
            public void run()
            {
                help.showHelp("wizard");
                help.showHelp("no-such-topic");
                shown[0] = shownID();
            }
        });

        assertEquals("home", shown[0]);
    }

    @Test
    public void contextHelpIsTheActionOfTheFocusOwnerOrItsNearestRegisteredParent() throws Exception
    {
        final PHelp registry = new PHelpImpl();
        final Action panelHelp = new Topic();
        final Action fieldHelp = new Topic();
        final Action[] found = new Action[3];

        onEventThread(new Runnable()
        {
            public void run()
            {
                frame = new JFrame();
                JPanel panel = new JPanel();
                JTextField field = new JTextField();
                JTextField other = new JTextField();
                panel.add(field);
                panel.add(other);
                frame.add(panel);
                registry.addContextSensitiveHelpAction(panel, panelHelp);
                registry.addContextSensitiveHelpAction(field, fieldHelp);

                focus(field, frame);
                found[0] = registry.getCurrentContextSensitiveHelpAction();
                focus(other, frame);
                found[1] = registry.getCurrentContextSensitiveHelpAction();
                registry.removeContextSensitiveHelpAction(panel);
                found[2] = registry.getCurrentContextSensitiveHelpAction();
            }
        });

        assertSame(fieldHelp, found[0]);
        assertSame(panelHelp, found[1]);
        assertNull(found[2]);
    }

    @Test
    public void withoutFocusOwnerContextHelpIsThatOfAShowingComponentOfTheFocusedWindow() throws Exception
    {
        final PHelp registry = new PHelpImpl();
        final Action panelHelp = new Topic();
        final Action[] found = new Action[2];

        onEventThread(new Runnable()
        {
            public void run()
            {
                frame = new JFrame();
                JPanel panel = new JPanel();
                frame.add(panel);
                registry.addContextSensitiveHelpAction(panel, panelHelp);
                focus(null, frame);

                found[0] = registry.getCurrentContextSensitiveHelpAction();
                frame.pack();
                frame.setVisible(true);
                found[1] = registry.getCurrentContextSensitiveHelpAction();
            }
        });

        assertNull(found[0]);
        assertSame(panelHelp, found[1]);
    }

    /** Makes the focus manager report the given focus owner and window. */
    static void focus(final Component owner, final Window window)
    {
        KeyboardFocusManager.setCurrentKeyboardFocusManager(new DefaultKeyboardFocusManager()
        {
            @Override
            public Component getPermanentFocusOwner()
            {
                return owner;
            }

            @Override
            public Window getFocusedWindow()
            {
                return window;
            }
        });
    }

    static class Topic extends AbstractAction
    {
        public void actionPerformed(ActionEvent e)
        {
        }
    }
}
