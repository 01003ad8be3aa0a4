package com.nokia.em.poseidon.services.cl;

/**
 * 
 * This class represents all the data related to a task status 
 * 
 */
public class TaskStatus
{
	private String name;
	private String host;
	private String message;

	private boolean cancelled = false;
	
	/**
	 * 
	 * Constructor
	 * 
	 * @param name The task name 
	 */
	public TaskStatus(String name)
	{
		this.name = name;
	}

	/**
	 * 
	 * Sets the task host
	 * 
	 * @param host The task host
	 */
	public void setHost(String host)
	{
		this.host = host;
	}

	/**
	 * 
	 * Sets the task message
	 * 
	 * @param message The task message
	 */
	public void setMessage(String message)
	{
		this.message = message;
	}

	/**
	 * 
	 * Cancels the task 
	 */
	public void cancel()
	{
		cancelled = true;
	}

	/**
	 * 
	 * Returns the task's name 
	 * 
	 * @return The tasks's name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * 
	 * Returns the task's host 
	 * 
	 * @return The tasks's host
	 */
	public String getHost()
	{
		return host;
	}

	/**
	 * 
	 * Returns the task's message 
	 * 
	 * @return The tasks's message
	 */
	public String getMessage()
	{
		return message;
	}

	/**
	 * 
	 * Returns if the task has been cancelled 
	 * 
	 * @return The task's cancelled flag
	 */
	public boolean isCancelled()
	{
		return cancelled;
	}
}
