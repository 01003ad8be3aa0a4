package com.nokia.em.poseidon.plugin.conf;

import java.util.ArrayList;
import java.util.List;

/**
 * Domain model for a flat configuration parameter as a name-value pair.
 */
public class KeyValue
{
    /**
     * Value of param-string
     */
    private String value;
    
    /**
     * Key of param-string
     */
    private String name;
    
    /**
     * Initialize an instance KeyValue whose key and value are null.
     */
    public KeyValue()
    {
        super();
    }
    
    /**
     * Parameterized constructor for setting key and value.
     * 
     * @param name (String)key
     * @param value (String) value
     */
    public KeyValue(String name, String value)
    {
        super();
        this.name = name;
        this.value = value;
    }

    /**
     * Get a value of KeyValue.
     * 
     * @return (String) of value for its param.
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Set a value for KeyValue.
     * 
     * @param value (String) value of key
     */
    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * Get a key of KeyValue instance.
     * 
     * @return (String) key of param value.
     */
    public String getName()
    {
        return name;
    }
    
    /**
     * Set a key for param value.
     * 
     * @param name (String) name of property param. 
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * Get value of configuration param as a List<String>.
     * 
     * @return (List) of string value of param; empty if the value is null.
     */
    public List<String> getValueAsList()
    {
        List<String> ary = new ArrayList<String>();
        
        if (value != null)
        {
            ary.add(value);
        }
        
        return ary;
    }
    
    private static final String[] strings;

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer(strings[0]);
        sb.append(value);
        sb.append(strings[1]);
        sb.append(name);
        sb.append("");
        
        return sb.toString();
    }

    static
    {
        strings = new String[2];
        strings[0] = decode("");
        strings[1] = decode("");
    }

    /**
     * Decodes an XOR-masked string.
     */
    private static String decode(String text)
    {
        char[] arr = text.toCharArray();
        int index = arr.length;
        int c1 = 0;

        while (index > c1)
        {
            int key;
            switch (c1 % 5)
            {
            case 0:
                key = 21;
                break;
            case 1:
                key = 90;
                break;
            case 2:
                key = 1;
                break;
            case 3:
                key = 78;
                break;
            default:
                key = 60;
                break;
            }
            arr[c1] = (char) (arr[c1] ^ key);
            c1++;
        }

        return new String(arr).intern();
    }
}
