package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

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
    private String defaultValue;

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
        NodeList cn = node.getChildNodes();
        for (int i = 0; i < cn.getLength(); i++)
        {
            Node n = cn.item(i);
            if ("length".equals(n.getNodeName()))
            {
                Node min = n.getAttributes().getNamedItem("minLength");
                Node max = n.getAttributes().getNamedItem("maxLength");
                if (min != null)
                {
                    minLength = Integer.parseInt(min.getNodeValue().trim());
                }
                if (max != null)
                {
                    maxLength = Integer.parseInt(max.getNodeValue().trim());
                }
            }
        }
    }

    @Override
    protected void handleAttributes(Node node)
    {
        Node value = node.getAttributes().getNamedItem("value");
        if (value != null)
        {
            defaultValue = value.getNodeValue();
        }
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
