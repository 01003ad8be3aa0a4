package com.nokia.em.poseidon.services.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleListener;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.alarms.PAlarmServiceImpl;
import com.nokia.em.poseidon.services.alarmsview.PAlarmController;
import com.nokia.em.poseidon.services.state.PStateManagerImpl;
import com.nokia.em.poseidon.services.state.StateBlockEvent;
import com.nokia.em.poseidon.services.state.StateMachine;
import com.nokia.em.poseidon.services.ui.action.ActionRegistry;
import com.nokia.em.poseidon.services.ui.menu.MenuBarServiceImpl;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarServiceImpl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The main window built from the UI configuration of the common commands.
 */
public class UserInterfaceImplTest
{
    static final URL COMMON_UI = UserInterfaceImplTest.class.getResource("/com/nokia/em/poseidon/gui/common/ui.xml");

    private final List<Service> services = new ArrayList<Service>();

    protected UserInterface ui;

    @Before
    public void setUp() throws Exception
    {
        register(new PSnapshotServiceImpl(), "SnapshotManager");
        register(new PStateManagerImpl(), "StateMachine");
        register(new MenuBarServiceImpl(), "MenuBarService");
        register(new ToolBarServiceImpl(), "ToolBarService");
        register(new UserInterfaceImpl(), "UserInterface");
        // the operations of the common configuration keep the alarm menu items in step with the alarms view
        register(new PAlarmServiceImpl(), "AlarmService");
        register(new PAlarmController(), "AlarmsView");
        ui = PoseidonRuntime.getInstance().getService(UserInterface.class);
    }

    private void register(final Service service, String key) throws Exception
    {
        PoseidonRuntime.getInstance().registerService(service, key, true);
        services.add(service);
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                service.start();
            }
        });
    }

    @After
    public void tearDown() throws Exception
    {
        for (Service service : services)
        {
            PoseidonRuntime.getInstance().unregisterService(service);
        }
        ui.getFrame().dispose();
        LifecycleManager.getInstance().setState(LifecycleState.IDLE);
        flushEvents();
    }

    static void flushEvents() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
            }
        });
    }

    static void waitFor(Component item, boolean enabled) throws Exception
    {
        for (int i = 0; i < 100 && item.isEnabled() != enabled; i++)
        {
            Thread.sleep(50);
        }
    }

    @Test
    public void configurationBuildsMenusAndToolBarBoundToActionsAndUnloads() throws Exception
    {
        final List<Object> loaded = new ArrayList<Object>();
        ui.addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (UserInterface.UI_CONFIGURATION_LOADED.equals(evt.getPropertyName())) loaded.add(evt.getNewValue());
            }
        });

        String id = ui.loadUIConfiguration(COMMON_UI);

        assertEquals(1, loaded.size());
        assertEquals(id, loaded.get(0));
        assertSame(ui.getMenu().getMenuBar(), ui.getFrame().getJMenuBar());
        assertEquals(4, ui.getMenu().getMenuBar().getMenuCount());
        assertEquals("File", ui.getMenu().getMenuBar().getMenu(0).getText());
        JMenuItem exit = (JMenuItem) ui.getMenu().get("ExitAction");
        assertEquals("Exit", exit.getText());
        assertSame(ActionRegistry.getInstance().getAction("ExitAction"), exit.getAction());

        JToolBar toolBar = ui.getToolBar().getJToolBar();
        assertEquals(BorderLayout.NORTH, ((BorderLayout) ui.getFrame().getContentPane().getLayout()).getConstraints(toolBar));
        AbstractButton help = (AbstractButton) ui.getToolBar().get("HelpAction");
        assertSame(ActionRegistry.getInstance().getAction("HelpAction"), help.getAction());
        assertEquals("Help", help.getText());
    }

    @Test
    public void secondConfigurationMergesIntoMenusByName() throws Exception
    {
        ui.loadUIConfiguration(COMMON_UI);
        ui.loadUIConfiguration(UserInterfaceImplTest.class.getResource("extra-ui.xml"));

        JMenu file = ui.getMenu().getMenuBar().getMenu(0);
        assertEquals("File", file.getText());
        assertEquals("ExtraMenu", ui.getMenu().getMenuBar().getMenu(1).getName());
        Component extra = ui.getMenu().get("ExtraItem");
        int index = file.getPopupMenu().getComponentIndex(extra);
        assertSame(ui.getMenu().get("ExitAction"), file.getPopupMenu().getComponent(index + 1));
        JToolBar toolBar = ui.getToolBar().getJToolBar();
        assertSame(ui.getToolBar().get("ExitAction"), toolBar.getComponent(toolBar.getComponentIndex(ui.getToolBar().get("HelpAction")) - 1));
    }

    @Test
    public void closingTheFrameClosesThePlatform() throws Exception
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
        ui.loadUIConfiguration(COMMON_UI);
        ui.setVisible(true);
        assertTrue(ui.getFrame().isShowing());

        ui.getFrame().dispatchEvent(new WindowEvent(ui.getFrame(), WindowEvent.WINDOW_CLOSING));

        assertTrue(closed.await(5, TimeUnit.SECONDS));
        flushEvents();
        assertFalse(ui.getFrame().isDisplayable());
    }

    @Test
    public void ruleDisablesItemWhileStateMachineIsBlocked() throws Exception
    {
        ui.loadUIConfiguration(COMMON_UI);
        JMenuItem login = (JMenuItem) ui.getMenu().get("UserAuthenticationCWAction");
        StateMachine stateMachine = PoseidonRuntime.getInstance().getService(StateMachine.class);
        assertTrue(login.isEnabled());

        stateMachine.block(new StateBlockEvent(this, true));
        waitFor(login, false);

        assertFalse(login.isEnabled());
        assertEquals("<html><b>Log In</b><br>the application is busy</html>", login.getToolTipText());

        stateMachine.block(new StateBlockEvent(this, false));
        waitFor(login, true);

        assertTrue(login.isEnabled());
        assertEquals("Log in with another user name", login.getToolTipText());
    }

    @Test
    public void operationSelectsCurrentLogLevelAndItemsChangeIt() throws Exception
    {
        Level level = Logger.getRootLogger().getLevel();
        try
        {
            Logger.getRootLogger().setLevel(Level.DEBUG);
            ui.loadUIConfiguration(COMMON_UI);
            flushEvents();

            AbstractButton debug = (AbstractButton) ui.getMenu().get("LoggingLevelDebugAction");
            AbstractButton error = (AbstractButton) ui.getMenu().get("LoggingLevelErrorAction");
            assertTrue(debug.isSelected());
            assertFalse(error.isSelected());

            error.doClick();

            assertEquals(Level.ERROR, Logger.getRootLogger().getLevel());
            assertTrue(error.isSelected());
            assertFalse(debug.isSelected());
        }
        finally
        {
            Logger.getRootLogger().setLevel(level);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingConfigurationIsRefused() throws Exception
    {
        assertNotNull(COMMON_UI);
        ui.loadUIConfiguration(new URL(COMMON_UI, "missing.xml"));
    }
}
