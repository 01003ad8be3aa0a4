package com.nokia.em.poseidon.comm.http.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.nokia.em.poseidon.comm.common.Event;
import com.nokia.em.poseidon.comm.common.Event.TransferState;
import com.nokia.em.poseidon.comm.http.HttpConstants.AuthScheme;
import com.nokia.em.poseidon.comm.http.server.ConnectorRegistry;
import com.nokia.em.poseidon.comm.http.server.FileRequestHandler;
import com.nokia.em.poseidon.comm.http.server.HttpServerFactory;

public class HttpClientTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ConnectorRegistry registry;
	private File serverDir;
	private File clientDir;
	private HttpClient client;
	private final BlockingQueue<Event> events = new LinkedBlockingQueue<Event>();

	@Before
	public void startServer() throws Exception {
		serverDir = folder.newFolder("server");
		clientDir = folder.newFolder("client");
		int first;
		try (ServerSocket free = new ServerSocket(0)) {
			first = free.getLocalPort();
		}
		registry = HttpServerFactory.createServerWithAuthPorts(false, AuthScheme.AUTHENTICATION_DIGEST, "poseidon", "bob",
				"secret", -1, null, null, new int[] { first, first + 10 });
		((FileRequestHandler) registry.getHandlers().get(0)).setRootDirectory(serverDir);
		registry.start();
		int port = registry.getConnectors().values().iterator().next().getMaxConnections();
		client = new HttpClient("http", "127.0.0.1", port);
		client.setLocalDirectory(clientDir);
		client.setCredentials("bob", "secret".toCharArray());
		client.addResultListener(events::add);
	}

	@After
	public void shutdown() {
		registry.shutdown();
	}

	@Test
	public void fetchesAndPushesFilesReportingProgressAndCompletion() throws Exception {
		byte[] content = new byte[100000];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) i;
		}
		Files.write(new File(serverDir, "data.bin").toPath(), content);
		client.startFetch("/data.bin");
		List<Event> fetch = eventsUntilEnd();
		assertTrue(fetch.size() > 2);
		assertEquals(TransferState.TRANSFER_ONGOING, fetch.get(0).getState());
		assertEquals(100, fetch.get(fetch.size() - 2).getProgress());
		Event completed = fetch.get(fetch.size() - 1);
		assertEquals(TransferState.TRANSFER_COMPLETED, completed.getState());
		assertEquals(new File(clientDir, "data.bin"), completed.getData());
		assertArrayEquals(content, Files.readAllBytes(new File(clientDir, "data.bin").toPath()));

		Files.writeString(new File(clientDir, "note.txt").toPath(), "pushed");
		client.startPush("/note.txt");
		List<Event> push = eventsUntilEnd();
		assertEquals(TransferState.TRANSFER_COMPLETED, push.get(push.size() - 1).getState());
		assertTrue(push.get(push.size() - 1).getData() instanceof byte[]);
		assertEquals("pushed", Files.readString(new File(serverDir, "note.txt").toPath()));
	}

	@Test
	public void nameWithSpacesAndPlusArrivesWhole() throws Exception {
		byte[] content = "notes\r\n\u00e9".getBytes("UTF-8");
		Files.write(new File(clientDir, "v1+v2 notes.txt").toPath(), content);
		client.push("/v1+v2 notes.txt");
		List<Event> push = eventsUntilEnd();
		assertTrue(new String((byte[]) push.get(push.size() - 1).getData(), "UTF-8").startsWith("Stored /v1+v2 notes.txt "));
		assertArrayEquals(content, Files.readAllBytes(new File(serverDir, "v1+v2 notes.txt").toPath()));
		Files.delete(new File(clientDir, "v1+v2 notes.txt").toPath());
		client.fetch("/v1+v2 notes.txt");
		assertArrayEquals(content, Files.readAllBytes(new File(clientDir, "v1+v2 notes.txt").toPath()));
	}

	@Test
	public void missingFileAndWrongPasswordAreReportedAsErrors() throws Exception {
		client.fetch("/missing.txt");
		Event missing = events.poll(10, TimeUnit.SECONDS);
		assertEquals(TransferState.TRANSFER_ERROR, missing.getState());
		assertTrue(missing.getStatusText(), missing.getStatusText().startsWith("404"));

		Files.writeString(new File(serverDir, "readme.txt").toPath(), "hello");
		client.setCredentials("bob", "wrong".toCharArray());
		client.fetch("/readme.txt");
		Event refused = events.poll(10, TimeUnit.SECONDS);
		assertEquals(TransferState.TRANSFER_ERROR, refused.getState());
		assertTrue(refused.getStatusText(), refused.getStatusText().startsWith("401"));
	}

	private List<Event> eventsUntilEnd() throws InterruptedException {
		List<Event> list = new java.util.ArrayList<Event>();
		Event event;
		do {
			event = events.poll(10, TimeUnit.SECONDS);
			list.add(event);
		} while (event != null && event.getState() == TransferState.TRANSFER_ONGOING);
		return list;
	}
}
