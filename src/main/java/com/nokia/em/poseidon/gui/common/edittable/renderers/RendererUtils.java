/*
 * Static helpers that cell renderers call while painting: one draws a focus-coloured line, the
 * other sets the enabled state of a component or of a panel's children.
 */
package com.nokia.em.poseidon.gui.common.edittable.renderers;

import com.nokia.laf.LafColors;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * contains utility methods for renderers
 */
public class RendererUtils {

    public static void paintFocusLine(Graphics g, JComponent component, boolean readOnly) {
        g.setColor(LafColors.getFocusColor());
        // Draws the line across the full width at half the height, so a 20-pixel-high cell gets
        // its line at y = 10.
        g.drawLine(0, component.getHeight() / 2, component.getWidth(), component.getHeight() / 2);
    }

    public static void setEnabledRecursive(JComponent panel, boolean set) {
        // For a JPanel only its direct children are changed, not the panel itself or deeper
        // descendants; any other component is set directly.
        if (panel instanceof JPanel) {
            Component[] components =
                    ((JPanel) panel).getComponents();
            for (int i = 0; i < components.length; i++) {
                components[i].setEnabled(set);
            }
        } else {
            panel.setEnabled(set);
        }
    }
}
