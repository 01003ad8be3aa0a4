package com.nokia.em.poseidon.services.state;

/**
   Compatibility of a state with the rest of the application.
 */

public enum CompatibilityMode {
	FULLY_COMPATIBLE, PARTIALLY_COMPATIBLE, INCOMPATIBLE
}
