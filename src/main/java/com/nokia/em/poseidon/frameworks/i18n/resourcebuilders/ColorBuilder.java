/*
 * Parses a comma-separated "r,g,b" or "r,g,b,a" string into a java.awt.Color. Three tokens give an
 * opaque color and four add an alpha component. Any other token count, or a token that is not an
 * integer, raises IllegalArgumentException carrying the input. The tokenizer field is shared and
 * reset on every lookup.
 */
package com.nokia.em.poseidon.frameworks.i18n.resourcebuilders;

import com.nokia.em.poseidon.frameworks.i18n.ResourceLookup;
import com.nokia.em.poseidon.util.DelimiterTokenizer;

import java.awt.Color;

public class ColorBuilder implements ResourceLookup
{
    private static final char SEPARATOR = ',';
    private DelimiterTokenizer parser = new DelimiterTokenizer();
    private static final String[] messages = { "".intern(),"".intern(),"".intern() };

    @Override
    public Object lookup(String name)
    {
        Color c = null;
        parser.reset(name,SEPARATOR);
        try {
   
            // Example: "255,0,0" has three tokens and gives opaque red. Components outside 0 to
            // 255 make Color's constructor throw its own IllegalArgumentException, which the
            // NumberFormatException handler does not catch.
            if (parser.countTokens() == 3) {
                c = new Color(Integer.parseInt(parser.nextToken()),
                              Integer.parseInt(parser.nextToken()),
                              Integer.parseInt(parser.nextToken()));
            }
            else if (parser.countTokens() == 4) {
                c = new Color(Integer.parseInt(parser.nextToken()),
                              Integer.parseInt(parser.nextToken()),
                              Integer.parseInt(parser.nextToken()),
                              Integer.parseInt(parser.nextToken()));
            }
            else
                throw new IllegalArgumentException(messages[0]+name);
        }
        catch (NumberFormatException nfe) {
            // Example: "255,x,0" fails to parse and is rethrown with the original input and the
            // parser's message.
            throw new IllegalArgumentException(messages[1]+
                                               name+
                                               messages[2]+
                                               nfe.toString());
        }

        return c;
    }
}
