/*
 * Reads a DOM node's children into an optional header schema and a list of identifiers, then
 * renders them as text. load walks the direct children: one element name yields the header
 * MetadataSchema, and another yields an Identifier built from three attributes, whose own children
 * loadEntryDetails scans for a schema. toString and format read only the state load filled, so
 * before load they show an empty list and a null header. Element and attribute names come from the
 * strings table built in the static initializer.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Metadata
    implements Serializable
{
    static private final long serialVersionUID = -1130278006989780121L;

    private List<Identifier> entries = new ArrayList<Identifier>();
    private MetadataSchema header = null;

    public void load(Node node)
    {
        NodeList metaNodes = node.getChildNodes();
        for (int index = 0; index < metaNodes.getLength(); index++)
        {
            Node aNode = metaNodes.item(index);
            // Both checks run on every child with no else, and a later matching header child
            // replaces an earlier one.
            if (aNode.getNodeName().equals(strings[5]))
            {
                header = new MetadataSchema(aNode);
            }
            if (aNode.getNodeName().equals(strings[4]))
            {
                NamedNodeMap attribs = aNode.getAttributes();
                // getNamedItem returns null for an absent attribute, so an entry lacking any of
                // the three attributes throws NullPointerException.
                String id = attribs.getNamedItem(strings[6]).getNodeValue();
                String source = attribs.getNamedItem(strings[8]).getNodeValue();
                String type = attribs.getNamedItem(strings[7]).getNodeValue();

                Identifier entry = new Identifier(id, source, type);
                loadEntryDetails(aNode, entry);
                // Entries accumulate across calls, so a second load appends to the list instead of
                // replacing it.
                entries.add(entry);
            }
        }
    }

    private void loadEntryDetails(Node node, Identifier identifier)
    {
        NodeList metaNodes = node.getChildNodes();
        for (int index = 0; index < metaNodes.getLength(); index++)
        {
            Node aNode = metaNodes.item(index);
            if (aNode.getNodeName().equals(strings[9]))
            {
                // setSchema is called once for each matching child.
                identifier.setSchema(new MetadataSchema(aNode));
            }
        }
    }

    public List<Identifier> getEntries()
    {
        // Returns the live list, so changes made by callers alter this object's state.
        return entries;
    }

    public MetadataSchema getHeader()
    {
        return header;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append(strings[3]);
        sb.append(header);

        sb.append(strings[2]);
        sb.append(entries);

        return sb.toString();
    }

    public String format()
    {
        StringBuilder sb = new StringBuilder();

        sb.append(strings[0]);
        sb.append("\n");

        for (Identifier entry : entries)
        {
            sb.append(entry.describe());
        }
        // header stays null when load found no header child, and the schema section is then
        // skipped.
        if (header != null)
        {
            sb.append(header.formatSchema());
        }
        sb.append(strings[1]);
        sb.append("\n");

        return sb.toString();
    }

    //
    // Strings block
    //
    private static final String[] strings;
    static
    {
        strings = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
        };
    }

    // Restores a string masked with a repeating five-character XOR key.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        // The key position cycles with index % 5; for example, index 7 uses mask 82. XOR with the
        // same key twice restores the input.
        for (int index = 0; index < chars.length; index++)
        {
            int mask;
            switch (index % 5)
            {
                case 0:
                    mask = 23;
                    break;
                case 1:
                    mask = 76;
                    break;
                case 2:
                    mask = 82;
                    break;
                case 3:
                    mask = 91;
                    break;
                default:
                    mask = 16;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interning makes equal results share one instance.
        return new String(chars).intern();
    }

}
