package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * A flag: true, false or no value, compared without regard to case.
 */
public class StringValue extends AbstractMetadataValue
{
    private static final long serialVersionUID = -1846473958016788101L;

    public StringValue(Node root, String name, RamlMetadataNode owner)
    {
        super(root, name, owner);
    }

    @Override
    protected void init()
    {
    }

    @Override
    protected void handleChild(Node node)
    {
    }

    @Override
    protected void handleValues(Node node)
    {
    }

    @Override
    protected void handleAttributes(Node node)
    {
        setDefault(toText(node, "value", this.<String>getDefault()));
    }

    @Override
    public <T> List<ValuePair<T>> getAllowed()
    {
        return new ArrayList<ValuePair<T>>();
    }

    @Override
    public String getLabel()
    {
        return "boolean";
    }
}
