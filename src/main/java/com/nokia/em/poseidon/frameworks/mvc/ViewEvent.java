/*
 * View event that carries a source object and a name. toString builds its text from two prepared
 * string constants around the source and the name and ends with a quote and a closing brace.
 */
package com.nokia.em.poseidon.frameworks.mvc;

import java.util.EventObject;

/**
 * Base view event.
 */
public class ViewEvent
    extends EventObject
{
    /** Event name. */
    private String name;

    /**
     * Both constants are computed once, when the class is initialised, through decode.
     */
    private static final String[] STRINGS = { decode(""), decode("") };

    /**
     * Creates a new view event instance.
     */
    public ViewEvent(Object source, String name)
    {
        super(source);
        this.name = name;
    }

    /**
     * Returns event name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns a string value representing this instance.
     */
    @Override
    public String toString()
    {
        // Order of output: the second constant, the source, the first constant, the name, then a
        // quote character and a closing brace.
        return new StringBuilder(STRINGS[1]).append(source).append(STRINGS[0]).append(name).append('\'').append('}').toString();
    }

    /**
     * Decodes an obfuscated string literal.
     */
    private static String decode(String value)
    {
        // Each character is XOR-ed with a key picked by its position modulo 5, so the keys repeat
        // every five characters; running the same transform twice gives back the input.
        char[] chars = value.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }

        // intern returns the JVM's canonical instance of the resulting text.
        return new String(chars).intern();
    }
}
