package com.nokia.em.poseidon.services.state;

/**
   Marker for extra data carried by a state.
 */

public interface StateExtra {
}
