package com.nokia.em.poseidon.services.cl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * Builds the messages sent to the launcher and dispatches the messages received from it.
 * <p>
 * A message is the document <code>&lt;cl&gt;&lt;group&gt;&lt;name&gt;...&lt;/name&gt;&lt;/group&gt;&lt;/cl&gt;</code>:
 * the name of the first element of the last element of the document is the name of the message.
 * The values of a message are <code>&lt;param&gt;</code> elements (maps as <code>&lt;entry key=""&gt;</code>,
 * arrays as <code>&lt;item&gt;</code>, a {@link Confirmation} as <code>&lt;confirmation&gt;</code>),
 * or for simple messages <code>&lt;value&gt;</code> elements.
 * 
 */
public final class MessageBuilder 
{
	public static final String ROOT = "cl";
	public static final String PARAM = "param";
	public static final String VALUE = "value";
	public static final String ENTRY = "entry";
	public static final String ITEM = "item";
	public static final String KEY = "key";
	public static final String ID = "id";
	public static final String TYPE = "type";
	public static final String TITLE = "title";
	public static final String BODY = "body";
	public static final String PROPERTY = "property";
	public static final String CONFIRMATION = "confirmation";

	private static MessageBuilder instance;

	private MessageBuilder()
	{
	}

	/**
	 * 
	 * @return The only instance of this class
	 */
	public static synchronized MessageBuilder getInstance()
	{
		if (instance == null) instance = new MessageBuilder();
		return instance;
	}

	/**
	 * Builds a message whose values are <code>&lt;param&gt;</code> elements.
	 * 
	 * @param root The group of the message
	 * @param name The name of the message
	 * @param args The values
	 * @return The message
	 */
	public Document build(String root, String name, Object... args)
	{
		Document document = newDocument();
		Element message = createMessage(document, root, name);
		for (Object arg : args)
		{
			message.appendChild(createValue(document, PARAM, arg));
		}
		return document;
	}

	/**
	 * Builds a message whose values are plain <code>&lt;value&gt;</code> elements.
	 * 
	 * @param root The group of the message
	 * @param name The name of the message
	 * @param args The values
	 * @return The message
	 */
	public Document buildSimple(String root, String name, Object... args)
	{
		Document document = newDocument();
		Element message = createMessage(document, root, name);
		for (Object arg : args)
		{
			Element value = document.createElement(VALUE);
			value.setTextContent(String.valueOf(arg));
			message.appendChild(value);
		}
		return document;
	}

	/**
	 * Builds the response to a request.
	 * 
	 * @param root The group of the message
	 * @param name The name of the message
	 * @param id The id of the request
	 * @param value The response
	 * @return The message
	 */
	public Document buildResponse(String root, String name, String id, String value)
	{
		Document document = newDocument();
		Element message = createMessage(document, root, name);
		message.setAttribute(ID, id);
		message.setTextContent(value);
		return document;
	}

	/**
	 * Calls the listener method matching the received message.
	 * 
	 * @param document The received message
	 * @param listeners The listeners to call
	 */
	public void dispatch(Document document, List<CommunicationListener> listeners)
	{
		Element group = lastElement(document.getDocumentElement());
		Element message = group == null ? null : firstElement(group);
		if (message == null) return;
		String name = message.getNodeName();
		for (CommunicationListener listener : listeners)
		{
			dispatch(name, message, listener);
		}
	}

	private void dispatch(String name, Element message, CommunicationListener listener)
	{
		if (name.equals("nodesReceived"))
		{
			Element possibleValues = child(message, "PossibleValues");
			listener.onNodesReceived(NodeUtil.getChildText(message, "history"),
					possibleValues == null ? message.getOwnerDocument().createElement("PossibleValues").getChildNodes()
							: possibleValues.getChildNodes(),
					entries(child(message, "neIdList")));
		}
		else if (name.equals("cancel")) listener.onCancelled();
		else if (name.equals("reconnected")) listener.onReconnected();
		else if (name.equals("close")) listener.onClosed();
		else if (name.equals("stillAlive")) listener.onStillAlive();
		else if (name.equals("ready")) listener.onReady();
		else if (name.equals("nodes")) listener.onNodes(message.getChildNodes());
		else if (name.equals("stop")) listener.onStopped();
		else if (name.equals("clRequest")) listener.onRequest(message.getAttribute(ID), dialog(message));
		else if (name.equals("clear")) listener.onCleared();
		else if (name.equals("clResponse")) listener.onResponse(message.getAttribute(ID), dialog(message));
		else if (name.equals("message")) listener.onMessage(message.getTextContent());
		else if (name.equals("disconnected")) listener.onDisconnected();
		else if (name.equals(PROPERTY)) listener.onProperty(message.getAttribute(KEY), message.getTextContent());
		else if (name.equals(CONFIRMATION)) listener.onConfirmation(message.getAttribute(ID), confirmation(message));
		else if (name.equals("responses")) listener.onResponseMap(message.getAttribute(ID), entries(message));
	}

	private Document newDocument()
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		}
		catch (ParserConfigurationException pce)
		{
			throw new IllegalStateException(pce);
		}
	}

	private Element createMessage(Document document, String root, String name)
	{
		Element top = document.createElement(ROOT);
		Element group = document.createElement(root);
		Element message = document.createElement(name);
		document.appendChild(top);
		top.appendChild(group);
		group.appendChild(message);
		return message;
	}

	private Element createValue(Document document, String tag, Object value)
	{
		if (value instanceof Confirmation)
		{
			Confirmation confirmation = (Confirmation) value;
			Element element = document.createElement(CONFIRMATION);
			element.appendChild(createValue(document, TITLE, confirmation.getTitle()));
			element.appendChild(createValue(document, BODY, confirmation.getMessage()));
			for (Property item : confirmation.getItems())
			{
				Element property = createValue(document, PROPERTY, item.getValue());
				property.setAttribute(KEY, item.getKey());
				property.setAttribute(TYPE, item.getType());
				element.appendChild(property);
			}
			return element;
		}
		Element element = document.createElement(tag);
		if (value instanceof Map)
		{
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
			{
				Element child = createValue(document, ENTRY, entry.getValue());
				child.setAttribute(KEY, String.valueOf(entry.getKey()));
				element.appendChild(child);
			}
		}
		else if (value instanceof Object[])
		{
			for (Object item : (Object[]) value)
			{
				element.appendChild(createValue(document, ITEM, item));
			}
		}
		else if (value != null)
		{
			element.setTextContent(value.toString());
		}
		return element;
	}

	private Dialog2 dialog(Element message)
	{
		return new Dialog2(NodeUtil.getChildText(message, TITLE), NodeUtil.getChildText(message, BODY), properties(message));
	}

	private Confirmation confirmation(Element message)
	{
		Element element = child(message, CONFIRMATION);
		if (element == null) element = message;
		return new Confirmation(NodeUtil.getChildText(element, TITLE), NodeUtil.getChildText(element, BODY), properties(element));
	}

	private List<Property> properties(Element parent)
	{
		List<Property> items = new ArrayList<Property>();
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (child instanceof Element && child.getNodeName().equals(PROPERTY))
			{
				Element property = (Element) child;
				items.add(new Property(property.getAttribute(KEY), property.getTextContent(), property.getAttribute(TYPE)));
			}
		}
		return items;
	}

	private Map<String, String> entries(Element parent)
	{
		Map<String, String> map = new HashMap<String, String>();
		if (parent == null) return map;
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (child instanceof Element && child.getNodeName().equals(ENTRY))
			{
				map.put(((Element) child).getAttribute(KEY), child.getTextContent());
			}
		}
		return map;
	}

	private Element child(Element parent, String name)
	{
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			Node child = children.item(i);
			if (child instanceof Element && child.getNodeName().equalsIgnoreCase(name)) return (Element) child;
		}
		return null;
	}

	private Element firstElement(Element parent)
	{
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof Element) return (Element) child;
		}
		return null;
	}

	private Element lastElement(Element parent)
	{
		for (Node child = parent.getLastChild(); child != null; child = child.getPreviousSibling())
		{
			if (child instanceof Element) return (Element) child;
		}
		return null;
	}
}
