package com.nokia.em.poseidon.plugin.conf;

import com.nokia.em.poseidon.util.OptionParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Data structure of the engine configuration.
 */
public class Configuration
{
    /**
     * Global properties of the configuration.
     */
    protected List<Property> properties;
    
    /**
     * Plug-in entries of the configuration.
     */
    protected List<Plugin> plugins;
    
    /**
     * Notation of the configuration.
     */
    protected String notation;
    
    /**
     * Initialize an instance of configuration with plugin array.
     *
     */
    public Configuration()
    {
        this.plugins = new ArrayList<Plugin>();
    }
    
    /**
     * Get the notation of this configuration.
     * 
     * @return (String) notation.
     */
    public String getNotation()
    {
        return notation;
    }

    /**
     * Set the notation of this configuration.
     * 
     * @param notation (String) notation entry.
     */
    public void setNotation(String notation)
    {
        this.notation = notation;
    }

    /**
     * Get the properties of this configuration.
     * 
     * @return (List) list of properties, or null if none were set.
     */
    public List<Property> getProperties()
    {
        return properties;
    }

    /**
     * Set properties; if properties already exist the given ones are appended.
     * 
     * @param properties (List) a list of property object
     */
    public void setProperties(List<Property> properties)
    {
        boolean temp = ConfigException.debug;
        
        if (properties != null)
        {
            if (this.properties == null)
            {
                this.properties = properties;
                
                if (temp) /* 1 true */
                {
                    this.properties.addAll(properties);
                }
            }
            else
            {
                this.properties.addAll(properties);
            }
        }
    }

    /**
     * Add new property object into this configuration.
     * 
     * @param property (Property) a property object/parameter of config.
     */
    public void addProperty(Property property)
    {
        if (property != null)
        {
            if (this.properties == null)
            {
                this.properties = new ArrayList<Property>();
            }
            
            this.properties.add(property);
        }
    }

    /**
     * Return the list of plug-in entries of this configuration.
     * 
     * @return (List) list of plug-in entries.
     */
    public List<Plugin> getPlugins()
    {
        return plugins;
    }

    /**
     * Add a plug-in entry; an existing entry with the same name is replaced.
     * 
     * @param plugin (Plugin) a Plug-in object
     */
    public void addPlugin(Plugin plugin)
    {
        Plugin existing = getPluginByName(plugin.getName());
        
        if (existing != null)
        {
            int i = this.plugins.indexOf(existing);
            this.plugins.set(i, plugin);
            
            if (!ConfigException.debug)
            {
                return;
            }
        }
        
        this.plugins.add(plugin);
    }

    /**
     * Append the given plug-in entries.
     * 
     * @param plugins list of plug-in entries
     */
    public <T extends Plugin> void setPlugins(List<T> plugins)
    {
        this.plugins.addAll(plugins);
    }
    
    /**
     * Retrieve a plug-in instance by name.
     * 
     * @param name (String) name of plug-in
     * @return (Plugin) plug-in object, or null if none matches
     */
    public Plugin getPluginByName(String name)
    {
        boolean temp = ConfigException.debug;
        Iterator<Plugin> iterator = getPlugins().iterator();
        
        if (temp || iterator.hasNext())
        {
            do
            {
                Plugin plugin = iterator.next();

                if (plugin.getName().equals(name))
                {
                    return plugin;
                }
            }
            while (iterator.hasNext());
        }
        
        return null;
    }

    /**
     * Get the plug-ins of a grade.
     * 
     * @param grade (String) grade of plug-in.
     * @return (List)list of plug-in objects
     */
    public List<Plugin> getPluginsByGrade(String grade)
    {
        boolean temp = ConfigException.debug;

        List<Plugin> plugins = new ArrayList<Plugin>();
        Iterator<Plugin> iterator = getPlugins().iterator();
        
        if (temp || iterator.hasNext())
        {
            do
            {
                Plugin plugin = iterator.next();

                if (plugin.getGrade().equals(grade))
                {
                    plugins.add(plugin);
                }
            }
            while (iterator.hasNext());
        }
        
        return plugins;
    }
    
    /**
     * Get the plug-ins of a type.
     * 
     * @param type (String) type name of plug-in
     * @return (List) plug-ins that have this type 
     */
    public List<Plugin> getPluginsByType(String type)
    {
        boolean temp = ConfigException.debug;
        
        List<Plugin> plugins = new ArrayList<Plugin>();
        Iterator<Plugin> iterator = getPlugins().iterator();
        
        if (temp || iterator.hasNext())
        {
            do
            {
                Plugin plugin = iterator.next();

                if (plugin.getType().equals(type))
                {
                    plugins.add(plugin);
                }
            }
            while (iterator.hasNext());
        }
        
        return plugins;
    }
    
    /**
     * Merge the plug-ins and properties of another {@link Configuration} into this one.
     * 
     * @param config (Configuration) configuration to merge.
     */
    public void mergeConfiguration(Configuration config)
    {
        boolean temp = ConfigException.debug;
        
        if (config.getPlugins() != null)
        {
            Iterator<Plugin> iterator = config.getPlugins().iterator();

            if (temp || iterator.hasNext())
            {
                do
                {
                    this.addPlugin(iterator.next());
                }
                while (iterator.hasNext());
            }
        }
        
        if (config.getProperties() != null)
        {
            Iterator<Property> iterator = config.getProperties().iterator();

            if (temp || iterator.hasNext())
            {
                do
                {
                    this.addProperty(iterator.next());
                }
                while (iterator.hasNext());
            }
        }
    }
    
    /** 
     * Parse the properties of this configuration; delegated to {@link KeyValueGrouper}.
     * 
     * @return (OptionParser) parsed properties.
     */
    public OptionParser parseFromProperties()
    {
        return KeyValueGrouper.groupByName(properties);
    }
    
    private static final String strings;

    static
    {
        char[] arr = "".toCharArray();
        int index = arr.length;
        int c = 0;

        while (index > c)
        {
            int key;
            switch (c % 5)
            {
            case 0:
                key = 21;
                break;
            case 1:
                key = 69;
                break;
            case 2:
                key = 27;
                break;
            case 3:
                key = 36;
                break;
            default:
                key = 104;
                break;
            }
            arr[c] = (char) (arr[c] ^ key);
            c++;
        }

        strings = new String(arr).intern();
    }
    
    @Override
    public String toString()
    {
        StringBuffer buf = new StringBuffer(strings);
        buf.append(plugins);
        buf.append("");
        
        return buf.toString();
    }
}
