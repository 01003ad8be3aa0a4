package com.nokia.em.poseidon.frameworks.progress.step;

public class Parameter<T> {
	private String name;
	private String description;
	private T value;
	private Object data;
	private boolean enabled;
	
	public Parameter( final String name, final String description, final boolean enabled ) {
		super();
		this.enabled = enabled;
		this.name = name;
		this.description = description;
	}
	
	public Object getData() {
		return data;
	}
	

	/**
	 * @return the enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled( final boolean enabled ) {
		this.enabled = enabled;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName( final String name ) {
		this.name = name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription( final String description ) {
		this.description = description;
	}

	/**
	 * @return the value
	 */
	public T getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue( final T value ) {
		this.value = value;
	}

	public void setData( final Object data ) {
		this.data = data;
	}
}
