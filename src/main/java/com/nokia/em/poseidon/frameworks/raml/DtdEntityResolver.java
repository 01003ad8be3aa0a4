/*
 * Supplies a SAX entity resolver that checks each system ID against two pattern strings and, when
 * either one appears in it, returns an input source built from a third fixed string instead of
 * letting the parser fetch the entity. For any other ID it returns null, so the parser resolves
 * the entity in its usual way. All three strings are computed once when the class loads.
 */
package com.nokia.em.poseidon.frameworks.raml;

import java.io.ByteArrayInputStream;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves matching system IDs to a fixed local document instead of fetching them.
 *
 */
class DtdEntityResolver implements EntityResolver {

    final XmlModelLoader loader;

    /**
     * Patterns
     */
    private static final String[] xmlStrings = {
        decode(""),
        decode(""),
        decode("")
    };

    /**
     * Decodes an obfuscated string constant
     * 
     * @param s	Encoded string
     * @return Decoded string
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        // Each character is XORed with one of five keys chosen by its index modulo 5, so index 7
        // uses key 78; running the same pass twice restores the input.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 28;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Loader
     * @param loader XmlModelLoader
     */
    DtdEntityResolver(XmlModelLoader loader) {
        this.loader = loader;
    }

    /**
     * EntityResolver#resolveEntity(String, String)
     */
    @Override
    public InputSource resolveEntity(String publicID, String systemID) {
        // systemID must be non-null; a match anywhere in the ID, not just an exact match, triggers
        // the substitution.
        if (systemID.indexOf(xmlStrings[0]) > -1 || systemID.indexOf(xmlStrings[1]) > -1) {
            // getBytes uses the platform default charset to turn the replacement text into bytes.
            return new InputSource(new ByteArrayInputStream(xmlStrings[2].getBytes()));
        }
        return null;
	}
}
