package com.nokia.em.poseidon.util.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Fires {@link ActionListener}s at given times, once or periodically, on a shared daemon timer.
 */
public final class TimerService {

    private static final TimerService INSTANCE = new TimerService();

    private final Timer timer = new Timer("TimerService", true);

    private final Map<ActionListener, TimerTask> tasks = new HashMap<ActionListener, TimerTask>();

    private TimerService() {
    }

    public static TimerService getInstance() {
        return INSTANCE;
    }

    /**
     * Schedules a listener; a listener already scheduled is scheduled anew.
     *
     * @param firstRunMillis the time of the first run, in milliseconds since the epoch
     * @param listener the listener to fire
     * @param periodMillis the time between runs
     * @param repeat whether to fire more than once
     * @param maxRuns the most runs when repeating, 0 for no limit
     * @param onEventThread whether to fire on the event dispatch thread
     */
    public synchronized void schedule(long firstRunMillis, final ActionListener listener, long periodMillis,
            final boolean repeat, final int maxRuns, final boolean onEventThread) {
        cancel(listener);
        TimerTask task = new TimerTask() {
            private int runs;

            @Override
            public void run() {
                runs++;
                if (!repeat || (maxRuns > 0 && runs >= maxRuns)) {
                    TimerService.this.cancel(listener);
                }
                final ActionEvent event = new ActionEvent(TimerService.this, ActionEvent.ACTION_PERFORMED, "timer");
                if (onEventThread) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            listener.actionPerformed(event);
                        }
                    });
                } else {
                    listener.actionPerformed(event);
                }
            }
        };
        tasks.put(listener, task);
        long delay = Math.max(0L, firstRunMillis - System.currentTimeMillis());
        if (repeat) {
            timer.schedule(task, delay, periodMillis);
        } else {
            timer.schedule(task, delay);
        }
    }

    /**
     * Stops firing the listener.
     */
    public synchronized void cancel(ActionListener listener) {
        TimerTask task = tasks.remove(listener);
        if (task != null) {
            task.cancel();
        }
    }
}
