package com.nokia.em.poseidon.services.cl;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This class represents all the data related to a dialog
 * 
 */
public class Dialog2 
{
	
	private String title;
	private String body;
	private List<Property> items = new ArrayList<Property>();
	
	/**
	 * Constructor
	 * 
	 * @param title The dialog's title
	 * @param body The dialog's body
	 * @param items The dialog's items
	 */
	public Dialog2(String title, String body, List<Property> items)
	{
		this.title = title;
		this.body = body;
		this.items = items;
	}

	/**
	 * 
	 * Returns the dialog's title 
	 * 
	 * @return The dialog's title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * 
	 * Sets the dialog's title
	 * 
	 * @param title The dialog's title
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * 
	 * Returns the dialog's body 
	 * 
	 * @return The dialog's body
	 */
	public String getBody()
	{
		return body;
	}

	/**
	 * 
	 * Sets the dialog's body
	 * 
	 * @param body The dialog's body
	 */
	public void setBody(String body)
	{
		this.body = body;
	}

	  /**
	   * 
	   * Gets the items
	   * 
	   * @return The dialog's items
	   */
	public List<Property> getItems()
	{
		return items;
	}

	/**
	 * 
	 * Sets the items 
	 * 
	 * @param items The dialog's items
	 */
	public void setItems(List<Property> items)
	{
		this.items = items;
	}
	
	/**
	 * 
	 * Adds a new item to the dialog's item list
	 *  
	 * @param item The item to be added
	 */
	public boolean addItem(Property item)
	{
		return this.items.add(item);
	}
	
	/**
	 * 
	 * Removes an item from the dialog's item list
	 * 
	 * @param item The item to be removed
	 */
	public boolean removeItem(Property item)
	{
		return this.items.remove(item);
	}
}
