/*
 * Swing action that, when fired, asks the panel's controller to request the next page.
 */
package com.nokia.em.poseidon.gui.wizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FinishAction extends AbstractAction {
  private final WizardPanel panel;

  FinishAction(WizardPanel panel) {
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.controller.requestNextPage();
  }
}
