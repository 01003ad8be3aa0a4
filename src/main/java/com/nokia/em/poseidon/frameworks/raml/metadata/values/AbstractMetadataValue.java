package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.ItemContainer;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.metadata.MetadataSchema;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides default behavior for a metadata value
 */
public abstract class AbstractMetadataValue implements MetadataValue, Serializable 
{
    private static final long serialVersionUID = -4144883409477739749L;

    public static final String sharedText = decode("");
    
    private RamlMetadataNode owner;
    private Map<String, String> attributes;
    private String name;
    private Object defaultValue;

    public static boolean enabled;

    // encoded constant strings
    private static final String[] strings = {
        decode("\u0006)}"),
        decode("\u00034lBt"),
        decode("\u0011/sSa\u0007"),
        decode("\u0006#xBx\u000e2"),
        decode("\u0007\"wWd\u000c!")
    };

    /**
     * constructor
     * @param root the element to parse
     * @param name the name of the value applier used for validation
     * @param owner the owning metadata node
     */
    public AbstractMetadataValue(Node root, String name, RamlMetadataNode owner) 
    {
        this.owner = owner;
        attributes = new HashMap<String, String>();
        this.name = name;
        init();
        parseChildren(root);
    }

    /**
     * 
     * @param key
     * @param value
     */
    public void setAttribute(String key, String value) 
    {
        attributes.put(key, value);
    }
    
    /**
     * 
     * @param key
     * @return
     */
    public String getAttribute(String key) 
    {
        return attributes.get(key);
    }    

    /** 
     * {@inheritDoc}
     */
    @Override
    public MetadataValue.Kind getType() 
    {
        return MetadataValue.Kind.SIMPLE;
    }

    /**
     * Parses the child nodes of the given element
     * 
     * @param root the root element
     */
    private void parseChildren(Node root) 
    {
        NodeList cn = root.getChildNodes();
        Node n = null;
        for (int nodeIdx = 0; nodeIdx < cn.getLength(); nodeIdx++) 
        {
            n = cn.item(nodeIdx);
            String name = n.getNodeName();

            if (name.equals(strings[4])) 
            {
                handleValues(n);
                continue; // handled, move on
            }

            // handle attributes; such nodes without attributes are skipped
            if (name.equals(strings[3])) 
            {
                if (n.hasAttributes()) 
                {
                    handleAttributes(n);
                }
                continue;
            }
            handleChild(n);
        }
    }

    /**
     * Initializes the metadata value
     */
    protected abstract void init();

    /**
     * Finds meta data schemas
     * @param root the root Node
     * @return the last MetadataSchema found, or null
     */
    protected MetadataSchema findLink(Node root) 
    {
        NodeList cn = root.getChildNodes();
        Node n = null;
        MetadataSchema schema = null;
        for (int nodeIdx = 0; nodeIdx < cn.getLength(); nodeIdx++) 
        {
            n = cn.item(nodeIdx);
            String name = n.getNodeName();

            if (name.equals(strings[0])) 
            {
                schema = new MetadataSchema(n);
            }
        }
        return schema;
    }

    /**
     * Finds the child elements of a name
     * @param node the parent node
     * @param name the name of the children
     * @return the children of that name, in document order
     */
    protected static List<Node> children(Node node, String name)
    {
        List<Node> found = new ArrayList<Node>();
        NodeList cn = node.getChildNodes();
        for (int i = 0; i < cn.getLength(); i++)
        {
            if (name.equals(cn.item(i).getNodeName()))
            {
                found.add(cn.item(i));
            }
        }
        return found;
    }

    /**
     * Reads an attribute of a node
     * @param node the node
     * @param attribute the name of the attribute
     * @param fallback returned where the node has no such attribute
     * @return the text of the attribute, or the fallback
     */
    protected static String toText(Node node, String attribute, String fallback)
    {
        Node a = node.getAttributes().getNamedItem(attribute);
        return a == null ? fallback : a.getNodeValue();
    }

    /**
     * Reads an integer attribute of a node
     * @param node the node
     * @param attribute the name of the attribute
     * @param fallback returned where the node has no such attribute
     * @return the number of the attribute, or the fallback
     */
    protected static Integer toInteger(Node node, String attribute, Integer fallback)
    {
        String text = toText(node, attribute, null);
        return text == null ? fallback : Integer.valueOf(text.trim());
    }

    /**
     * Handles a typed child node
     * @param node the child node
     */
    protected abstract void handleChild(Node node);

    /**
     * Handles a values node
     * @param node the child node
     */
    protected abstract void handleValues(Node node);

    /**
     * Handles a node carrying attributes
     * @param node the child node
     */
    protected abstract void handleAttributes(Node node);

    /**
     * Tells whether a value is required
     * @return
     */
    public boolean isRequired()
    {
        return defaultValue == null;
    }

    /**
     * Tells whether the value may be left empty
     * @return true if no value is required
     */
    public boolean isNullable() 
    {
        return !isRequired();
    }

    /**
     * Gets the default value
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T getDefault()
    {
        return (T) defaultValue;
    }

    /**
     * Sets the default value, read from the attributes of the value
     * @param value the default value, or null for none
     */
    protected void setDefault(Object value)
    {
        defaultValue = value;
    }

    /**
     * Gets the allowed values
     * @return
     */
    public abstract <T> List<ValuePair<T>> getAllowed();
    
    /**
     * Gets the type specific description
     * @return
     */
    public abstract String getLabel();

    /**
     * {@inheritDoc}
     */
    @Override
    public void validate(Reporter reporter, Object metadata, Object value) 
    {
        // validation is skipped where isApplicable holds
        if (!isApplicable(metadata, value)) 
        {
            owner.getOwner().getApplier(name).apply(reporter, metadata, value);
        }
    }

    /**
     * checks if a property is empty or an item collection is filled
     * @param metadata node
     * @param object property or items
     */
    public boolean isApplicable(Object metadata, Object object) 
    {
        RamlMetadataNode metadataNode = (RamlMetadataNode) metadata;
        if (object instanceof Property) 
        {
            Property property = (Property) object;
            if (strings[2].equals(metadataNode.getKind())) 
            {
                if (((property.getValue() != null) && "".equals(property.getValue()))) 
                {
                    return true;
                }
            }
        }
        else if (object instanceof ItemContainer) 
        {
            ItemContainer items = (ItemContainer) object;
            if (strings[1].equals(metadataNode.getKind())) 
            {
                if (items.getItems() != null && 0 != items.getItems().size()) 
                {
                    return true;
                }
            }
        }
        return false;
    }

    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int idx = 0; idx < chars.length; idx++)
        {
            int mask;
            switch (idx % 5)
            {
                case 0:
                    mask = 98;
                    break;
                case 1:
                    mask = 70;
                    break;
                case 2:
                    mask = 30;
                    break;
                case 3:
                    mask = 35;
                    break;
                default:
                    mask = 13;
                    break;
            }
            chars[idx] = (char) (chars[idx] ^ mask);
        }
        return new String(chars).intern();
    }

}
