package com.nokia.em.poseidon.util.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Escapes text for XML and parses XML messages into DOM documents.
 */
public final class XmlEscaper {

    private static final XmlEscaper INSTANCE = new XmlEscaper();

    private XmlEscaper() {
    }

    public static XmlEscaper getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the characters &amp; &lt; &gt; &quot; and ' by their entities.
     */
    public static String escape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&apos;");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Parses an XML message.
     *
     * @param xml the message text
     * @param encoding the encoding the message declares, or null
     * @return the document, or null if the text is not well-formed XML
     */
    public Document parse(String xml, String encoding) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            InputSource source = new InputSource(new StringReader(xml));
            if (encoding != null && encoding.length() > 0) {
                source.setEncoding(encoding);
            }
            return builder.parse(source);
        } catch (Exception e) {
            Logger.getLogger(XmlEscaper.class).error("Cannot parse XML message", e);
            return null;
        }
    }
}
