package com.nokia.em.poseidon.services.ui.menu;

import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.widgets.MenuBar;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
 * Service enabling to add menu items to menu bar. Menu bar is the top menu of application window.
 * 
 */
public interface MenuBarService extends Service {
    
    /**
     * Add menu item to the end of the menu bar.
     * 
     * @param menuItem menu item.
     */
    void add(JMenuItem menuItem);
    
    /**
     * Add menu item to menu bar at given position.
     *
     * @param menuItem menu item.
     * @param menuPosition menu position.
     */
    void add(JMenuItem menuItem, MenuPosition menuPosition);
    
    /**
     * Add component to menu bar at given position.
     * 
     * @param component component to insert.
     * @param menuPosition menu position.
     */
    void addComponent(JComponent component, MenuPosition menuPosition);
    
    /**
     * Add {@link Action} to the end of the menu bar.
     * 
     * @param action action.
     */
    void add(Action action);
    
    /**
     * Add {@link Action} to menu bar at given position.
     * 
     * @param action action.
     * @param menuPosition menu position.
     */
    void add (Action action, MenuPosition menuPosition);
        
    /**
     * Add separator to menu bar at given position.
     * 
     * @param separator separator.
     * @param menuPosition menu position.
     */
    void add(JSeparator separator, MenuPosition menuPosition);
    
    /**
     * Set Poseidon application icon.
     * 
     * @param applicationIcon application icon.
     */
    void setApplicationIcon(Icon applicationIcon);
    
    /**
     * Returns menu item child component identified by item name.
     *
     * @param name item name
     * @return menu item child component, or null if not found.
     */
    public Component get(String name);
    
    /**
     * Tells if the menu bar contains item with the given name.
     *
     * @param name item name
     * @return true if the menu bar contains item with the given name, false if not.
     */
    boolean contains(String name);
    
    /**
     * Remove item with given name from the menu bar.
     * 
     * @param name item name.
     */
    void remove(String name);
    
    /**
     * Remove all items from the menu bar.
     */
    void removeAll();
    
    /**
     * Returns application menu bar.
     * 
     * @return application menu bar.
     */
    MenuBar getMenuBar();    
}
