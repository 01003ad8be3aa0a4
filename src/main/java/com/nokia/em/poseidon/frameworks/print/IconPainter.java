package com.nokia.em.poseidon.frameworks.print;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.Icon;

public class IconPainter implements TextRenderer {

    public IconPainter() {
    }

    /**
     * Paints the object at the origin of the given <code>Graphics</code>
     * if it is an <code>Icon</code>.
     */
    @Override
    public void draw(Graphics xGraphics, Object obj) {
        if (obj != null && obj instanceof Icon) {
            Icon icon = (Icon) obj;
            icon.paintIcon(null, xGraphics, 0, 0);
        }
    }

    /**
     * Returns the size of the object if it is an <code>Icon</code>,
     * otherwise an empty dimension.
     */
    @Override
    public Dimension measure(Object xObj, PrintTable table, boolean xLastColumn) {
    	if (xObj != null && xObj instanceof Icon) {
            Icon icon = (Icon) xObj; 
            return new Dimension(icon.getIconWidth(), icon.getIconHeight());
        }
        return new Dimension(0, 0);
    }

    @Override
    public void setFont(Font XFont) {	
    }

    @Override
    public Font getFont() {
        return null;
    }
}
