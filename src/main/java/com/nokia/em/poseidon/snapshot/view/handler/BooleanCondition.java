/*
 * Predicate with no arguments, evaluated only when a caller invokes check.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

public interface BooleanCondition {
	boolean check();
}
