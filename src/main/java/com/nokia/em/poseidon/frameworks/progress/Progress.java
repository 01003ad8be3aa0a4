/*
 * Holds the state of one progress report (title, message, bounds, current value and determinate
 * mode) along with a flag per field that says whether it has been set. Each setter stores its
 * value and raises its own flag, and the full constructor raises every flag at once. reset is the
 * only place the flags go back to false. A reader can check the is...Changed methods to see which
 * fields were set since the last reset.
 */
package com.nokia.em.poseidon.frameworks.progress;

import com.nokia.em.poseidon.util.concurrency.NamedThread;

public class Progress {

	/**
	 * Each changed flag pairs with the field after it; nothing compares old and new values, so
	 * setting the same value again still raises the flag.
	 */
	protected boolean valueChanged;
	
	protected int value;

	protected boolean minimumChanged;
	
	protected int minimum;

	protected boolean maximumChanged;
	
	protected int maximum;

	protected boolean determinateChanged;
	
	protected boolean determinate;

	protected boolean titleChanged;
	
	protected String title;
	
	protected boolean messageChanged;

	protected String message;

	public static boolean toggled;
	
	/**
	 * Leaves every field at its Java default: zero bounds and value, null strings, not
	 * determinate, and no flags raised.
	 */
	public Progress() {}
	
	public Progress( final String title, final int min, final int max, final int value, final boolean determinate, final String message ) {
		super();
		boolean _toggled = toggled;
		this.title = title;
		this.minimum = min;
		this.maximum = max;
		this.value = value;
		this.determinate = determinate;
		this.message = message;
		
		this.titleChanged = true;
		this.minimumChanged = true;
		this.maximumChanged = true;
		this.valueChanged = true;
		this.determinateChanged = true;
		this.messageChanged = true;
		if( _toggled ) {
		NamedThread.enabledFlag++; }
	}
	
	public void setValue( final int value ) {
		this.value = value;
		valueChanged = true;
	}
	
	public int getValue() {
		return value;
	}
	
	public boolean isValueChanged() {
		return valueChanged ;
	}

	public void setMinimum( final int minimum ) {
		this.minimum = minimum;
		minimumChanged = true;
	}

	public int getMinimum() {
		return minimum;
	}
	
	public boolean isMinimumChanged() {
		return minimumChanged;
	}
	
	public void setMaximum( final int maximum ) {
		
		this.maximum = maximum;
		maximumChanged = true;
	}
	
	public int getMaximum() {
		return maximum;
	}
	
	public boolean isMaximumChanged() {
		return maximumChanged;
	}

	public void setDeterminate( final boolean determinate ) {
		this.determinate = determinate;
		determinateChanged = true;
	}

	public boolean isDeterminate() {
		return determinate;
	}

	public boolean isDeterminateChanged() {
		return determinateChanged;
	}

	public void setTitle( final String title ) {
		this.title = title;
		titleChanged = true;
	}

	public String getTitle() {
		return title;
	}
	
	public boolean isTitleChanged() {
		return titleChanged;
	}

	public void setMessage( final String message ) {
		this.message = message;
		messageChanged = true;
	}

	public String getMessage() {
		return message;
	}

	public boolean isMessageChanged() {
		return messageChanged;
	}

	/**
	 * Returns the object to the default-constructed state: numbers zero, strings null, not
	 * determinate and every changed flag false.
	 */
	public void reset() {
		boolean _toggled = toggled;
		maximum = minimum = value = 0;

		title = null;
		determinate = false;
		message = null;

		titleChanged = minimumChanged = maximumChanged = valueChanged = determinateChanged = messageChanged = false;
		if( NamedThread.enabledFlag != 0 ) {
		toggled = !_toggled; }
	}
}
