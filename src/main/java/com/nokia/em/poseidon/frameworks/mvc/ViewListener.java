package com.nokia.em.poseidon.frameworks.mvc;

import java.util.EventListener;

/**
 * View listener interface.
 */
public interface ViewListener
    extends EventListener
{
    /**
     * Called by views when an event occurs.
     */
    public void onViewEvent(ViewEvent event);
}
