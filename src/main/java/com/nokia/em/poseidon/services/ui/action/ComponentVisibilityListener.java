package com.nokia.em.poseidon.services.ui.action;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ComponentVisibilityListener implements PropertyChangeListener
{
    protected Component component;
    private static final String propertyName = decode("!T\u0007(E;X");

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0: mask = 87; break;
                case 1: mask = 61; break;
                case 2: mask = 116; break;
                case 3: mask = 65; break;
                default: mask = 39; break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public ComponentVisibilityListener(Component component)
    {
        this.component = component;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        if (propertyName.equals(e.getPropertyName()))
        {
            component.setVisible((Boolean) e.getNewValue());
        }
    }
}
