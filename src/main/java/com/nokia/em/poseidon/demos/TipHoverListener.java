/*
 * Shows a button's tip in the shared fading text area: entering sets the text and restarts the
 * fade from transparent, and leaving fades it out.
 */
package com.nokia.em.poseidon.demos;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TipHoverListener extends MouseAdapter
{

    final DemoStarter outer;

    TipHoverListener(DemoStarter starter, String s)
    {
        super();
        outer = starter;
        tipText = s;
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
        outer.tipArea.setText(tipText);
        outer.tipArea.startFadeIn();
        outer.tipArea.repaint();
    }

    public void mouseExited(MouseEvent mouseevent)
    {
        // The text stays set while fading out.
        outer.tipArea.startFadeOut();
    }

    private final String tipText;
}
