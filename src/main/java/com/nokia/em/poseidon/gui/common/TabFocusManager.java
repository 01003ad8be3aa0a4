package com.nokia.em.poseidon.gui.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextArea;

import com.nokia.widgets.util.ComponentUtils;

/**
 * The {@link TabFocusManager} class provides common functionality for focus
 * management for specified components<br>
 * Sample:
 * 
 * <pre>
 *  
 *  // get Tab focus manager instance
 *  TabFocusManager manager = TabFocusManager.getInstance();
 *  
 *  // setup components batch at once
 *  manager.setComponents(textForm, searchButton, topPanel, etc ...);
 *  
 *  // or you can just add single component ...
 *  manager.addComponent(component);
 * 
 *  // but you cannot forget about removing ...
 *  manager.removeComponent(component);
 * 
 * </pre>
 * 
 * Components that use the TAB key themselves (see {@link #acceptsTab}) are
 * left to handle it on their own.
 */
public class TabFocusManager implements KeyEventDispatcher,
	PropertyChangeListener
	
{
	private static final String[] labels = { "acceptsTab" , "focusOwner" };
	
	public static final String ownerProperty = ""; 
		
	/** The instance of TabFocusManager */
	protected static TabFocusManager instance;
	
	/** Components that will be focused by this TabFocusManager */
	protected List components = new ArrayList();
	
	/** List of components that are pending request for focused */
	protected List pendingComponents = new ArrayList();
	
	/** True if moving forward, false if moving backward */
	protected boolean forward;
	
	/** Current focused components index */
	protected int index;
	
	/** Creates a new TabFocusManager. */
	protected TabFocusManager()
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
			.addKeyEventDispatcher(this);
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
			.addPropertyChangeListener(this);
	}
	
	/** Returns the instance of TabFocusManager. */
	public static synchronized TabFocusManager getInstance()
	{
		if (instance == null)
		{
			instance = new TabFocusManager();
		}
		return instance;
	}
	
	/** Uninstalls this instance of the TabFocusManager from use */
	public void uninstall()
	{
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
			.removeKeyEventDispatcher(this);
		KeyboardFocusManager.getCurrentKeyboardFocusManager()
			.removePropertyChangeListener(this);
		components.clear();
		pendingComponents.clear();
		instance = null;
	}
	
	/**
	 * Add a component to the list of components which may recieve focus
	 * 
	 * @param component The component
	 * @return true if component added successfuly, otherwise false
	 */
	public boolean addComponent(Component component)
	{
		return components.add(component);
	}
	
	/**
	 * Remove a component from the list of components which may recieve focus
	 * 
	 * @param component The component
	 * @return true if remove successfuly, otherwise false
	 */
	public boolean removeComponent(Component component)
	{
		return components.remove(component);
	}
	
	/**
	 * Clear the component from the list of components which may recieve focus
	 */
	public void clearComponents()
	{
		components.clear();
	}
	
	/**
	 * Explicitly set the focus order for the components (passed in to the
	 * {@link TabFocusManager} instance)
	 * 
	 * @param comps The components in the order you wish to retrieve focus.
	 */
	public void setComponents(Component... comps)
	{
		clearComponents();
		components.addAll(Arrays.asList(comps));
	}
	
	/**
	 * Find the index of the current focused component
	 * 
	 * @return The index of the currently focused Component, or -1 if none are
	 * focused
	 */
	protected int findFocusedIndex()
	{
		Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager()
			.getFocusOwner();
		
		while (true)
		{
			if (focused == null)
			{
				// there is no focused owner, so return -1
				return -1;
			}
			
			if (components.contains(focused))
			{
				// we found focused
				return components.indexOf(focused);
			}
			
			// check the parent for next iteration
			focused = focused.getParent();
		}
	}
	
	/**
	 * Scroll to the next component in the collection
	 * 
	 * @return The next component in the collection
	 */
	protected Component nextComponent()
	{
		if (index == (components.size() - 1))
		{
			index = 0;
		}
		else
		{
			index++;
		}
		
		return (Component)components.get(index);
	}
	
	/**
	 * Scroll to the previous component in the list
	 * 
	 * @return The previous component in the list
	 */
	protected Component previousComponent()
	{
		if (index <= 0)
		{
			index = components.size() - 1;
		}
		else
		{
			index--;
		}
		
		return (Component)components.get(index);
	}
	
	/**
	 * Returns true if the component is one which uses the TAB key to move
	 * within itself
	 * 
	 * @param comp The component
	 * @return true if the component uses TAB to traverse within itself,
	 * otherwise false
	 */
	protected boolean acceptsTab(Object comp)
	{
		if (comp instanceof JComponent)
		{
			Object prop = ((JComponent)comp).getClientProperty(labels[0]);
			
			if (prop != null && prop instanceof Boolean)
			{
				return ((Boolean)prop).booleanValue();
			}
			else if ( !(comp instanceof JTextArea || comp instanceof JTable))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Moves on to the next component until one is accepted by
	 * {@link ComponentUtils}, or the entire collection of components has been
	 * processed.
	 */
	protected void focusNext()
	{
		index = findFocusedIndex();
		int i = 0;
		
		while (!components.isEmpty())
		{
			Component next = nextComponent();
			
			if (ComponentUtils.isFocusable(next) || i >= components.size())
			{
				// stop at an accepted component, which takes the focus, or once
				// every component has been tried (this prevents an infinite loop)
				next.requestFocusInWindow();
				break;
			}
			
			i++;
		}
	}
	
	/**
	 * Moves on to the previous component until one is accepted by
	 * {@link ComponentUtils}, or the entire collection of components has been
	 * processed.
	 */
	protected void focusPrevious()
	{
		index = findFocusedIndex();
		int i = 0;
		
		while (!components.isEmpty())
		{
			Component next = previousComponent();
			
			if (ComponentUtils.isFocusable(next) || i >= components.size())
			{
				// stop at an accepted component, which takes the focus, or once
				// every component has been tried (this prevents an infinite loop)
				next.requestFocusInWindow();
				break;
			}
			
			i++;
		}
	}
	
	/**
	 * Handles the TAB and SHIFT-TAB key-press event, via the mechanism of
	 * KeyboardFocusManager's {@link KeyEventDispatcher}
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent evt)
	{
		if (evt.getID() == KeyEvent.KEY_PRESSED)
		{
			if ( !acceptsTab(evt.getSource()) && evt.getKeyCode() == KeyEvent.VK_TAB)
			{
				if (evt.isControlDown())
				{
					if (evt.isShiftDown())
					{
						focusPrevious();
					}
					else
					{
						focusNext();
					}
					return true;
				}
				
				forward = !evt.isShiftDown();
			}
		}
		
		return false;
	}
	
	/** Responds to property changes on keyboard focus owner */
	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (labels[1].equals(evt.getPropertyName()))
		{
			Object value = evt.getNewValue();
			
			// see #fixFocusTraversalPolicy doc
			fixFocusTraversalPolicy(value);
			
			if (value instanceof JComponent && !((JComponent)value).isShowing())
			{
				// Put the button in the list of pendingComponents if it is not
				// yet there
				if ( !pendingComponents.contains(value))
				{
					pendingComponents.add((JComponent)value);
					
					// Reattempt focus request
					if (forward)
					{
						( (JComponent)value).transferFocus();
					}
					else
					{
						( (JComponent)value).transferFocusBackward();
					}
					return;
				}
				
				pendingComponents.clear();
				
				if (forward)
				{
					focusNext();
				}
				else
				{
					focusPrevious();
				}
				return;
			}
			
			if (value != null)
			{
				pendingComponents.clear();
			}
		}
	}
	
	/**
	 * If the given object is a JTable whose focus cycle root ancestor is a
	 * JTable with a focus traversal policy other than the default one, the
	 * default policy is set on that ancestor.
	 */
	private void fixFocusTraversalPolicy(Object obj)
	{
		if (obj instanceof JTable)
		{
			Container cur = (( (Component)obj).getFocusCycleRootAncestor());
			
			if (cur instanceof JTable)
			{
				FocusTraversalPolicy curPolicy = cur.getFocusTraversalPolicy();
				FocusTraversalPolicy defaultPolicy = KeyboardFocusManager
					.getCurrentKeyboardFocusManager().getDefaultFocusTraversalPolicy();
				
				if ( !curPolicy.equals(defaultPolicy))
				{
					cur.setFocusTraversalPolicy(defaultPolicy);
				}
			}
		}
	}
}
