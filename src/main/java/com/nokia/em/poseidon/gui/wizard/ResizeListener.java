package com.nokia.em.poseidon.gui.wizard;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Keeps the step view on the current page when the panel is resized.
 */
class ResizeListener extends ComponentAdapter {
  final WizardPanel panel;

  ResizeListener(WizardPanel panel) {
    this.panel = panel;
  }

  @Override
  public void componentResized(ComponentEvent e) {
    panel.view.scrollToStep(panel.controller.currentPageIndex());
  }
}
