package com.nokia.em.poseidon.comm.http.server;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.comm.common.Event;
import com.nokia.em.poseidon.comm.common.Event.TransferState;
import com.nokia.em.poseidon.comm.common.ResultListener;

/**
 * Base of the HTTP socket handlers: reads one HTTP/1.x request from the socket,
 * lets the subclass authorize it, then serves a GET (or HEAD) of a file under
 * the root directory, or stores the body of a PUT (or POST) there. Each
 * completed transfer is reported as an {@link Event} to the filters.
 * <p>
 * The handler answers one request per connection and closes it. A clone shares
 * the filters and settings of its original.
 */
public abstract class FileRequestHandler implements SocketHandler, Cloneable {
	private static final String CRLF = "\r\n";
	private static final int BUFFER_SIZE = 8192;
	/** How long a client may take to send its request (in ms). */
	private static final int READ_TIMEOUT = 30000;

	protected Logger log = Logger.getLogger(getClass());
	private String name = "Poseidon";
	private File rootDirectory;
	private boolean enabled = true;
	private List<ResultListener> filters = new CopyOnWriteArrayList<ResultListener>();

	/**
	 * Tells whether the request may be served.
	 *
	 * @param method request method
	 * @param uri request URI as sent
	 * @param headers request headers, names in lower case
	 * @return true if the request is authorized
	 */
	protected abstract boolean authorize(String method, String uri, Map<String, String> headers);

	/**
	 * @return the value of the WWW-Authenticate header sent with 401
	 */
	protected abstract String getChallenge();

	@Override
	public boolean canHandle(String method) {
		return method.equals("GET") || method.equals("HEAD") || method.equals("PUT") || method.equals("POST");
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets the directory whose files are served and where pushed files are stored.
	 *
	 * @param rootDirectory the directory, or null to serve nothing
	 */
	public void setRootDirectory(File rootDirectory) {
		this.rootDirectory = rootDirectory;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public void addFilter(ResultListener listener) {
		filters.add(listener);
	}

	@Override
	public void removeFilter(ResultListener listener) {
		filters.remove(listener);
	}

	@Override
	public SocketHandler clone() {
		try {
			return (SocketHandler) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean handle(Socket socket) {
		if (!enabled) {
			return false;
		}
		try {
			socket.setSoTimeout(READ_TIMEOUT);
			InputStream in = socket.getInputStream();
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			String[] request = readLine(in).split(" ");
			Map<String, String> headers = new HashMap<String, String>();
			for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ENGLISH), line.substring(colon + 1).trim());
				}
			}
			if (request.length != 3 || !canHandle(request[0])) {
				reply(out, 400, "Bad Request", null, null);
			} else if (!authorize(request[0], request[1], headers)) {
				// read the body first: a client may still be sending it
				String length = headers.get("content-length");
				if (length != null) {
					copy(in, OutputStream.nullOutputStream(), Long.parseLong(length.trim()));
				}
				reply(out, 401, "Unauthorized", "WWW-Authenticate: " + getChallenge(), null);
			} else {
				serve(request[0], request[1], headers, in, out);
			}
			out.flush();
			return true;
		} catch (IOException e) {
			log.debug(e);
			return false;
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				log.debug(e);
			}
		}
	}

	private void serve(String method, String uri, Map<String, String> headers, InputStream in, OutputStream out)
			throws IOException {
		File file = toFile(uri);
		if (method.equals("GET") || method.equals("HEAD")) {
			if (file == null || !file.isFile()) {
				reply(out, 404, "Not Found", null, null);
				return;
			}
			out.write(("HTTP/1.1 200 OK" + CRLF + "Content-Type: application/octet-stream" + CRLF + "Content-Length: "
					+ file.length() + CRLF + "Connection: close" + CRLF + CRLF).getBytes(StandardCharsets.ISO_8859_1));
			if (method.equals("GET")) {
				copy(new FileInputStream(file), out, file.length());
				fireEvent(new Event(uri, TransferState.TRANSFER_COMPLETED, file.length(), 100, file, file, method));
			}
			return;
		}
		String length = headers.get("content-length");
		if (length == null) {
			reply(out, 411, "Length Required", null, null);
			return;
		}
		if (file == null || file.isDirectory() || !file.getParentFile().isDirectory()) {
			reply(out, 403, "Forbidden", null, null);
			return;
		}
		if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
			out.write(("HTTP/1.1 100 Continue" + CRLF + CRLF).getBytes(StandardCharsets.ISO_8859_1));
			out.flush();
		}
		long size = Long.parseLong(length.trim());
		boolean created = !file.exists();
		copy(in, new FileOutputStream(file), size);
		reply(out, created ? 201 : 200, created ? "Created" : "OK", null,
				"Stored " + file.getPath().substring(rootDirectory.getPath().length()) + " (" + size + " bytes)");
		fireEvent(new Event(uri, TransferState.TRANSFER_COMPLETED, size, 100, file, file, method));
	}

	/**
	 * Maps the path of a request URI onto a file under the root directory.
	 *
	 * @return the file, or null if there is no root or the path leaves it
	 */
	private File toFile(String uri) {
		if (rootDirectory == null) {
			return null;
		}
		String path = uri;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		// a path, not a form: "+" is itself
		path = URLDecoder.decode(path.replace("+", "%2B"), StandardCharsets.UTF_8);
		for (String segment : path.replace('\\', '/').split("/")) {
			if (segment.equals("..")) {
				return null;
			}
		}
		return new File(rootDirectory, path);
	}

	private void copy(InputStream in, OutputStream out, long size) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		long left = size;
		try {
			while (left > 0) {
				int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
				if (n < 0) {
					throw new IOException("Request body ended early");
				}
				out.write(buffer, 0, n);
				left -= n;
			}
		} finally {
			if (in instanceof FileInputStream) {
				in.close();
			}
			if (out instanceof FileOutputStream) {
				out.close();
			}
		}
	}

	private void reply(OutputStream out, int code, String reason, String header, String body) throws IOException {
		byte[] content = (body != null ? body : code + " " + reason).getBytes(StandardCharsets.UTF_8);
		StringBuilder sb = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(reason).append(CRLF);
		if (header != null) {
			sb.append(header).append(CRLF);
		}
		sb.append("Content-Type: text/plain; charset=UTF-8").append(CRLF);
		sb.append("Content-Length: ").append(content.length).append(CRLF);
		sb.append("Connection: close").append(CRLF).append(CRLF);
		out.write(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
		out.write(content);
	}

	private void fireEvent(Event event) {
		for (ResultListener filter : filters) {
			try {
				filter.onEvent(event);
			} catch (RuntimeException e) {
				log.error(e);
			}
		}
	}

	/**
	 * Reads one header line (ending with CRLF or LF) without buffering ahead, so that
	 * the body stays in the stream.
	 */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		if (c == -1 && line.size() == 0) {
			throw new IOException("Connection closed");
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}
}
