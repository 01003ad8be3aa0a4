/*
 * Builds a Swing KeyStroke from a key code and optional modifiers given as integers, or else from
 * KeyStroke's textual form such as "control S". If neither form parses, IllegalArgumentException
 * is thrown.
 */
package com.nokia.em.poseidon.frameworks.i18n.resourcebuilders;

import com.nokia.em.poseidon.frameworks.i18n.ResourceLookup;
import com.nokia.em.poseidon.util.DelimiterTokenizer;

import javax.swing.KeyStroke;

public class KeyStrokeBuilder implements ResourceLookup
{
    private static final char SEPARATOR = ',';
    private DelimiterTokenizer parser = new DelimiterTokenizer();
    private static final String message = "".intern();

    @Override
    public Object lookup(String name)
    {
        KeyStroke ks = null;
        parser.reset(name,SEPARATOR);

        try {
            // Example: "65" gives key code 65 with no modifiers. Three or more tokens leave ks
            // null, which the check below rejects.
            if (parser.countTokens() == 1)
                ks = KeyStroke.getKeyStroke(Integer.parseInt(parser.nextToken()),0);
            else if (parser.countTokens() == 2)
                ks = KeyStroke.getKeyStroke(Integer.parseInt(parser.nextToken()),Integer.parseInt(parser.nextToken()));
        }
        catch (NumberFormatException nfe) {
            // A non-numeric token hands the whole original string to the textual parser, which
            // returns null for text it cannot read.
            ks = KeyStroke.getKeyStroke(name);
        }

        if (ks == null)
            throw new IllegalArgumentException(message+name);

        return ks;
    }
}
