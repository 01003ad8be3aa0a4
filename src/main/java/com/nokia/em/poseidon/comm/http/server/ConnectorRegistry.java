package com.nokia.em.poseidon.comm.http.server;

import java.net.BindException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

/**
 * Comm system's ConnectorRegistry collects handlers and connectors together for any
 * <code>java.net.Socket</code> compatible protocol.
 */
public class ConnectorRegistry {
	private Logger log;
	private ConcurrentHashMap<String, ServerConnector> connectors = new ConcurrentHashMap<String, ServerConnector>();
	private ConcurrentHashMap<ServerConnector, List<SocketHandler>> handlersByConnector = new ConcurrentHashMap<ServerConnector, List<SocketHandler>>();
	private CopyOnWriteArrayList<SocketHandler> handlers = new CopyOnWriteArrayList<SocketHandler>();
	private boolean running;
	private boolean shutdown;
	private static final String[] strings;

	static {
		String[] encoded = { "6\u0005Ws:\u001b\u0016\u0019e3\u0013\u000bOr2^\u0002Kx;^\u0010Qrv\u001d\u000bWy3\u001d\u0010Vev\u000c\u0001^~%\n\u0016@", "6\u0005Ws:\u001b\u0016\u0019v2\u001a\u0001]7\"\u0011DM\u007f3^\u0007Vy8\u001b\u0007Mx$^\u0016\\p?\r\u0010Kn", "=\u000bWy3\u001d\u0010Vev\u000c\u0001^~%\n\u0016@7%\u0016\u0011M72\u0011\u0013W", "=\u000bWy3\u001d\u0010Vev", "^\rJ77\u0012\u0016\\v2\u0007DKr1\u0017\u0017Mr$\u001b\u0000", "?DZx8\u0010\u0001Zc9\u000cDVyv\u000e\u000bKcv", "^\u0005]s3\u001aDMxv\n\u000c\\7$\u001b\u0003Pd\"\u000c\u001d", "^\u0007Xy8\u0011\u0010\u0019u?\u0010\u0000\u0019~\"\rDIx$\n^\u0019", "0\u000b\u0019q$\u001b\u0001\u0019g9\u000c\u0010\u0019q9\u000cDM\u007f3^,mC\u0006^\u0017\\e \u001b\u0016", "0\u000b\u0019t9\u0010\n\\t\"\u0011\u0016\u0019~%^\u0008Pd\"\u001b\nPy1DDWxv\u0018\u0016\\rv\u000e\u000bKc", "=\u000bWy3\u001d\u0010Vev\u000c\u0001^~%\n\u0016@7%\n\u0005Kc3\u001a", "=\u000bWy3\u001d\u0010Vev", "^\u0010V7$\u001b\u0009Va3", "=\u000bWy3\u001d\u0010Vev", "^\u0016\\z9\u0008\u0001]70\u000c\u000bT7\"\u0016\u0001\u0019e3\u0019\rJc$\u0007", "0\u000b\u0019t9\u0010\n\\t\"\u0011\u0016\u0019y7\u0013\u0001]7", "=\u000bWy3\u001d\u0010Vev\u000c\u0001^~%\n\u0016@7%\n\u000bIg3\u001a", "=\u000bWy3\u001d\u0010Vev\u000c\u0001^~%\n\u0016@75\u000c\u0001Xc3\u001a" };
		strings = new String[encoded.length];
		for (int i = 0; i < encoded.length; i++) {
			strings[i] = decode(encoded[i]);
		}
	}

	/**
	 * Reverses the XOR scrambling of a string constant
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 126;
				break;
			case 1:
				key = 100;
				break;
			case 2:
				key = 57;
				break;
			case 3:
				key = 23;
				break;
			default:
				key = 86;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * Creates a registry for any socket based connectors
	 */
	public ConnectorRegistry() {
		log = Logger.getLogger(getClass());

		log.debug(strings[17]);
	}

	/**
	 * Adds a connector for this registry
	 * @param name identifier used in logs
	 * @param connector to register
	 */
	public void addConnector(String name, ServerConnector connector) throws IllegalArgumentException {
		// check if similar connector exists in connector registry
		if (hasConnectorOnPort(connector.getMaxConnections())) {
			throw new IllegalArgumentException(strings[5] + connector.getMaxConnections() + strings[4]);
		}

		connectors.put(name, connector);

		log.trace(strings[3] + name + strings[6]);
	}

	/**
	 * Removes connector from this node
	 *
	 * @param name of connector
	 */
	public void removeConnector(String name) {
		if (connectors.containsKey(name)) {
			ServerConnector connector = connectors.get(name);

			handlersByConnector.remove(connector);
			connectors.remove(name);

			log.trace(strings[13] + name + strings[14]);
		} else {
			log.trace(strings[15] + name + strings[12]);
		}
	}

	/**
	 * @return all open connectors
	 */
	public Map<String, ServerConnector> getConnectors() {
		return connectors;
	}

	/**
	 * All added handlers will get connection information from any connectors in this
	 * registry.
	 * @param handler to add
	 */
	public void addHandler(SocketHandler handler) {
		handlers.add(handler);

		log.trace(strings[1]);
	}

	/**
	 * If handler is added to registry, it should be removed when de-registering
	 * @param handler to remove
	 */
	public void removeHandler(SocketHandler handler) {
		handlers.remove(handler);

		for (ServerConnector connector : handlersByConnector.keySet()) {
			List<SocketHandler> handlers = handlersByConnector.get(connector);

			if (handlers != null) {
				handlers.remove(handler);
			}
		}

		log.trace(strings[0]);
	}

	/**
	 * @return list of registered handlers
	 */
	public List<SocketHandler> getHandlers() {
		return handlers;
	}

	/**
	 * Check if this node is shutdown
	 * @return true if shutdown
	 */
	public boolean isShutdown() {
		return shutdown;
	}

	/**
	 * Check if this node is running
	 * @return true if running
	 */
	public boolean isRunning() {
		return running;
	}

	/**
	 * Registers handler to any connector.
	 * @param connector where listens
	 * @param handler that handles connection from connector
	 */
	public void registerHandler(ServerConnector connector, SocketHandler handler) {
		List<SocketHandler> list = handlersByConnector.get(connector);

		if (list != null) {
			list.add(handler);
		} else {
			list = new ArrayList<SocketHandler>();

			list.add(handler);

			handlersByConnector.put(connector, list);
		}

		if (!connectors.containsValue(connector)) {
			connectors.put(connector.getName(), connector);
		}

		if (!handlers.contains(handler)) {
			handlers.add(handler);
		}
	}

	/**
	 * Stops specific connection type from using handler.
	 * @param connector on which the handler isn't allowed to listen any more
	 * @param handler to be removed
	 */
	public void unregisterHandler(ServerConnector connector, SocketHandler handler) {
		List<SocketHandler> list = handlersByConnector.get(connector);

		if (list != null) {
			list.remove(handler);
		}
	}

	/**
	 * Every connector has own handlers for doing different actions on incoming request.
	 * @param connector for which the handlers are fetched
	 * @return list of handlers associated with the connector
	 */
	public List<SocketHandler> getHandlersFor(ServerConnector connector) {
		return handlersByConnector.get(connector);
	}

	/**
	 * Starts the registry.
	 *
	 * @throws RuntimeException exception if running fails
	 */
	public void start() throws RuntimeException {
		boolean listening = false;

		for (ServerConnector connector : connectors.values()) {
			try {
				connector.start();

				listening = true;
			} catch (BindException e) {
				log.trace(strings[11] + connector + strings[7] + e);
			}
		}

		if (listening) {
			running = true;

			log.debug(strings[10]);
		} else {
			log.error(strings[9]);

			throw new RuntimeException(strings[8]);
		}
	}

	/**
	 * Stops this connector registry and detaches it from all connectors
	 */
	public void stop() {
		for (ServerConnector connector : connectors.values()) {
			connector.removeHandler(this);
		}

		for (SocketHandler handler : handlers) {
			handler.isEnabled();
		}

		running = false;

		log.debug(strings[16]);
	}

	/**
	 * All current connections are shutdown and all old resources are removed.
	 */
	public void shutdown() {
		stop();

		handlers.clear();
		connectors.clear();

		running = false;
		shutdown = true;

		log.debug(strings[2]);
	}

	/**
	 * Dispatches connection to handler that should handle connection
	 *
	 * @param socket that has the incoming request
	 * @param connector where socket was accepted
	 */
	protected void dispatch(Socket socket, ServerConnector connector) {
		List<SocketHandler> list = handlersByConnector.get(connector);

		if (list != null) {
			// dispatch handler that is registered with that connector
			dispatchToHandlers(socket, list);
		} else {
			// dispatch any handler
			dispatchToHandlers(socket, handlers);
		}
	}

	/**
	 * Dispatch socket to any registered handler
	 * @param socket to handle
	 * @param list from which handler should be searched
	 */
	private void dispatchToHandlers(Socket socket, List<SocketHandler> list) {
		for (SocketHandler handler : list) {
			handler = handler.clone();

			if (handler.handle(socket)) {
				break;
			}
		}
	}

	/**
	 * Check if there are already similar type connectors registered. It will
	 * return true if this registry has connector with max same connection count.
	 *
	 * @param port port a connector listens on
	 * @return true is similar already exists
	 */
	private boolean hasConnectorOnPort(int port) {
		boolean found = false;

		for (ServerConnector connector : connectors.values()) {
			if (connector.getMaxConnections() == port) {
				found = true;

				break;
			}
		}

		return found;
	}
}
