/*
 * Application state whose copy is a fresh default instance.
 */
package com.nokia.em.poseidon.services.state;

public class CopyableState extends AbstractState {
	public CopyableState() {
	}

	@Override
	public Object copy() {
		// No name, version, mode or extra is carried over; the implicit super call yields CURRENT
		// status.
		return new CopyableState();
	}
}
