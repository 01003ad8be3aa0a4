package com.nokia.em.poseidon.gui.userauthentication;

import javax.swing.JComponent;

import com.nokia.widgets.balloon.Balloon;

/**
 * Provides balloons for components.
 */
public class MessageFactory {
    /**
     * Returns <code>true</code> to display balloon.
     * <p>
     * Default implementation returns <code>true</code>.
     * 
     * @param component
     *            component which is focused.
     * @return <code>true</code> if balloon for specified component should be
     *         visible.
     * @see #isBalloonShown(JComponent)
     */
    public boolean isVisibleFor(JComponent component) {
        return true;
    }

    /**
     * Returns <code>true</code> if balloon for specified component should be
     * shown.
     * <p>
     * Default implementation returns <code>true</code>.
     * <p>
     * 
     * @param component
     *            component.
     * @return <code>true</code> if balloon for specified component should be
     *         shown.
     */
    public boolean isBalloonShown(JComponent component) {
        return true;
    }

    /**
     * Binds the passed model to the balloon of the component.
     * <p>
     * Default implementation does nothing.
     * <p>
     * 
     * @param component
     *            balloon text provider.
     * @param model
     *            model which will drive balloon message.
     */
    public void bind(JComponent component, Object model) {
    }

    /**
     * Creates balloon for component.
     * <p>
     * Default implementation returns <code>null</code>.
     * <p>
     * 
     * @param component
     *            component for which balloon shall be created.
     * @param result
     *            current validation result.
     */
    public Balloon createBalloon(
	    JComponent component, ValidationResult result) {
	return null;
    }

    public void reset() {
    }

    /**
     * Gets the priority.
     * 
     * @return the priority
     */
    public int getPriority() {
	return 0;
    }
}
