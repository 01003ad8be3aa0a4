package com.nokia.em.poseidon.plugin.application;

import com.nokia.em.poseidon.plugin.registry.Registry;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.em.poseidon.util.probe.Probe;
import com.nokia.em.poseidon.util.probe.ProbeRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Maintains the relationship between {@link Application} objects, their
 * scope mode and their life-cycle state.
 */
public class ApplicationRegistry extends Registry<Application>
{
    /**
     * Map application object with its scope kind.
     */
    private Map<Application, ApplicationScope> applicationModes = new HashMap<Application, ApplicationScope>();

    /**
     * Creates the registry and registers its execution probe.
     */
    public ApplicationRegistry()
    {
         ProbeRegistry.register(Probe.ProbeKind.MULTIPLE_EXECUTION, strings[5], strings[4]);
    }

    private static final String strings[];
    
    @Override
    public void reset()
    {
        super.reset();
        applicationModes.clear();
    }
   
    /**
     * Register an instance of plug-in's {@link Application} in a specified {@link ApplicationScope} mode.
     * 
     * @param key (String) unique Name of plug-in object.
     * @param application - instance of application.
     * @param mode scope mode for plug-in work.
     */
    public void register(String key, Application application, ApplicationScope mode)
    {
        metadata.put(key, State.IDLE);
        applicationModes.put(application, mode);
        super.register(key, application);
    }
    
    /**
     * Automatically assign a mode of plug-in once it is registered.
     * 
     * @param key (String) unique Name of plug-in object.
     * @param application - instance of application.
     */
    @Override
    public void register(String key, Application application)
    {
        ApplicationScope mode = ApplicationScope.SECONDARY;

        if (size() == 0)
        {
            mode = PluginApplication.flag ? ApplicationScope.SECONDARY : ApplicationScope.MASTER;
        }
        
        register(key, application, mode);
    }
    
    /**
     * Get the {@link ApplicationScope} mode of a {@link Application} object.
     * 
     * @param application instance of plug in
     * @return (ApplicationScope) scope mode of application object. 
     */
    public ApplicationScope getMode(Application application)
    {
        return applicationModes.get(application);
    }
    
    /**
     * Get applications by interested mode.
     * 
     * @param mode scope mode: MASTER/SECONDARY
     * @return (List) a list of application instances.
     */
    public <T> List<T> getApplicationsByMode(ApplicationScope mode)
    {
        boolean temp;
        
        temp = PluginApplication.flag;
        List<T> applicationAry = new ArrayList<T>();
        Iterator<Application> iterator = this.<Application>getAll().iterator();

        if (temp || iterator.hasNext())
        {
            do
            {
                Application application = iterator.next();

                if (mode.equals(applicationModes.get(application)))
                {
                    applicationAry.add((T) application);
                }
            }
            while (iterator.hasNext());
        }
        
        return applicationAry;
    }

    /**
     * Return state of application based upon its name in registry.
     * 
     * @param key name of registry object
     * @return (State) state of application 
     */
    public State getStateByName(String key)
    {
        return (State) metadata.get(key);
    }
    
    /**
     * Return state of application.
     * 
     * @param application instance of application to be checked.
     * @return (State) state of the application, or null if it is not registered.
     */
    public State getState(Application application)
    {
        String key = getKey(application);
        State state = null;
        
        if (key != null)
        {
            state = getStateByName(key);
        }
        
        return state;
    }
    
    /**
     * Set new state for a registered application.
     * 
     * @param state new state.
     * @param application instance of application.
     */
    public void setState(State state, Application application)
    {
        String key = getKey(application);
        
        if (key != null)
        {
            setStateByName(state, key);
        }
    }
    
    /**
     * Set state for application and invoke the matching life-cycle method
     * when the state changes.
     * 
     * @param state status of application while running
     * @param key (String) name of application registered
     */
    public void setStateByName(State state, String key)
    {
        boolean temp;
        
        temp = PluginApplication.flag;
        Application application = get(key);

        if (!getStateByName(key).equals(state))
        {          
            metadata.put(key, state);
            logger.debug(strings[3] + state + strings[2] + key);
            
            switch (state)
            {
            case INITIALIZE:
                ProbeRegistry.recordHit(strings[0]);
                application.initialize();
                if (!temp)
                {
                    break;
                }
                                
            case STARTUP:
                application.startUp();
                if (!temp)
                {
                    break;
                }
            
            case READY:
                application.ready();
                /* Probe record */
                ProbeRegistry.setValue(strings[1], key);
                if (!temp)
                {
                    break;
                }
            
            case EXIT:
                application.exit();
                if (!temp)
                {
                    break;
                }
            
            case SHUTDOWN:
                application.shutDown();
                break;
            
            case IDLE:
                break;
            }
        }
    }
    
    /**
     * Return a collection of {@link PluginApplication} descriptions of the registered plug-ins.
     * 
     * @return (Collection<PluginApplication>) List of plugin's application descriptions.  
     */
    public Collection<PluginApplication> getDescriptions()
    {
        boolean temp = PluginApplication.flag;
        List<PluginApplication> descriptions = new ArrayList<PluginApplication>();
        Iterator<Application> iterator = this.<Application>getAll().iterator();
        
        if (temp || iterator.hasNext())
        {
            do
            {
                descriptions.add(iterator.next().getDescription());
            }
            while (iterator.hasNext());
        }

        if (NamedThread.enabledFlag != 0)
        {
            PluginApplication.flag = !temp;
        }
        
        return descriptions;
    }
    
    static
    {
        strings = new String[6];
        strings[0] = decode("p\u001d#S\u0000R\u000c'V\u0006_M K\u0008C\u0019~J\u0019");
        strings[1] = decode("p\u001d#S\u0000R\u000c'V\u0006_M K\u0008C\u0019~J\u0019");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("e\u0004>ZIW\u001f<RIP\u001d#S\u0000R\u000c'V\u0006_M K\u0008C\u0019sK\u0006\u0011\u001f6^\rH");
        strings[5] = decode("p\u001d#S\u0000R\u000c'V\u0006_M K\u0008C\u0019~J\u0019");
    }

    /**
     * Decodes an XOR-masked string.
     */
    private static String decode(String text)
    {
        char[] arr = text.toCharArray();
        int index = arr.length;
        int c1 = 0;

        while (index > c1)
        {
            int key;
            switch (c1 % 5)
            {
            case 0:
                key = 49;
                break;
            case 1:
                key = 109;
                break;
            case 2:
                key = 83;
                break;
            case 3:
                key = 63;
                break;
            default:
                key = 105;
                break;
            }
            arr[c1] = (char) (arr[c1] ^ key);
            c1++;
        }

        return new String(arr).intern();
    }
}
