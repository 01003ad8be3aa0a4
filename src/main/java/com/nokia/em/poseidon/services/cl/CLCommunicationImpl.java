package com.nokia.em.poseidon.services.cl;

import com.nokia.em.poseidon.plugin.service.Service;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.em.poseidon.util.xml.XmlEscaper;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;

public final class CLCommunicationImpl implements Observer, CLCommunication, Service 
{
	private StreamResult output;
	private Logger logger = null;
	private Vector<CommunicationListener> listeners;
	private Transformer transformer;
	private static CLCommunication instance;
	private ConsoleReader reader;
	private String lastSent = "";
	private static final String[] texts;

	static
	{
		// the string table is stored XOR-encoded with a rolling five-value key
		String[] encoded = {
				"p\u0005mHEm", "", "Z'JBEj\u0004eHy|\nmHY", "w\u0004", "i\u0019fJY|\u0018z", "m\nzFxm\n{YN}", "k\u000ejBEw\u000ejY",
				"z\u0004gCNz\u001f`BE", "}\u0002hAD~", "z\u0004gKBk\u0006hYBv\u0005[HZl\u000ezY", "z\u0004gKBk\u0006hYBv\u0005[HXi\u0004g^N", "}\u0002hAD~", "k\u000ez]Dw\u0018l", "z\u0007[HXi\u0004g^N",
				"j\u000e}}Yv\u001bl__`", "i\u0019f]Nk\u001fp", "j\u001fhY^j", "j\u001f`AGX\u0007`[N", "z\u0004gCNz\u001f`BE", "}\u0002zNDw\u0005lN_|\u000f", "",
				"v\u001bl_Jm\u0002fCmp\u0005`^C|\u000f", "v\u001bl_Jm\u0002fC", "j\u001fhY^j", "z\u0007f^N}", "m\nzFmp\u0005`^C|\u000f", "i\u0019fJY|\u0018z", "z\u0004gCNz\u001f`BE",
				"z\ngNNu9lNDw\u0005lN_", "", "", "~\u000e}}Yv\u001bl__`", "i\u0019f]Nk\u001fp", "i\u0007|JBw\u0018'UFu", "p\u0005`YBx\u0007`WN}",
				"j\u001fhY^j", "i\u0019fJY|\u0018z", "m\nzFX", "z\ngNNu\u0007hOG|", "j\u001fhY^j", "L?O\u0000\u0013", ""
		};
		texts = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++)
		{
			texts[n] = decode(encoded[n]);
		}
	}

	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 25;
					break;
				case 1:
					key = 107;
					break;
				case 2:
					key = 9;
					break;
				case 3:
					key = 45;
					break;
				default:
					key = 43;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	/**
	 * 
	 * @return The current instance of this class
	 */
	public static synchronized CLCommunication getInstance()
	{
		if (CLCommunicationImpl.instance != null) return CLCommunicationImpl.instance;

		CLCommunicationImpl.instance = new CLCommunicationImpl();
		return CLCommunicationImpl.instance;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLastSent()
	{
		return lastSent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void close()
	{
		this.reader.finish();
	}

	/**
	 * Writes the document to standard output, framed by end-of-transmission characters.
	 */
	private synchronized void sendDocument(Document document)
	{
		DOMSource source = new DOMSource(document);
		lastSent = document.getDocumentElement().getLastChild().getFirstChild().getNodeName();

		System.out.print((char) 4);

		try 
		{
			this.transformer.transform(source, output);
		}
		catch (TransformerException te)
		{
			this.logger.error(texts[30], te);
		}

		System.out.print((char) 4);
		
		this.logger.debug(texts[29]+document.getDocumentElement().getLastChild().getFirstChild().getNodeName());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(Observable source, Object data)
	{
		String message = (String)data;
		
		Document doc = XmlEscaper.getInstance().parse(message, texts[40]);
		
		if (doc != null)
		{
			MessageBuilder.getInstance().dispatch(doc, this.listeners.subList(0, this.listeners.size()));
			logger.info(texts[41]+doc.getDocumentElement().getLastChild().getFirstChild().getNodeName());
		}
	}

	/**
	 * 
	 * Adds a Communication listener to the listener list
	 * 
	 * @param listener The listener to be added
	 */
	@Override
	public void addCommunicationListener(CommunicationListener listener)
	{
		this.listeners.add(listener);
	}

	/**
	 * 
	 * Removes a Communication listener from the listener list
	 * 
	 * @param listener The listener to be removed
	 */
	@Override
	public void removeCommunicationListener(CommunicationListener listener)
	{
		if (this.listeners.contains(listener)) this.listeners.remove(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendInitializedMessage(String pluginURL)
	{
		sendDocument(MessageBuilder.getInstance().buildSimple(texts[35], texts[34], pluginURL));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendInitializedMessage()
	{
		sendInitializedMessage(texts[33]);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendProgressTaskStartedMessage(String taskName)
	{
		sendDocument(MessageBuilder.getInstance().build(texts[4], texts[5], taskName));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendProgressTaskFinishedMessage(boolean cancelled)
	{
		sendDocument(MessageBuilder.getInstance().build(texts[26], texts[25], cancelled));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendOperationFinishedMessage(String id, String operation, String error)
	{
		sendDocument(MessageBuilder.getInstance().build(texts[22], texts[21], id, operation, error));
		this.logger.debug(texts[20]+error);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendCancellableMessage(boolean cancellable)
	{
		sendDocument(MessageBuilder.getInstance().buildSimple(texts[39], texts[38], cancellable));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendReconnectMessage(String id, String pluginId, String destination, String userName,
									 String password, boolean secure)
	{
		sendDocument(MessageBuilder.getInstance().build(texts[7], texts[6], 
				id, pluginId, destination ,userName, password, secure));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendCancelReconnectMessage()
	{
		sendDocument(MessageBuilder.getInstance().build(texts[27], texts[28]));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendSetPropertyMessage(String key, String value)
	{
		sendDocument(MessageBuilder.getInstance().build(texts[15], texts[14], key, value));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendGetPropertyMessage(String key, String defaultValue)
	{
		sendDocument(MessageBuilder.getInstance().buildSimple(texts[32], texts[31], key, defaultValue));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendManagerDisconnectedMessage(String pluginId, String title, String needUser, String policyFile)
	{
		sendDocument(MessageBuilder.getInstance().build(texts[18], texts[19], 
				pluginId, title, needUser, policyFile));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendResponseMessage(String requestId, String value)
	{
		sendDocument(MessageBuilder.getInstance().buildResponse(texts[12], texts[13], requestId, value));
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendResponseMessage(String requestId)
	{
		sendResponseMessage(requestId, "");
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendProgressTasksMessage(int taskNumber, String[] taskNames)
	{
		sendDocument(MessageBuilder.getInstance().build(texts[36], texts[37],  taskNumber, taskNames));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendStillAliveMessage()
	{
		sendDocument(MessageBuilder.getInstance().buildSimple(texts[16], texts[17]));

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendManagerClosedMessage(boolean clearRestoreData, Map<String, String> manager, String cause)
	{
		sendDocument(MessageBuilder.getInstance().build(texts[23], texts[24], clearRestoreData, manager, cause));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendConfirmationRequestMessage(String dialogId, Confirmation confirmation)
	{
		sendDocument(MessageBuilder.getInstance().build(texts[8], texts[9], dialogId , confirmation));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void sendConfirmationResponseMessage(String confirmationId, Map<String, String> responses)
	{
		sendDocument(MessageBuilder.getInstance().build(texts[11], texts[10], confirmationId, responses));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start()
	{
		this.logger = Logger.getLogger(this.getClass());
		this.listeners = new Vector<CommunicationListener>();
		
		this.reader = new ConsoleReader(System.in);
		this.reader.addObserver(this);

		NamedThread t = new NamedThread(this.reader);
		t.setName(texts[2]);
		t.setDaemon(true);
		t.start();
		
		TransformerFactory factory = TransformerFactory.newInstance();

		this.output = new StreamResult(System.out);

		//create transformer
		try
		{
			this.transformer = factory.newTransformer();

			this.transformer.setOutputProperty(texts[0], texts[3]);
		}
		catch(TransformerConfigurationException tce)
		{
			this.logger.error(texts[1], tce);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stop()
	{
		this.close();
		this.listeners.clear();
	}
}
