package com.nokia.em.poseidon.demos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.AWTEventListenerProxy;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.PoseidonStarterTest;
import com.nokia.em.poseidon.demos.transfer.TransferDemo;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;

import org.junit.After;
import org.junit.Test;

/**
 * The demo launcher's window: its title, its three buttons with their texts
 * and tips, and its close button.
 */
public class DemoStarterTest
{
    private DemoStarter starter;

    @After
    public void tearDown() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                starter.dispose();
                // the launcher listens to the platform for the rest of its life
                try
                {
                    Field field = LifecycleManager.class.getDeclaredField("listeners");
                    field.setAccessible(true);
                    for (Object listener : (Set<?>) field.get(LifecycleManager.getInstance()))
                    {
                        if (listener instanceof StarterLifecycleListener)
                        {
                            LifecycleManager.getInstance().removeLifecycleListener((StarterLifecycleListener) listener);
                        }
                    }
                }
                catch (ReflectiveOperationException e)
                {
                    throw new IllegalStateException(e);
                }
                // each button puts a global hot-key listener on the toolkit
                for (AWTEventListener listener : Toolkit.getDefaultToolkit().getAWTEventListeners())
                {
                    AWTEventListener hotKey = ((AWTEventListenerProxy) listener).getListener();
                    if (hotKey instanceof HotKeyListener)
                    {
                        Toolkit.getDefaultToolkit().removeAWTEventListener(hotKey);
                    }
                }
            }
        });
    }

    private void show() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                starter = new DemoStarter();
                starter.setVisible(true);
            }
        });
    }

    static void collect(Container container, Class<?> type, List<Component> found)
    {
        for (Component component : container.getComponents())
        {
            if (type.isInstance(component))
            {
                found.add(component);
            }
            if (component instanceof Container)
            {
                collect((Container) component, type, found);
            }
        }
    }

    @Test
    public void windowShowsTitleAndThreeButtonsWhoseTipsFadeIn() throws Exception
    {
        show();
        final List<Component> labels = new ArrayList<Component>();
        final List<Component> buttons = new ArrayList<Component>();
        final List<String> tips = new ArrayList<String>();

        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                collect(starter.getContentPane(), JLabel.class, labels);
                collect(starter.getContentPane(), JButton.class, buttons);
                for (Component button : buttons)
                {
                    button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
                    tips.add(starter.tipArea.getText());
                }
            }
        });

        assertEquals("Poseidon Demos", starter.getTitle());
        assertEquals("Poseidon Demos", ((JLabel) labels.get(0)).getText());
        assertEquals(4, buttons.size());
        JButton close = (JButton) buttons.get(0);
        assertNotNull(close.getIcon());
        assertEquals("Components demo", ((JButton) buttons.get(1)).getText());
        assertEquals("Transfer demo", ((JButton) buttons.get(2)).getText());
        assertEquals("Help", ((JButton) buttons.get(3)).getText());
        assertTrue(((JButton) buttons.get(1)).getAction() instanceof StartAction);
        assertTrue(((JButton) buttons.get(3)).getAction() instanceof ThirdAction);
        List<String> command = Arrays.asList(ThirdAction.command());
        assertEquals(Arrays.asList("com.nokia.em.poseidon.services.help.StandAloneHelp",
            "com/nokia/em/poseidon/demos/help/DemoHelp.hs"), command.subList(command.size() - 2, command.size()));
        assertNotNull(javax.help.HelpSet.findHelpSet(getClass().getClassLoader(), command.get(command.size() - 1)));
        assertTrue(tips.get(1), tips.get(1).startsWith("Starts the Components demo"));
        assertTrue(tips.get(2), tips.get(2).startsWith("Starts the Transfer demo"));
        assertTrue(tips.get(3), tips.get(3).startsWith("Opens the demo help"));
    }

    @Test
    public void closeButtonEndsTheLauncher() throws Exception
    {
        show();
        SecurityManager previous = System.getSecurityManager();
        List<Integer> exits = PoseidonStarterTest.trapExits();
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    List<Component> buttons = new ArrayList<Component>();
                    collect(starter.getContentPane(), JButton.class, buttons);
                    try
                    {
                        ((JButton) buttons.get(0)).doClick();
                    }
                    catch (SecurityException expected)
                    {
                    }
                }
            });
        }
        finally
        {
            System.setSecurityManager(previous);
        }

        assertEquals(1, exits.size());
        assertEquals(0, exits.get(0).intValue());
    }

    private static void drain() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
            }
        });
    }

    @Test
    public void secondButtonLaunchesTheTransferDemo() throws Exception
    {
        show();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                List<Component> buttons = new ArrayList<Component>();
                collect(starter.getContentPane(), JButton.class, buttons);
                assertTrue(((JButton) buttons.get(2)).getAction() instanceof SecondAction);
                ((JButton) buttons.get(2)).doClick();
            }
        });
        final LifecycleManager lifecycle = LifecycleManager.getInstance();
        try
        {
            for (int i = 0; i < 500 && lifecycle.getState() != LifecycleState.RUNNING; i++)
            {
                drain();
                Thread.sleep(20);
            }
            drain(); // the demo builds its window
            assertEquals(LifecycleState.RUNNING, lifecycle.getState());
            assertEquals(Arrays.asList("com/nokia/em/poseidon/demos/transfer/transfer-demo.xml"),
                PoseidonRuntime.getInstance().getEnvironment().getValues("config"));
            assertNotNull(PoseidonRuntime.getInstance().getApplication(TransferDemo.class));
            assertFalse(starter.isVisible());
        }
        finally
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    lifecycle.close();
                }
            });
            drain();
        }
        assertEquals(LifecycleState.CLOSED, lifecycle.getState());
        assertTrue(starter.isVisible());
    }
}
