package com.nokia.em.poseidon.gui.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.PoseidonStarter;
import com.nokia.em.poseidon.plugin.conf.ConfigException;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleListener;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.alarms.PAlarmServiceImpl;
import com.nokia.em.poseidon.services.alarmsview.PAlarmController;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.state.PStateManagerImpl;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.UserInterfaceImpl;
import com.nokia.em.poseidon.services.ui.action.ActionRegistry;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;
import com.nokia.em.poseidon.services.ui.menu.MenuBarServiceImpl;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarServiceImpl;
import com.nokia.em.poseidon.util.OptionParser;
import com.nokia.em.poseidon.util.debugging.ComponentInspectorDialog;
import com.nokia.em.poseidon.util.debugging.FocusTraversalWindow;
import com.nokia.em.poseidon.util.debugging.LayoutDebugDialog;
import com.nokia.em.poseidon.util.debugging.MemoryStatusWindow;
import com.nokia.em.poseidon.util.debugging.WindowInspector;
import com.nokia.em.poseidon.util.probe.ProbeConfig;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The common commands run from the menu items of the common UI configuration.
 */
public class CommonCommandsTest
{
    private final List<Service> services = new ArrayList<Service>();

    private UserInterface ui;

    @Before
    public void setUp() throws Exception
    {
        services.add(new PSnapshotServiceImpl());
        services.add(new PStateManagerImpl());
        services.add(new MenuBarServiceImpl());
        services.add(new ToolBarServiceImpl());
        services.add(new UserInterfaceImpl());
        // the operations of the common configuration keep the alarm menu items in step with the alarms view
        services.add(new PAlarmServiceImpl());
        services.add(new PAlarmController());
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                for (Service service : services)
                {
                    PoseidonRuntime.getInstance().registerService(service, service.getClass().getSimpleName(), true);
                    service.start();
                }
            }
        });
        ui = PoseidonRuntime.getInstance().getService(UserInterface.class);
        ui.loadUIConfiguration(getClass().getResource("/com/nokia/em/poseidon/gui/common/ui.xml"));
    }

    @After
    public void tearDown() throws Exception
    {
        for (Service service : services)
        {
            PoseidonRuntime.getInstance().unregisterService(service);
        }
        for (Window window : Window.getWindows())
        {
            window.dispose();
        }
        LifecycleManager.getInstance().setState(LifecycleState.IDLE);
    }

    private AbstractButton item(String name)
    {
        return (AbstractButton) ui.getMenu().get(name);
    }

    private boolean showing(Class<?> type)
    {
        for (Window window : Window.getWindows())
        {
            if (type.isInstance(window) && window.isShowing()) return true;
        }
        return false;
    }

    @Test
    public void debugWindowsOpenFromTheirItems() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                item("SwingHierarchyAction").doClick();
                item("MnemonicAction").doClick();
                item("MigLayoutDebugAction").doClick();
                item("MemoryStatusAction").doClick();
                item("FocusTraversalAction").doClick();
                item("ProbeAction").doClick();
            }
        });

        assertTrue(showing(WindowInspector.class));
        assertTrue(showing(ComponentInspectorDialog.class));
        assertTrue(showing(LayoutDebugDialog.class));
        assertTrue(showing(MemoryStatusWindow.class));
        assertTrue(showing(FocusTraversalWindow.class));
        assertTrue(showing(ProbeConfig.class));
    }

    @Test
    public void userAuthenticationItemRunsTheRegisteredAction() throws Exception
    {
        final List<ActionEvent> events = new ArrayList<ActionEvent>();
        ActionRegistry.getInstance().register("UserAuthenticationAction", new DelegatingAction("UserAuthenticationAction")
        {
            @Override
            public void onAction(ActionEvent event)
            {
                events.add(event);
            }
        });

        item("UserAuthenticationCWAction").doClick();

        assertEquals(1, events.size());
    }

    @Test
    public void helpItemShowsTheHelp() throws Exception
    {
        final List<String> shown = new ArrayList<String>();
        PHelp help = new PHelp()
        {
            public void start()
            {
            }

            public void stop()
            {
            }

            public void showHelp()
            {
                shown.add("home");
            }

            public void showHelp(String url)
            {
            }

            public void showHelp(Window owner, String url)
            {
            }

            public void addHelpSet(String jar, URL url)
            {
            }

            public void closeHelpWindow()
            {
            }

            public void addContextSensitiveHelpAction(Component component, Action action)
            {
            }

            public Action removeContextSensitiveHelpAction(Component component)
            {
                return null;
            }

            public Action getCurrentContextSensitiveHelpAction()
            {
                return null;
            }
        };
        PoseidonRuntime.getInstance().registerService(help, "PHelp", true);
        services.add(help);

        item("HelpAction").doClick();

        assertEquals(1, shown.size());
    }

    @Test
    public void exitItemClosesThePlatform() throws Exception
    {
        final CountDownLatch closed = new CountDownLatch(1);
        LifecycleManager.getInstance().setCloseBehavior(LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
        LifecycleManager.getInstance().addLifecycleListener(new LifecycleListener()
        {
            public void lifecycleUpdated(LifecycleState state)
            {
                if (LifecycleState.CLOSED.equals(state)) closed.countDown();
            }
        });

        item("ExitAction").doClick();

        assertTrue(closed.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void restartItemClosesAndStartsThePlatformAgain() throws Exception
    {
        final List<LifecycleState> states = new ArrayList<LifecycleState>();
        final CountDownLatch running = new CountDownLatch(1);
        final LifecycleManager lifecycle = LifecycleManager.getInstance();
        LifecycleListener listener = new LifecycleListener()
        {
            public void lifecycleUpdated(LifecycleState state)
            {
                states.add(state);
                if (LifecycleState.RUNNING.equals(state)) running.countDown();
            }
        };
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                try
                {
                    PoseidonStarter.start(new OptionParser(new String[] { "-config",
                        "com/nokia/em/poseidon/gui/common/actions/restart-plugins.xml" }));
                }
                catch (ConfigException e)
                {
                    throw new IllegalStateException(e);
                }
                lifecycle.addLifecycleListener(listener);
                item("RestartAction").doClick();
            }
        });
        try
        {
            assertTrue(running.await(10, TimeUnit.SECONDS));
            assertEquals(LifecycleState.CLOSED, states.get(states.indexOf(LifecycleState.RUNNING) - 2));
        }
        finally
        {
            // the restart ends on the event thread by asking to exit after the next close
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    lifecycle.removeLifecycleListener(listener);
                    lifecycle.setCloseBehavior(LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
                    lifecycle.close();
                }
            });
        }
    }
}
