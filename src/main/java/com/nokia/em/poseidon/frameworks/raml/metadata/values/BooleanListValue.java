package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import java.io.Serializable;
import java.util.List;

/**
 * A list of flags written as one integer, one bit per flag ({@link ConstrainedValue}).
 */
public class BooleanListValue implements Serializable
{
    private static final long serialVersionUID = -3014979256402137760L;

    private final List<ConstrainedValue> items;

    /**
     * @param items the flags, in the order of their bits
     */
    public BooleanListValue(List<ConstrainedValue> items)
    {
        this.items = items;
    }

    /**
     * @return the flags
     */
    public List<ConstrainedValue> getItems()
    {
        return items;
    }

    /**
     * @param flags the state of each flag, in the order of {@link #getItems()}
     * @return the integer with the bit of each set flag set
     */
    public int encode(boolean[] flags)
    {
        int number = 0;
        for (int i = 0; i < flags.length && i < items.size(); i++)
        {
            ConstrainedValue item = items.get(i);
            if (flags[i] && !item.isUnset())
            {
                number |= 1 << item.bit;
            }
        }
        return number;
    }
}
