/*
 * Reads one extra attribute of the rule element at construction and exposes it through getValue2;
 * apply performs no check, so this node never reports a message.
 */
package com.nokia.em.poseidon.frameworks.raml.metadata.logical;

import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataEntry;

import org.w3c.dom.Node;

/**
 * Rule node carrying an additional value attribute; applying it does nothing.
 */
public class ValueNode extends LogicalNode
{
    private static final long serialVersionUID = 1537542195323821602L;
    private static final String valueAttribute;
    /**
     * Null when the element lacks the attribute, and fixed after construction because nothing sets
     * it again.
     */
    private String value2;

    // decodes the name of the value attribute
    static
    {
        char[] txTemp = "".toCharArray();

        // Characters are XORed with key characters chosen by index modulo 5, as in the other rule
        // nodes.
        for(int type = 0; type < txTemp.length; type ++)
        {
          char c = txTemp[type];
          int character;
          switch(type % 5)
          {
          case 0: 
            character = '\022';
            break;
          case 1: 
            character = 'E';
            break;
          case 2: 
            character = '\007';
            break;
          case 3: 
            character = '+';
            break;
          default:  
            character = '\177';
          }
          txTemp[type] = ((char)(c ^ character));
        }
        valueAttribute = new String(txTemp).intern();
    }

    public ValueNode(Node node, RamlMetadataEntry parent)
    {
        super(node, parent);
        // The base constructor has already read the constraint; this reads the second attribute
        // from the same element.
        value2 = getAttribute(node.getAttributes(), valueAttribute);
    }

    @Override
    public void apply(Reporter reporter, Object metadataNode, Object property)
    {
        // nop
    }

    public String getValue2()
    {
        return value2;
    }
}
