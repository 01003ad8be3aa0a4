package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An integer value with range, step, conversion and special allowed values:
 * <code>&lt;range minIncl="0" maxIncl="10" step="1"/&gt;</code> and
 * <code>&lt;allowed value="-1"/&gt;</code> inside the editing element.
 * The conversion <code>value * numerator / denominator + offset</code> defaults to 1, 1 and 0.
 */
public class IntegerMetadataValue extends AbstractMetadataValue
{
    private static final long serialVersionUID = 2958208542016290541L;

    private Integer minimum;
    private Integer maximum;
    private Integer step;
    private Integer numerator;
    private Integer denominator;
    private Integer offset;
    private Integer defaultValue;
    private List<ValuePair<Integer>> allowed;
    private String unit;
    private String description;

    public IntegerMetadataValue(Node root, String name, RamlMetadataNode owner)
    {
        super(root, name, owner);
    }

    @Override
    protected void init()
    {
        numerator = 1;
        denominator = 1;
        offset = 0;
        allowed = new ArrayList<ValuePair<Integer>>();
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
                minimum = toInteger(n, "minIncl", minimum);
                maximum = toInteger(n, "maxIncl", maximum);
                step = toInteger(n, "step", step);
                unit = toText(n, "unit", unit);
                description = toText(n, "description", description);
                numerator = toInteger(n, "numerator", numerator);
                denominator = toInteger(n, "denominator", denominator);
                offset = toInteger(n, "offset", offset);
            }
            else if ("allowed".equals(n.getNodeName()))
            {
                allowed.add(new ValuePair<Integer>(toInteger(n, "value", null), findLink(n)));
            }
        }
    }

    @Override
    protected void handleAttributes(Node node)
    {
        defaultValue = toInteger(node, "value", defaultValue);
    }

    private static Integer toInteger(Node node, String attribute, Integer fallback)
    {
        Node a = node.getAttributes().getNamedItem(attribute);
        return a == null ? fallback : Integer.valueOf(a.getNodeValue().trim());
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

    @Override
    public String getLabel()
    {
        return "integer";
    }

    public Integer getMin()
    {
        return minimum;
    }

    public Integer getMax()
    {
        return maximum;
    }

    public Integer getStep()
    {
        return step;
    }

    public Integer getNumerator()
    {
        return numerator;
    }

    public Integer getDenominator()
    {
        return denominator;
    }

    public Integer getOffset()
    {
        return offset;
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
