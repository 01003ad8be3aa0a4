package com.nokia.em.poseidon.services.snapshot.cancelling;

/**
 * A {@link CancellationSource} supplies a {@link CancelNotifier} so that
 * other parties may listen for the cancel events.
 *
 */
public interface CancellationSource {

    /**
     * Gets the cancellation object for the {@link CancellationSource}.
     *
     * @return The cancellation source's {@link CancelNotifier}.
     */
    CancelNotifier getCancellation();
}
