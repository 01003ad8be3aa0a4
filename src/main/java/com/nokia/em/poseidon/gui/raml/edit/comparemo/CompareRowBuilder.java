/*
 * Turns raw rows into the five-column compare table rows, filling the left and right value cells
 * from two RAML nodes. Each input row holds the row object in slot 0. Slot 1 holds either the list
 * pair of a metadata node or the index of the metadata row that a constrained value belongs to,
 * and buildRows copies it into the LISTS column. Metadata rows get formatted property text and
 * constrained-value rows get "true"/"false" text. Each boolean row also appends its parsed flag to
 * its owner's left and right lists, so owner rows must come before their boolean rows.
 */
package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import com.nokia.em.poseidon.frameworks.raml.metadata.RamlMetadataNode;
import com.nokia.em.poseidon.frameworks.raml.metadata.logical.LogicalComparator;
import com.nokia.em.poseidon.frameworks.raml.metadata.values.ConstrainedValue;
import com.nokia.em.poseidon.frameworks.raml.Property;
import com.nokia.em.poseidon.gui.raml.edit.RamlNode;

import java.util.List;

/**
 * used to construct an array for the table model to return to the table
 * based on data from the left and right nodes provided.
 * 
 */
public class CompareRowBuilder {
    
    private RamlNode leftNode;
    private RamlNode rightNode;
    /**
     * Text shown for an object-kind node that has no property on the queried side; it is decoded
     * once when the class loads.
     */
    private static final String objectKindText = decode("");

    public CompareRowBuilder(RamlNode leftNode, RamlNode rightNode) {
        this.leftNode = leftNode;
        this.rightNode = rightNode;
    }

    /* reverses the XOR scrambling of stored text
     */
    private static String decode(String encoded) {
        // Each character is XORed with a key chosen by its position modulo 5, so the key sequence
        // repeats every five characters; the result is interned.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    public Object[][] buildRows(Object[][] rows) {
        // Each output row is four cells wider than the input rows and is sized from the first row,
        // so an empty input array throws ArrayIndexOutOfBoundsException.
        Object[][] initialiseRows = new Object[rows.length][rows[0].length + 4];
	
        //initialise blank rows
        int currentRow = 0;
        for (Object[] row: rows) {
            //system type data has no value but initialise so no null pointer
            //exception thrown for string concat
            for (int item = 0; item < rows[0].length; item++) {
                // Null cells are replaced in place with empty strings, so the caller's array is
                // changed as well.
                if (rows[currentRow][item] == null) {
                    rows[currentRow][item] = "";
                }
            }
            initialiseRows[currentRow][ColumnIndex.NODE] = row[0];
            // Value cells start as empty strings; rows whose object is neither a metadata node nor
            // a constrained value keep them.
            initialiseRows[currentRow][ColumnIndex.LEFT_VALUE] = new String();
            initialiseRows[currentRow][ColumnIndex.EXTRA] = new String();
            initialiseRows[currentRow][ColumnIndex.RIGHT_VALUE] = new String();
            if (initialiseRows[currentRow][ColumnIndex.NODE] 
                    instanceof RamlMetadataNode) {
                fillNodeRow(initialiseRows, currentRow, row);
            } else if (initialiseRows[currentRow][ColumnIndex.NODE] 
                    instanceof ConstrainedValue) {
                fillBooleanRow(initialiseRows, currentRow, row);
            }
            // Slot 1 is copied after the fill step; for an owner row this is the list pair that
            // its later boolean rows append to.
            initialiseRows[currentRow][ColumnIndex.LISTS] = row[1];
            currentRow++;
        }
        return initialiseRows;
    }
    
    private void fillNodeRow(Object[][] initialiseRows, int currentRow, 
            Object[] row) {
        RamlMetadataNode metaNode = (RamlMetadataNode) row[0];
        // A dirty node shows each side's display name instead of its property value.
        if (metaNode.isDirty()) {
            initialiseRows[currentRow][ColumnIndex.LEFT_VALUE] = 
                    leftNode.getDisplayName();
            initialiseRows[currentRow][ColumnIndex.RIGHT_VALUE] = 
                    rightNode.getDisplayName();
        } else {
            initialiseRows[currentRow][ColumnIndex.LEFT_VALUE] = 
                    textOf(leftNode, metaNode);
            initialiseRows[currentRow][ColumnIndex.RIGHT_VALUE] = 
                    textOf(rightNode, metaNode);
        }
    }
    
    private void fillBooleanRow(Object[][] initialiseRows, int currentRow, 
            Object[] row) {
        ConstrainedValue constrainedValue = (ConstrainedValue)row[0];
        // row[1] is the index of the owning metadata row, which must already be built, or its
        // cells are still null.
        RamlMetadataNode metaNode = (RamlMetadataNode) 
                initialiseRows[(Integer) row[1]][ColumnIndex.NODE];
        initialiseRows[currentRow][ColumnIndex.LEFT_VALUE] =
                booleanText(leftNode, constrainedValue, metaNode);
        initialiseRows[currentRow][ColumnIndex.RIGHT_VALUE] =
                booleanText(rightNode, constrainedValue, metaNode);
        // The owner's LISTS cell holds two lists, left at 0 and right at 1. Appending in row order
        // makes a flag's list index equal to this row minus the owner row minus one, the index
        // CompareTableModel writes back to.
        List<Boolean>[] lists = 
                (List<Boolean>[]) initialiseRows[(Integer) row[1]][ColumnIndex.LISTS];
        lists[0].add(Boolean.parseBoolean
                (((String) initialiseRows[currentRow][ColumnIndex.LEFT_VALUE])));
        lists[1].add(Boolean.parseBoolean
                (((String) initialiseRows[currentRow][ColumnIndex.RIGHT_VALUE])));
    }

    /* used to determine the state of a boolean in a list
     */
    private static Object booleanText(RamlNode node, 
            ConstrainedValue constrainedValue, 
            RamlMetadataNode metaNode) {
        // The property is looked up, formatted, parsed as an int and tested against the
        // constrained value. A missing property gives "false", and formatted text that is not an
        // integer throws NumberFormatException.
        return node.findQuery(metaNode.getName()) != null && constrainedValue.matches(
                (Integer.parseInt(LogicalComparator.format(
                        node.findQuery(metaNode.getName()))))) 
                        ? Boolean.TRUE.toString() : Boolean.FALSE.toString();
    }

    /* get the data in the metadata node provided based on the property 
     * name provided
     */
    public static String textOf(RamlNode node, RamlMetadataNode metadataNode) {
        Property property = node.findQuery(metadataNode.getName());
        // When the property is missing, object-kind nodes get objectKindText and all other nodes
        // get the empty string.
        if (property == null) {
            return metadataNode.isObjectKind() ? objectKindText : "";
        }
	return LogicalComparator.format(property);
    }
}
