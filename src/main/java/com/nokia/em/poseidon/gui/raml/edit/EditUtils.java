/*
 * Static helpers for the edit views: format the unit and range of a numeric metadata value, decide
 * whether a property is shown, and look up children and query names. The formatters cast the given
 * value to the matching double or integer metadata type and pass its bounds, plus an optional step
 * edge, to RangeFormatter. The visibility test combines metadata flags with the shape of the node
 * tree through isTerminalNode.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.AbstractMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.DoubleMetadataValue;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.IntegerMetadataValue;
import com.nokia.widgets.util.NumberUtils;

public class EditUtils {
    /**
     * edge is minimum plus step, and is left out when there is no step or when it would equal the
     * maximum; e.g. min 0, step 0.5, max 10 gives edge 0.5, while max 0.5 gives none.
     */
    public static String formatDoubleValue(AbstractMetadataValue value) {
        String unit = ((DoubleMetadataValue)value).getUnit();
        Double minimum = ((DoubleMetadataValue)value).getMinimum();
        Double maximum = ((DoubleMetadataValue)value).getMaximum();
        Double factor = ((DoubleMetadataValue)value).getStep();
        int precision = ((DoubleMetadataValue)value).getPrecision();
        Double edge = null;
        if ((factor != null) && !(NumberUtils.isEqual((minimum + factor), maximum))) {
            edge = minimum + factor;
        }
        return unit + " " + RangeFormatter.formatDouble(((DoubleMetadataValue) value), minimum, maximum, edge, precision);
    }
    
    /**
     * Same edge rule as the double case, without precision: min 1, step 1, max 2 gives no edge.
     */
    public static String formatIntegerValue(AbstractMetadataValue value) {
        String unit = ((IntegerMetadataValue)value).getUnit();
        Integer minimum = ((IntegerMetadataValue)value).getMin();
        Integer maximum = ((IntegerMetadataValue)value).getMax();
        Integer factor = ((IntegerMetadataValue)value).getStep();
        Integer edge = null;
        if ((factor != null) && !(NumberUtils.isEqual((minimum + factor), maximum))) {
            edge = minimum + factor;
        }
        return unit + " " + RangeFormatter.formatInteger(((IntegerMetadataValue) value), minimum, maximum, edge);
    }
    
    /**
     * A default value is shown only when it is hidden, non-string and has a default. Otherwise the
     * property must be simple, first in order or on a terminal node, non-string, not dirty, not
     * hidden and valid, and it must either already be queried on parent or be unchanged.
     */
    public static boolean isVisibleProperty(RamlNode parent, RamlNode child, RamlMetadataNode metadata, boolean isDefaultValue) {
        if (isDefaultValue) {
           if (metadata.hasAnyDefault() && metadata.isHidden() && !metadata.isStringType()) {
                return true;
            } else {
                return false;
            }
        } else {
            boolean isDefaultsRequired = 
                    metadata.isSimple() 
                    && 
                    ((metadata.getOrder() == 1) 
                            || 
                            isTerminalNode(parent, child));
           if (!metadata.isStringType() && !metadata.isDirty() && !metadata.isHidden() && isDefaultsRequired 
                   && (parent.findQuery(metadata.getName()) != null || !metadata.isChanged())
                   && metadata.isValidValue()) {
                    return true;
            } else {
                return false;
            }
        }        
    }

	/**
	 * child may be null, and then only a leaf parent counts as terminal.
	 */
	public static boolean isTerminalNode(RamlNode parent, RamlNode child) {
		return parent.isLeaf() || (child != null && child.isLeaf() && parent.getDescriptors().size() == 0);
	}    

	/**
	 * Returns the first child whose name equals name, or null when none does.
	 */
	public static RamlNode findChildNamed(RamlNode parent, String name) {
		
		for (RamlNode child: parent.getChildren()) {
			if (child.getName().equals(name)) {
				return child;
			}
		}
		return null;
	}
	
	/**
	 * Gives an empty result when the property or its metadata is null.
	 */
	public static String getQueryName(Property p) {
		if (p != null && p.getMetadata() != null) {
			return p.getMetadata().getName();
		}
		return "";
	}
	
}
