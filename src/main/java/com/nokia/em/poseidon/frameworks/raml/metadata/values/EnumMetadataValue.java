package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/**
 * A value chosen from a list: <code>&lt;enumeration value="1" text="open"/&gt;</code>
 * entries inside the editing element. A value matches an entry by its text or by its number.
 */
public class EnumMetadataValue extends AbstractMetadataValue
{
    private static final long serialVersionUID = 3193004773839565282L;

    private List<String> texts;
    private List<Integer> numbers;

    public EnumMetadataValue(Node root, String name, RamlMetadataNode owner)
    {
        super(root, name, owner);
    }

    @Override
    protected void init()
    {
        texts = new ArrayList<String>();
        numbers = new ArrayList<Integer>();
    }

    @Override
    protected void handleChild(Node node)
    {
    }

    @Override
    protected void handleValues(Node node)
    {
        for (Node n : children(node, "enumeration"))
        {
            Integer value = toInteger(n, "value", null);
            String text = toText(n, "text", null);
            if (value != null)
            {
                numbers.add(value);
            }
            if (text != null)
            {
                texts.add(text);
            }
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
        return "enumeration";
    }

    public List<String> getTexts()
    {
        return texts;
    }

    public List<Integer> getNumbers()
    {
        return numbers;
    }

    /**
     * @return a copy of the texts of the entries, to be changed by the caller
     */
    public List<String> getValues()
    {
        return new ArrayList<String>(texts);
    }
}
