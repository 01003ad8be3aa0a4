package com.nokia.em.poseidon.services.cl;

/**
 * 
 * This class represents the properties of a given dialog
 * 
 */
public class Property 
{
	private String key;
	private String value;
	private String type;

	/**
	 * 
	 * Constructs the properties of a given dialogue
	 * 
	 * @param key The property key
	 * @param value The property value
	 * @param type The property type
	 */
	public Property(String key, String value, String type)
	{
		this.key = key;
		this.value = value;
		this.type = type;
	}

    /**
     * 
     * Return the property key 
     * 
     * @return key The property key
     */
	public String getKey()
	{
		return this.key;
	}

	/**
	 * 
	 * Sets the property key 
	 * 
	 * @param key The property key
	 */
	public void setKey(String key)
	{
		this.key = key;
	}

    /**
     * 
     * Return the property value 
     * 
     * @return value The property value
     */
	public String getValue()
	{
		return this.value;
	}

	/**
	 * 
	 * Sets the property value 
	 * 
	 * @param value The property value
	 */
	public void setValue(String value)
	{
		this.value = value;
	}

    /**
     * 
     * Return the property type 
     * 
     * @return type The property type
     */
	public String getType()
	{
		return this.type;
	}

	/**
	 * 
	 * Sets the property type 
	 * 
	 * @param type The property type
	 */
	public void setType(String type)
	{
		this.type = type;
	}
}
