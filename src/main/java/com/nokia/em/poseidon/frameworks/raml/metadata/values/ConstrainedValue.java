package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import java.io.Serializable;

/**
 * One flag of a {@link BooleanListValue}: a named bit of the integer the list is written as.
 */
public class ConstrainedValue implements Serializable
{
    private static final long serialVersionUID = 6482151390412276815L;

    private final String value;
    final int bit;
    private final boolean readOnly;

    /**
     * @param value the label of the flag
     * @param bit the index of its bit, 0 for the lowest
     * @param readOnly true if the flag may not be changed
     */
    public ConstrainedValue(String value, int bit, boolean readOnly)
    {
        this.value = value;
        this.bit = bit;
        this.readOnly = readOnly;
    }

    /**
     * @return the label of the flag
     */
    public String getValue()
    {
        return value;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    /**
     * @return true if the flag has no bit of its own in the list
     */
    public boolean isUnset()
    {
        return bit < 0;
    }

    /**
     * @param number the integer the list is written as
     * @return true if the bit of the flag is set in the number
     */
    public boolean isSet(int number)
    {
        return !isUnset() && (number & (1 << bit)) != 0;
    }

    /**
     * Same as {@link #isSet(int)}.
     */
    public boolean matches(int number)
    {
        return isSet(number);
    }

    @Override
    public String toString()
    {
        return value;
    }
}
