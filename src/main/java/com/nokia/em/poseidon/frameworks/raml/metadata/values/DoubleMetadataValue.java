package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.math.BigDecimal;

import org.w3c.dom.Node;

/**
 * A decimal value with range, step, conversion and special allowed values:
 * <code>&lt;range minIncl="0.5" maxIncl="10" step="0.5"/&gt;</code> and
 * <code>&lt;allowed value="-1"/&gt;</code> inside the editing element.
 * The conversion <code>value * numerator / denominator + offset</code> defaults to 1, 1 and 0.
 */
public class DoubleMetadataValue extends RangeMetadataValue<Double>
{
    private static final long serialVersionUID = -2113573361418062271L;

    public DoubleMetadataValue(Node root, String name, RamlMetadataNode owner)
    {
        super(root, name, owner);
    }

    @Override
    protected Double parse(String text)
    {
        return Double.valueOf(text);
    }

    @Override
    public String getLabel()
    {
        return "decimal";
    }

    /**
     * @return the number of fraction digits of the step, 0 without a step
     */
    public int getPrecision()
    {
        return getStep() == null ? 0 : Math.max(0, BigDecimal.valueOf(getStep()).stripTrailingZeros().scale());
    }
}
