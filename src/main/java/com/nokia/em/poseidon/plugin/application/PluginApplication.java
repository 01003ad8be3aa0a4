package com.nokia.em.poseidon.plugin.application;

import java.util.HashMap;
import java.util.Map;

/**
 * Description of a plug-in's {@link Application}: its name, its version and
 * any further properties (e.g. a help set) as key-value pairs.
 */
public class PluginApplication
{
    /**
     * Key of the application name.
     */
    private static final String NAME_KEY = "name";

    /**
     * Key of the application version.
     */
    private static final String VERSION_KEY = "version";

    /**
     * Debug flag; stays false in normal use.
     */
    public static boolean flag;

    /**
     * Properties of the description.
     */
    protected Map<String, Object> values = new HashMap<String, Object>();

    /**
     * Creates a description.
     * 
     * @param name (String) name of the application.
     * @param version (String) version of the application.
     */
    public PluginApplication(String name, String version)
    {
        values.put(NAME_KEY, name);
        values.put(VERSION_KEY, version);
    }

    /**
     * Add a property to the description.
     * 
     * @param key (String) key of the property.
     * @param value (String) value of the property.
     */
    public void addProperty(String key, String value)
    {
        values.put(key, value);
    }

    /**
     * Get a property as text.
     * 
     * @param key (String) key of the property.
     * @return (String) value of the property, or null if it is not set.
     */
    public String getProperty(String key)
    {
        Object value = values.get(key);

        return (value == null) ? null : value.toString();
    }

    /**
     * Get a property value.
     * 
     * @param key (String) key of the property.
     * @return (Object) value of the property, or null if it is not set.
     */
    public Object getValue(String key)
    {
        return values.get(key);
    }
}
