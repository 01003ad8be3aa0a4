package com.nokia.em.poseidon.frameworks.mvc;

import java.util.EventObject;

/**
 * Controller event.
 */
public class ControllerEvent
    extends EventObject
{
    /**
     * Creates a new controller event.
     */
    public ControllerEvent(Controller source)
    {
        super(source);
    }

    /**
     * Returns a controller that fired this event.
     */
    public Controller getController()
    {
        return (Controller)getSource();
    }
}
