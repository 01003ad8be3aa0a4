/*
 * Holds the name of one failed mediator; the no-argument constructor leaves it null, and there is
 * no setter.
 */
package com.nokia.em.poseidon.services.snapshot.desc;

public class FailedMediator {
    private String failedMediatorName;

    public FailedMediator(){ }
    
    public FailedMediator(String failedMediatorName) {
        this.failedMediatorName = failedMediatorName;
    }

    public String getName() {
        return failedMediatorName;
    }
}
