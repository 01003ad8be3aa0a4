/*
 * Single-method callback; CancelNotifier.notifyListeners calls onCancel on each registered
 * listener, once for each time the listener was added.
 */
package com.nokia.em.poseidon.services.snapshot.cancelling;

public interface CancelListener {
    
    void onCancel();
    
}
