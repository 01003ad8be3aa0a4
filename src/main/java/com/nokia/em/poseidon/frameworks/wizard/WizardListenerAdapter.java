/*
 * Empty bodies for every WizardListener callback, so a subclass overrides only the ones it needs.
 */
package com.nokia.em.poseidon.frameworks.wizard;

public abstract class WizardListenerAdapter implements WizardListener {
    
    public void onEnter(WizardEvent e) {}
    
    public void onLeave(WizardEvent e) {}
    
    public void onShow() {}
    
    public void onHide() {}
    
    public void onUpdate(WizardEvent e) {}
    
}
