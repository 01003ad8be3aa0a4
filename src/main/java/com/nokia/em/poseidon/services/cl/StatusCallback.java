package com.nokia.em.poseidon.services.cl;

/**
 * 
 * This class call-backs the status of a given operation 
 * 
 */
public interface StatusCallback 
{
	public void onStatus(String id);
}
