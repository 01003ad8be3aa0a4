package com.nokia.em.poseidon.services.ui.notification;

/**
 * Interface that is implemented by classes that wants to listen to and act on message bus notification events.
 * 
 */
public interface NotificationListener {
    
    /**
     * Callback method that is called on given notification event.
     * 
     * @param notificationEvent notification event.
     * @param messageId id of notified message, is 0 for events not related to any particular message.
     */
    void onEvent(NotificationEvent notificationEvent, int messageId);
}
