package com.nokia.em.poseidon.services.ui.notification;

import com.nokia.em.poseidon.plugin.service.Service;

/**
 * Service that allows publishing messages to registered message handlers, as well as registering listeners on
 * message events.
 * 
 */
public interface NotificationService extends Service {
    
    /**
     * Accepts {@link Message} and returns its message id to the caller.
     * 
     * @param message message.
     * @return message id.
     */
    int sendMessage(Message message);
    
    /**
     * Remove message from message queue.
     * 
     * @param messageId message id.
     */
    void removeMessageFromQueue(int messageId);
    
    /**
     * Method telling whether the message with the given id exists in the queue.
     * 
     * @param messageId message id to examine.
     * 
     * @return true if the message with the given id is queued, false if not.
     */
    boolean isMessageQueued(int messageId);
    
    /**
     * Method telling whether the message with the given id is being processed on the sceen .
     * 
     * @param messageId message id to examine.
     * 
     * @return true if the message with the given id is on the screen, false if not.
     */
    boolean isMessageOnScreen(int messageId);
    
    /**
     * Process all queued messages.
     */
    void processMessageQueue();
    
    /**
     * Empty message queue.
     */
    void emptyMessageQueue();
    
    /**
     * Add message handler.
     * 
     * @param messageHandler message handler.
     */
    void addMessageHandler(MessageHandler messageHandler);
    
    /**
     * Remove message handler.
     * 
     * @param messageHandler message handler.
     */
    void removeMessageHandler(MessageHandler messageHandler);
    
    /**
     * Add notification listener.
     * 
     * @param notificationListener notification listener.
     */
    void addListener(NotificationListener notificationListener);
    
    /**
     * Remove notification listener.
     * 
     * @param notificationListener notification listener.
     */
    void removeListener(NotificationListener notificationListener);
    
    /**
     * Tells if the messages are currently being processed.
     * 
     * @return true if the messages are currently being processed, false if message queue is locked.
     */
    boolean isMessageProcessingEnabled();
    
    /**
     * Mutator for message processing enable status.
     * 
     * @param messageProcessingEnabled message processing enable status.
     */
    void setMessageProcessingEnabled(boolean messageProcessingEnabled);
}
