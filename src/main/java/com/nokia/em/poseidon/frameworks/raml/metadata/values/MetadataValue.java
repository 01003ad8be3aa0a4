package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.Reporter;

/**
 * The value definition of a metadata member: a simple value or a complex one
 * made of further members.
 */
public interface MetadataValue
{
    /**
     * Kind of a value definition
     */
    enum Kind
    {
        SIMPLE, COMPLEX
    }

    /**
     * @return the kind of the value definition
     */
    Kind getType();

    /**
     * Validates a value against the definition
     * @param reporter collects the findings
     * @param metadata the metadata node of the member
     * @param value the property or list to validate
     */
    void validate(Reporter reporter, Object metadata, Object value);
}
