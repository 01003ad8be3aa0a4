package com.nokia.em.poseidon.gui.userauthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.StartedPlatform;
import com.nokia.em.poseidon.gui.common.actions.UserAuthenticationAction;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.object.ObjectRegistry;
import com.nokia.em.poseidon.plugin.service.ServiceRegistry;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.ActionRegistry;
import com.nokia.em.poseidon.services.userauthentication.UserAuthenticationListener;
import com.nokia.em.poseidon.services.userauthentication.UserAuthenticationService;
import com.nokia.em.poseidon.services.userauthentication.event.RegisterListenerEvent;
import com.nokia.em.poseidon.services.userauthentication.event.ServiceStateEvent;
import com.nokia.em.poseidon.services.userauthentication.event.UnregisterListenerEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

/**
 * The login dialog opened from the menu, with the user authentication service and
 * the refusing sign-in provider of the plug-in configuration.
 */
public class UserAuthenticationDialogTest
{
    @Rule
    public StartedPlatform platform = new StartedPlatform("com/nokia/em/poseidon/gui/userauthentication/login-plugins.xml");

    private UserInterface ui;

    private UserAuthenticationDialog dialog;

    @Before
    public void setUp() throws Exception
    {
        ui = PoseidonRuntime.getInstance().getService(UserInterface.class);
        ui.loadUIConfiguration(getClass().getResource("/com/nokia/em/poseidon/gui/common/ui.xml"));
    }

    /** Closes before the rule does: the registered plug-ins are taken out only once the close has stopped them. */
    @After
    public void tearDown() throws Exception
    {
        onEdt(new Callable<Object>()
        {
            public Object call()
            {
                for (Window window : Window.getWindows())
                {
                    window.dispose();
                }
                LifecycleManager.getInstance().close();
                return null;
            }
        });
        onEdt(new Callable<Object>()
        {
            public Object call()
            {
                // the closed run leaves its plug-ins registered: take them out for the tests that follow
                PoseidonRuntime.getInstance().findService(ServiceRegistry.class).removeAll();
                PoseidonRuntime.getInstance().findService(ObjectRegistry.class).removeAll();
                return null;
            }
        });
    }

    private static <T> T onEdt(Callable<T> task) throws Exception
    {
        final Object[] result = new Object[2];
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                try
                {
                    result[0] = task.call();
                }
                catch (Exception e)
                {
                    result[1] = e;
                }
            }
        });
        if (result[1] != null) throw (Exception) result[1];
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    private static Component find(Container container, String name)
    {
        for (Component c : container.getComponents())
        {
            if (name.equals(c.getName())) return c;
            if (c instanceof Container)
            {
                Component found = find((Container) c, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits (up to 5 s) until the check, run on the event thread, holds. */
    private static void await(Callable<Boolean> check) throws Exception
    {
        for (int i = 0; i < 100; i++)
        {
            if (onEdt(check)) return;
            Thread.sleep(50);
        }
        assertTrue("condition not reached", onEdt(check));
    }

    private static JDialog showing(final Class<?> type, final String title) throws Exception
    {
        final JDialog[] found = new JDialog[1];
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                for (Window window : Window.getWindows())
                {
                    if (type.isInstance(window) && window.isShowing()
                        && (title == null || title.equals(((JDialog) window).getTitle())))
                    {
                        found[0] = (JDialog) window;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** Chooses Log In from the File menu; the modal dialog runs on the event thread. */
    private void openFromMenu() throws Exception
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ((AbstractButton) ui.getMenu().get("UserAuthenticationCWAction")).doClick();
            }
        });
        dialog = (UserAuthenticationDialog) showing(UserAuthenticationDialog.class, null);
    }

    private void type(final String name, final String text) throws Exception
    {
        onEdt(new Callable<Object>()
        {
            public Object call()
            {
                ((JTextComponent) find(dialog.getContentPane(), name)).setText(text);
                return null;
            }
        });
    }

    private void click(final Container container, final String name)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                ((AbstractButton) find(container, name)).doClick();
            }
        });
    }

    @Test
    public void menuItemOpensTheLoginDialog() throws Exception
    {
        openFromMenu();

        assertTrue(ActionRegistry.getInstance().getAction("UserAuthenticationAction") instanceof UserAuthenticationAction);
        assertEquals("Log In", dialog.getTitle());
        assertTrue(dialog.isModal());
        assertEquals("Login", ((AbstractButton) find(dialog.getContentPane(), "login")).getText());
        assertEquals("User name:", ((JLabel) find(dialog.getContentPane(), "usernameLabel")).getText());
        assertNotNull(find(dialog.getContentPane(), "password"));
        assertNotNull(find(dialog.getContentPane(), "confirm"));
    }

    @Test
    public void loginReportsSendingThenTheRefusalAndTheCounterStops() throws Exception
    {
        final List<Object> statuses = Collections.synchronizedList(new ArrayList<Object>());
        UserAuthenticationListener recorder = new UserAuthenticationListener()
        {
            public void processEvent(EventObject event)
            {
                if (event instanceof ServiceStateEvent) statuses.add(((ServiceStateEvent) event).getState());
            }
        };
        final UserAuthenticationService service = PoseidonRuntime.getInstance().getService(UserAuthenticationService.class);
        service.processEvent(new RegisterListenerEvent(recorder, recorder));
        openFromMenu();

        type("username", "admin");
        type("password", "secret");
        type("confirm", "secret");
        statuses.clear();
        click(dialog.getContentPane(), "login");

        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return "The login was refused.".equals(((JLabel) find(dialog.getContentPane(), "status")).getText());
            }
        });
        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return statuses.size() == 2;
            }
        });
        assertEquals(Arrays.asList(ServiceStateEvent.State.SENDING_IN_PROGRESS, ServiceStateEvent.State.SENDING_FAILED), statuses);
        AuthenticationController controller = onEdt(new Callable<AuthenticationController>()
        {
            public AuthenticationController call()
            {
                return (AuthenticationController) dialog.getController();
            }
        });
        assertFalse(controller.ticker.isRunning());
        assertEquals(0, controller.elapsedSeconds);
        assertTrue(find(dialog.getContentPane(), "close").isEnabled());
        service.processEvent(new UnregisterListenerEvent(recorder, recorder));
    }

    @Test
    public void closingWithTypedCredentialsAsksBeforeDiscarding() throws Exception
    {
        openFromMenu();
        type("username", "admin");

        click(dialog.getContentPane(), "close");
        JDialog question = showing(JDialog.class, "Close");
        assertTrue(dialog.isShowing());
        assertNotNull(findButton(question.getContentPane(), "Keep"));

        final AbstractButton discard = findButton(question.getContentPane(), "Discard");
        onEdt(new Callable<Object>()
        {
            public Object call()
            {
                discard.doClick();
                return null;
            }
        });

        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return !dialog.isShowing();
            }
        });
    }

    @Test
    public void closingWithoutCredentialsClosesAtOnce() throws Exception
    {
        openFromMenu();

        click(dialog.getContentPane(), "close");

        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return !dialog.isShowing();
            }
        });
    }

    @Test
    public void rememberedLoginLogsOutWhenTheRestoredTimeIsPastTheTimeout() throws Exception
    {
        openFromMenu();

        onEdt(new Callable<Object>()
        {
            public Object call()
            {
                ((AbstractButton) find(dialog.getContentPane(), "remember")).setSelected(true);
                AuthenticationController controller = (AuthenticationController) dialog.getController();
                controller.setTimeout(5);
                controller.setAutoLogout(true);
                controller.elapsedSeconds = 10;
                controller.actionPerformed(null);
                return null;
            }
        });

        await(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return !dialog.isShowing();
            }
        });
    }

    private static AbstractButton findButton(Container container, String text)
    {
        for (Component c : container.getComponents())
        {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) return (AbstractButton) c;
            if (c instanceof Container)
            {
                AbstractButton found = findButton((Container) c, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
