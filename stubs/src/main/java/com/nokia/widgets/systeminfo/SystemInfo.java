// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.systeminfo;

/**
 * Description of the system a snapshot was taken on.
 */
public interface SystemInfo {

	String getOs();

	String getJavaVersion();

	String getLocale();

	String getCpu();

	String getPath();

	String getPatch();
}
