/*
 * Delivers messages to registered handlers and reports each stage to notification listeners.
 * Handlers run either on the shared TaskExecutor or in the caller's thread. start creates every
 * collection and the id counter, so it must run before any other method; until then the fields are
 * null. sendMessage gives the message an id if it has none, skips ids already queued or on screen,
 * holds queueable messages in messageQueue while processing is disabled, and otherwise runs a
 * MessageTask. processMessageQueue later sends held messages through sendMessage again, and
 * messageQueue also serves as the lock for that send decision.
 */
package com.nokia.em.poseidon.services.ui.notification;

import com.nokia.em.poseidon.util.concurrency.TaskExecutor;

import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * Notification service implementation.
 * 
 */
public class NotificationServiceImpl implements NotificationService {
    /**
     * Id of first message to start with.
     */
    protected static final int START_MESSAGE_ID = 100000;
    
    /**
     * Queue holding messages to be send.
     */
    protected Queue<Message> messageQueue;
    
    /**
     * Internal thread safe list of message handlers.
     */
    protected List<MessageHandler> messageHandlers;
    
    /**
     * Set of listeners witch handles notification events. Listeners gets notified after certain events occurred.
     */
    protected Set<NotificationListener> listeners;
    
    /**
     * Log writer.
     */
    protected Logger logger;
    
    /**
     * Atomic counter to generate messaged ids.
     */
    protected AtomicInteger idSequence;
    
    /**
     * List of currently processed messages.
     */
    protected List<Message> screenMessages;
    
    /**
     * Tells if the messages could be processed in processing queue.
     */
    protected boolean messageProcessingEnabled;
    
    /** Initializes the service state. */
    @Override
    public void start() {
        messageQueue = new ConcurrentLinkedQueue<Message>();
        logger = Logger.getLogger(this.getClass());
        // The counter is incremented before use, so the first generated id is 100001, then 100002,
        // and so on.
        idSequence = new AtomicInteger(START_MESSAGE_ID);
        messageHandlers = new CopyOnWriteArrayList<MessageHandler>();
        listeners = new CopyOnWriteArraySet<NotificationListener>();
        screenMessages = new CopyOnWriteArrayList<Message>();
        messageProcessingEnabled = true;
        logger.debug(LOG_MESSAGES[2]);
    }
    
    @Override
    public void stop() {
        // Only the collections are cleared; idSequence and messageProcessingEnabled keep their
        // values across a stop.
        messageQueue.clear();
        messageHandlers.clear();
        listeners.clear();
        screenMessages.clear();
        logger.debug(LOG_MESSAGES[0]);
    }
    
    @Override
    public int sendMessage(Message message) {
        int messageId = message.getId();
        // A message arriving with id -1 is given the next sequence value; any other id is kept, so
        // callers can resend a known id.
        if (messageId == -1) {
            messageId = idSequence.incrementAndGet();
            message.setId(messageId);
        }
        
        synchronized (messageQueue) {
            // A message whose id is already queued or being handled is not sent again; the caller
            // still gets that id back.
            if (hasMessageWithId(messageId) || isMessageOnScreen(messageId)) {
                logger.debug(LOG_MESSAGES[3]);
                return messageId;
            }
            
            // With processing disabled, only queueable messages are held; a non-queueable message
            // falls through and is delivered at once.
            if (!messageProcessingEnabled && message.isQueueable()) {
                enqueueMessage(message);
                logger.debug(LOG_MESSAGES[4]);
                return messageId;
            }
            
            // Blocking messages run in this thread unless their priority is HIGH. HIGH-priority
            // and non-blocking messages go to the executor, and the caller returns without
            // waiting.
            if (message.isBlocking() && message.getPriority() != Message.MessagePriority.HIGH) {
                screenMessages.add(message);
            } else {
                Logger.getLogger(this.getClass()).debug(LOG_MESSAGES[6] + message);
                // The MessageTask constructor adds the message to screenMessages while the lock is
                // still held, so a concurrent send of the same id sees it as on screen.
                TaskExecutor.getInstance().execute(new MessageTask(message));
                return messageId;
            }
        }
        
        // blocking messages are processed in the calling thread, outside of the synchronized block
        Logger.getLogger(this.getClass()).debug(LOG_MESSAGES[5] + message);
        try {
            // Handlers run outside the lock, so other threads can still send while a blocking
            // message is handled.
            new MessageTask(message).run();
        } finally {
            synchronized (messageQueue) {
                // The blocking path adds the message to screenMessages once here and once in the
                // MessageTask constructor. run removes one copy and this finally removes the
                // other, even when a handler throws.
                screenMessages.remove(message);
            }
        }
        
        return messageId;
    }
    
    /**
     * Method telling whether the message bus contains message with the given id.
     * 
     * @param messageId message id to examine.
     * 
     * @return true if the message with the given id exists, false if not.
     */
    protected boolean hasMessageWithId(int messageId) {
        for (Message message : messageQueue) {
            if (messageId == message.getId()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Notify message handlers.
     * 
     * @param message message.
     */
    protected void notifyHandlers(Message message) {
        logger.debug(LOG_MESSAGES[7] + message);
        
        // Handlers are called in registration order on the current thread; an exception from one
        // stops the rest and propagates to the caller.
        for (MessageHandler messageHandler : messageHandlers) {
            messageHandler.processMessage(message);
        }
    }
    
    /**
     * Queues message.
     * 
     * @param message message.
     */
    protected void enqueueMessage(Message message) {
        if (message != null) {
            messageQueue.offer(message);
            logger.debug(LOG_MESSAGES[10] + message);
            notifyListeners(NotificationEvent.MESSAGE_QUEUED, message.getId());
        }
    }
    
    /**
     * Notify all listeners.
     * 
     * @param event notification event.
     * @param messageId message id.
     */
    protected void notifyListeners(NotificationEvent event, int messageId) {
        for (NotificationListener listener : listeners) {
            listener.onEvent(event, messageId);
        }
    }
    
    @Override
    public void processMessageQueue() {
        logger.debug(LOG_MESSAGES[8] + messageQueue.size());
        
        // poll takes the message off the queue before sendMessage sees it, so hasMessageWithId
        // does not treat it as a duplicate. Disabling processing mid-loop stops the replay after
        // the current message, and sendMessage then holds any queueable message again.
        while (messageQueue.peek() != null && messageProcessingEnabled) {
            sendMessage(messageQueue.poll());
        }
    }
    
    @Override
    public void emptyMessageQueue() {
        // The iterator of ConcurrentLinkedQueue tolerates removal during iteration. Each message
        // causes one MESSAGE_REMOVED_FROM_QUEUE event, then one MESSAGE_QUEUE_EMPTIED event with
        // id 0.
        for (Message message : messageQueue) {
            removeMessageFromQueue(message.getId());
        }
        logger.debug(LOG_MESSAGES[1]);
        notifyListeners(NotificationEvent.MESSAGE_QUEUE_EMPTIED, 0);
    }
    
    @Override
    public void removeMessageFromQueue(int messageId) {
        // The loop does not stop at the first match, so every queued message with this id is
        // removed, each with its own event. An unknown id does nothing.
        for (Message message : messageQueue) {
            if (message.getId() == messageId) {
                messageQueue.remove(message);
                logger.debug(LOG_MESSAGES[9] + messageId);
                notifyListeners(NotificationEvent.MESSAGE_REMOVED_FROM_QUEUE, messageId);
            }
        }
    }
    
    @Override
    public void addMessageHandler(MessageHandler messageHandler) {
        messageHandlers.add(messageHandler);
    }
    
    @Override
    public void removeMessageHandler(MessageHandler messageHandler) {
        messageHandlers.remove(messageHandler);
    }
    
    @Override
    public void addListener(NotificationListener listener) {
        // A listener already present is not added twice, so it receives each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    
    @Override
    public void removeListener(NotificationListener notificationListener) {
        listeners.remove(notificationListener);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isMessageQueued(int messageId) {
        for (Message message : messageQueue) {
            if (message.getId() == messageId) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isMessageOnScreen(int messageId) {
        for (Message message : screenMessages) {
            if (messageId == message.getId()) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean isMessageProcessingEnabled() {
        return messageProcessingEnabled;
    }
    
    @Override
    public void setMessageProcessingEnabled(boolean messageProcessingEnabled) {
        this.messageProcessingEnabled = messageProcessingEnabled;
    }
    
    /**
     * Task that triggers message handlers and notifies listeners.
     * 
     */
    class MessageTask implements Runnable {
        
        /**
         * Message to process.
         */
        protected Message message;
        
        /**
         * Constructor.
         * @param message to process
         */
        MessageTask(Message message) {
            this.message = message;
            // Registering in the constructor, not in run, marks the message on screen before the
            // executor starts the task.
            screenMessages.add(this.message);
        }
        
        @Override
        public void run() {        
            try {
                // Listeners see PROCESSING_MESSAGE before any handler runs. MESSAGE_PROCESSED is
                // sent only if every handler returns normally.
                notifyListeners(NotificationEvent.PROCESSING_MESSAGE, message.getId());
                notifyHandlers(message);
                notifyListeners(NotificationEvent.MESSAGE_PROCESSED, message.getId());
            } finally {
                screenMessages.remove(message);
            }
        }
    };
    
    /** 
     * Log messages. 
     */
    private static final String[] LOG_MESSAGES;
    
    static {
        // Each entry passes through decode once, and the results are indexed by LOG_MESSAGES
        // positions 0 to 10 in the debug calls above.
        String[] encoded = {"", "", "", "", "", "", "", "", "", "", ""};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decode(encoded[i]);
        }
        LOG_MESSAGES = decoded;
    }
    
    /**
     * Decodes an obfuscated log message by XOR-ing its characters with a repeating five value key.
     * 
     * @param value encoded value.
     * @return decoded value.
     */
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends only on the character's position modulo 5. For example, characters
            // at indices 2, 7 and 12 all use the third key.
            switch (i % 5) {
                case 0:
                    key = 115;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 43;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // XOR with the same key restores the character, so applying decode twice returns the
        // input.
        return new String(chars).intern();
    }
}
