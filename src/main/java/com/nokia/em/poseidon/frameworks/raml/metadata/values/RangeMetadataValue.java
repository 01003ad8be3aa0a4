package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * A number with range, step, conversion and special allowed values:
 * <code>&lt;range minIncl="0" maxIncl="10" step="1"/&gt;</code> and
 * <code>&lt;allowed value="-1"/&gt;</code> inside the editing element.
 * The conversion <code>value * numerator / denominator + offset</code> defaults to 1, 1 and 0.
 *
 * @param <N> the type of the number
 */
public abstract class RangeMetadataValue<N extends Number> extends AbstractMetadataValue
{
    private static final long serialVersionUID = 4529370865290473631L;

    private N minimum;
    private N maximum;
    private N step;
    private N offset;
    private Integer numerator;
    private Integer denominator;
    private List<ValuePair<N>> allowed;
    private String unit;
    private String description;

    public RangeMetadataValue(Node root, String name, RamlMetadataNode owner)
    {
        super(root, name, owner);
    }

    /**
     * Parses a number of the value's type
     * @param text the trimmed text
     * @return the number
     */
    protected abstract N parse(String text);

    @Override
    protected void init()
    {
        numerator = 1;
        denominator = 1;
        offset = parse("0");
        allowed = new ArrayList<ValuePair<N>>();
    }

    @Override
    protected void handleChild(Node node)
    {
    }

    @Override
    protected void handleValues(Node node)
    {
        for (Node n : children(node, "range"))
        {
            minimum = toNumber(n, "minIncl", minimum);
            maximum = toNumber(n, "maxIncl", maximum);
            step = toNumber(n, "step", step);
            unit = toText(n, "unit", unit);
            description = toText(n, "description", description);
            numerator = toInteger(n, "numerator", numerator);
            denominator = toInteger(n, "denominator", denominator);
            offset = toNumber(n, "offset", offset);
        }
        for (Node n : children(node, "allowed"))
        {
            allowed.add(new ValuePair<N>(toNumber(n, "value", null), findLink(n)));
        }
    }

    @Override
    protected void handleAttributes(Node node)
    {
        setDefault(toNumber(node, "value", this.<N>getDefault()));
    }

    private N toNumber(Node node, String attribute, N fallback)
    {
        String text = toText(node, attribute, null);
        return text == null ? fallback : parse(text.trim());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> List<ValuePair<T>> getAllowed()
    {
        return (List<ValuePair<T>>) (List<?>) allowed;
    }

    public List<ValuePair<N>> getAllowedValues()
    {
        return allowed;
    }

    public N getMinimum()
    {
        return minimum;
    }

    public N getMaximum()
    {
        return maximum;
    }

    public N getStep()
    {
        return step;
    }

    public N getOffset()
    {
        return offset;
    }

    public Integer getNumerator()
    {
        return numerator;
    }

    public Integer getDenominator()
    {
        return denominator;
    }

    /**
     * @return the unit of the value (the <code>unit</code> attribute of the range), or an empty text
     */
    public String getUnit()
    {
        return unit == null ? "" : unit;
    }

    /**
     * @return the description of the range (its <code>description</code> attribute), or an empty text
     */
    public String getDescription()
    {
        return description == null ? "" : description;
    }
}
