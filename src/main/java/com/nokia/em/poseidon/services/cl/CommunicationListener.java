package com.nokia.em.poseidon.services.cl;

import java.util.Map;

import org.w3c.dom.NodeList;

/**
 * 
 * The Listener interface for receiving all communication events. The class that is interested
 * in processing all the communication events implements this interface.
 * The object created with that class should be registered with the CLCommunication, 
 * using the addCommunicationListener method. When the event occurs, that object's 
 * appropriate method is invoked.
 */
public interface CommunicationListener 
{
	/**
	 * 
	 * Invoked when data is requested to the plug-ins
	 * 
	 * @param printHistory The history of the node <history> of the message protocol
	 * @param possibleValues The node <PossibleValues> of the message protocol
	 * @param neIdList The node <neIdList> of the message protocol
	 */
	public void onNodesReceived(String printHistory, NodeList possibleValues, Map<String, String> neIdList);

	/**
	 * 
	 * Invoked when the users cancels the application
	 * 
	 */
	public void onCancelled();

	/**
	 * 
	 * Invoked when the server tries to reconnect successfully
	 * 
	 */
	public void onReconnected();

	/**
	 * 
	 * Invoked when the application is closed
	 * 
	 */
	public void onClosed();

	/**
	 * 
	 * Invoked when the Communication Listener is still alive
	 * 
	 */
	public void onStillAlive();

	/**
	 * 
	 * Invoked when the Communication Listener is ready
	 * 
	 */
	public void onReady();

	/**
	 * 
	 * Invoked when a messages need to be added to the tree
	 * 
	 * @param nodes The nodes of the message that need to be added
	 */
	public void onNodes(NodeList nodes);

	/**
	 * 
	 * Invoked when the node <stop/> appears
	 * 
	 */
	public void onStopped();

	/**
	 * 
	 * Invoked when the node <clRequest> appears
	 * 
	 * @param key The key of the request
	 * @param requestClDialog The dialog of the request
	 */
	public void onRequest(String key, Dialog2 requestClDialog);

	/**
	 * 
	 * Invoked when the node <clear> appears
	 * 
	 */
	public void onCleared();

	/**
	 * 
	 * Invoked when the node <clResponse> appears
	 * 
	 * @param key The id of the node children
	 * @param responseClDialog The dialog of the response
	 */
	public void onResponse(String key, Dialog2 responseClDialog);

	/**
	 * 
	 * Invoked when new plateform-dependent message is received
	 * 
	 * @param message The message to print
	 */
	public void onMessage(String message);

	/**
	 * 
	 * Invoked when the node <disconnected/> appears
	 * 
	 */
	public void onDisconnected();
					   
	/**
	 * 
	 * Invoked when the node <property/> appears
	 * 
	 * @param key The property's key
	 * @param value The property's value
	 */
	public void onProperty(String key, String value);

	/**
	 * 
	 * This method is invoked when new node is received containing dialogue definition to be 
	 * drawn which will serve for user interaction. The data from the dialogue can afterwards 
	 * be returned.
	 * 
	 * @param id wrapped id which is unique in the tree
	 * @param confirmation The confirmation definition node
	 */
	public void onConfirmation(String id, Confirmation confirmation);

	/**
	 * 
	 * This method is invoked when new response node is received. This node should contain 
	 * information about all replies from executed command.
	 * 
	 * @param id	wrapped id which is unique in the tree
	 * @param responsesMap 		The responses keyed by id
	 */
	public void onResponseMap(String id, Map<String, String> responsesMap);
}
