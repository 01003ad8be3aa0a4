// Stands in for the maker's look-and-feel library (com.nokia.laf), which cannot be had: only what Poseidon calls.
package com.nokia.laf;

/**
 * The default look and feel of the demos: the same as {@link AppLookAndFeel}.
 */
public class DefaultLookAndFeel extends AppLookAndFeel {
}
