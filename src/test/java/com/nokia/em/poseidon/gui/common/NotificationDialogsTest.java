package com.nokia.em.poseidon.gui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A question dialog runs the option the user picks, then closes.
 */
public class NotificationDialogsTest
{
    private static JButton find(Container container, String text)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof JButton && text.equals(((JButton) c).getText())) return (JButton) c;
            if (c instanceof Container)
            {
                JButton found = find((Container) c, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pickedOptionRunsItsActionAndClosesTheDialog() throws Exception
    {
        final CountDownLatch answered = new CountDownLatch(1);
        final CountDownLatch closed = new CountDownLatch(1);
        final Action yes = new AbstractAction("Yes")
        {
            public void actionPerformed(ActionEvent e)
            {
                answered.countDown();
            }
        };
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                NotificationDialogs.showQuestion(null, "The file exists", "Overwrite?", "Replace a.txt?", null,
                    new Action[] { yes, NotificationDialogs.createAction("No", 'N') });
                closed.countDown();
            }
        });

        JDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++)
        {
            Thread.sleep(50);
            for (Window window : Window.getWindows())
            {
                if (window instanceof JDialog && window.isShowing() && "Overwrite?".equals(((JDialog) window).getTitle()))
                {
                    dialog = (JDialog) window;
                }
            }
        }
        assertNotNull(dialog);
        final JButton button = find(dialog.getContentPane(), "Yes");
        assertNotNull(find(dialog.getContentPane(), "No"));
        assertEquals(1, NotificationDialogs.openDialogs.size());

        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                button.doClick();
            }
        });

        assertTrue(answered.await(5, TimeUnit.SECONDS));
        assertTrue(closed.await(5, TimeUnit.SECONDS));
        assertEquals(0, NotificationDialogs.openDialogs.size());
    }

    @Test
    public void ctrlTabMovesTheFocusToTheNextRegisteredComponent() throws Exception
    {
        final JFrame frame = new JFrame("Focus");
        final JButton first = new JButton("First");
        final JButton second = new JButton("Second");
        final TabFocusManager manager = TabFocusManager.getInstance();
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    frame.setLayout(new FlowLayout());
                    frame.add(first);
                    frame.add(second);
                    frame.pack();
                    frame.setVisible(true);
                    first.requestFocusInWindow();
                }
            });
            for (int i = 0; i < 100 && !first.isFocusOwner(); i++) Thread.sleep(50);
            assertTrue(first.isFocusOwner());
            manager.setComponents(first, second);
            final KeyEvent ctrlTab = new KeyEvent(first, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_TAB, '\t');
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(ctrlTab);
                }
            });
            for (int i = 0; i < 100 && !second.isFocusOwner(); i++) Thread.sleep(50);
            assertTrue(second.isFocusOwner());
            // with no component registered, Ctrl+Tab is still taken without failing
            manager.clearComponents();
            assertTrue(manager.dispatchKeyEvent(ctrlTab));
        }
        finally
        {
            manager.uninstall();
            frame.dispose();
        }
    }
}
