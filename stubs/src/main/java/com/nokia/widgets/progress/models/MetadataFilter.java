// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.progress.models;

/**
 * The progress model as the licence service passes it on (another name of {@link ProgressModel}).
 */
public interface MetadataFilter {
}
