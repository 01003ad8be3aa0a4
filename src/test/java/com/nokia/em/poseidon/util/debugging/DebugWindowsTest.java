package com.nokia.em.poseidon.util.debugging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The focus traversal and memory status windows opened on a real frame.
 */
public class DebugWindowsTest {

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

    static <T extends Component> List<T> find(Container c, Class<T> type) {
        List<T> result = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                result.add(type.cast(child));
            }
            if (child instanceof Container) {
                result.addAll(find((Container) child, type));
            }
        }
        return result;
    }

    @Test
    public void theFocusTraversalWindowListsTheFocusOrderOfTheFrame() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                frame = new JFrame("Main");
                frame.setLayout(new FlowLayout());
                JTextField name = new JTextField(10);
                name.setName("name");
                frame.add(name);
                frame.add(new JButton("OK"));
                frame.add(new JButton("Cancel"));
                frame.pack();
                frame.setVisible(true);
                window = new FocusTraversalWindow(frame);
                window.setVisible(true);
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                JList<?> list = find((Container) window, JList.class).get(0);
                assertEquals(3, list.getModel().getSize());
                assertEquals("1. JTextField 'name'", list.getModel().getElementAt(0));
                assertEquals("2. JButton \"OK\"", list.getModel().getElementAt(1));
                assertEquals("3. JButton \"Cancel\"", list.getModel().getElementAt(2));
            }
        });
    }

    @Test
    public void theMemoryStatusWindowShowsTheHeapUse() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                window = new MemoryStatusWindow();
                window.setVisible(true);
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                List<JLabel> labels = find((Container) window, JLabel.class);
                long used = Long.parseLong(labels.get(1).getText().replace(" KiB", ""));
                long total = Long.parseLong(labels.get(3).getText().replace(" KiB", ""));
                assertTrue(used > 0 && used <= total);
                assertEquals(Runtime.getRuntime().maxMemory() / 1024 + " KiB", labels.get(5).getText());
                int percent = find((Container) window, JProgressBar.class).get(0).getValue();
                assertEquals(100 * used / (Runtime.getRuntime().maxMemory() / 1024), percent, 1);
            }
        });
    }
}
