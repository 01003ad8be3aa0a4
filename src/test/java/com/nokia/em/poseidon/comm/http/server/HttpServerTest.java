package com.nokia.em.poseidon.comm.http.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.PasswordAuthentication;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.nokia.em.poseidon.comm.common.Event;
import com.nokia.em.poseidon.comm.common.LegacyHttpFacade;
import com.nokia.em.poseidon.comm.http.HttpConstants.AuthScheme;
import com.nokia.em.poseidon.comm.http.HttpNetUtils;

public class HttpServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ConnectorRegistry registry;
	private int port;
	private final List<Event> events = new CopyOnWriteArrayList<Event>();

	@After
	public void shutdown() {
		if (registry != null) {
			registry.shutdown();
		}
	}

	@Test
	public void serverAnswersFetchAndStoresPush() throws Exception {
		start(AuthScheme.AUTHENTICATION_NONE);
		HttpURLConnection get = open("/readme.txt", null);
		assertEquals(200, get.getResponseCode());
		assertEquals("hello", new String(get.getInputStream().readAllBytes(), StandardCharsets.UTF_8));

		HttpURLConnection put = open("/pushed.txt", null);
		put.setRequestMethod("PUT");
		put.setDoOutput(true);
		try (OutputStream out = put.getOutputStream()) {
			out.write("pushed".getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(201, put.getResponseCode());
		File stored = new File(folder.getRoot(), "pushed.txt");
		assertEquals("pushed", Files.readString(stored.toPath()));
		assertEquals(Event.TransferState.TRANSFER_COMPLETED, events.get(events.size() - 1).getState());
		assertEquals(stored, events.get(events.size() - 1).getData());
	}

	@Test
	public void basicAuthenticationIsAskedAndChecked() throws Exception {
		start(AuthScheme.AUTHENTICATION_BASIC);
		HttpURLConnection anonymous = open("/readme.txt", null);
		assertEquals(401, anonymous.getResponseCode());
		assertEquals("Basic realm=\"poseidon\"", anonymous.getHeaderField("WWW-Authenticate"));
		assertEquals(200, open("/readme.txt", "secret").getResponseCode());
		assertEquals(401, open("/readme.txt", "wrong").getResponseCode());
	}

	@Test
	public void digestAuthenticationIsAskedAndChecked() throws Exception {
		start(AuthScheme.AUTHENTICATION_DIGEST);
		HttpURLConnection anonymous = open("/readme.txt", null);
		assertEquals(401, anonymous.getResponseCode());
		assertTrue(anonymous.getHeaderField("WWW-Authenticate").startsWith("Digest realm=\"poseidon\", nonce="));
		assertEquals(200, open("/readme.txt", "secret").getResponseCode());
		assertEquals(401, open("/readme.txt", "wrong").getResponseCode());
	}

	@Test
	public void pathsOutsideTheRootAreNotServed() throws Exception {
		start(AuthScheme.AUTHENTICATION_NONE);
		try (Socket socket = new Socket("127.0.0.1", port)) {
			socket.getOutputStream().write("GET /../readme.txt HTTP/1.0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			InputStream in = socket.getInputStream();
			assertTrue(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).startsWith("HTTP/1.1 404"));
		}
	}

	@Test
	public void secureServerWithoutKeyStoreFailsAndFreesItsPort() throws Exception {
		int free = freePort();
		registry = HttpServerFactory.createServerWithPorts(true, AuthScheme.AUTHENTICATION_NONE, new int[] { free, free });
		try {
			registry.start();
			fail("started without a key store");
		} catch (RuntimeException expected) {
			assertFalse(registry.isRunning());
		}
		new ServerSocket(free).close();
	}

	@Test
	public void secureServerUnlocksItsKeyWithTheKeyStorePassword() throws Exception {
		File store = new File(folder.getRoot(), "server.p12");
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", store.getPath(),
				"-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=localhost").start().waitFor();
		CredentialedServer server = new CredentialedServer("secure");
		server.setKeyStorePath(store.getPath());
		server.setKeyStorePassword("secret");
		server.setMaxConnections(freePort());
		server.addHandler(new ConnectorRegistry());
		server.start();
		assertTrue(server.isRunning());
		server.removeHandler(null);
	}

	@Test
	public void ipv6LiteralBecomesASocketAddress() throws Exception {
		assertEquals(InetAddress.getByName("::1"), HttpNetUtils.createSocketAddress("::1", 80).getAddress());
	}

	@Test
	public void legacyFacadeAcceptsHostNamesButNotIpv6Literals() {
		assertTrue(LegacyHttpFacade.isValidHostname("example.com"));
		assertFalse(LegacyHttpFacade.isValidHostname("::1"));
	}

	private void start(AuthScheme scheme) throws Exception {
		Files.writeString(new File(folder.getRoot(), "readme.txt").toPath(), "hello");
		int first = freePort();
		registry = HttpServerFactory.createServerWithAuthPorts(false, scheme, "poseidon", "bob", "secret", -1, null, null,
				new int[] { first, first + 10 });
		FileRequestHandler handler = (FileRequestHandler) registry.getHandlers().get(0);
		handler.setRootDirectory(folder.getRoot());
		handler.addFilter(events::add);
		registry.start();
		port = registry.getConnectors().values().iterator().next().getMaxConnections();
	}

	private HttpURLConnection open(String path, final String password) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		if (password != null) {
			connection.setAuthenticator(new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication("bob", password.toCharArray());
				}
			});
		}
		return connection;
	}

	private static int freePort() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}
}
