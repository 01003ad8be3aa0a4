package com.nokia.em.poseidon.services.ui;

import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.services.ui.menu.MenuBarService;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarService;

import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.JFrame;

/**
 * Service owning the main window of the application: its frame, the menu bar and the tool bar, which are built from
 * UI configuration files.
 */
public interface UserInterface extends Service
{
    /**
     * Name of the property change fired after a UI configuration has been loaded; the new value is its id.
     */
    String UI_CONFIGURATION_LOADED = "uiConfigurationLoaded";

    /**
     * Returns the main window.
     * 
     * @return main window.
     */
    JFrame getFrame();

    /**
     * Shows or hides the main window.
     * 
     * @param visible true to show.
     */
    void setVisible(boolean visible);

    /**
     * Loads a UI configuration: its actions, rules, menus, tool bar items and operations.
     * 
     * @param configuration UI configuration file.
     * @return id of the loaded configuration.
     */
    String loadUIConfiguration(URL configuration);

    /**
     * Returns the menu bar service.
     * 
     * @return menu bar service.
     */
    MenuBarService getMenu();

    /**
     * Returns the tool bar service.
     * 
     * @return tool bar service.
     */
    ToolBarService getToolBar();

    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
