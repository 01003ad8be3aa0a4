package com.nokia.em.poseidon.comm.common;

public interface ResultListener
{
   /**
    * An event has occurred.
    *
    * @param event - A general object associated with the event notification
    */
   public void onEvent(Event event);
}
