package com.nokia.em.poseidon.frameworks.mvc;

import java.util.EventListener;

/**
 * Controller listener interface.
 */
public interface ControllerListener
    extends EventListener
{
    /**
     * Called by controllers when an event occurs.
     */
    public void onControllerEvent(ControllerEvent event);
}
