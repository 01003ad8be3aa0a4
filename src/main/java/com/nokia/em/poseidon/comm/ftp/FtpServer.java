package com.nokia.em.poseidon.comm.ftp;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.nokia.em.poseidon.util.concurrency.NamedThread;
import org.apache.log4j.Logger;

/**
 * A simple threaded FTP server designed for embedding in an application.
 * Clients should create service objects directly, or via the factory. They
 * may then add a FtpListener to receive events.
 * <p>
 * When the accept loop ends, the service object disconnects any active
 * sessions and releases its configuration. To restart the FTP server the
 * client must create a new service object and start it.
 * <p>
 * Run-time configuration is performed using a {@link FtpConnectionSettings}
 * object obtained with getConfig. The server socket is bound when the service
 * is started, so changes to the config are not applied to a running server.
 * <p>
 * Clients should use addListener/removeListener to add or remove FtpListener
 * objects. Listeners should check for recursive calls before altering config
 * data or the state of the FTP server during event processing.
 * <p>
 * Lifecycle is as follows:
 * <p>
 * 
 * <pre>
 * create (via constructor or factory) --&gt; start --&gt; {run loop} --&gt; stop --&gt; destroy
 * </pre>
 * <p>
 * When the accept loop ends all currently active FTP sessions are closed.
 * 
 * @see com.nokia.em.poseidon.comm.ftp.FtpListener
 * @see com.nokia.em.poseidon.comm.ftp.FtpConnectionSettings
 * @see com.nokia.em.poseidon.comm.ftp.RemoteDirectory
 * @see com.nokia.em.poseidon.comm.ftp.PortRange
 * @see com.nokia.em.poseidon.comm.ftp.FtpServerFactory
 * @see com.nokia.em.poseidon.comm.ftp.FtpWorker
 * 
 */
public class FtpServer {
    /** This is the accept loop wake-up interval (in ms). */
    private static final int SOCKET_TIMEOUT = 2000;
    private FtpConnectionSettings config;
    private volatile boolean running = false;
    private List sessions = Collections.synchronizedList(new ArrayList());
    private Thread thread;
    private ServerSocket serverSocket;
    private List listeners = Collections
	    .synchronizedList(new ArrayList(5));
    private Logger logger = Logger.getLogger(FtpServer.class);
    private static final String[] strings;

    /**
     * Create FtpServer ready to be started.
     * 
     */
    public FtpServer() {
	config = new FtpConnectionSettings();
    }

    /**
     * Start the FTP server. Binds a server socket and starts the thread that
     * accepts incoming client connections. Does nothing if already running.
     * 
     * @throws FtpException,
     *             if unable to find an available server socket in the allotted
     *             port range.
     */
    public void start2() throws FtpException {
	if (!isRunning()) {
	    bindServerSocket();
	    running = true;
	    this.thread = new NamedThread(new AcceptLoopTask(this), strings[10]
		    + config.getPort());
	    thread.start();
	    logger.debug(strings[12]
		    + config.getConnection());
	} else {
	    logger.debug(strings[11]);
	}
    }

    /**
     * Halt the FTP server. No active sessions are closed immediately.
     */
    public void requestStop() {
	running = false;
    }

    /**
     * Returns true if service is currently processing accepted connections.
     * 
     * @return boolean true if running
     */
    public boolean isRunning() {
	return thread != null ? true : false;
    }

    /**
     * Get FTP server configuration. Settings are read when the service is
     * started.
     * 
     * @see com.nokia.em.poseidon.comm.ftp.FtpConnectionSettings
     * @return FtpConnectionSettings
     */
    public FtpConnectionSettings getConfig() {
	return config;
    }

    /**
     * Return list of active sessions.
     * 
     * @return Collection of FtpWorker objects
     */
    public Collection getSessions() {
	return new ArrayList(sessions);
    }

    /**
     * Return list of active sessions matching the requested account name.
     * 
     * @param name
     *            of required account
     * @return Collection of FtpWorker objects
     */
    public Collection getSessionsByName(String name) {
	Collection col = new ArrayList(5);
	Iterator it = (new ArrayList(this.sessions)).iterator();
	while (it.hasNext()) {
	    FtpWorker f = (FtpWorker) it.next();
	    if (f.getAccount().getName().equals(name)) {
		col.add(f);
	    }
	}
	return col;
    }

    /**
     * Look up the configured site for the given name.
     * 
     * @param place
     *            name of the site
     * @return RemoteDirectory
     */
    public RemoteDirectory getAccount(String place) {
	return config.findSite(place);
    }

    /**
     * Adds an FtpListener to receive events from the service. Listener is
     * ignored if already present.
     * 
     * @see com.nokia.em.poseidon.comm.ftp.FtpListener
     * @see com.nokia.em.poseidon.comm.ftp.FtpWorker
     * @param listener
     */
    public void addListener(FtpListener listener) {
	if (listener != null)
	    synchronized (listeners) {
		if (!listeners.contains(listener))
		    listeners.add(listener);
	    }
    }

    /**
     * Removes an FtpListener.
     * 
     * @param listener
     */
    public void removeListener(FtpListener listener) {
	synchronized (listeners) {
	    listeners.remove(listener);
	}
    }

    /**
     * Remove an FtpWorker session from the current session list.
     * 
     * @param f
     */
    protected void removeSession(FtpWorker f) {
	sessions.remove(f);
    }

    /**
     * Notify listeners of an opened session.
     * 
     * @param w
     *            FtpWorker belonging to the opened session
     */
    protected void notifySessionOpened(FtpWorker w) {
	if (!isRunning() || w == null) {
	    return;
	}
	synchronized (listeners) {
	    Iterator it = (new ArrayList(listeners)).iterator();
	    while (it.hasNext()) {
		try {
		    ((FtpListener) it.next())
			    .onCommand(w);
		} catch (Throwable t) {
		    logger.error(strings[0],
			    t);
		}
	    }
	}
    }

    /**
     * Notify listeners of an successful server login.
     * 
     * @param site
     * @param address
     */
    protected void notifyLogin(RemoteDirectory site, InetSocketAddress address) {
	if (!isRunning() || site == null || address == null) {
	    return;
	}
	synchronized (listeners) {
	    Iterator it = (new ArrayList(listeners)).iterator();
	    while (it.hasNext()) {
		try {
		    ((FtpListener) it.next()).onDataChannel(site,
			    address);
		} catch (Throwable t) {
		    logger.error(strings[2],
			    t);
		}
	    }
	}
    }

    /**
     * Thread body: notifies listeners, runs the accept loop until stopped and
     * then releases all resources.
     */
    final void serve() {
	logger.info(strings[21]);
	notifyStarting();
	acceptLoop();
	notifyStopped();
	shutdown();
    }

    private void bindServerSocket() throws FtpException {
	PortRange range = config.getConnection();
	InetAddress addr = config.getAddress();
	logger.debug(strings[6]
			+ config.getConnection());
	boolean bind = false;
	for (int port = range.getMinPort(); !bind && (port <= range
		.getMaxPort()); port++) {
	    logger.debug(strings[8]
			    + port);
	    try {
		serverSocket = (addr == null) ? new ServerSocket(port)
			: new ServerSocket(port, 50, addr);
		logger.debug(strings[9]
				+ port + strings[5]);
		config.getConnection().setPort(port);
		serverSocket.setSoTimeout(SOCKET_TIMEOUT);
		bind = true;
	    } catch (IOException e) {
		logger
			.debug(strings[3]
				+ port
				+ (addr == null ? "" : strings[7]
					+ addr.getHostAddress()));
	    }
	}
	if (serverSocket == null) {
	    throw new FtpException(strings[4]);
	}
    }

    private void closeServerSocket(ServerSocket ss) {
	if (ss != null)
	    try {
		ss.close();
	    } catch (Throwable t) {
	    }
    }

    private void closeSocket(Socket s) {
	if (s != null)
	    try {
		s.close();
	    } catch (Throwable t) {
	    }
    }

    /**
     * The server loop monitors <code>running</code> for termination as well as
     * accepting client connections. On accept errors the loop logs the error
     * and carries on.
     */
    private void acceptLoop() {
	Socket sock = null;
	while (true) {
	    if (!running) {
		break;
	    }
	    try {
		sock = serverSocket.accept();
	    } catch (InterruptedIOException e) {
		// accept timed out; re-check the running flag
		continue;
	    } catch (Throwable t) {
		logger.error(strings[13],
			t);
		continue;
	    }
	    if (running) {
		logger.debug(strings[14] + sock.getRemoteSocketAddress());
		startSession(sock);
		continue;
	    }
	    try {
		sock.close();
	    } catch (IOException e) {
		// ignore error on this cleanup task
	    }
	}

    }

    private void startSession(Socket sock) {
	// create a session and a thread to service its requests
	FtpWorker task = null;
	try {
	    task = new FtpWorker(this, sock);
	} catch (Throwable t) {
	    if (t instanceof IOException) {
		logger.error(strings[18], t);
	    } else {
		logger.fatal(strings[17], t);
	    }
	    closeSocket(sock);
	    return;
	}
	sessions.add(task);
	new NamedThread(new SessionTask(this, task),
		(strings[20]
			+ sock.getInetAddress().getHostAddress()
			+ strings[19] + sock.getPort()))
		.start();
    }

    /**
     * Close the server socket and all sessions, and release resources.
     */
    private void shutdown() {
	closeServerSocket(serverSocket);
	this.disconnectSessions();
	logger.info(strings[15]);
	listeners.clear();
	running = false;
	thread = null;
	serverSocket = null;
	config = null;
    }

    private void disconnectSessions() {
	Iterator it = (new ArrayList(this.sessions)).iterator();
	while (it.hasNext()) {
	    ((FtpWorker) it.next()).close();
	}
	sessions.clear();
    }

    private void notifyStarting() {
	synchronized (listeners) {
	    Iterator it = (new ArrayList(listeners)).iterator();
	    while (it.hasNext()) {
		try {
		    ((FtpListener) it.next()).onOpen();
		} catch (Throwable t) {
		    logger.error(strings[16],
			    t);
		}
	    }
	}
    }

    private void notifyStopped() {
	synchronized (listeners) {
	    Iterator it = (new ArrayList(listeners)).iterator();
	    while (it.hasNext()) {
		try {
		    ((FtpListener) it.next()).onClose();
		} catch (Throwable t) {
		    logger.error(strings[1], t);
		}
	    }
	}
    }
    static {
	String as[] = new String[22];
	String as1[] = as;
	int i = 0;
	String s = "\u00198J~u\u0008v\u0006QR,3\u0004]Sx0\u000bQM=2JWOx7JVD/v\u0019]R+?\u0005V";
	int j = -1;
label0:
	while (true) {
	    int k = j;
	    char ac[] = s.toCharArray();
	    int len = ac.length;
	    int l = 0;
	    boolean decode = false;
	    while (true) {
		if (decode) {
		    char c1;
		    switch (l % 5) {
		    case 0:
			c1 = 'X';
			break;

		    case 1:
			c1 = 'V';
			break;

		    case 2:
			c1 = 'j';
			break;

		    case 3:
			c1 = '8';
			break;

		    default:
			c1 = '!';
			break;
		    }
		    ac[l] = (char) (ac[l] ^ c1);
		    l++;
		    decode = false;
		    continue;
		}
		if (len > l) {
		    decode = true;
		    continue;
		}
		String s2 = (new String(ac)).intern();
		switch (k) {
		case 0:
		    as1[i] = s2;
		    as1 = as;
		    i = 2;
		    s = "\u00198J~u\u0008v\u0006QR,3\u0004]Sx0\u000bQM=2JWOx7JTN??\u0004";
		    j = 1;
		    continue label0;

		case 1:
		    as1[i] = s2;
		    as1 = as;
		    i = 3;
		    s = "\u001e\u0002:\u0018R=$\u001c]Sx5\u000bVO7\"JZH62JHN*\"J";
		    j = 2;
		    continue label0;

		case 2:
		    as1[i] = s2;
		    as1 = as;
		    i = 4;
		    s = "\u001e\u0002:\u0018R=$\u001c]Sx0\u0005MO<v\u0004W\u0001>$\u000f]\u0001(9\u0018L\u000118JQU+v\u0018YO?3";
		    j = 3;
		    continue label0;

		case 3:
		    as1[i] = s2;
		    as1 = as;
		    i = 5;
		    s = "tv\u001dYH,?\u0004_\u0001>9\u0018\u0018B78\u0004]B,?\u0005VR";
		    j = 4;
		    continue label0;

		case 4:
		    as1[i] = s2;
		    as1 = as;
		    i = 6;
		    s = "\u001e\u0002:\u0018R=$\u001c]Sx4\u0003VE18\r\u0014\u0001(9\u0018L\u0001p$\u000bVF=\u007fP\u0018";
		    j = 5;
		    continue label0;

		case 5:
		    as1[i] = s2;
		    as1 = as;
		    i = 7;
		    s = "x9\u0004\u0018@<2\u0018]R+v";
		    j = 6;
		    continue label0;

		case 6:
		    as1[i] = s2;
		    as1 = as;
		    i = 8;
		    s = "\u001e\u0002:\u0018R=$\u001c]Sx\"\u0018QD+v\u001aWS,v";
		    j = 7;
		    continue label0;

		case 7:
		    as1[i] = s2;
		    as1 = as;
		    i = 9;
		    s = "\u001e\u0002:\u0018R=$\u001c]Sx4\u0005MO<v\u001eW\u0001(9\u0018L\u0001";
		    j = 8;
		    continue label0;

		case 8:
		    as1[i] = s2;
		    as1 = as;
		    i = 10;
		    s = "\u001e\u0002:\u0018R=$\u001c]Sx&\u0005JUx";
		    j = 9;
		    continue label0;

		case 9:
		    as1[i] = s2;
		    as1 = as;
		    i = 11;
		    s = "\u001e\u0002:\u0018R=$\u001c]Sx?\u0019\u0018@4$\u000fYE!v\u0018MO6?\u0004_";
		    j = 10;
		    continue label0;

		case 10:
		    as1[i] = s2;
		    as1 = as;
		    i = 12;
		    s = "\u001e\u0002:\u0018R=$\u001c]Sx%\u001eYS,3\u000e\u0014\u0001(9\u0018L\u0001p$\u000bVF=\u007fP\u0018";
		    j = 11;
		    continue label0;

		case 11:
		    as1[i] = s2;
		    as1 = as;
		    i = 13;
		    s = "\u001e\u0002:\u0018R=$\u001c]Sx5\u0005MM<v\u0004WUx7\u0009[D(\"JY\u0001;9\u0004VD;\"\u0003WO";
		    j = 12;
		    continue label0;

		case 12:
		    as1[i] = s2;
		    as1 = as;
		    i = 14;
		    s = "\u001e\u0002:\u0018B78\u0004]B,?\u0005V\u000195\u0009]Q,3\u000e\u0018G*9\u0007\u0018";
		    j = 13;
		    continue label0;

		case 13:
		    as1[i] = s2;
		    as1 = as;
		    i = 15;
		    s = "\u001e\u0002:\u0018R=$\u001c]Sx%\u001eWQ(3\u000e";
		    j = 14;
		    continue label0;

		case 14:
		    as1[i] = s2;
		    as1 = as;
		    i = 16;
		    s = "\u00198J~u\u0008v\u0006QR,3\u0004]Sx0\u000bQM=2JWOx\"\u0002]\u0001+3\u0018ND*v\u0019L@*\"";
		    j = 15;
		    continue label0;

		case 15:
		    as1[i] = s2;
		    as1 = as;
		    i = 17;
		    s = "\u001e\u0002:\u0018R=%\u0019QN6v\u0009WT42JVN,v\u0008]\u0001;$\u000fYU=2";
		    j = 16;
		    continue label0;

		case 16:
		    as1[i] = s2;
		    as1 = as;
		    i = 18;
		    s = "\u001e\u0002:\u0018R=%\u0019QN6v\u0009WT42JVN,v\u0008]\u00017&\u000fVD<";
		    j = 17;
		    continue label0;

		case 17:
		    as1[i] = s2;
		    as1 = as;
		    i = 19;
		    s = "b";
		    j = 18;
		    continue label0;

		case 18:
		    as1[i] = s2;
		    as1 = as;
		    i = 20;
		    s = "\u001e\u0002:\u0018R=%\u0019QN6v";
		    j = 19;
		    continue label0;

		case 19:
		    as1[i] = s2;
		    as1 = as;
		    i = 21;
		    s = "\u001e\u0002:\u0018R=$\u001c]Sx7\u0009[D(\"\u0019\u0018B78\u0004]B,?\u0005VR";
		    j = 20;
		    continue label0;

		case 20:
		    as1[i] = s2;
		    break label0;

		default:
		    as1[i] = s2;
		    as1 = as;
		    i = 1;
		    s = "\u00198J~u\u0008v\u0006QR,3\u0004]Sx0\u000bQM=2JWOx\"\u0002]\u0001+3\u0018ND*v\u0019LN(";
		    j = 0;
		    continue label0;
		}
	    }
	}
	strings = as;
    }
}
