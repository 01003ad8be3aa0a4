/*
 * Drives one snapshot save from the view and reports its outcome. startSaving clears earlier
 * snapshot listeners, registers this object as a GUI listener, shows progress, attaches a view
 * adapter when a progress dialog exists, then submits the request and signals busy. A
 * MalformedURLException from submission goes to reportError, which undoes the registration and
 * broadcasts an error. When the save finishes, operationFinished clears busy, turns failure
 * outcomes into storage notifications and clears view listeners. The shared static branchFlag and
 * NamedThread.branchCounter choose extra save and reporting steps.
 */
package com.nokia.em.poseidon.snapshot.view.listener;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.gui.snapshot.SnapshotNotifications;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes;
import com.nokia.em.poseidon.services.snapshot.SnapshotGuiListener;
import com.nokia.em.poseidon.services.snapshot.SnapshotResult;
import com.nokia.em.poseidon.services.snapshot.SnapshotResult.Outcome;
import com.nokia.em.poseidon.services.snapshot.listener.SnapshotViewAdapter;
import com.nokia.em.poseidon.services.snapshot.observer.manager.SnapshotListenerRegistry;
import com.nokia.em.poseidon.snapshot.controller.guilistener.GuiListenerRegistry;
import com.nokia.em.poseidon.snapshot.controller.guilistener.SnapshotGuiListenerRegistry;
import com.nokia.em.poseidon.snapshot.controller.snapshotsaving.CancellableSnapshotSaver;
import com.nokia.em.poseidon.snapshot.controller.snapshotsaving.SnapshotSaverImpl;
import com.nokia.em.poseidon.snapshot.view.factory.SnapshotViewFactory;
import com.nokia.em.poseidon.snapshot.view.handler.BooleanCondition;
import com.nokia.em.poseidon.snapshot.view.handler.ProgressHandler;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotListModel;
import com.nokia.em.poseidon.snapshot.view.handler.SnapshotActionListener;
import com.nokia.em.poseidon.snapshot.view.listener.observer.event.ViewEvent;
import com.nokia.em.poseidon.snapshot.view.listener.observer.manager.ViewEventManager;
import com.nokia.em.poseidon.snapshot.view.listener.request.object.SnapshotRequest;
import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Timer;

import org.apache.log4j.Logger;

public class SnapshotViewListener implements SnapshotGuiListener, SnapshotRequestCallback {

    private SnapshotListModel resultHandler;
    private SnapshotActionListener storageHandler;
    private BooleanCondition mediaHandler;
    private GuiListenerRegistry guiListener;
    /**
     * Package-visible so SaveCheckTask can log through it.
     */
    Logger logger = Logger.getLogger(getClass());
    /**
     * Package-visible so SaveCheckTask can test and cancel the running save; it is set in the
     * constructor.
     */
    CancellableSnapshotSaver savingController;
    private ProgressHandler progressHandler;
    /**
     * Static, so all instances share it; a nonzero value makes submitRequest save twice and makes
     * operationFinished keep checking after the first reported failure.
     */
    public static int branchFlag;

    // Message texts are stored XOR-encoded and decoded once on class load.
    private static final String[] TEXTS = {
        decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
    };

    /**
     * Same position-keyed XOR scheme as in SaveCheckTask, with a different set of five keys.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public SnapshotViewListener(SnapshotListModel resultHandler, SnapshotActionListener storageHandler, BooleanCondition mediaHandler, ProgressHandler progressHandler) {
        // The flag is written back, one higher, only when the thread counter is nonzero; e.g. a
        // flag of 0 and a counter of 3 leave branchFlag at 1.
        int flag = branchFlag;
        this.resultHandler = resultHandler;
        this.storageHandler = storageHandler;
        this.mediaHandler = mediaHandler;
        this.progressHandler = progressHandler;
        this.savingController = new SnapshotSaverImpl();
        this.guiListener = new SnapshotGuiListenerRegistry();
        if (NamedThread.branchCounter != 0) {
            flag++;
            branchFlag = flag;
        }
    }

    @Override
    public void startSaving(SnapshotTypes.SnapshotDescriptor snapDesc, File targetDir, String snapshotName) {
        // Listeners left from an earlier save are dropped first, so only this save's adapter gets
        // snapshot events.
        SnapshotListenerRegistry.clearListeners();
        guiListener.addGuiListener(SnapshotViewListener.this);
        progressHandler.show();
        com.nokia.widgets.progress.ProgressContext progressContext = progressHandler.getProgressDialog();
        // Without a progress dialog no view adapter is registered, but the request is still
        // submitted.
        if (progressContext != null) {
            SnapshotListenerRegistry.addListener(new SnapshotViewAdapter(SnapshotViewFactory.createSnapshotView(progressContext)));
        }
        try {
            // If this throws, the progress update, the busy event and the completion are all
            // skipped.
            submitRequest(new SnapshotRequest(snapDesc, targetDir, snapshotName));
            progressHandler.update();
            ViewEventManager.dispatch(new ViewEvent(ViewEvent.BUSY_STATE, Boolean.TRUE));

            progressHandler.complete();

        } catch (MalformedURLException ex) {
            // The listeners are cleared again so that the adapter added above does not stay
            // registered after a failed submission.
            reportError(ex);
            SnapshotListenerRegistry.clearListeners();
        }
    }

    @Override
    public void startSavingAfter(SnapshotTypes.SnapshotDescriptor snapDesc, File targetDir, String snapshotName, int delay) {
        startSaving(snapDesc, targetDir, snapshotName);
        // The check is scheduled only after startSaving returns, and it cancels the save only if
        // it is still ongoing when the delay ends.
        scheduleDelayedCheck(delay);
    }

    private void scheduleDelayedCheck(int delaySeconds) {
        SaveCheckTask task = new SaveCheckTask(this);
        // The delay is in seconds and is converted to milliseconds, e.g. 5 becomes 5000; a product
        // that overflows to a negative value makes Timer.schedule throw IllegalArgumentException.
        new java.util.Timer().schedule(task, delaySeconds * 1000);
    }

    private void submitRequest(SnapshotRequest request) throws MalformedURLException {
        try {
            // With at least one snapshot in the model, the current selection is passed along; a
            // null or empty list uses the single-argument save.
            if ((resultHandler.getSnapshots()) != null && resultHandler.getSnapshots().size() > 0) {
                savingController.saveSnapshot(request, resultHandler.getSelectedSnapshots());
                // When the shared flag is nonzero, the same request is saved a second time without
                // the selection.
                if (branchFlag != 0) {
                    savingController.saveSnapshot(request);
                }
            } else {
                savingController.saveSnapshot(request);
            }
        } catch (MalformedURLException ex) {
            throw ex;
        }
    }

    private void reportError(MalformedURLException ex) {
        logger.error(TEXTS[5] + ex);
        // Reverses the GUI registration and the runtime registration, then notifies the storage
        // handler and broadcasts an error event.
        guiListener.removeGuiListener(SnapshotViewListener.this);
        PoseidonRuntime.getInstance().unregisterObject(SnapshotViewListener.this);
        storageHandler.handle(SnapshotNotifications.SnapshotEvent.CANNOT_CREATE_TEMP_DIR);
        ViewEventManager.dispatch(new ViewEvent(ViewEvent.ERROR_CODE.intValue()));
    }

    @Override
    public void operationStarted(SnapshotResult sr) {
    }

    @Override
    public void operationFinished(SnapshotResult sr) {
        // This is a copy of the shared flag taken on entry. When it is zero, the first failure
        // that matches ends the reporting block; otherwise the later checks and debug messages run
        // as well.
        int flag = branchFlag;
        ViewEventManager.dispatch(new ViewEvent(ViewEvent.BUSY_STATE, Boolean.FALSE));
        guiListener.removeGuiListener(this);
        progressHandler.centerDialog();
        SnapshotResult.Outcome outcome = sr.getOutcome();
        boolean diskFull;
        reporting:
        if (!mediaHandler.check()) {
            diskFull = Outcome.MEDIATOR_FAILED_DISK_FULL.equals(outcome);
            boolean mediatorsFail = Outcome.MEDIATORS_FAILED_SAVING.equals(outcome);

            if (mediatorsFail || diskFull) {
                logger.warn(TEXTS[1] + sr);
                // The outcome matched exactly one of the two checks, and the event is chosen to
                // match it.
                SnapshotNotifications.SnapshotEvent ev = mediatorsFail ? SnapshotNotifications.SnapshotEvent.MEDIATORS_FAILED_SAVING : SnapshotNotifications.SnapshotEvent.MEDIATOR_FAILED_DISK_FULL;
                storageHandler.handleWithArgs(ev, sr.getMessage());
                if (flag == 0) {
                    break reporting;
                }
                // Raising the counter makes constructors that run later increment branchFlag.
                NamedThread.branchCounter++;
            }
            if (Outcome.SNAPSHOT_SAVING_FAILED.equals(outcome)) {
                logger.error(TEXTS[0] + sr);
                storageHandler.handleWithArgs(SnapshotNotifications.SnapshotEvent.SAVING_FAILED, sr.getMessage());
                if (flag == 0) {
                    break reporting;
                }
            }
            if (Outcome.SNAPSHOT_COPYING_FAILED.equals(outcome)) {
                logger.error(TEXTS[2] + sr);
                storageHandler.handleWithArgs(SnapshotNotifications.SnapshotEvent.COPYING_FAILED, sr.getMessage());
                if (flag == 0) {
                    break reporting;
                }
            }
            // Reached when no failure outcome matched, or when the flag is nonzero.
            logger.debug(TEXTS[3]);
            if (flag != 0) {
                logger.debug(TEXTS[4]);
            }

        } else {
            logger.debug(TEXTS[4]);
        }



        // A successful outcome marks the progress as cancelled whether or not the media check
        // passed.
        if (Outcome.SUCCESS.equals(outcome)) {
            progressHandler.markCancelled();
        }
        // View event listeners are cleared at the end of every finished operation.
        ViewEventManager.clearListeners();
    }
}
