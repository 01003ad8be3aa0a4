package com.nokia.em.poseidon.frameworks.raml.metadata;

import org.w3c.dom.Node;

import com.nokia.em.poseidon.frameworks.raml.metadata.values.AbstractMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.DoubleMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.EnumMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.IntegerMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.LengthMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ListValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.StringValue;

/**
 * Creates the value of a simple member from its value element,
 * <code>&lt;simpleType base="integer"&gt;</code>, by the base type: integer, decimal,
 * enumeration, date, boolean or string (also for any other base). The base names the value
 * applier registered in the {@link MetadataLoader}. The value of an array member is a
 * {@link ListValue} of such values.
 */
public class DefaultValueParser implements ValueParser
{
    @Override
    public AbstractMetadataValue parseValue(RamlMetadataNode parent, Node valueNode, Node memberNode)
    {
        Node baseNode = valueNode.getAttributes().getNamedItem("base");
        String base = baseNode == null ? "string" : baseNode.getNodeValue();
        AbstractMetadataValue value;
        if ("integer".equals(base))
        {
            value = new IntegerMetadataValue(valueNode, base, parent);
        }
        else if ("decimal".equals(base))
        {
            value = new DoubleMetadataValue(valueNode, base, parent);
        }
        else if ("enumeration".equals(base))
        {
            value = new EnumMetadataValue(valueNode, base, parent);
        }
        else if ("date".equals(base))
        {
            value = new LengthMetadataValue(valueNode, base, parent);
        }
        else if ("boolean".equals(base))
        {
            // a flag has no applier of its own: the list applier checks it against the member's enumerated values
            value = new StringValue(valueNode, "list", parent);
        }
        else
        {
            value = new LengthMetadataValue(valueNode, "string", parent);
        }
        if (parent.getKind() != null && parent.isArrayKind())
        {
            return new ListValue(valueNode, "list", parent, value);
        }
        return value;
    }
}
