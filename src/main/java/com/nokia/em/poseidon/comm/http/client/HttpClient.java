package com.nokia.em.poseidon.comm.http.client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.comm.common.Event;
import com.nokia.em.poseidon.comm.common.Event.TransferState;
import com.nokia.em.poseidon.comm.common.ResultListener;
import com.nokia.em.poseidon.comm.http.HttpNetUtils;

/**
 * HTTP(S) client that fetches files from a server (GET) into a local directory
 * and pushes files of that directory to the server (PUT). Basic and Digest
 * authentication are answered with the credentials set. The progress and the
 * end of each transfer are reported as {@link Event}s to the result listeners:
 * {@code TRANSFER_ONGOING} with the percentage, then {@code TRANSFER_COMPLETED}
 * with the fetched file or the server's reply bytes, {@code TRANSFER_ERROR} or
 * {@code TRANSFER_CANCELLED}.
 */
public class HttpClient {
	private static final int BUFFER_SIZE = 8192;

	private Logger log = Logger.getLogger(getClass());
	private final String protocol;
	private final String host;
	private final int port;
	private File localDirectory = new File(".");
	private String username;
	private char[] password;
	private volatile boolean cancelled;
	private List<ResultListener> listeners = new CopyOnWriteArrayList<ResultListener>();

	/**
	 * Creates a client for a server.
	 *
	 * @param protocol "http" or "https"
	 * @param host host name or address of the server
	 * @param port port of the server
	 */
	public HttpClient(String protocol, String host, int port) {
		this.protocol = protocol;
		this.host = host;
		this.port = port;
	}

	/**
	 * Sets the directory fetched files are written to and pushed files are read from.
	 *
	 * @param localDirectory the directory
	 */
	public void setLocalDirectory(File localDirectory) {
		this.localDirectory = localDirectory;
	}

	/**
	 * Sets the user name and password given when the server asks for them.
	 *
	 * @param username the user name, or null for none
	 * @param password the password
	 */
	public void setCredentials(String username, char[] password) {
		this.username = username;
		this.password = password;
	}

	public void addResultListener(ResultListener listener) {
		listeners.add(listener);
	}

	/**
	 * Fetches a server file in a thread of its own.
	 *
	 * @param serverFileName path of the file on the server
	 */
	public void startFetch(String serverFileName) {
		new FetchThread(this, "HttpFetch " + serverFileName, serverFileName).start();
	}

	/**
	 * Pushes a local file in a thread of its own.
	 *
	 * @param serverFileName path of the file on the server
	 */
	public void startPush(String serverFileName) {
		new PushThread(this, "HttpPush " + serverFileName, serverFileName).start();
	}

	/**
	 * Cancels the transfer in progress.
	 */
	public void cancel() {
		cancelled = true;
	}

	/**
	 * Fetches a server file into the local directory, under the last segment of
	 * its path.
	 *
	 * @param serverFileName path of the file on the server
	 */
	public void fetch(String serverFileName) {
		transfer(serverFileName, false);
	}

	/**
	 * Pushes the file of the local directory named as the last segment of the
	 * server path to the server.
	 *
	 * @param serverFileName path of the file on the server
	 */
	public void push(String serverFileName) {
		transfer(serverFileName, true);
	}

	/**
	 * Fetches (GET) or pushes (PUT) the local file named as the last segment of
	 * the server path, reporting its end to the listeners.
	 */
	private void transfer(String serverFileName, boolean push) {
		cancelled = false;
		String url = url(serverFileName);
		File file = new File(localDirectory, new File(serverFileName).getName());
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			if (push) {
				connection.setRequestMethod("PUT");
				connection.setDoOutput(true);
				if (!copy(url, new FileInputStream(file), connection.getOutputStream(), file.length(), file)) {
					return;
				}
			}
			int code = connection.getResponseCode();
			String status = code + " " + connection.getResponseMessage();
			if (push) {
				boolean ok = code < HttpURLConnection.HTTP_BAD_REQUEST;
				InputStream in = ok ? connection.getInputStream() : connection.getErrorStream();
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				if (in != null) {
					in.transferTo(reply);
					in.close();
				}
				fireEvent(new Event(url, ok ? TransferState.TRANSFER_COMPLETED : TransferState.TRANSFER_ERROR,
						file.length(), ok ? 100 : 0, reply.toByteArray(), file, status));
			} else if (code != HttpURLConnection.HTTP_OK) {
				fireEvent(new Event(url, TransferState.TRANSFER_ERROR, 0, 0, null, file, status));
			} else {
				long size = connection.getContentLengthLong();
				if (copy(url, connection.getInputStream(), new FileOutputStream(file), size, file)) {
					fireEvent(new Event(url, TransferState.TRANSFER_COMPLETED, size, 100, file, file, status));
				} else {
					file.delete();
				}
			}
		} catch (IOException e) {
			log.debug(e);
			fireEvent(new Event(url, TransferState.TRANSFER_ERROR, 0, 0, null, file, e.toString()));
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * @return the URL of a server file, its path percent-encoded so that a name
	 *         with spaces or other special characters travels whole
	 */
	private String url(String serverFileName) {
		try {
			return HttpNetUtils.buildUrl(protocol, host, port, new URI(null, null, serverFileName, null).toASCIIString()
					.replace("+", "%2B"));
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setUseCaches(false);
		if (username != null) {
			connection.setAuthenticator(new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(username, password);
				}
			});
		}
		if (connection instanceof HttpsURLConnection) {
			try {
				SSLContext context = HttpNetUtils.createSslContext();
				context.init(null, null, null);
				((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
		}
		return connection;
	}

	/**
	 * Copies a stream, reporting the progress when the percentage changes.
	 *
	 * @return false if the transfer was cancelled
	 */
	private boolean copy(String url, InputStream in, OutputStream out, long size, File file) throws IOException {
		try {
			byte[] buffer = new byte[BUFFER_SIZE];
			long done = 0;
			int percent = -1;
			int n;
			while ((n = in.read(buffer)) != -1) {
				if (cancelled) {
					fireEvent(new Event(url, TransferState.TRANSFER_CANCELLED, size, Math.max(percent, 0), null, file, null));
					return false;
				}
				out.write(buffer, 0, n);
				done += n;
				int now = size > 0 ? (int) (done * 100 / size) : 0;
				if (now != percent) {
					percent = now;
					fireEvent(new Event(url, TransferState.TRANSFER_ONGOING, size, percent, null, file, null));
				}
			}
			return true;
		} finally {
			in.close();
			out.close();
		}
	}

	private void fireEvent(Event event) {
		for (ResultListener listener : listeners) {
			try {
				listener.onEvent(event);
			} catch (RuntimeException e) {
				log.error(e);
			}
		}
	}
}
