package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A decimal value with range, step, conversion and special allowed values:
 * <code>&lt;range minIncl="0.5" maxIncl="10" step="0.5"/&gt;</code> and
 * <code>&lt;allowed value="-1"/&gt;</code> inside the editing element.
 * The conversion <code>value * numerator / denominator + offset</code> defaults to 1, 1 and 0.
 */
public class DoubleMetadataValue extends AbstractMetadataValue
{
    private static final long serialVersionUID = -2113573361418062271L;

    private Double minimum;
    private Double maximum;
    private Double step;
    private Double offset;
    private Integer numerator;
    private Integer denominator;
    private Double defaultValue;
    private List<ValuePair<Double>> allowed;
    private String unit;
    private String description;

    public DoubleMetadataValue(Node root, String name, RamlMetadataNode owner)
    {
        super(root, name, owner);
    }

    @Override
    protected void init()
    {
        numerator = 1;
        denominator = 1;
        offset = 0.0;
        allowed = new ArrayList<ValuePair<Double>>();
    }

    @Override
    protected void handleChild(Node node)
    {
    }

    @Override
    protected void handleValues(Node node)
    {
        NodeList cn = node.getChildNodes();
        for (int i = 0; i < cn.getLength(); i++)
        {
            Node n = cn.item(i);
            if ("range".equals(n.getNodeName()))
            {
                minimum = toDouble(n, "minIncl", minimum);
                maximum = toDouble(n, "maxIncl", maximum);
                step = toDouble(n, "step", step);
                unit = toText(n, "unit", unit);
                description = toText(n, "description", description);
                offset = toDouble(n, "offset", offset);
                Node a = n.getAttributes().getNamedItem("numerator");
                if (a != null)
                {
                    numerator = Integer.valueOf(a.getNodeValue().trim());
                }
                a = n.getAttributes().getNamedItem("denominator");
                if (a != null)
                {
                    denominator = Integer.valueOf(a.getNodeValue().trim());
                }
            }
            else if ("allowed".equals(n.getNodeName()))
            {
                allowed.add(new ValuePair<Double>(toDouble(n, "value", null), findLink(n)));
            }
        }
    }

    @Override
    protected void handleAttributes(Node node)
    {
        defaultValue = toDouble(node, "value", defaultValue);
    }

    private static Double toDouble(Node node, String attribute, Double fallback)
    {
        Node a = node.getAttributes().getNamedItem(attribute);
        return a == null ? fallback : Double.valueOf(a.getNodeValue().trim());
    }

    private static String toText(Node node, String attribute, String fallback)
    {
        Node a = node.getAttributes().getNamedItem(attribute);
        return a == null ? fallback : a.getNodeValue();
    }

    @Override
    public boolean isRequired()
    {
        return defaultValue == null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getDefault()
    {
        return (T) defaultValue;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> List<ValuePair<T>> getAllowed()
    {
        return (List<ValuePair<T>>) (List<?>) allowed;
    }

    public List<ValuePair<Double>> getAllowedValues()
    {
        return allowed;
    }

    @Override
    public String getLabel()
    {
        return "decimal";
    }

    public Double getMinimum()
    {
        return minimum;
    }

    public Double getMaximum()
    {
        return maximum;
    }

    public Double getStep()
    {
        return step;
    }

    public Double getOffset()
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

    /**
     * @return the number of fraction digits of the step, 0 without a step
     */
    public int getPrecision()
    {
        return step == null ? 0 : Math.max(0, BigDecimal.valueOf(step).stripTrailingZeros().scale());
    }
}
