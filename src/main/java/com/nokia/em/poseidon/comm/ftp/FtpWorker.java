package com.nokia.em.poseidon.comm.ftp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.log4j.Logger;

/**
 * One FTP session of the server: reads the client's commands on the control
 * connection, maps the paths of the logged-in site onto the local file system
 * and moves files over passive (PASV/EPSV) or active (PORT) data connections.
 * <p>
 * The client logs in with the name of a site as user name; the site's remote
 * path is the root it sees. Hidden files of the site are left out of listings
 * and cannot be read; protected files cannot be changed.
 * <p>
 * Transfers run in a thread of their own, so that ABOR can be read meanwhile.
 * 
 * @see com.nokia.em.poseidon.comm.ftp.FtpServer
 * @see com.nokia.em.poseidon.comm.ftp.RemoteDirectory
 * 
 */
public class FtpWorker extends FtpConnection {
    private static final String CRLF = "\r\n";
    /** How long a data connection is waited for (in ms). */
    private static final int DATA_TIMEOUT = 30000;
    private static final int BUFFER_SIZE = 8192;

    private final FtpServer server;
    private final BufferedReader reader;
    private final Writer writer;
    private final Logger logger = Logger.getLogger(FtpWorker.class);

    /** The site named by USER; a nameless site until then. */
    private RemoteDirectory account = new RemoteDirectory("", "", "");
    private boolean userGiven = false;
    private boolean loggedIn = false;
    private String currentDir = "/";
    private ServerSocket passiveSocket;
    private InetSocketAddress activeAddress;
    private volatile Socket dataSocket;
    private File renameFrom;
    private Thread transfer;

    /**
     * Create the session for an accepted control connection.
     * 
     * @param server
     *            the FTP server
     * @param s
     *            control connection
     * @throws IOException
     *             if the streams of the connection cannot be opened
     */
    public FtpWorker(FtpServer server, Socket s) throws IOException {
	super(s);
	this.server = server;
	s.setSoTimeout((int) server.getConfig().getIdleTimeout());
	reader = new BufferedReader(new InputStreamReader(s.getInputStream(),
		StandardCharsets.UTF_8));
	writer = new OutputStreamWriter(s.getOutputStream(),
		StandardCharsets.UTF_8);
    }

    /**
     * Returns the site of this session. Before the client has named one it is
     * a site without name.
     * 
     * @return RemoteDirectory
     */
    public RemoteDirectory getAccount() {
	return account;
    }

    /**
     * Session loop: greets the client and serves its commands until QUIT, idle
     * timeout or a closed connection.
     */
    void process() {
	try {
	    reply("220", "Service ready");
	    server.notifySessionOpened(this);
	    String line;
	    while ((line = readCommand()) != null) {
		int space = line.indexOf(' ');
		String verb = (space < 0 ? line : line.substring(0, space))
			.toUpperCase(Locale.ENGLISH);
		String arg = space < 0 ? null : line.substring(space + 1);
		if (!verb.equals("ABOR")) {
		    waitForTransfer();
		}
		if (!serve(verb, arg)) {
		    break;
		}
	    }
	} catch (SocketTimeoutException e) {
	    reply("421", "Idle timeout, closing control connection");
	} catch (IOException e) {
	    logger.debug(e);
	} finally {
	    close();
	    server.removeSession(this);
	}
    }

    /**
     * Runs a transfer command: LIST, NLST, RETR, STOR or APPE.
     * 
     * @param verbAndArg
     *            the verb and the local path the command works on
     */
    void runCommand(String[] verbAndArg) {
	String verb = verbAndArg[0];
	File file = new File(verbAndArg[1]);
	Socket data = null;
	try {
	    reply("150", "Opening data connection for " + verb);
	    data = openDataConnection();
	    dataSocket = data;
	    if (verb.equals("RETR")) {
		copy(new FileInputStream(file), data.getOutputStream());
	    } else if (verb.equals("STOR") || verb.equals("APPE")) {
		copy(data.getInputStream(), new FileOutputStream(file, verb
			.equals("APPE")));
	    } else {
		sendListing(file, verb.equals("NLST"), data.getOutputStream());
	    }
	    data.close();
	    reply("226", "Transfer complete");
	} catch (IOException e) {
	    logger.debug(e);
	    if (aborted) {
		reply("426", "Connection closed; transfer aborted");
	    } else if (data == null) {
		reply("425", "Cannot open data connection");
	    } else {
		reply("451", "Transfer failed");
	    }
	} finally {
	    closeQuietly(data);
	    dataSocket = null;
	}
    }

    /**
     * Sends a reply on the control connection.
     * 
     * @param codeAndText
     *            the reply code and its text
     */
    void runReply(String[] codeAndText) {
	reply(codeAndText[0], codeAndText[1]);
    }

    /**
     * Close the session: its control connection and any data connection.
     */
    public void close() {
	abort();
	// the socket first: a read blocked in another thread then returns
	super.close();
	closeQuietly(passiveSocket);
	closeQuietly(dataSocket);
	closeQuietly(reader);
	closeQuietly(writer);
    }

    /**
     * Serves one command.
     * 
     * @return false when the session ends
     */
    private boolean serve(String verb, String arg) throws IOException {
	if (verb.equals("QUIT")) {
	    reply("221", "Goodbye");
	    return false;
	}
	if (verb.equals("USER")) {
	    RemoteDirectory site = arg == null ? null : server.getAccount(arg);
	    loggedIn = false;
	    userGiven = site != null;
	    if (site == null) {
		reply("530", "Unknown site");
	    } else {
		account = site;
		reply("331", "Password required for " + arg);
	    }
	} else if (verb.equals("PASS")) {
	    if (!userGiven) {
		reply("503", "Login with USER first");
	    } else {
		loggedIn = true;
		currentDir = normalize(account.getRemotePath());
		reply("230", "User logged in");
		server.notifyLogin(account, getRemoteAddress());
	    }
	} else if (verb.equals("SYST")) {
	    reply("215", "UNIX Type: L8");
	} else if (verb.equals("FEAT")) {
	    reply("211-Features:" + CRLF + " SIZE" + CRLF + " MDTM" + CRLF
		    + " UTF8" + CRLF + "211", "End");
	} else if (verb.equals("OPTS") || verb.equals("NOOP")) {
	    reply("200", "OK");
	} else if (!loggedIn) {
	    reply("530", "Please login with USER and PASS");
	} else {
	    serveLoggedIn(verb, arg);
	}
	return true;
    }

    private void serveLoggedIn(String verb, String arg) throws IOException {
	String remote = resolve(verb.equals("CDUP") || verb.equals("XCUP") ? ".."
		: arg);
	File file = toLocal(remote);
	boolean hidden = file == null || account.isHidden(file.getPath());
	boolean locked = file == null || hidden
		|| account.isProtected(file.getPath());
	if (verb.equals("PWD") || verb.equals("XPWD")) {
	    reply("257", "\"" + currentDir + "\" is the current directory");
	} else if (verb.equals("CWD") || verb.equals("CDUP")
		|| verb.equals("XCUP")) {
	    if (!hidden && file.isDirectory()) {
		currentDir = remote;
		reply("250", "Directory changed to " + remote);
	    } else {
		reply("550", "No such directory");
	    }
	} else if (verb.equals("TYPE")) {
	    String type = arg == null ? "" : arg.toUpperCase(Locale.ENGLISH);
	    if (type.equals("A") || type.equals("I") || type.startsWith("L")) {
		reply("200", "Type set to " + arg);
	    } else {
		reply("504", "Type not supported");
	    }
	} else if (verb.equals("MODE") || verb.equals("STRU")) {
	    if ("S".equalsIgnoreCase(arg) || "F".equalsIgnoreCase(arg)) {
		reply("200", verb + " set to " + arg);
	    } else {
		reply("504", verb + " not supported");
	    }
	} else if (verb.equals("PASV") || verb.equals("EPSV")) {
	    if ("ALL".equalsIgnoreCase(arg)) {
		reply("200", "EPSV ALL accepted");
		return;
	    }
	    closeQuietly(passiveSocket);
	    activeAddress = null;
	    InetAddress local = socket.getLocalAddress();
	    passiveSocket = new ServerSocket(0, 1, local);
	    passiveSocket.setSoTimeout(DATA_TIMEOUT);
	    int port = passiveSocket.getLocalPort();
	    if (verb.equals("EPSV")) {
		reply("229", "Entering Extended Passive Mode (|||" + port + "|)");
	    } else {
		reply("227", "Entering Passive Mode ("
			+ FtpAddressUtil.formatHostPort(local.getHostAddress(),
				port) + ")");
	    }
	} else if (verb.equals("PORT")) {
	    InetSocketAddress address = null;
	    try {
		address = FtpAddressUtil.parseHostPort(arg);
	    } catch (RuntimeException e) {
		// left null: a malformed argument
	    }
	    if (address == null) {
		reply("501", "Bad PORT argument");
	    } else {
		closeQuietly(passiveSocket);
		passiveSocket = null;
		activeAddress = address;
		reply("200", "PORT command successful");
	    }
	} else if (verb.equals("LIST") || verb.equals("NLST")) {
	    if (arg != null && arg.startsWith("-")) {
		// options such as -a or -l are not supported: list the current
		// directory
		file = toLocal(currentDir);
	    }
	    if (hidden || !file.exists()) {
		reply("550", "No such file or directory");
	    } else {
		startTransfer(verb, file);
	    }
	} else if (verb.equals("RETR")) {
	    if (hidden || !file.isFile()) {
		reply("550", "No such file");
	    } else {
		startTransfer(verb, file);
	    }
	} else if (verb.equals("STOR") || verb.equals("APPE")) {
	    if (locked || file.isDirectory()) {
		reply("550", "Permission denied");
	    } else {
		startTransfer(verb, file);
	    }
	} else if (verb.equals("SIZE") || verb.equals("MDTM")) {
	    if (hidden || !file.isFile()) {
		reply("550", "No such file");
	    } else if (verb.equals("SIZE")) {
		reply("213", String.valueOf(file.length()));
	    } else {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		reply("213", format.format(new Date(file.lastModified())));
	    }
	} else if (verb.equals("DELE") || verb.equals("RMD")
		|| verb.equals("XRMD")) {
	    if (!locked && file.exists() && file.delete()) {
		reply("250", verb + " command successful");
	    } else {
		reply("550", "Permission denied");
	    }
	} else if (verb.equals("MKD") || verb.equals("XMKD")) {
	    if (!locked && file.mkdir()) {
		reply("257", "\"" + remote + "\" created");
	    } else {
		reply("550", "Cannot create directory");
	    }
	} else if (verb.equals("RNFR")) {
	    renameFrom = (!locked && file.exists()) ? file : null;
	    if (renameFrom == null) {
		reply("550", "Permission denied");
	    } else {
		reply("350", "Ready for RNTO");
	    }
	} else if (verb.equals("RNTO")) {
	    File from = renameFrom;
	    renameFrom = null;
	    if (from == null) {
		reply("503", "RNFR required first");
	    } else if (!locked && !file.exists() && from.renameTo(file)) {
		reply("250", "Rename successful");
	    } else {
		reply("550", "Permission denied");
	    }
	} else if (verb.equals("ABOR")) {
	    aborted = true;
	    closeQuietly(dataSocket);
	    waitForTransfer();
	    reply("226", "ABOR command successful");
	} else {
	    reply("502", "Command not implemented");
	}
    }

    /** Reads a command line; the idle timeout does not count while a transfer runs. */
    private String readCommand() throws IOException {
	while (true) {
	    try {
		return reader.readLine();
	    } catch (SocketTimeoutException e) {
		Thread t = transfer;
		if (t == null || !t.isAlive()) {
		    throw e;
		}
	    }
	}
    }

    private void startTransfer(String verb, File file) {
	aborted = false;
	transfer = new Thread(new CommandRunnable(this, new String[] { verb,
		file.getPath() }), "FtpTransfer " + verb);
	transfer.setDaemon(true);
	transfer.start();
    }

    private void waitForTransfer() {
	Thread t = transfer;
	if (t != null) {
	    try {
		t.join();
	    } catch (InterruptedException e) {
		Thread.currentThread().interrupt();
	    }
	    transfer = null;
	}
    }

    private Socket openDataConnection() throws IOException {
	ServerSocket passive = passiveSocket;
	InetSocketAddress active = activeAddress;
	passiveSocket = null;
	activeAddress = null;
	if (passive != null) {
	    try {
		return passive.accept();
	    } finally {
		closeQuietly(passive);
	    }
	}
	if (active != null) {
	    Socket s = new ActiveConnection(active.getAddress(), active
		    .getPort(), socket.getLocalAddress(), server.getConfig()
		    .getConnection()).socket;
	    s.setSoTimeout(DATA_TIMEOUT);
	    return s;
	}
	throw new IOException("Use PORT or PASV first");
    }

    private void copy(InputStream in, OutputStream out) throws IOException {
	try {
	    byte[] buffer = new byte[BUFFER_SIZE];
	    int n;
	    while (!aborted && (n = in.read(buffer)) != -1) {
		out.write(buffer, 0, n);
	    }
	    out.flush();
	    if (aborted) {
		throw new IOException("aborted");
	    }
	} finally {
	    closeQuietly(in);
	    closeQuietly(out);
	}
    }

    /**
     * Writes the listing of a directory (or of a single file), leaving hidden
     * files out: names only for NLST, else one Unix style line per file.
     */
    private void sendListing(File file, boolean namesOnly, OutputStream out)
	    throws IOException {
	List<File> files = new ArrayList<File>();
	File[] children = file.isDirectory() ? file.listFiles()
		: new File[] { file };
	if (children != null) {
	    Arrays.sort(children);
	    for (File child : children) {
		if (!account.isHidden(child.getPath())) {
		    files.add(child);
		}
	    }
	}
	SimpleDateFormat format = new SimpleDateFormat("MMM dd HH:mm",
		Locale.ENGLISH);
	StringBuilder sb = new StringBuilder();
	for (File f : files) {
	    if (!namesOnly) {
		String mode = f.isDirectory() ? "drwxr-xr-x" : account
			.isProtected(f.getPath()) ? "-r--r--r--"
			: "-rw-r--r--";
		sb.append(mode).append(" 1 ftp ftp ").append(
			String.format("%12d ", f.length())).append(
			format.format(new Date(f.lastModified()))).append(' ');
	    }
	    sb.append(f.getName()).append(CRLF);
	}
	copy(new java.io.ByteArrayInputStream(sb.toString().getBytes(
		StandardCharsets.UTF_8)), out);
    }

    private void reply(String code, String text) {
	synchronized (writer) {
	    try {
		writer.write(code + " " + text + CRLF);
		writer.flush();
	    } catch (IOException e) {
		logger.debug(e);
	    }
	}
    }

    /**
     * Resolves a client path against the current directory.
     * 
     * @return absolute remote path without "." and ".." segments
     */
    private String resolve(String path) {
	if (path == null || path.length() == 0) {
	    return currentDir;
	}
	return normalize(path.startsWith("/") ? path : currentDir + "/" + path);
    }

    private static String normalize(String path) {
	List<String> parts = new ArrayList<String>();
	for (String part : path.replace('\\', '/').split("/")) {
	    if (part.equals("..")) {
		if (!parts.isEmpty()) {
		    parts.remove(parts.size() - 1);
		}
	    } else if (part.length() > 0 && !part.equals(".")) {
		parts.add(part);
	    }
	}
	StringBuilder sb = new StringBuilder();
	for (String part : parts) {
	    sb.append('/').append(part);
	}
	return sb.length() == 0 ? "/" : sb.toString();
    }

    /**
     * Maps a remote path onto the local file system of the site.
     * 
     * @return the local file, or null if the path is outside the site
     */
    private File toLocal(String remote) {
	String root = normalize(account.getRemotePath());
	if (root.equals("/")) {
	    return new File(account.getLocalPath(), remote);
	}
	if (remote.equals(root)) {
	    return new File(account.getLocalPath());
	}
	if (remote.startsWith(root + "/")) {
	    return new File(account.getLocalPath(), remote.substring(root
		    .length()));
	}
	return null;
    }

    /** Active mode data connection, bound to a local port of the range. */
    private static class ActiveConnection extends FtpConnection {
	ActiveConnection(InetAddress remoteIp, int remotePort,
		InetAddress localIp, PortRange range) throws IOException {
	    super(remoteIp, remotePort, localIp, range);
	}
    }
}
