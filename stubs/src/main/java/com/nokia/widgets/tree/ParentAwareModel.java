// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.tree;

/**
 * Marks a tree model that knows the parent of each of its nodes.
 */
public interface ParentAwareModel {
}
