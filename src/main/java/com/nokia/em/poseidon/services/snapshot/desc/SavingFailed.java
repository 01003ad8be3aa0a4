/*
 * Holds the FailedMediator entries of a failed save; the list is stored and returned as the same
 * object, not copied.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

import java.util.List;

public class SavingFailed {
    private List<FailedMediator> failedMediators;

    public List<FailedMediator> getFailedMediators() {
        return failedMediators;
    }

    public void setFailedMediators(List<FailedMediator> failedMediators) {
        this.failedMediators = failedMediators;
    }
}
