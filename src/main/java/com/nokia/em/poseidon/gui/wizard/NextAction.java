/*
 * Swing action, labeled with the given name, that calls the panel controller's moveForwardIfValid
 * when fired.
 */
package com.nokia.em.poseidon.gui.wizard;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NextAction extends AbstractAction {
  private final WizardPanel panel;

  NextAction(WizardPanel panel, String name) {
    super(name);
    this.panel = panel;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    panel.controller.moveForwardIfValid();
  }
}
