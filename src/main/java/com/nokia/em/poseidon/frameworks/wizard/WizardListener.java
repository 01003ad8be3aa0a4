/*
 * Callbacks around a wizard step; show and hide carry no event, while the others carry the current
 * step.
 */
package com.nokia.em.poseidon.frameworks.wizard;

public interface WizardListener {
    
    public void onEnter(WizardEvent evt);
    public void onLeave(WizardEvent evt);
    
    public void onShow();
    public void onHide();
    
    public void onUpdate(WizardEvent evt);

}
