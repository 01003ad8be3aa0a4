package com.nokia.em.poseidon.snapshot.view.handler;

/**
 * Debug flags of the snapshot handlers.
 */
final class HandlerFlags {
	static int flag;

	private HandlerFlags() {
	}
}
