package com.nokia.em.poseidon.services.ui.toolbar;

import com.nokia.em.poseidon.plugin.service.Service;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * Use this service to populate the tool bar of Poseidon.
 */
public interface ToolBarService extends Service {
	
	/**
	 * Add an action to the toolbar.
	 * 
	 * @param action action
	 */
	void add(Action action);
	
	/**
	 * Add a component to the toolbar.
	 * 
	 * @param component component
	 */
	void add(JComponent component);
	
	/**
	 * Add an action to the toolbar with the specified parameters.
	 * 
	 * @param action action
	 * @param item tool bar item specifications
	 */
	void add(Action action, ToolBarItem item);
	
	/**
	 * Add a component to the toolbar with the specified parameters.
	 * 
	 * @param component component
	 * @param item tool bar item specifications
	 */
	void add(JComponent component, ToolBarItem item);

	/**
	 * Add a separator to the toolbar.
	 */
	void addSeparator(String group);

	/**
	 * Remove the item with the specified name from the tool bar.
	 * 
	 * @param name name
	 */
	void remove(String name);

	/**
	 * Remove all items from the toolbar.
	 */
	void removeAll();

	/**
	 * Indicates whether an item with the specified name exists in the tool bar.
	 * 
	 * @param name name
	 * @return true if the item exists, false otherwise
	 */
	boolean contains(String name);

	/**
	 * Add a group definition to sort items in specific group order.
	 * 
	 * @param groupId identifier of the group
	 * @param position position of the group
	 */
	void addGroupDefinition(String groupId, int position);

	/**
	 * Return tool bar
	 *
	 * @return tool bar
	 */
	JToolBar getJToolBar();
	
	/**
	 * Return component that was added to toolbar.
	 * 
	 * @param id identifier of the tool bar item
	 * @return component with the specified id
	 */
	Component get(String id);
	
	/**
	 * Set whether tool button texts should be shown.
	 * 
	 * @param showText true to show texts, false not to
	 */
	void setShowToolButtonTexts(boolean showText);
	
	/**
	 * Indicate whether tool button texts are shown.
	 * 
	 * @return true if texts are shown, false if not
	 */
	boolean areToolButtonTextsShown();
}
