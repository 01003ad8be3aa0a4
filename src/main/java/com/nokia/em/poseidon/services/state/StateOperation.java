/*
 * Single-method hook mapping a state object to a result.
 */
package com.nokia.em.poseidon.services.state;

public interface StateOperation {
	Object apply(Object state);
}
