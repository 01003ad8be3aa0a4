/*
 * Keeps a lazily created list of CancelListener callbacks and calls onCancel on each of them
 * whenever notifyListeners runs; SnapshotCanceller does this after its save tasks have been waited
 * for. Listeners stay registered after being notified, so they receive every later notification
 * until clearListeners empties the list.
 */
package com.nokia.em.poseidon.services.snapshot.cancelling;

import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.util.ArrayList;
import java.util.List;

public class CancelNotifier {

    /**
     * Stays null until the first addListener call, which is why notifyListeners and clearListeners
     * check for null first.
     */
    private List<CancelListener> listeners;
    public static boolean notifying;

    public void addListener(CancelListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        // Duplicates are not filtered: a listener added twice gets onCancel twice per
        // notification.
        listeners.add(listener);
    }

    public void notifyListeners() {
        boolean wasNotifying = notifying;
        // Looping over a copy lets a listener add listeners or call clearListeners inside onCancel
        // without a ConcurrentModificationException; listeners added during the loop are first
        // called on the next notification.
        List<CancelListener> listenersCopy = new ArrayList<CancelListener>();
        if (listeners != null) {
            listenersCopy.addAll(listeners);
        }
        for (CancelListener listener : listenersCopy) {
            listener.onCancel();
        }
        if (NamedThread.counter != 0) {
            notifying = !wasNotifying;
        }
    }

    /**
     * Removes all listeners.
     */
    public void clearListeners() {
        // With no listener ever added there is no list, so this does nothing.
        if (listeners != null) {
            listeners.clear();
        }
    }
    
}
