package com.nokia.em.poseidon.services.ui.action;

import com.nokia.em.poseidon.util.file.ClassScanner;
import com.nokia.em.poseidon.util.registry.NamedRegistry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.swing.Action;

/**
 * Singleton implementation of an <code>ActionRegistry</code>. <code>ActionRegistry</code> keeps track
 * of all the <code>actions</code> that can be invoked from menu items and buttons. Actions can be
 * registered under unique names which than later can be used to attach action to specific menu item.
 */
public final class ActionRegistry extends NamedRegistry implements ActionListener
{
    private static ActionRegistry instance;
    private Set<ActionListener> listeners = new CopyOnWriteArraySet<ActionListener>();

    private ActionRegistry()
    {
        super();
    }

    /**
     * Access singleton instance of the registry.
     */
    public synchronized static ActionRegistry getInstance()
    {
        if (instance == null) instance = new ActionRegistry();
        return instance;
    }

    @Override
    public void put(String id, Object object)
    {
        register(id, (Action) object);
    }

    @Override
    public void removeValue(Object object)
    {
        unregister((Action) object);
    }

    /**
     * Registers given <code>Action</code> with registry
     * 
     * @param action
     */
    public void register(Action value)
    {
        register(value.getClass().getSimpleName(), value);
    }

    /**
     * Registers given <code>Action</code> under the given name with registry
     * 
     * @param key
     * @param value
     */
    public void register(String key, Action value)
    {
        if (value instanceof DelegatingAction) ((DelegatingAction) value).addActionListener(this);
        super.put(key, value);
    }

    /**
     * Registers all given <code>Action</code>s with registry
     * 
     * @param actions
     */
    public void registerAll(Collection<Action> actions)
    {
        for (Action action : actions)
        {
            register(action);
        }
    }

    /**
     * Returns <code>Action</code> that is registered under the simple name of the given class.
     * 
     * @param clazz
     */
    public Action getAction(Class<?> clazz)
    {
        return (Action) get(clazz.getSimpleName());
    }

    /**
     * Returns <code>Action</code> that is registered under the given name.
     * 
     * @param name
     */
    public Action getAction(String name)
    {
        return (Action) get(name);
    }

    public List<DelegatingAction> findByName(String description)
    {
        List<DelegatingAction> result = new ArrayList<DelegatingAction>();

        for (Object o : values())
        {
            if (o instanceof DelegatingAction)
            {
                DelegatingAction dAction = (DelegatingAction) o;
                if (dAction.getDescription().equals(description))
                {
                    result.add(dAction);
                }
            }
        }

        return result;
    }

    public synchronized void unregisterAllByName(String description)
    {
        List<DelegatingAction> dActions = findByName(description);
        for (DelegatingAction dAction : dActions)
        {
            unregister(dAction);
        }
    }

    /**
     * Unregisters the given <code>Action</code> from registry
     * 
     * @param action
     */
    public void unregister(Action action)
    {
        if (action instanceof DelegatingAction) ((DelegatingAction) action).removeActionListener(this);
        super.removeValue(action);
    }

    @Override
    public void removeKey(String key)
    {
        unregister((Action) get(key));
    }

    /**
     * Registers given <code>ActionListener</code> with <code>ActionRegistry</code>. Given listener will receive all notifications from all events of all
     * <code>Actions</code> that are in registered with registry. This may have impact on performance.
     * 
     * @param listener
     */
    public void addListener(ActionListener listener)
    {
        if (!listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    /**
     * Unregisters given <code>ActionListener</code> from <code>ActionRegistry</code>. Given listener will no longer receive notifications from
     * <code>Actions</code> that are registered with registry.
     * 
     * @param listener
     */
    public void removeListener(ActionListener listener)
    {
        listeners.remove(listener);
    }

    /**
     * Delegates given <code>ActionEvent</code> to all listeners of this registry.
     */
    public void actionPerformed(ActionEvent event)
    {
        for (ActionListener listener : listeners)
        {
            listener.actionPerformed(event);
        }
    }

    /**
     * Loads and registers all public, non-abstract <code>Action</code> classes found in the given packages.
     */
    public void loadActions(List<String> packages) throws Exception
    {
    	for (String basePackage : packages)
    	{
    		Iterator<Class> it = ClassScanner.findClasses(basePackage).iterator();
    		
	        while (it.hasNext())
	        {
	        	Class candidate = it.next();
	            // Do not even load classes without a suitable modifier.
	            int modifiers = candidate.getModifiers();
	            if (! Modifier.isPublic(modifiers)) continue;
	            if (Modifier.isAbstract(modifiers)) continue;
	            if (Modifier.isInterface(modifiers)) continue;
	            if (!Action.class.isAssignableFrom(candidate)) continue;
	
	            Action action = (Action) candidate.newInstance();
	            register(action);
	        }
	    }
    }

}
