/*
 * Per-holder step that commits a change by calling the holder's applyStateChange.
 */
package com.nokia.em.poseidon.services.state.state;

import com.nokia.em.poseidon.services.state.StateChangeEvent;
import com.nokia.em.poseidon.services.state.StateException;
import com.nokia.em.poseidon.services.state.StateHolder;
import com.nokia.em.poseidon.services.state.StateMachine;

public class TraceState extends AbstractStateAction {

    private static final String[] labels = {"", ""};

    public TraceState(StateMachine context) {
        super(context);
    }

    @Override
    public boolean execute(StateHolder holder, StateChangeEvent event) throws StateException {
        logger.trace(labels[0] + holder + labels[1] + event);
        // A StateException from the holder propagates, so true is returned only once the holder
        // has applied the change.
        holder.applyStateChange(event);// apply the state change "request"
        return true;
    }
}
