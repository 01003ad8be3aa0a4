/*
 * JLabel used as the text part of TextIconCellRenderer that drops validation, repaint and boolean
 * property-change requests and forwards Object property changes for only one decoded property
 * name, cutting notification work while the label is reused to paint cell after cell.
 */
package com.nokia.em.poseidon.gui.common.edittable.renderers;

import java.awt.Rectangle;

import javax.swing.JLabel;

class FilteredLabel extends JLabel {

    // Revalidation and repaint requests are ignored; object property changes
    // are only forwarded for a single property.
    
    final TextIconCellRenderer owner;

    FilteredLabel(TextIconCellRenderer tbr) {
        super();
        owner = tbr;
    }

    public void validate(){}
    public void revalidate(){}
    public void repaint(long tm, int x, int y, int width, int height){}
    public void repaint(Rectangle r){}
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue){}

    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // The static field is qualified because the parameter shadows it; a null name never
        // matches, so that change is dropped.
        if (FilteredLabel.propertyName.equals(propertyName)) {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }
    
    static private final String propertyName;

    static {
        propertyName = decode("");
    }

    /**
     * Decodes a string constant.
     */
    private static String decode(String encoded) {
        // Same positional XOR scheme as the other renderers, with its own five keys; position 0
        // uses 44.
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0: key = 44; break;
                case 1: key = 93; break;
                case 2: key = 70; break;
                case 3: key = 42; break;
                default: key = 77; break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
