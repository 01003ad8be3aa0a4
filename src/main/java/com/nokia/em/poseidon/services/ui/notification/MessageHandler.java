package com.nokia.em.poseidon.services.ui.notification;

/**
 * Message handler interface.
 * 
 */
public interface MessageHandler {
    
    /**
     * Process message dispatched by the notification service.
     * 
     * @param message notification message.
     */
    void processMessage(Message message);
    
}
