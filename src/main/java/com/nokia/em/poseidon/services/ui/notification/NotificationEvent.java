package com.nokia.em.poseidon.services.ui.notification;

/**
 * Events of the message bus, told to {@link NotificationListener}s.
 * 
 */
public enum NotificationEvent {
    MESSAGE_QUEUED, MESSAGE_QUEUE_EMPTIED, MESSAGE_REMOVED_FROM_QUEUE, PROCESSING_MESSAGE, MESSAGE_PROCESSED
}
