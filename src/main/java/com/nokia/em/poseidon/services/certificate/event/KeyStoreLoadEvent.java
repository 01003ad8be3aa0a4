package com.nokia.em.poseidon.services.certificate.event;

import java.net.URL;
import java.util.Map;

/**
 * Event describing a keystore load request: name, password, a map from strings to URLs, and
 * overwrite and read-only flags, all fixed at construction.
 */
public class KeyStoreLoadEvent extends java.util.EventObject {

	private String name;
	private char[] password;
	private Map<String,URL> urls;
	private boolean overwrite;
	private boolean readOnly;
	
	public KeyStoreLoadEvent(Object source, String name, char[] password, Map<String,URL> urls, boolean overwrite, boolean readOnly){
		super(source);
		this.name = name;
		// The password array and URL map are kept as given, not copied.
		this.password = password;
		this.urls = urls;
		this.overwrite = overwrite;
		this.readOnly = readOnly;
	}

	public String getName() {
		return name;
	}

	public char[] getPassword() {
		return password;
	}

	public Map<String,URL> getUrls() {
		return urls;
	}

	public boolean isOverwrite() {
		return overwrite;
	}

	public boolean isReadOnly() {
		return readOnly;
	}
}
