package com.nokia.em.poseidon.frameworks.raml.metadata.logical;

import org.w3c.dom.Node;

import com.nokia.em.poseidon.frameworks.raml.metadata.AbstractValueHandler;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataEntry;

/**
 * Creates the rule of a child element of a rule entry by its element name:
 * <code>items</code>, <code>pattern</code>, <code>itemCount</code> or <code>value</code>.
 * Other nodes (text, comments, unknown elements) give null.
 */
public final class LogicalEntryFactory
{
    private LogicalEntryFactory()
    {
    }

    public static AbstractValueHandler create(Node node, RamlMetadataEntry parent)
    {
        if (node.getNodeType() != Node.ELEMENT_NODE)
        {
            return null;
        }
        switch (node.getNodeName())
        {
            case "items":
                return new ItemsRule(node, parent);
            case "pattern":
                return new PatternRule(node, parent);
            case "itemCount":
                return new ItemCountRule(node, parent);
            case "value":
                return new ValueNode(node, parent);
            default:
                return null;
        }
    }
}
