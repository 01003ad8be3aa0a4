/*
 * Reads up to four optional limits from the rule element at construction and checks them in apply
 * against a size taken from the parent metadata entry. A single property is measured by the
 * parent's property names and a Container2 by the parent's groups. The fixed, minimum and maximum
 * checks run independently, so one call can report several messages. Only for a Container2 with a
 * distinct-value limit does it also count distinct values across the container's items. Attribute
 * names, message keys and log text come from the key table built in the static initializer.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata.logical;

import com.nokia.em.poseidon.frameworks.raml.Container2;
import com.nokia.em.poseidon.frameworks.raml.MessageBuilder;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.RamlModel;
import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.ValidationMessage;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataEntry;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Checks fixed, minimum and maximum item counts and the number of distinct values of the parent entry.
 */
public class ItemsRule extends LogicalNode
{
    private static final long serialVersionUID = -5547660547553302741L;
    /**
     * Limits stay as raw attribute text, null when the attribute is absent, and are converted with
     * LogicalComparator.toInt on every apply call.
     */
    private String minItems;
    private String maxItems;
    private String fixedItems;
    private String uniqueBy;

    private transient Logger log = Logger.getLogger(getClass());
        /**
         * Ten entries, filled by the static initializer from index 0 to 9; indices 0 to 3 are
         * attribute names, the rest are message keys and log fragments used by apply.
         */
        private static final String[] messageKeys;

    // decodes the attribute names and message keys one after another
    static
    {
        String[] txTemp = new String[10];
        String[] prop = txTemp;
        int method = 0;
        String constraint = "";

        int l = -1;
        decode:
        for(;;)
        {
            // Each character is XORed with a key character chosen by its position modulo 5, so
            // positions 0, 5 and 10 share one key character.
            char[] txTemp2 = constraint.toCharArray();
            for(int type = 0; type < txTemp2.length; type ++)
            {
                char c = txTemp2[type];
                int character;
                switch(type % 5)
                {
                    case 0:
                        character = '\n';
                        break;
                    case 1:
                        character = 'a';
                        break;
                    case 2:
                        character = '7';
                        break;
                    case 3:
                        character = 'L';
                        break;
                    default:
                        character = 'V';
                }
                txTemp2[type] = ((char) (c ^ character));
            }
            String key = new String(txTemp2).intern();

            // l starts at -1, so the default branch writes slot 0 first; each later case writes
            // the slot chosen by the step before and moves on, until case 8 writes slot 9,
            // publishes the array and leaves the loop.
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
                    prop = txTemp;
                    method = 6;

                    constraint = "";
                    l = 5;
                    continue ;
                
                
                case 5:
                    prop[method] = key;
                    prop = txTemp;
                    method = 7;

                    constraint = "";
                    l = 6;
                    continue ;
                
                
                case 6:
                    prop[method] = key;
                    prop = txTemp;
                    method = 8;

                    constraint = "";
                    l = 7;
                    continue ;
                
                
                case 7:
                    prop[method] = key;
                    prop = txTemp;
                    method = 9;

                    constraint = "";
                    l = 8;
                    continue ;
                
                
                case 8:
                    prop[method] = key;
                    messageKeys = txTemp;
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

    public ItemsRule(Node node, RamlMetadataEntry parent)
    {
        super(node, parent);
        readAttributes(node);
    }

    private void readAttributes(Node node)
    {
        NamedNodeMap attributes = node.getAttributes();
        // The minimum, maximum, fixed and distinct limits use slots 3, 2, 1 and 0; any of them may
        // be null.
        minItems = getAttribute(attributes, messageKeys[3]);
        maxItems = getAttribute(attributes, messageKeys[2]);
        fixedItems = getAttribute(attributes, messageKeys[1]);
        uniqueBy = getAttribute(attributes, messageKeys[0]);
    }

    @Override
    public void apply(Reporter reporter, Object metadataNode, Object objectValue)
    {
        RamlMetadataNode ramlMetadataNode = (RamlMetadataNode) metadataNode;
        // For an object that is neither a Property nor a Container2 the size stays 0, so a fixed
        // limit or a minimum above 0 reports, and the distinct check is skipped because container
        // stays null.
        int size = 0;
        Container2 container = null;
        if(objectValue instanceof Property)
        {
            size = parent.getPropertyNames().size();
        }
        else if(objectValue instanceof Container2)
        {
            container = (Container2) objectValue;
            size = parent.getGroups().size();
        }

        String message;
        ValidationMessage validationMessage;
        // Example: fixedItems 3, minItems 2 and maxItems 4 with a size of 5 reports twice, once
        // for the fixed count and once for the maximum.
        if(fixedItems!=null && LogicalComparator.toInt(fixedItems)!=size)
        {
            message = MessageBuilder.buildMessage(this, ramlMetadataNode, objectValue, messageKeys[5]);
            reporter.enter(objectValue);
            validationMessage = LogicalComparator.createMessage(ramlMetadataNode, objectValue, message);
            validationMessage.setRuleValue(getValue());
            reporter.report(validationMessage);
        }
        // Only a minimum strictly above the size reports: minItems 2 passes a size of 2 and
        // reports a size of 1.
        if(minItems!=null && LogicalComparator.toInt(minItems)>size)
        {
            message = MessageBuilder.buildMessage(this, ramlMetadataNode, objectValue, messageKeys[7]);
            reporter.enter(objectValue);
            validationMessage = LogicalComparator.createMessage(ramlMetadataNode, objectValue, message);
            validationMessage.setRuleValue(getValue());
            reporter.report(validationMessage);
        }
        // maxItems 4 reports a size of 5 and passes a size of 4.
        if(maxItems!=null && LogicalComparator.toInt(maxItems)<size)
        {
            message = MessageBuilder.buildMessage(this, ramlMetadataNode, objectValue, messageKeys[4]);
            reporter.enter(objectValue);
            validationMessage = LogicalComparator.createMessage(ramlMetadataNode, objectValue, message);
            validationMessage.setRuleValue(getValue());
            reporter.report(validationMessage);
        }

        // The distinct check needs both a limit and Container2 input; Property input never reaches
        // it.
        if(uniqueBy==null || container == null) return;
        List<String> checkUniqueByList = new ArrayList<String>();
        try
        {
            // Each item is cast to RamlModel and asked for the item named after the parent entry;
            // items without it are skipped and repeated values are kept once, so values a, b, a
            // give a list of two.
            for(Object item : container.getItems())
            {
                Property prop = ((RamlModel) item).getItem(parent.getName());
                if( prop!=null && !checkUniqueByList.contains(prop.getValue()))
                {
                    checkUniqueByList.add(prop.getValue());
                }
            }

            // With uniqueBy 1 and the two distinct values above, 1 < 2 reports; the message
            // carries the parent name, node name, display name, the limit and the distinct count,
            // followed by the location text.
            if(LogicalComparator.toInt(uniqueBy)< checkUniqueByList.size())
            {
                Object[] params = new Object[]{parent.getName(), ramlMetadataNode.getName(), ramlMetadataNode.getDisplayName(), uniqueBy, checkUniqueByList.size()};
                message = MessageFormat.format(messages.getString(messageKeys[9]), params) + describeLocation();
                reporter.enter(objectValue);
                validationMessage = LogicalComparator.createMessage(ramlMetadataNode, objectValue, message);
                validationMessage.setRuleValue(getValue());
                reporter.report(validationMessage);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            log.debug(messageKeys[6] + ramlMetadataNode.getName() + messageKeys[8]);
        }
    }

    /**
     * Returns the raw attribute text, null when the attribute was absent.
     */
    public String getMinItems()
    {
        return minItems;
    }

    public String getFixedItems()
    {
        return fixedItems;
    }

    public String getMaxItems()
    {
        return maxItems;
    }

    public String getUniqueBy()
    {
        return uniqueBy;
    }
}
