package com.nokia.em.poseidon.gui.common.edittable;

import java.util.Collection;

/**
 * Implements value of the table cell which may take any value.
 * This class overrides only predicate of inherited parent 'ChoiceValue' class.
 *
 */
public class FreeValue extends ChoiceValue
{
	
	public FreeValue(Object value, Collection choices)
	{
		super(value, choices);
	}
	
	
	public FreeValue(Object value, Object[] choices)
	{
		super(value, choices);
	}

	
	public boolean isAllowed(Object value)
	{
		return true;
	}
	
}
