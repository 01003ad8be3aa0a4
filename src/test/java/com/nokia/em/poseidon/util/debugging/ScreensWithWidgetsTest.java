package com.nokia.em.poseidon.util.debugging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.InvocationEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

import org.junit.After;
import org.junit.Test;

/**
 * The Swing hierarchy inspector, the MigLayout debug dialog and the thread monitor opened on a
 * real frame.
 */
public class ScreensWithWidgetsTest {

    private JFrame frame;
    private java.awt.Window window;

    @After
    public void dispose() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                if (window != null) {
                    window.dispose();
                }
                if (frame != null) {
                    frame.dispose();
                }
            }
        });
    }

    private void showFrame(final Container content) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                frame = new JFrame("Main");
                frame.setContentPane(content);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }

    @Test
    public void theHierarchyInspectorShowsTheComponentsOfTheFrame() throws Exception {
        javax.swing.JPanel content = new javax.swing.JPanel(new FlowLayout());
        JButton ok = new JButton("OK");
        ok.setName("ok");
        content.add(ok);
        showFrame(content);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                window = new WindowInspector(frame);
                window.setVisible(true);
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                JTree tree = DebugWindowsTest.find((Container) window, JTree.class).get(0);
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
                boolean found = false;
                for (java.util.Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
                    found |= ((DefaultMutableTreeNode) e.nextElement()).getUserObject().toString()
                            .equals("ok : javax.swing.JButton");
                }
                assertTrue(found);
            }
        });
    }

    @Test
    public void theHierarchyInspectorSelectsAComponentOfAnOwnedWindowThatIsNoDialogOrFrame() throws Exception {
        showFrame(new javax.swing.JPanel(new FlowLayout()));
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                JWindow palette = new JWindow(frame);
                palette.setName("Palette");
                palette.add(new JButton("OK"));
                palette.pack();
                palette.setVisible(true);
                WindowInspector inspector = new WindowInspector(frame);
                window = inspector;
                inspector.setVisible(true);
                for (int i = 0; i < inspector.windowSelector.getItemCount(); i++) {
                    if (inspector.windowSelector.getItemAt(i).toString().startsWith("Palette")) {
                        inspector.windowSelector.setSelectedIndex(i);
                    }
                }
                assertEquals(palette, inspector.selectedWindow);
                inspector.tree.setSelectionRow(0);
                assertEquals(palette, inspector.selectedComponent);
            }
        });
    }

    @Test
    public void theMigLayoutDebugDialogListsTheConstraintsOfTheFrame() throws Exception {
        javax.swing.JPanel content = new javax.swing.JPanel(new MigLayout());
        content.add(new JLabel("Name"), "wrap");
        showFrame(content);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                window = new LayoutDebugDialog(frame);
                window.setVisible(true);
                assertEquals("MigLayout Debug", ((LayoutDebugDialog) window).getTitle());
                assertEquals("Show constraints", DebugWindowsTest.find((Container) window, JCheckBox.class).get(0).getText());
                assertEquals(4, DebugWindowsTest.find((Container) window, JTable.class).get(0).getRowCount());
                DebugWindowsTest.find((Container) window, JButton.class).get(0).doClick();
                assertTrue(((LayoutDebugDialog) window).glassPane.constraintMap.containsValue("wrap"));
            }
        });
    }

    @Test
    public void theMigLayoutDebugDialogLeavesHiddenPanelsOutOfDebugWhenToggledOnAndOff() throws Exception {
        javax.swing.JPanel content = new javax.swing.JPanel(new MigLayout());
        LC hiddenConstraints = new LC();
        javax.swing.JPanel hidden = new javax.swing.JPanel(new MigLayout(hiddenConstraints));
        hidden.add(new JLabel("Name"));
        hidden.setVisible(false);
        content.add(hidden);
        content.add(new JLabel("Shown"));
        showFrame(content);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                window = new LayoutDebugDialog(frame);
                window.setVisible(true);
                JButton toggle = DebugWindowsTest.find((Container) window, JButton.class).get(0);
                toggle.doClick();
                toggle.doClick();
            }
        });
        assertEquals(0, hiddenConstraints.getDebugMillis());
    }

    @Test
    public void theThreadMonitorListsTheLiveThreads() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                ThreadDumpDialog dialog = new ThreadDumpDialog();
                window = dialog;
                dialog.setVisible(true);
                dialog.refreshRows();
                JTable table = DebugWindowsTest.find(dialog, JTable.class).get(0);
                assertEquals("Name", table.getColumnName(0));
                boolean main = false;
                for (int row = 0; row < table.getRowCount(); row++) {
                    main |= Thread.currentThread().getName().equals(table.getValueAt(row, 0));
                }
                assertTrue(main);
            }
        });
    }

    @Test
    public void theThreadMonitorStopsRefreshingOnceClosedAndRestartsWhenShownAgain() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                ThreadDumpDialog dialog = new ThreadDumpDialog();
                window = dialog;
                dialog.setVisible(true);
                dialog.dispose();
                dialog.refreshTimer.getActionListeners()[0].actionPerformed(
                        new ActionEvent(dialog.refreshTimer, ActionEvent.ACTION_PERFORMED, null));
                assertFalse(dialog.refreshTimer.isRunning());
                dialog.setVisible(true);
                assertTrue(dialog.refreshTimer.isRunning());
            }
        });
    }

    @Test
    public void theEventDispatchMonitorForgetsEventsOnceDispatched() throws Exception {
        EventDispatchMonitor monitor = EventDispatchMonitor.getInstance();
        EventDispatchMonitor.WatchdogThread watchdog = (EventDispatchMonitor.WatchdogThread) monitor.getMonitorThread();
        InvocationEvent event = new InvocationEvent(this, new Runnable() {
            @Override
            public void run() {
            }
        });
        monitor.dispatchEvent(event);
        synchronized (watchdog) {
            assertFalse(watchdog.startTimes.containsKey(event));
        }
    }
}
