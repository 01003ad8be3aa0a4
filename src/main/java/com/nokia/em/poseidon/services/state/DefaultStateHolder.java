/*
 * A holder that does nothing on every callback and accepts any proposed state, so a validation
 * pass never fails because of it.
 */
package com.nokia.em.poseidon.services.state;

public class DefaultStateHolder implements StateHolder{

    @Override
    public void onStateChanged(StateChangeEvent event) {
    }

    @Override
    public void onStateBlocked(StateBlockEvent event) throws StateException {
    }

    @Override
    public boolean accepts(ApplicationState state) {
        // True for every argument, null included, since the state is never read.
        return true;
    }

    @Override
    public void applyStateChange(StateChangeEvent event) throws StateException {
    }

    @Override
    public void onStateRequested(StateChangeEvent event) {
    }
    
}
