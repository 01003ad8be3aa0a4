package com.nokia.em.poseidon.services.cl;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This class represents a confirmation dialog requested from, or by, the launcher
 * 
 */
public class Confirmation 
{
	private String title;
	private String message;
	private List<Property> items = new ArrayList<Property>();

	/**
	 * Constructor
	 * 
	 * @param title The confirmation's title
	 * @param message The confirmation's message
	 * @param items The confirmation's items (the choices and fields of the dialog)
	 */
	public Confirmation(String title, String message, List<Property> items)
	{
		this.title = title;
		this.message = message;
		this.items = items;
	}

	/**
	 * 
	 * Returns the confirmation's title
	 * 
	 * @return The confirmation's title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * 
	 * Returns the confirmation's message
	 * 
	 * @return The confirmation's message
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * 
	 * Returns the confirmation's items
	 * 
	 * @return The confirmation's items
	 */
	public List<Property> getItems()
	{
		return items;
	}
}
