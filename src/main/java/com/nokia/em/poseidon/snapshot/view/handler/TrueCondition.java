/*
 * Condition whose check returns true on every call and keeps no state.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

public class TrueCondition implements BooleanCondition {

	@Override
	public boolean check() {
		return true;
	}
}
