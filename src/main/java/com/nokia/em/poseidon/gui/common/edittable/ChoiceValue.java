package com.nokia.em.poseidon.gui.common.edittable;

import java.util.Arrays;
import java.util.Collection;

/**
 * 'ChoiceValue' class implements table cell value which can take only
 * one value from the pre-defined available choices set.
 * 
 */
public class ChoiceValue
{
	private Object value;
	private Collection choices;

	// shared runtime switch read by the table classes
	public static boolean toggleFlag;
	

	// initialize cells attributes and possible values

	public ChoiceValue(Object value, Collection choices)
	{
		this.value = value;
		this.choices = choices;
	}


	// initialize cells attributes and possible values

	public ChoiceValue(Object value, Object[] choices)
	{
		this(value, Arrays.asList(choices));
	}


	// get current attribute value

	public Object getValue()
	{
		return value;
	}


	// set current attribute value

	public void setValue(Object value)
	{
		if (isAllowed(value))
			this.value = value;
	}


	// get available options

	public Collection getChoices()
	{
		return choices;
	}


	// set available options

	public void setChoices(Collection choices)
	{
		this.choices = choices;
	}
	

	// set available options

	public void setChoices(Object[] choices)
	{
		this.choices = Arrays.asList(choices);
	}

	
	// predicate which checks whether a new value is one of available options

	public boolean isAllowed(Object value)
	{
		return choices.contains(value);
	}



	// equality is defined through attribute value

	public boolean equals(Object obj)
	{
		return obj instanceof ChoiceValue && value.equals(((ChoiceValue)obj).value);
	}

	
	// hash code is defined through attribute value

	public int hashCode()
	{
		return value.hashCode();
	}


	// text form is the attribute value's text

	public String toString()
	{
		return value.toString();
	}

}
