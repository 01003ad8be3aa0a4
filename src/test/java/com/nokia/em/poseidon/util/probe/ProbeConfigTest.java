package com.nokia.em.poseidon.util.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class ProbeConfigTest {

    private JFrame frame;
    private ProbeConfig dialog;

    @After
    public void dispose() throws Exception {
        ProbeRegistry.clearAll();
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                dialog.dispose();
                frame.dispose();
            }
        });
    }

    private static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheProbesAndTheirReport() throws Exception {
        ProbeRegistry.register(Probe.ProbeKind.MULTIPLE_EXECUTION, "app.state", "Application state");
        ProbeRegistry.recordHit("app.state");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                frame = new JFrame("Main");
                frame.setVisible(true);
                dialog = new ProbeConfig(frame);
                dialog.setVisible(true);
            }
        });
        ProbeRegistry.register(Probe.ProbeKind.SEQUENCE, "startup", "Start-up");
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                JTable table = find(dialog, JTable.class, null);
                assertEquals(2, table.getRowCount());
                int row = "app.state".equals(table.getValueAt(0, 0)) ? 0 : 1;
                assertEquals(Probe.ProbeKind.MULTIPLE_EXECUTION, table.getValueAt(row, 1));
                assertEquals(Integer.valueOf(1), table.getValueAt(row, 3));

                find(dialog, JButton.class, "Report").doClick();
                assertTrue(find(dialog, JTextArea.class, null).getText().contains("Probe report"));

                find(dialog, JButton.class, "Clear").doClick();
                assertEquals(0, table.getRowCount());
            }
        });
    }
}
