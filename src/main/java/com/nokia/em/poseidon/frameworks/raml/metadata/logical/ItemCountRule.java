/*
 * Compares how many property names the parent entry holds with the node's constraint attribute,
 * and reports one validation message through the reporter when the count is larger.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata.logical;

import com.nokia.em.poseidon.frameworks.raml.MessageBuilder;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import org.w3c.dom.Node;

/**
 * Reports when the parent entry has more properties than the constraint allows.
 */
public class ItemCountRule extends LogicalNode
{
   private static final long serialVersionUID = 19710177836742503L;

    public ItemCountRule(Node node, RamlMetadataEntry parent)
    {
        super(node, parent);
    }

    @Override
    public void apply(Reporter reporter, Object metadataNode, Object objectProperty)
    {
        Property property = (Property) objectProperty;
        RamlMetadataNode node = (RamlMetadataNode) metadataNode;

        // The constraint is an upper bound and equality passes: with five property names and a
        // constraint of 3, 5 > 3 reports, while a constraint of 5 does not. The count comes from
        // the parent entry, not from the property being checked.
        if(parent.getPropertyNames().size()>LogicalComparator.toInt(constraint) )
        {
            String message = MessageBuilder.buildMessage(node, property, parent, constraint);
            ValidationMessage validationMessage = LogicalComparator.createMessage(node, property, message);
            reporter.report(validationMessage);
        }
    }
}
