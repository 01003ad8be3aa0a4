// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.ipfield.rules;

/**
 * A rule that an address text must match.
 */
public interface IpRule {

	/** @return whether the text matches this rule */
	boolean matches(String text);
}
