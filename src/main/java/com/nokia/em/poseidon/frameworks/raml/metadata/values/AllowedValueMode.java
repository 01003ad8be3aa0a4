package com.nokia.em.poseidon.frameworks.raml.metadata.values;

/**
 * Which entries of an enumeration a value may match
 */
public enum AllowedValueMode
{
    TEXT_AND_NUMBER, TEXT, NUMBER
}
