package com.nokia.em.poseidon.frameworks.raml.metadata;

/**
 *  Base class for value appliers that hold a string value.
 * 
 */
public abstract class AbstractValueHandler 
    implements ValueApplier 
{
    
    protected String value = null;
    
    public String getValue()
    {
        return value;
    }
    
    public void setValue(String value)
    {
        this.value = value;
    }
    
}
