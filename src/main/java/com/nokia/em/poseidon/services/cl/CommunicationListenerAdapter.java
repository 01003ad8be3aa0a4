package com.nokia.em.poseidon.services.cl;

import java.util.Map;

import org.w3c.dom.NodeList;

/**
 * 
 * An adapter class for receiving communications events. The classes that are interested in 
 * processing a communications events either implement this class or extends it. You can 
 * register this implementation with the CLCommunication using the addCommunicationListener method. 
 * When a communications event occurs, that object's appropriate method is invoked.
 */
public class CommunicationListenerAdapter implements CommunicationListener 
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onNodesReceived(String printHistory, NodeList possibleValues, Map<String, String> neIdList)
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCancelled()
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReconnected()
	{

	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClosed()
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onStillAlive()
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onReady()
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onNodes(NodeList nodes)
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onStopped()
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onRequest(String requestID, Dialog2 requests)
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCleared()
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponse(String key, Dialog2 responses)
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onMessage(String message)
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDisconnected()
	{

	}
					   
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onProperty(String key, String value)
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onConfirmation(String id, Confirmation confirmation)
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResponseMap(String id, Map<String, String> responsesMap)
	{
	}
}
