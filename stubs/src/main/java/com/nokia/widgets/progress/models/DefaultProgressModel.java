// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.progress.models;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Progress as a value between a minimum and a maximum, with a title and a message.
 */
public class DefaultProgressModel extends DefaultBoundedRangeModel implements ProgressModel {

	private static final long serialVersionUID = 1L;

	private String title;
	private String message;
	private boolean indeterminate;
	private boolean messageChanged;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
		fireStateChanged();
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		fireStateChanged();
	}

	public boolean isIndeterminate() {
		return indeterminate;
	}

	public void setIndeterminate(boolean indeterminate) {
		this.indeterminate = indeterminate;
		fireStateChanged();
	}

	public boolean isMessageChanged() {
		return messageChanged;
	}

	public void setMessageChanged(boolean messageChanged) {
		this.messageChanged = messageChanged;
		fireStateChanged();
	}
}
