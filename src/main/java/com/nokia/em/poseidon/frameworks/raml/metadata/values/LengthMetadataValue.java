package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * A text value, optionally limited in length:
 * <code>&lt;length minLength="0" maxLength="80"/&gt;</code> inside the editing element.
 * A negative length means no limit.
 */
public class LengthMetadataValue extends AbstractMetadataValue
{
    private static final long serialVersionUID = -6613862471027430147L;

    private int minLength;
    private int maxLength;

    public LengthMetadataValue(Node root, String name, RamlMetadataNode owner)
    {
        super(root, name, owner);
    }

    @Override
    protected void init()
    {
        minLength = -1;
        maxLength = -1;
    }

    @Override
    protected void handleChild(Node node)
    {
    }

    @Override
    protected void handleValues(Node node)
    {
        for (Node n : children(node, "length"))
        {
            minLength = toInteger(n, "minLength", minLength);
            maxLength = toInteger(n, "maxLength", maxLength);
        }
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
        return "string";
    }

    public int getMinLength()
    {
        return minLength;
    }

    public int getMaxLength()
    {
        return maxLength;
    }
}
