package com.nokia.em.poseidon.services.ui.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class PoseidonActionWrapper extends DelegatingAction
{
    protected Action action;

    private static final String[] STRINGS = {
        decode( "\u0007(b)" ), decode( "\u0007(b)" ), decode( "" )
    };

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0: mask = 73; break;
                case 1: mask = 73; break;
                case 2: mask = 15; break;
                case 3: mask = 76; break;
                default: mask = 24; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public PoseidonActionWrapper(Action action)
    {
        this(action, STRINGS[2]);
    }

    public PoseidonActionWrapper(Action action, String description)
    {
        super((String) action.getValue(STRINGS[1]), description);
        
        this.action = action;
    }

    public void actionPerformed(ActionEvent e)
    {
        action.actionPerformed(e);
    }

    protected String getClassName()
    {
        return (String) getValue(STRINGS[0]);
    }
}
