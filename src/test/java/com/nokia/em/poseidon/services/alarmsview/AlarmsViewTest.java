package com.nokia.em.poseidon.services.alarmsview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.alarm.Alarm;
import com.nokia.em.poseidon.frameworks.print.CompositeElement;
import com.nokia.em.poseidon.frameworks.print.Header;
import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.alarms.AlarmBroadcastListener;
import com.nokia.em.poseidon.services.alarms.AlarmChangeListener;
import com.nokia.em.poseidon.services.alarms.AlarmService;
import com.nokia.em.poseidon.services.alarms.PAlarmServiceImpl;

import java.awt.Window;
import java.awt.print.PageFormat;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The alarm service and the alarms view as the plug-in configuration starts them: the store first, then the view.
 */
public class AlarmsViewTest
{
    private final List<Service> services = new ArrayList<Service>();

    private AlarmService alarms;
    private PAlarmController controller;
    private AlarmsView2 view;

    @Before
    public void setUp() throws Exception
    {
        services.add(new PAlarmServiceImpl());
        services.add(new PAlarmController());
        onEdt(new Runnable()
        {
            public void run()
            {
                PoseidonRuntime.getInstance().registerService(services.get(0), "AlarmService", true);
                services.get(0).start();
                PoseidonRuntime.getInstance().registerService(services.get(1), "AlarmsView", true);
                services.get(1).start();
            }
        });
        alarms = PoseidonRuntime.getInstance().getService(AlarmService.class);
        controller = (PAlarmController) PoseidonRuntime.getInstance().getService(AlarmsView.class);
        view = controller.getAlarmView();
    }

    @After
    public void tearDown() throws Exception
    {
        onEdt(new Runnable()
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
    }

    static void onEdt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    /** Waits until the updates the services queued for the event thread are done. */
    static void flush() throws Exception
    {
        onEdt(new Runnable()
        {
            public void run()
            {
            }
        });
    }

    static Alarm alarm(String name, int severity, String source, String text)
    {
        return new Alarm("demo", name, severity, source, text);
    }

    private void select(final int row) throws Exception
    {
        onEdt(new Runnable()
        {
            public void run()
            {
                view.table.setRowSelectionInterval(row, row);
            }
        });
    }

    private JLabel countLabel()
    {
        return (JLabel) find(view, "count");
    }

    static java.awt.Component find(java.awt.Container c, String name)
    {
        for (java.awt.Component child : c.getComponents())
        {
            if (name.equals(child.getName())) return child;
            if (child instanceof java.awt.Container)
            {
                java.awt.Component found = find((java.awt.Container) child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void raisedAlarmsAppearInTheTableWithTheirCount() throws Exception
    {
        alarms.raiseAlarm(alarm("LinkDown", 0, "BTS-1", "Link down"));
        flush();
        assertEquals(1, view.table.getRowCount());
        assertEquals("1 alarm", countLabel().getText());

        alarms.raiseAlarms(Arrays.asList(alarm("Power", 1, "BTS-2", "Battery low"), alarm("Temp", 3, "BTS-3", "Warm")));
        flush();
        assertEquals(3, view.table.getRowCount());
        assertEquals("3 alarms", countLabel().getText());
    }

    @Test
    public void clearedAlarmShowsClearedAndLeavesWithTheHistory() throws Exception
    {
        Alarm linkDown = alarm("LinkDown", 0, "BTS-1", "Link down");
        alarms.raiseAlarm(linkDown);
        alarms.raiseAlarm(alarm("Power", 1, "BTS-2", "Battery low"));
        alarms.clearAlarm(linkDown);
        flush();
        assertEquals(2, view.table.getRowCount());
        assertEquals(1, alarms.getAllActiveAlarms().size());

        select(view.table.convertRowIndexToView(view.alarmModel.indexOfAlarm(linkDown)));
        assertEquals("Cleared", controller.getDetailsView().statusLabel.getText());

        onEdt(new Runnable()
        {
            public void run()
            {
                view.helpButton.doClick();
            }
        });
        flush();
        assertEquals(1, view.table.getRowCount());
        assertEquals("BTS-2", view.table.getValueAt(0, 2));
        assertFalse(controller.getFilteringCriteria().isShowCleared());
    }

    @Test
    public void severityToggleHidesAndShowsItsAlarms() throws Exception
    {
        alarms.raiseAlarm(alarm("LinkDown", 0, "BTS-1", "Link down"));
        alarms.raiseAlarm(alarm("Power", 2, "BTS-2", "Battery low"));
        flush();
        onEdt(new Runnable()
        {
            public void run()
            {
                view.clearedToggle.doClick();
            }
        });
        flush();
        assertEquals(1, view.table.getRowCount());
        assertEquals("BTS-2", view.table.getValueAt(0, 2));
        assertTrue(controller.getFilteringCriteria().isCriticalFiltered());

        onEdt(new Runnable()
        {
            public void run()
            {
                controller.showCriticalAlarms(true);
            }
        });
        flush();
        assertEquals(2, view.table.getRowCount());
        assertFalse(view.clearedToggle.isSelected());
    }

    @Test
    public void headerClickMakesTheClickedColumnTheSortedOne() throws Exception
    {
        alarms.raiseAlarm(alarm("LinkDown", 0, "BTS-1", "Link down"));
        alarms.raiseAlarm(alarm("Power", 2, "BTS-2", "Battery low"));
        flush();
        onEdt(new Runnable()
        {
            public void run()
            {
                view.table.getRowSorter().toggleSortOrder(2);
            }
        });
        assertEquals(AlarmTable.SORT_ASCENDING, view.table.getSortState(2));
        assertEquals(AlarmTable.SORT_NONE, view.table.getSortState(1));
        assertEquals("BTS-1", view.table.getValueAt(0, 2));

        onEdt(new Runnable()
        {
            public void run()
            {
                view.table.getRowSorter().toggleSortOrder(2);
            }
        });
        assertEquals(AlarmTable.SORT_DESCENDING, view.table.getSortState(2));
        assertEquals("BTS-2", view.table.getValueAt(0, 2));
    }

    @Test
    public void selectedAlarmShowsItsDetails() throws Exception
    {
        alarms.raiseAlarm(alarm("LinkDown", 0, "BTS-1", "Link down"));
        flush();
        select(0);

        AlarmDetailsPanel details = controller.getDetailsView();
        assertEquals("Active", details.statusLabel.getText());
        assertEquals("LinkDown Link down", details.summaryLabel.getText());
        assertFalse(details.raisedTimeLabel.getText().isEmpty());
        assertEquals("", details.clearedTimeLabel.getText());
        assertTrue(details.actionButton.isEnabled());
        assertTrue(view.isAncestorOf(details));
        assertEquals("LinkDown", view.selectedAlarm.getName());
    }

    @Test
    public void visibleAlarmsAreSavedAsText() throws Exception
    {
        Alarm linkDown = alarm("LinkDown", 0, "BTS-1", "Link down\nsince noon");
        linkDown.getAttributes().put("reason", "cable");
        alarms.raiseAlarm(linkDown);
        alarms.raiseAlarm(alarm("Power", 2, "BTS-2", "Battery low"));
        flush();
        onEdt(new Runnable()
        {
            public void run()
            {
                controller.showMinorAlarms(false);
            }
        });
        flush();

        File file = File.createTempFile("alarms", ".txt");
        file.deleteOnExit();
        controller.exportAlarms(file);

        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Alarms: LinkDown"));
        assertTrue(text, text.contains("Start time"));
        assertTrue(text, text.contains("reason"));
        assertTrue(text, text.contains("-----"));
        assertTrue(text, text.contains("BTS-1"));
        assertTrue(text, text.contains("since noon"));
        assertFalse(text, text.contains("BTS-2"));
    }

    @Test
    public void alarmWithAnEmptyAttributeIsSavedAsText() throws Exception
    {
        Alarm linkDown = alarm("LinkDown", 0, "BTS-1", "Link down");
        linkDown.getAttributes().put("operator", null);
        alarms.raiseAlarm(linkDown);
        flush();

        File file = File.createTempFile("alarms", ".txt");
        file.deleteOnExit();
        controller.exportAlarms(file);

        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("operator"));
        assertTrue(text, text.contains("BTS-1"));
    }

    @Test
    public void alarmsRaisedAfterTheViewOpenedHaveTheirRowsMapped() throws Exception
    {
        alarms.raiseAlarm(alarm("LinkDown", 0, "BTS-1", "Link down"));
        alarms.raiseAlarm(alarm("Power", 1, "BTS-2", "Battery low"));
        flush();
        assertEquals(1, view.table.toModelRow(1));
        assertEquals(1, view.table.toViewRow(1));
    }

    @Test
    public void noAlarmsAreSavedAsTheNoAlarmsLine() throws Exception
    {
        File file = File.createTempFile("alarms", ".txt");
        file.deleteOnExit();
        controller.exportAlarms(file);

        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("No alarms"));
        assertFalse(text, text.contains("Start time"));
    }

    @Test
    public void printViewHeadsTheTableWithTheAlarmNames() throws Exception
    {
        alarms.raiseAlarm(alarm("LinkDown", 0, "BTS-1", "Link down"));
        alarms.raiseAlarm(alarm("Power", 1, "BTS-2", "Battery low"));
        flush();

        AlarmsPrintView printView = new AlarmsPrintView(view.getVisibleAlarms(), "", view.getFilterState(), false);
        printView.countPages(new PageFormat());
        List<String> texts = texts(printView.getDocumentPart());
        assertTrue(texts.toString(), texts.contains("Power, LinkDown alarms") || texts.contains("LinkDown, Power alarms"));
    }

    private static List<String> texts(CompositeElement part)
    {
        List<String> result = new ArrayList<String>();
        for (Iterator<?> i = part.iterator(); i.hasNext();)
        {
            Object e = i.next();
            if (e instanceof Header) result.add(((Header) e).getText());
            else if (e instanceof CompositeElement) result.addAll(texts((CompositeElement) e));
        }
        return result;
    }

    @Test
    public void autoClearAlarmIsClearedByTheService() throws Exception
    {
        Field delay = PAlarmServiceImpl.class.getDeclaredField("clearDelayMillis");
        delay.setAccessible(true);
        int old = delay.getInt(null);
        delay.setInt(null, 50);
        try
        {
            final CountDownLatch cleared = new CountDownLatch(1);
            alarms.addAlarmChangeListener(new ClearListener(cleared));
            Alarm alarm = alarm("LinkDown", 0, "BTS-1", "Link down");
            alarm.setAutoClear(true);
            alarms.raiseAlarm(alarm);

            assertTrue(cleared.await(5, TimeUnit.SECONDS));
            assertFalse(alarms.getAlarmInstance(alarm).isActive());
            assertEquals(alarm.getRaiseTime(), alarm.getClearTime());
            flush();
            assertEquals(1, view.table.getRowCount());
        }
        finally
        {
            delay.setInt(null, old);
        }
    }

    @Test
    public void clearingBySourceClearsOnlyThatGroup() throws Exception
    {
        alarms.raiseAlarm(alarm("LinkDown", 0, "BTS-1", "Link down"));
        alarms.raiseAlarm(new Alarm("other", "Power", 1, "BTS-2", "Battery low"));

        alarms.clearAlarms("demo");

        assertEquals(1, alarms.getAllActiveAlarms().size());
        assertEquals("other", alarms.getAllActiveAlarms().get(0).getKey());
        Alarm cleared = alarms.getAlarmInstance(alarm("LinkDown", 0, "BTS-1", ""));
        assertFalse(cleared.isActive());
        assertTrue(cleared.getClearedTime() != null);
    }

    @Test
    public void broadcastListenersMayRemoveThemselvesWhenCalled() throws Exception
    {
        final List<AlarmBroadcastListener> called = new ArrayList<AlarmBroadcastListener>();
        for (int i = 0; i < 2; i++)
        {
            alarms.addAlarmBroadcastListener(new AlarmBroadcastListener()
            {
                public void alarmBroadcast(Object obj)
                {
                    called.add(this);
                    alarms.removeAlarmBroadcastListener(this);
                }

                public void alarmsBroadcast(List<Alarm> list)
                {
                }
            });
        }

        alarms.broadcastAlarm("LinkDown");
        alarms.broadcastAlarm("LinkDown");

        assertEquals(2, called.size());
        assertTrue(called.get(0) != called.get(1));
    }

    /** Counts the alarms the service clears. */
    private static class ClearListener implements AlarmChangeListener
    {
        private final CountDownLatch latch;

        ClearListener(CountDownLatch latch)
        {
            this.latch = latch;
        }

        public void alarmCleared(Alarm alarm)
        {
            latch.countDown();
        }

        public void alarmReceived(Alarm alarm)
        {
        }

        public void alarmRemoved(Alarm alarm)
        {
        }

        public void alarmsCleared(List<Alarm> alarms)
        {
        }

        public void alarmsReceived(List<Alarm> alarms)
        {
        }

        public void alarmsRemoved(List<Alarm> alarms)
        {
        }
    }
}
