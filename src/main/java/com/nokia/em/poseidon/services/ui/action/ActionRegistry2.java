package com.nokia.em.poseidon.services.ui.action;

import com.nokia.em.poseidon.util.file.ClassScanner;
import com.nokia.em.poseidon.util.registry.NamedRegistry;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Global model action registry.
 * 
 */
public class ActionRegistry2 extends NamedRegistry<ActionModel>
{
    /** Instance. */
    private static ActionRegistry2 instance;

    /*
     * Singleton.
     */
    private ActionRegistry2()
    {
        // empty
    }

    /**
     * Gets the global model action registry.
     * 
     * @return Global model action registry.
     */
    public static synchronized ActionRegistry2 getInstance()
    {
        if (instance == null)
        {
            instance = new ActionRegistry2();
        }

        return instance;
    }

    /**
     * Registers given action in global model action repository.
     * 
     * Action has only one instance in global registry.
     * 
     * @param action Action to be registered.
     */
    public void register(final ActionModel action)
    {
        put(action.getClass().getSimpleName(), action);
    }

    /**
     * Finds action in global model action repository.
     * 
     * Action has only one instance in global registry.
     * 
     * @param action Action class.
     * 
     * @return Global action instance.
     */
    public ActionModel find(final Class<?> action)
    {
        return get(action.getSimpleName());
    }

    /**
     * Initializes global model action repository by scanning the classpath
     * for given packages.
     * 
     * Scans packages for {@link ActionModel}s.
     * 
     * @param packages Package names.
     * 
     * @throws Exception If scanning fails.
     */
    public void scanPackages(final List<String> packages) throws Exception
    {
        // for each package
        for (String packageName : packages)
        {
            // skip default package
            if (packageName.isEmpty())
            {
                continue;
            }

            // list local package classes
            final List<Class<?>> classes = new ArrayList<Class<?>>();
            for (Class<?> type : ClassScanner.findClasses(packageName))
            {
                // skip
                final int modifiers = type.getModifiers();
                if (!Modifier.isPublic(modifiers))
                {
                    continue;
                }

                if (Modifier.isAbstract(modifiers))
                {
                    continue;
                }

                if (Modifier.isInterface(modifiers))
                {
                    continue;
                }

                if (!ActionModel.class.isAssignableFrom(type))
                {
                    continue;
                }

                // defer composite rules
                if (CompositeRule.class.isAssignableFrom(type))
                {
                    classes.add(type);
                    continue;
                }

                // register action
                register((ActionModel) type.newInstance());
            }

            // register composite rules
            for (Class<?> type : classes)
            {
                // register action
                register((ActionModel) type.newInstance());
            }
        }
    }
}
