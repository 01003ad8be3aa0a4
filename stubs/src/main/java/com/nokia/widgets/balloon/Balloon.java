// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.balloon;

import javax.swing.JToolTip;

/**
 * A balloon message shown at a component.
 */
public class Balloon extends JToolTip {
}
