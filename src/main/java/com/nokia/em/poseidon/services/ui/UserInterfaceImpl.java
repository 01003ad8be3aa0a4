package com.nokia.em.poseidon.services.ui;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.PropertiesResourceNode;
import com.nokia.em.poseidon.gui.common.NotificationDialogs;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.services.ui.menu.MenuBarService;
import com.nokia.em.poseidon.services.ui.notification.Message;
import com.nokia.em.poseidon.services.ui.notification.MessageHandler;
import com.nokia.em.poseidon.services.ui.notification.Notification;
import com.nokia.em.poseidon.services.ui.notification.NotificationService;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarService;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.Locale;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

/**
 * Main window of the application. The menu bar comes from the {@link MenuBarService}, the tool bar from the
 * {@link ToolBarService}; both are filled by UI configurations loaded through the {@link UiConfigLoader}. Closing
 * the window closes the platform.
 */
public class UserInterfaceImpl implements UserInterface, MessageHandler
{
    /**
     * Bundle of the texts of the common commands and their rules, which the actions look up in the root node.
     */
    public static final String ACTION_TEXTS = "com/nokia/em/poseidon/gui/common/actions/actions";

    protected JFrame frame;

    protected UiConfigLoader loader;

    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private Logger logger = Logger.getLogger(getClass());

    @Override
    public void start()
    {
        LocalizerFactory factory = LocalizerFactory.getInstance();
        if (factory.getNode(ACTION_TEXTS) == null)
        {
            factory.register(new PropertiesResourceNode(ACTION_TEXTS, ACTION_TEXTS, Locale.getDefault()), factory.getRoot());
        }

        frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent e)
            {
                LifecycleManager.getInstance().close();
            }
        });
        frame.getContentPane().setLayout(new BorderLayout());
        frame.setJMenuBar(getMenu().getMenuBar());
        frame.getContentPane().add(getToolBar().getJToolBar(), BorderLayout.NORTH);
        loader = new UiConfigLoader();

        NotificationService notificationService = PoseidonRuntime.getInstance().getService(NotificationService.class);
        if (notificationService != null)
        {
            notificationService.addMessageHandler(this);
        }
    }

    @Override
    public void stop()
    {
        NotificationService notificationService = PoseidonRuntime.getInstance().getService(NotificationService.class);
        if (notificationService != null)
        {
            notificationService.removeMessageHandler(this);
        }
        frame.dispose();
    }

    @Override
    public JFrame getFrame()
    {
        return frame;
    }

    @Override
    public void setVisible(boolean visible)
    {
        if (visible && !frame.isVisible())
        {
            frame.pack();
            frame.setLocationRelativeTo(null);
        }
        frame.setVisible(visible);
    }

    @Override
    public String loadUIConfiguration(URL configuration)
    {
        String id = loader.loadUi(configuration);
        logger.debug("UI configuration " + configuration + " loaded as " + id);
        frame.validate();
        changeSupport.firePropertyChange(UI_CONFIGURATION_LOADED, null, id);
        return id;
    }

    @Override
    public MenuBarService getMenu()
    {
        return PoseidonRuntime.getInstance().getService(MenuBarService.class);
    }

    @Override
    public ToolBarService getToolBar()
    {
        return PoseidonRuntime.getInstance().getService(ToolBarService.class);
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Shows the notifications sent through the notification service.
     */
    @Override
    public void processMessage(Message message)
    {
        if (message instanceof Notification)
        {
            NotificationDialogs.showNotification(frame, (Notification) message);
        }
    }
}
