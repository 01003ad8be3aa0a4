/*
 * Swing UI delegate for a help content viewer: it keeps the basic viewer's behaviour and, once
 * installed, removes the border of the viewer's first child component.
 */
package com.nokia.em.poseidon.services.help;

import javax.help.JHelpContentViewer;
import javax.help.plaf.basic.BasicContentViewerUI;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 *  This class is a viewer that displays the Help URL contents
 *  with an empty border.
 */
public class BorderlessContentViewerUI extends BasicContentViewerUI {

    public static ComponentUI createUI(javax.swing.JComponent x) {
        return new BorderlessContentViewerUI((JHelpContentViewer)x);
    }

    public BorderlessContentViewerUI(JHelpContentViewer b) {
        super(b);
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        // Checked after super.installUI so the child exists; a viewer with no children is left as
        // is.
        if(theViewer != null && theViewer.getComponentCount() > 0) {
            ((JComponent)theViewer.getComponent(0)).setBorder(BorderFactory.createEmptyBorder());
        }
    }
}
