package com.nokia.em.poseidon.plugin.conf;

/**
 * A parameter object of plug-in configuration.
 */
public class Param extends KeyValue
{  
    /**
     * Initialize an instance Param whose key and value are null.
     */
    public Param()
    {
        super();
    }
    
    /**
     * Parameterized constructor for setting key and value.
     * 
     * @param name (String)key
     * @param value (String) value
     */
    public Param(String name, String value)
    {
        super(name, value);
    }
}
