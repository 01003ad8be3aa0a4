package com.nokia.em.poseidon.util.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class TimerServiceTest {

    @Test
    public void firesAListenerPeriodicallyOnTheEventThreadUntilCancelled() throws Exception {
        final CountDownLatch latch = new CountDownLatch(3);
        final AtomicInteger offEdt = new AtomicInteger();
        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!SwingUtilities.isEventDispatchThread()) {
                    offEdt.incrementAndGet();
                }
                latch.countDown();
            }
        };
        TimerService.getInstance().schedule(System.currentTimeMillis(), listener, 10, true, 0, true);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        TimerService.getInstance().cancel(listener);
        assertEquals(0, offEdt.get());
    }

    @Test
    public void stopsAfterTheMostRuns() throws Exception {
        final AtomicInteger runs = new AtomicInteger();
        ActionListener listener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                runs.incrementAndGet();
            }
        };
        TimerService.getInstance().schedule(System.currentTimeMillis(), listener, 5, true, 2, false);
        Thread.sleep(300);
        assertEquals(2, runs.get());
    }
}
