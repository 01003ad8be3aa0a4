package com.nokia.em.poseidon.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Test;

public class LogViewerPanelTest {

    private final Logger logger = Logger.getLogger("poseidon.test.viewer");
    private JFrame frame;
    private LogViewerPanel panel;

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private String text() throws Exception {
        final String[] text = new String[1];
        onEdt(new Runnable() {
            @Override
            public void run() {
                try {
                    text[0] = panel.document.getText(0, panel.document.getLength());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return text[0];
    }

    @After
    public void dispose() throws Exception {
        panel.detachAppender();
        onEdt(new Runnable() {
            @Override
            public void run() {
                frame.dispose();
            }
        });
    }

    @Test
    public void showsTheLogLinesOfItsLoggersWhileAttached() throws Exception {
        onEdt(new Runnable() {
            @Override
            public void run() {
                panel = new LogViewerPanel(new Logger[] { logger });
                frame = new JFrame("Log");
                frame.add(panel);
                frame.pack();
                frame.setVisible(true);
            }
        });
        panel.attachAppender();
        logger.warn("disk almost full");
        String text = text();
        assertTrue(text, text.contains("poseidon.test.viewer [WARN] "));
        assertTrue(text, text.contains("disk almost full"));
        assertEquals("Detach", panel.toggleButton.getText());

        panel.toggleButton.doClick();
        logger.warn("not shown");
        assertFalse(text().contains("not shown"));
        assertEquals("Attach", panel.toggleButton.getText());

        panel.clearOutput();
        assertEquals("", text());
    }
}
