package com.nokia.em.poseidon.services.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The message bus queues messages while processing is off and delivers them to the handlers.
 */
public class NotificationServiceImplTest
{
    @Test
    public void queuedMessageIsDeliveredOnceProcessingIsEnabled() throws Exception
    {
        final List<NotificationEvent> events = new ArrayList<NotificationEvent>();
        final List<Message> handled = new ArrayList<Message>();
        final CountDownLatch processed = new CountDownLatch(1);
        NotificationServiceImpl service = new NotificationServiceImpl();
        service.start();
        service.addListener(new NotificationListener()
        {
            public synchronized void onEvent(NotificationEvent notificationEvent, int messageId)
            {
                events.add(notificationEvent);
                if (notificationEvent == NotificationEvent.MESSAGE_PROCESSED) processed.countDown();
            }
        });
        service.addMessageHandler(new MessageHandler()
        {
            public void processMessage(Message message)
            {
                handled.add(message);
            }
        });
        Message message = new Message();
        message.setQueueable(true);

        service.setMessageProcessingEnabled(false);
        int id = service.sendMessage(message);

        assertTrue(service.isMessageQueued(id));
        assertTrue(handled.isEmpty());

        service.setMessageProcessingEnabled(true);
        service.processMessageQueue();

        assertTrue(processed.await(5, TimeUnit.SECONDS));
        assertFalse(service.isMessageQueued(id));
        assertEquals(Arrays.asList(message), handled);
        assertEquals(Arrays.asList(NotificationEvent.MESSAGE_QUEUED, NotificationEvent.PROCESSING_MESSAGE,
            NotificationEvent.MESSAGE_PROCESSED), events);
        service.stop();
    }

    @Test
    public void messageLeavesTheScreenWhenItsHandlerFails() throws Exception
    {
        final List<Message> handled = new ArrayList<Message>();
        final CountDownLatch resent = new CountDownLatch(2);
        NotificationServiceImpl service = new NotificationServiceImpl();
        service.start();
        service.addMessageHandler(new MessageHandler()
        {
            public synchronized void processMessage(Message message)
            {
                handled.add(message);
                resent.countDown();
                if (handled.size() == 1) throw new IllegalStateException("handler failed");
            }
        });
        Message message = new Message();

        int id = service.sendMessage(message);
        long deadline = System.currentTimeMillis() + 5000;
        while (service.isMessageOnScreen(id) && System.currentTimeMillis() < deadline) Thread.sleep(10);
        assertFalse(service.isMessageOnScreen(id));

        service.sendMessage(message);
        assertTrue(resent.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList(message, message), handled);

        // a blocking message is handled in the sending thread
        Message blocking = new Message();
        blocking.setBlocking(true);
        handled.clear();
        try
        {
            service.sendMessage(blocking);
            fail();
        }
        catch (IllegalStateException expected)
        {
        }
        assertFalse(service.isMessageOnScreen(blocking.getId()));
        service.stop();
    }
}
