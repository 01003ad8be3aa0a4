/*
 * Callback that receives each event a dispatcher delivers to it.
 */
package com.nokia.em.poseidon.frameworks.event;

import java.util.EventObject;

public interface EventProcessor
{
    public void processEvent( EventObject event );
}
