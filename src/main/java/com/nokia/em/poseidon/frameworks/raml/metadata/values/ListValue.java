package com.nokia.em.poseidon.frameworks.raml.metadata.values;

import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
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

    /** Attribute holding the name under which an item is reported */
    public static final String ITEM_NAME = "itemName";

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
     * Validates one item of the list against the value definition of the items; its
     * findings are reported under the name of the item
     */
    @Override
    public void validate(Reporter reporter, Object metadata, Object value)
    {
        int count = reporter.getMessages().size();
        item.validate(reporter, metadata, value);
        List<ValidationMessage> messages = reporter.getMessages();
        for (int i = count; i < messages.size(); i++)
        {
            messages.get(i).setName(getAttribute(ITEM_NAME));
        }
    }

    /**
     * @param value the value definition of a member
     * @return the value definition of the items where the member is a list, else the value itself
     */
    public static Object itemOf(Object value)
    {
        return value instanceof ListValue ? ((ListValue) value).item : value;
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
