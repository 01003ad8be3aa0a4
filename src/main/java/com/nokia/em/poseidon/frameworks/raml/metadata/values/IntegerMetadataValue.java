package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import org.w3c.dom.Node;

/**
 * An integer value with range, step, conversion and special allowed values:
 * <code>&lt;range minIncl="0" maxIncl="10" step="1"/&gt;</code> and
 * <code>&lt;allowed value="-1"/&gt;</code> inside the editing element.
 * The conversion <code>value * numerator / denominator + offset</code> defaults to 1, 1 and 0.
 */
public class IntegerMetadataValue extends RangeMetadataValue<Integer>
{
    private static final long serialVersionUID = 2958208542016290541L;

    public IntegerMetadataValue(Node root, String name, RamlMetadataNode owner)
    {
        super(root, name, owner);
    }

    @Override
    protected Integer parse(String text)
    {
        return Integer.valueOf(text);
    }

    @Override
    public String getLabel()
    {
        return "integer";
    }

    public Integer getMin()
    {
        return getMinimum();
    }

    public Integer getMax()
    {
        return getMaximum();
    }
}
