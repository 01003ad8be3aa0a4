/*
 * Starts a snapshot without showing a dialog. The constructor stores the level, file name,
 * directory and options. startSnapshot builds a SnapshotViewListener with PrintingEventListener,
 * TrueCondition and NullProgressHandler collaborators and asks it to begin saving.
 * startWithHandler lets a caller supply its own SelectableSnapshotList.
 */
package com.nokia.em.poseidon.snapshot.view;

import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;
import com.nokia.em.poseidon.snapshot.view.handler.NullProgressHandler;
import com.nokia.em.poseidon.snapshot.view.handler.PrintingEventListener;
import com.nokia.em.poseidon.snapshot.view.handler.SelectableSnapshotList;
import com.nokia.em.poseidon.snapshot.view.handler.TrueCondition;
import com.nokia.em.poseidon.snapshot.view.listener.SnapshotViewListener;
import com.nokia.em.poseidon.snapshot.view.listener.observer.SnapshotObserver;
import com.nokia.em.poseidon.snapshot.view.listener.observer.manager.ViewEventManager;

import java.io.File;

public class SnapshotLauncher implements SnapshotStarter {
    private SnapshotDescriptor level;
    private String filePath;
    private String fileName;

    private int options;

    /**
     * The file name comes before the directory in the parameter order, the reverse of the field
     * order.
     */
    public SnapshotLauncher(SnapshotDescriptor level, String fileName,
                            String filePath, int options) {
        this.level = level;
        this.filePath = filePath;
        this.fileName = fileName;
        this.options = options;
    }

    /*
     * (non-Javadoc)
     * @see com.nokia.em.poseidon.snapshot.view.SnapshotStarter#startSnapshot()
     */
    @Override
    public void startSnapshot() {
        startWithHandler(new SelectableSnapshotList());
    }

    /**
     * Each call registers a new SnapshotObserver with ViewEventManager before the request is
     * built.
     */
    public void startWithHandler(SelectableSnapshotList listHandler) {
        ViewEventManager.register(new SnapshotObserver(  ));

        SnapshotViewListener request = new SnapshotViewListener(listHandler,
                new PrintingEventListener( ), new TrueCondition(  ),
                new NullProgressHandler(  ));

        // filePath becomes the target directory File and fileName the name inside it; options are
        // passed through unchanged.
        request.startSavingAfter(level, new File(filePath), fileName, options);
    }

}
