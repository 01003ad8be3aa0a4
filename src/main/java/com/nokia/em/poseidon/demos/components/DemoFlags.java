package com.nokia.em.poseidon.demos.components;

/**
 * Debug flags of the Components demo.
 */
public class DemoFlags {
	/** When set, a help page lookup falls through to the pages after it. */
	public static boolean enabled;
}
