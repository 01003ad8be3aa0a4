package com.nokia.em.poseidon.frameworks.raml.metadata.values;

/**
 * Kind of a number written in a value
 */
public enum NumberType
{
    DECIMAL, INTEGER
}
