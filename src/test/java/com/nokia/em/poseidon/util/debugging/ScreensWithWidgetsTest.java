package com.nokia.em.poseidon.util.debugging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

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
}
