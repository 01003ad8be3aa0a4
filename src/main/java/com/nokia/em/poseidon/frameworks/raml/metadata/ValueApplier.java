package com.nokia.em.poseidon.frameworks.raml.metadata;

import com.nokia.em.poseidon.frameworks.raml.Reporter;

/**
 *  An interface to apply a value to an object.
 * 
 */
public interface ValueApplier
{
    void apply(Reporter reporter, Object object, Object property);
    
}
