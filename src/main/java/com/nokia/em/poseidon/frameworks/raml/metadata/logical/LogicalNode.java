/*
 * Holds what every rule node shares: the parent metadata entry, the XML element name, the
 * constraint attribute and a localized message bundle looked up for the concrete subclass.
 * Subclasses read further attributes with getAttribute and append describeLocation to the messages
 * they report.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata.logical;

import com.nokia.em.poseidon.frameworks.i18n.LocalizerFactory;
import com.nokia.em.poseidon.frameworks.i18n.ResourceNode;
import com.nokia.em.poseidon.frameworks.raml.MessageBuilder;
import com.nokia.em.poseidon.frameworks.raml.metadata.AbstractValueHandler;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataEntry;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Abstract base class for node rules.
 */
public abstract class LogicalNode extends AbstractValueHandler implements Serializable
{
    /**
     * Transient, so it is not serialized; both the constructor and readObject look it up by the
     * runtime class, which gives each subclass its own bundle.
     */
    protected transient ResourceNode messages;
    protected RamlMetadataEntry parent;
    protected String nodeName;
    protected String constraint;
    private static final String constraintAttribute;

    // decodes the name of the constraint attribute
    static
    {
        char[] txTemp = "".toCharArray();

        // Each character is XORed with one of five key characters picked by its index modulo 5.
        for(int type = 0; type < txTemp.length; type ++)
        {
          char c = txTemp[type];
          int character;
          switch(type % 5)
          {
          case 0: 
            character = '\f';
            break;
          case 1: 
            character = '\036';
            break;
          case 2: 
            character = '\013';
            break;
          case 3: 
            character = '\002';
            break;
          default:  
            character = '\007';
          }
          txTemp[type] = ((char)(c ^ character));
        }
        constraintAttribute = new String(txTemp).intern();
    }

    public LogicalNode(Node node, RamlMetadataEntry parent)
    {
        this.parent = parent;
        this.nodeName = node.getNodeName();
        // The constraint is null when the element has no such attribute.
        this.constraint = getAttribute(node.getAttributes(), constraintAttribute);
        messages = LocalizerFactory.getInstance().getResourceNode(getClass());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // Default fields are restored first, then the transient bundle, which would otherwise be
        // null after deserialization.
        in.defaultReadObject();
        messages = LocalizerFactory.getInstance().getResourceNode(getClass());
    }

    protected String getAttribute(NamedNodeMap attributes, String key)
    {
        // A missing attribute yields null, which subclasses treat as an unset value.
        Node node = attributes.getNamedItem(key);
        return node==null? null : node.getNodeValue();
    }

    protected String describeLocation()
    {
        // Location comes from the parent's own parent entry; when either is missing nothing is
        // appended to messages.
        return parent==null || parent.getParentEntry()==null? "" : MessageBuilder.formatLocation(parent.getParentEntry());
    }

    public RamlMetadataEntry getParent()
    {
        return parent;
    }
}
