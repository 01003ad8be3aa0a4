/*
 * Parses a comma-separated "name,style,size" string into a java.awt.Font. Exactly three tokens are
 * required, otherwise IllegalArgumentException is thrown. A non-integer style or size lets
 * NumberFormatException propagate unwrapped.
 */
package com.nokia.em.poseidon.frameworks.i18n.resourcebuilders;

import com.nokia.em.poseidon.frameworks.i18n.ResourceLookup;
import com.nokia.em.poseidon.util.DelimiterTokenizer;

import java.awt.Font;

public class FontBuilder implements ResourceLookup
{
    private static final String message = "".intern();
    private static final char SEPARATOR = ',';
    private DelimiterTokenizer parser = new DelimiterTokenizer();

    @Override
    public Object lookup(String name)
    {
        Font f = null;
        parser.reset(name,SEPARATOR);
        
        if (parser.countTokens() == 3) {
            String fontName = parser.nextToken();
            int style = Integer.parseInt(parser.nextToken());
            int size = Integer.parseInt(parser.nextToken());
            
            // An empty name, or a size of zero or less, returns null rather than a Font. Example:
            // "Dialog,1,0" yields null.
            if ((fontName.length() > 0) && (size > 0)) {
                f = new Font(fontName,style,size);
            }
        }
        else
            throw new IllegalArgumentException(message+name);

        return f;
    }
}
