/*
 * Matches property text against the constraint, read as a regular expression, and reports a
 * localized message with a detail text when it fails. A container is checked item by item: before
 * each item it records the index on the reporter and writes a numbered label attribute onto the
 * node's metadata value, then validates that item. Whole numbers are normalised before matching,
 * and a custom message attribute on the metadata value switches to an alternate message template.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata.logical;

import com.nokia.em.poseidon.frameworks.raml.ItemContainer;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.AbstractMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.MetadataValue;

import java.text.MessageFormat;
import java.util.regex.Pattern;

import org.w3c.dom.Node;

/**
 * Validates properties against pattern expressions.
 */
public class PatternRule extends LogicalNode
{
    private static final long serialVersionUID = -1419810384181407893L;

        /**
         * Six keys filled from index 0 to 5 by the static initializer: slots 1 and 5 are metadata
         * attribute names, the others message keys.
         */
        private static final String[] patternMessageKeys;
    
    
    // decodes the message keys one after another
    static
    {
        String[] txTemp = new String[6];
        String[] prop = txTemp;
        int method = 0;
        String constraint = "";

        int l = -1;
        decode:
        for(;;)
        {
            // Characters are XORed with a five-character key cycle indexed by position modulo 5.
            char[] txTemp2 = constraint.toCharArray();
            for(int type = 0; type < txTemp2.length; type ++)
            {
                char c = txTemp2[type];
                int character;
                switch(type % 5)
                {
                    case 0:
                        character = 'A';
                        break;
                    case 1:
                        character = '\006';
                        break;
                    case 2:
                        character = '.';
                        break;
                    case 3:
                        character = '\032';
                        break;
                    default:
                        character = '0';
                }
                txTemp2[type] = ((char) (c ^ character));
            }
            String key = new String(txTemp2).intern();

            // Starting from l = -1, the default branch fills slot 0, each case then fills the slot
            // chosen one step earlier, and case 4 fills slot 5 and publishes the array.
            switch(l)
            {
                
                case 0:
                    prop[method] = key;
                    prop = txTemp;
                    method = 2;

                    constraint = "";
                    l = 1;
                    continue ;
                
                
                case 1:
                    prop[method] = key;
                    prop = txTemp;
                    method = 3;

                    constraint = "";
                    l = 2;
                    continue ;
                
                
                case 2:
                    prop[method] = key;
                    prop = txTemp;
                    method = 4;

                    constraint = "";
                    l = 3;
                    continue ;
                
                
                case 3:
                    prop[method] = key;
                    prop = txTemp;
                    method = 5;

                    constraint = "";
                    l = 4;
                    continue ;
                
                
                case 4:
                    prop[method] = key;
                    patternMessageKeys = txTemp;
                    break decode;
                
                default:
                    prop[method] = key;
                    prop = txTemp;
                    method = 1;

                    constraint = "";
                    l = 0;
                    continue ;
                
            }
        }
    }

    public PatternRule(Node node, RamlMetadataEntry parent)
    {
        super(node, parent);
    }


    @Override
    public void apply(Reporter reporter, Object metadataNode, Object objectValue)
    {
        RamlMetadataNode node = (RamlMetadataNode) metadataNode;
        if(objectValue instanceof ItemContainer)
        {
            ItemContainer container = (ItemContainer) objectValue;
            // The index is zero-based for the reporter but one-based in the label, so the first
            // item is labelled with 1.
            for(int i= 0; i<container.size(); i++)
            {
                reporter.enterIndex(i);
                Property property = container.copyItems().get(i);
                String format = MessageFormat.format(messages.getString(patternMessageKeys[4]), container.getName(), Integer.toString(i + 1));
                ((AbstractMetadataValue) node.getValue()).setAttribute(patternMessageKeys[5], format);
                // The label sits on the shared metadata value and is overwritten for every item,
                // so it only reflects the item being validated now; the node's value must be an
                // AbstractMetadataValue for the cast to succeed.
                validateValue(reporter, node, property);
            }
        } else
        {
            // Anything other than an ItemContainer must be a Property, otherwise the cast throws
            // ClassCastException.
            validateValue(reporter, node, (Property) objectValue);
        }
    }

    private void validateValue(Reporter reporter, RamlMetadataNode node, Property property)
    {
        String value = toNumericText(property);
        // Pattern.matches needs the whole value to match, not a substring: a constraint of [0-9]+
        // rejects 12a.
        if(!Pattern.matches(constraint, value))
        {
            ValidationMessage validationMessage;
            String message = buildMessage(node, property);
            validationMessage = LogicalComparator.createMessage(node, property, message);
            validationMessage.setDetail(messages.getString(patternMessageKeys[3]));
            validationMessage.setProperty(property);
            validationMessage.setRuleValue(getValue());
            reporter.report(validationMessage);
        }
    }

    /**
     * Whole numbers lose their fractional part, so 3.0 becomes 3 while 3.5 keeps its text. Values
     * beyond int range also keep their text, because intValue saturates: 1e10 gives 2147483647 and
     * the difference is not zero.
     */
    private String toNumericText(Property property)
    {
        try
        {
            String value2 = LogicalComparator.getValueText(property);
            Double doubleValue = Double.parseDouble(value2);
            if(doubleValue-doubleValue.intValue()!=0)
                return value2;
            return String.valueOf(doubleValue.intValue());
        }
        catch (Exception e)
        {
            // Non-numeric text makes parseDouble throw; the fallback is the property's raw value
            // rather than LogicalComparator's text.
            return property.getValue();        // revert to default
        }
    }

    /**
     * When the metadata value is an AbstractMetadataValue carrying the custom message attribute,
     * that text becomes the third parameter of the alternate template; otherwise the default
     * template gets name, display name, value text and pattern. The location text is appended in
     * both cases.
     */
    private String buildMessage(RamlMetadataNode node, Property property)
    {
        MetadataValue value = (MetadataValue) node.getValue();
        String message = null;
        if(value instanceof AbstractMetadataValue)
        {
            AbstractMetadataValue attributeValue = (AbstractMetadataValue) value;
            message = attributeValue.getAttribute(patternMessageKeys[1]);
        }


        if(message == null)
        {
            Object[] params = new Object[] { property.getName(), node.getDisplayName(), LogicalComparator.getValueText(property), constraint};
            message = MessageFormat.format(messages.getString(patternMessageKeys[0]), params) + describeLocation();
        } else
        {
            Object[] params = new Object[] { property.getName(), node.getDisplayName(), message, LogicalComparator.getValueText(property), constraint};
            message = MessageFormat.format(messages.getString(patternMessageKeys[2]), params) + describeLocation();
        }
        return message;
    }
}
