package com.nokia.em.poseidon.gui.common.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.gui.print.PrintDialog;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.alarms.AlarmService;
import com.nokia.em.poseidon.services.alarms.PAlarmServiceImpl;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView;
import com.nokia.em.poseidon.services.alarmsview.AlarmsView2;
import com.nokia.em.poseidon.services.alarmsview.PAlarmController;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.state.PStateManagerImpl;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.UserInterfaceImpl;
import com.nokia.em.poseidon.services.ui.menu.MenuBarServiceImpl;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarServiceImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The alarm filter commands of the common UI configuration and the alarms view's toggles stay in step.
 */
public class AlarmMenuTest
{
    private final List<Service> services = new ArrayList<Service>();

    private UserInterface ui;
    private AlarmsView2 view;

    @Before
    public void setUp() throws Exception
    {
        services.add(new PStateManagerImpl());
        services.add(new MenuBarServiceImpl());
        services.add(new ToolBarServiceImpl());
        services.add(new UserInterfaceImpl());
        services.add(new PSnapshotServiceImpl());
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
        view = PoseidonRuntime.getInstance().getService(AlarmsView.class).getAlarmView();
        AlarmService alarms = PoseidonRuntime.getInstance().getService(AlarmService.class);
        alarms.raiseAlarm(new Alarm("demo", "LinkDown", 0, "BTS-1", "Link down"));
        alarms.raiseAlarm(new Alarm("demo", "Temp", 3, "BTS-2", "Warm"));
        // the alarms reach the view from the alarm service's own thread
        for (int i = 0; i < 100 && table().getRowCount() < 2; i++)
        {
            Thread.sleep(20);
            flush();
        }
    }

    @After
    public void tearDown() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                for (int i = services.size() - 1; i >= 0; i--)
                {
                    services.get(i).stop();
                    PoseidonRuntime.getInstance().unregisterService(services.get(i));
                }
                for (Window window : Window.getWindows())
                {
                    window.dispose();
                }
            }
        });
        LifecycleManager.getInstance().setState(LifecycleState.IDLE);
    }

    private static void flush() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
            }
        });
    }

    private void click(final AbstractButton button) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                button.doClick();
            }
        });
        // the filter change reaches the menu through SelectRightAlarmLevel's invokeLater
        flush();
    }

    private AbstractButton item(String name)
    {
        return (AbstractButton) ui.getMenu().get(name);
    }

    private static Component find(Container c, String name)
    {
        for (Component child : c.getComponents())
        {
            if (name.equals(child.getName())) return child;
            if (child instanceof Container)
            {
                Component found = find((Container) child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private JTable table()
    {
        return findTable(view);
    }

    private static JTable findTable(Container c)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof JTable) return (JTable) child;
            if (child instanceof Container)
            {
                JTable found = findTable((Container) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void menuItemAndViewToggleFilterTheSameSeverity() throws Exception
    {
        AbstractButton toggle = (AbstractButton) find(view, "filter.critical");
        AbstractButton menuItem = item("ShowCriticalAlarmsAction");
        assertTrue(menuItem.isSelected());

        click(toggle);
        assertEquals(1, table().getRowCount());
        assertFalse(menuItem.isSelected());

        click(menuItem);
        assertEquals(2, table().getRowCount());
        assertTrue(menuItem.isSelected());
        assertFalse(toggle.isSelected());

        click(item("ShowWarningAlarmsAction"));
        assertEquals(1, table().getRowCount());
        assertTrue(((AbstractButton) find(view, "filter.warning")).isSelected());
    }

    @Test
    public void printItemOpensThePreview() throws Exception
    {
        final AbstractButton print = item("PrintAlarmsAction");
        // the preview is modal: click without waiting
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                print.doClick();
            }
        });
        boolean shown = false;
        for (int i = 0; i < 200 && !shown; i++)
        {
            for (Window window : Window.getWindows())
            {
                shown |= window instanceof PrintDialog && window.isShowing();
            }
            Thread.sleep(50);
        }
        assertTrue(shown);
    }

    @Test
    public void historyItemTogglesTheHistory() throws Exception
    {
        AlarmService alarms = PoseidonRuntime.getInstance().getService(AlarmService.class);
        alarms.clearAlarm(alarms.getAllActiveAlarms().get(0));
        AbstractButton history = (AbstractButton) find(view, "filter.history");
        AbstractButton menuItem = item("ShowAlarmHistoryAction");
        assertTrue(menuItem.isSelected());

        click(menuItem);
        assertEquals(1, table().getRowCount());
        assertFalse(history.isSelected());
        assertFalse(menuItem.isSelected());

        click(menuItem);
        assertEquals(2, table().getRowCount());
        assertTrue(history.isSelected());
        assertTrue(menuItem.isSelected());
    }
}
