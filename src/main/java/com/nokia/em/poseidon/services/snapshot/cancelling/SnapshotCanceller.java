/*
 * Cancels snapshots still in progress on a background thread. execute starts a new thread running
 * cancelSnapshots, which first tells every GUI listener that saving failed. It then submits a
 * SaveOperation for each registered snapshot whose state is neither COMPLETED nor FAILED, waits
 * for those saves and finally fires the CancelNotifier supplied by the caller. Each save gets its
 * own thread through ThreadExecutor, so the saves run in parallel. getCancellation exposes the
 * notifier so others can register before execute is called.
 */
package com.nokia.em.poseidon.services.snapshot.cancelling;

import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl;
import com.nokia.em.poseidon.services.snapshot.SnapshotResult;
import com.nokia.em.poseidon.services.snapshot.SnapshotGuiListener;
import com.nokia.em.poseidon.services.snapshot.SnapshotService;
import com.nokia.em.poseidon.services.snapshot.operations.SaveOperation;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotRegistry;
import com.nokia.em.poseidon.snapshot.view.handler.UrlAction;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;

/**
 * Handles cancelling of snapshot operations that are still in progress.
 * Notifies listeners when cancel is complete.
 *
 */
public class SnapshotCanceller implements CancellationSource, UrlAction {

    // log messages, stored XOR-masked in the class file
    private static final String[] LOG_MESSAGES = {
            parseString(""), parseString(""), parseString(""), parseString(""), parseString("") };

    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    private Logger logger = Logger.getLogger(getClass());
    /**
     * May be null; markSavingFailed then skips the failure messages.
     */
    private List<SnapshotGuiListener> guiListeners;
    private SnapshotRegistry registry;
    /**
     * Has no pool and no limit: every submit starts a new thread through ThreadExecutor.
     */
    private ExecutorCompletionService<Boolean> completionService = 
            new ExecutorCompletionService<Boolean>(new ThreadExecutor());
    private CancelNotifier cancelNotifier;

    public SnapshotCanceller(List<SnapshotGuiListener> activeSnapshots,
            SnapshotRegistry registry, CancelNotifier cancelNotifier) {
        boolean notifying = CancelNotifier.notifying;
        this.guiListeners = activeSnapshots;
        this.cancelNotifier = cancelNotifier;
        this.registry = registry;
        if (notifying) {
            NamedThread.counter++;
        }
    }

    @Override
    public void execute() throws MalformedURLException {

        // Returns at once, so the caller is not held up by waits of up to 60 seconds per save.
        new Thread(this::cancelSnapshots).start();

    }

    @Override
    public CancelNotifier getCancellation() {
        return cancelNotifier;
    }

    /**
     * Saves every snapshot that is neither completed nor failed, waits for
     * the save tasks and then notifies the cancel listeners.
     */
    synchronized private void cancelSnapshots() {
        // Holds the futures in submission order; awaitTasks waits on them in that same order.
        List<Future<Boolean>> taskResults = new ArrayList<Future<Boolean>>();

        // tell the listeners that saving failed
        markSavingFailed();

        // save remaining snapshots
        Iterator<?> iterator = registry.snapshotIterator();
        while (iterator.hasNext()) {
            // The registry iterator is untyped, so each element is cast to SnapshotService.
            SnapshotService service = (SnapshotService) iterator.next();

            // skip if the snapshot is ready
            if (PSnapshotServiceImpl.SnapshotState.COMPLETED.equals(registry.getState(service))
                    || PSnapshotServiceImpl.SnapshotState.FAILED.equals(registry.getState(service))) {
                // Finished or failed snapshots need no save and are not waited for.
                continue;
            }

            logger.debug(LOG_MESSAGES[0]
                    + registry.getState(service));
            // The save starts right away on its own thread; only the Future is kept here.
            taskResults.add(completionService
                    .submit(new SaveOperation(service)));
        }

        logger.debug(LOG_MESSAGES[1]);

        // Must finish before notifyListeners, so that listeners run only after each save has
        // completed, failed or timed out.
        awaitTasks(taskResults);

        cancelNotifier.notifyListeners();

    }

    /**
     * Waits for each submitted task, up to 60 seconds per task.
     */
    private void awaitTasks(List<Future<Boolean>> taskResults) {
        // Waits one task after another, and tasks run in parallel, so the worst case is 60 seconds
        // times the task count. For example, three stalled saves block for up to 180 seconds.
        for (int i = 0; i < taskResults.size(); i++) {

            try {
                // A timeout only ends the wait; the save thread keeps running.
                taskResults.get(i).get(60, TimeUnit.SECONDS);
            } catch (InterruptedException ex) {
                // Each failure is logged at debug level and the loop goes on, so one bad save
                // never stops the waits for the rest.
                logger.debug(LOG_MESSAGES[3], ex);
            } catch (ExecutionException ex) {
                logger.debug(LOG_MESSAGES[4], ex);
            } catch (TimeoutException ex) {
                logger.debug(LOG_MESSAGES[2], ex);
            }

        }
    }

    /**
     * Notifies every {@link SnapshotGuiListener} that snapshot saving failed.
     */
    private void markSavingFailed() {
        
        if (guiListeners == null) {
           return;
        }
        
        // iterate over a copy of the list
        List<SnapshotGuiListener> snapsCopy = new ArrayList<SnapshotGuiListener>();
        // Looping over a copy lets a listener change the shared list inside operationFinished
        // without breaking this loop.
        snapsCopy.addAll(guiListeners);

        for (SnapshotGuiListener listener : snapsCopy) {
            // Each listener gets its own SnapshotResult, with this canceller as its source.
            listener.operationFinished(new SnapshotResult(this, SnapshotResult.Outcome.SNAPSHOT_SAVING_FAILED));
        }
    }

    // restores a string stored XOR-masked in the class file
    private static String parseString(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 28;
                    break;
                case 1:
                    mask = 127;
                    break;
                case 2:
                    mask = 52;
                    break;
                case 3:
                    mask = 63;
                    break;
                default:
                    mask = 14;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Executor that starts a new unnamed thread for every task it is given.
     */
    private static class ThreadExecutor implements Executor {

        @Override
        public void execute(Runnable r) {
            new Thread(r).start();
        }
    }

}
