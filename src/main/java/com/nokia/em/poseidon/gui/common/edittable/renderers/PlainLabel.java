/*
 * JLabel used as the icon part of TextIconCellRenderer that ignores validate, revalidate, the
 * rectangle-based repaint calls and boolean property changes; unlike FilteredLabel it passes
 * Object property changes on unfiltered.
 */
package com.nokia.em.poseidon.gui.common.edittable.renderers;

import java.awt.Rectangle;

import javax.swing.JLabel;

class PlainLabel extends JLabel {

    // Revalidation, repaint and boolean property change requests are ignored.
    
    final TextIconCellRenderer owner;

    PlainLabel(TextIconCellRenderer tbr) {
        super();
        owner = tbr;
    }

    @Override
    public void validate(){}
    @Override
    public void revalidate(){}
    @Override
    public void repaint(long tm, int x, int y, int width, int height){}
    
    @Override
    public void repaint(Rectangle r) {
    }
    
    @Override
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    }
}
