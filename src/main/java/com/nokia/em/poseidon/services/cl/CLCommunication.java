package com.nokia.em.poseidon.services.cl;

import java.util.Map;

public interface CLCommunication 
{
	/**
	 * 
	 * Return the last message string sent through the CL Communication
	 * 
	 * @return lastSent The last message string sent through the CL Communication
	 */
	public abstract String getLastSent();

	/**
	 * 
	 * Close the CL Communication
	 */
	public abstract void close();

	/**
	 * 
	 * Adds a communication listener
	 * 
	 * @param listener The listener to be added
	 */
	public abstract void addCommunicationListener(CommunicationListener listener);

	/**
	 * 
	 * Removes a communication listener
	 * 
	 * @param listener The listener to be removed
	 */
	public abstract void removeCommunicationListener(CommunicationListener listener);

	/**
	 * 
	 * Sends a message saying that the initialization has finished
	 * 
	 * @param pluginLoader The URL of the CL plugin loading document(s) 
	 */
	public abstract void sendInitializedMessage(String pluginLoader);

	/**
	 * 
	 * Sends a message saying that the initialization has finished
	 * <p> This method calls sendInitializedMessage(String pluginLoader) with a default value
	 */
	public abstract void sendInitializedMessage();

	/**
	 * 
	 * Sends a message saying that a progress task has started
	 * 
	 * @param taskName The name of the progress task that started
	 */
	public abstract void sendProgressTaskStartedMessage(String taskName);

	/**
	 * 
	 * Sends a message saying that a progress task has finished
	 * 
	 * @param cancelled If the progress task was cancelled
	 */
	public abstract void sendProgressTaskFinishedMessage(boolean cancelled);

	/**
	 * 
	 * Sends a message saying that a given operation has finished along with a possible error
	 * 
	 * @param id The id of the plugin used for the finished operation 
	 * @param operation The finished operation
	 * @param error A possible error
	 */
	public abstract void sendOperationFinishedMessage(String id, String operation, String error);

	/**
	 * 
	 * Sends a message saying if the app should be cancellable
	 * 
	 * @param cancellable If the application should be cancellable
	 */
	public abstract void sendCancellableMessage(boolean cancellable);

	/**
	 * 
	 * This messages orders a reconnection
	 * 
	 * @param id The id of the reconnection
	 * @param pluginId The plugin id
	 * @param pluginTitle The plugin title
	 * @param needUser The user flag
	 * @param policyFile The policy file
	 * @param persistence The persistence flag
	 */
	public abstract void sendReconnectMessage(String id, String pluginId, String pluginTitle, String needUser,
									 String policyFile, boolean persistence);

	/**
	 * 
	 * This message cancels an order of reconnections
	 * 
	 * 
	 */
	public abstract void sendCancelReconnectMessage();

	/**
	 * 
	 * Sends a message containing a key-value pair
	 *  
	 * @param key The key of the properties
	 * @param value The properties' value
	 */
	public abstract void sendSetPropertyMessage(String key, String value);

	/**
	 * 
	 * Sends a message containing a key
	 *  
	 * @param key The property's key
	 * @param defaultValue The default value that will be returned in case the key is not found
	 */
	public abstract void sendGetPropertyMessage(String key, String defaultValue);

	/**
	 * 
	 * This messages sends a request to pop up a message saying that a manager has been disconnected
	 * 
	 * @param pluginId The id of the plugin that is disconnected
	 * @param title The name of the plugin that is disconnected
	 * @param needUser The user flag
	 * @param policyFile The policy file
	 */
	public abstract void sendManagerDisconnectedMessage(String pluginId, String title, String needUser,
										   String policyFile);

	/**
	 * 
	 * This messages informs the CL of the information needed to respond
	 * 
	 * @param managerID The manager's id
	 * @param value The value in a responseMap format
	 */
	public abstract void sendResponseMessage(String managerID, String value);

	/**
	 * 
	 * This messages informs the CL of the information needed to respond
	 * <p>This method calls sendResponseMessage(String neID, String value) with an empty value
	 * 
	 * @param neID The manager's id
	 */
	public abstract void sendResponseMessage(String neID);

	/**
	 * 
	 * Sends a message saying the number of progress task that will appear  
	 * 
	 * @param numberOfTasks The number of progress tasks
	 */
	public abstract void sendProgressTasksMessage(int numberOfTasks, String[] tasks);

	/**
	 * 
	 * This messages confirms that the CL is alive
	 */
	public abstract void sendStillAliveMessage();

	/**
	 * 
	 * This messages is sent when a manager closes a communication with the CL
	 * 
	 * @param clearRestoreData If the close shall clear the restore data
	 * @param manager The manager that is being closed
	 * @param cause The cause that generated the close
	 */
	public abstract void sendManagerClosedMessage(boolean clearRestoreData, Map<String, String> manager, String cause);

	/**
	 * 
	 * Sends a message that requests the CL to pop up a confirmation.
	 * 
	 * @param managerID The id of the manager that is requesting the confirmation
	 * @param confirmation The confirmation to show
	 */
	public abstract void sendConfirmationRequestMessage(String managerID, Confirmation confirmation);

	/**
	 * 
	 * Sends a message that includes all the responses of a given interactive message.
	 * 
	 * @param managerID The id of the manager that sent the interactive message
	 * @param responses The map that includes all the responses of a given interactive message
	 */
	public abstract void sendConfirmationResponseMessage(String managerID, Map<String, String> responses);
}
