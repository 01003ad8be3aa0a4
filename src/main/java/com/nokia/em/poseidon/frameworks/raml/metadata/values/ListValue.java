package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.util.List;

import org.w3c.dom.Node;

/**
 * The value of a simple list member: each item of the list is validated against the
 * value definition of the items.
 */
public class ListValue extends AbstractMetadataValue
{
    private static final long serialVersionUID = -6410986302436419163L;

    private AbstractMetadataValue item;

    /**
     * @param root the value element
     * @param name the name of the value applier
     * @param owner the owning metadata node
     * @param item the value definition of the items
     */
    public ListValue(Node root, String name, RamlMetadataNode owner, AbstractMetadataValue item)
    {
        super(root, name, owner);
        this.item = item;
    }

    /**
     * Sets an attribute of the list, e.g. the name under which an item is reported
     */
    public void setProperty(String key, String value)
    {
        setAttribute(key, value);
    }

    /**
     * Validates one item of the list
     */
    @Override
    public void validate(Reporter reporter, Object metadata, Object value)
    {
        item.validate(reporter, metadata, value);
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
    }

    @Override
    public boolean isRequired()
    {
        return item.isRequired();
    }

    @Override
    public <T> T getDefault()
    {
        return item.getDefault();
    }

    @Override
    public <T> List<ValuePair<T>> getAllowed()
    {
        return item.getAllowed();
    }

    @Override
    public String getLabel()
    {
        return item.getLabel();
    }
}
