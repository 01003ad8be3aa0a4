package com.nokia.em.poseidon.services.ui.notification;

/**
 * Message sent through the {@link NotificationService} message bus.
 * 
 */
public class Message {
    
    /**
     * Message priority.
     */
    public enum MessagePriority {
        LOW, NORMAL, HIGH
    }
    
    /**
     * Message id, -1 until the notification service assigns one.
     */
    protected int id = -1;
    
    /**
     * Tells if the message may wait in the queue while message processing is disabled.
     */
    protected boolean queueable;
    
    /**
     * Tells if the message is processed in the sending thread.
     */
    protected boolean blocking;
    
    /**
     * Message priority.
     */
    protected MessagePriority priority = MessagePriority.NORMAL;
    
    public int getId() {
        return id;
    }
    
    public void setId(int id) {
        this.id = id;
    }
    
    public boolean isQueueable() {
        return queueable;
    }
    
    public void setQueueable(boolean queueable) {
        this.queueable = queueable;
    }
    
    public boolean isBlocking() {
        return blocking;
    }
    
    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }
    
    public MessagePriority getPriority() {
        return priority;
    }
    
    public void setPriority(MessagePriority priority) {
        this.priority = priority;
    }
    
    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + "," + priority + (queueable ? ",queueable" : "")
            + (blocking ? ",blocking" : "") + "]";
    }
}
