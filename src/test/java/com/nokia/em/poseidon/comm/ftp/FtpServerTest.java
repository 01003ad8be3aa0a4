package com.nokia.em.poseidon.comm.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File site;
    private FtpServer server;
    private FtpSession session;

    @Before
    public void startServer() throws Exception {
        site = folder.newFolder("site");
        write(new File(site, "readme.txt"), "hello");
        write(new File(site, "secret.txt"), "secret");
        write(new File(site, "locked.txt"), "locked");
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = FtpServerFactory.create(new PortRange(port, port + 10), InetAddress.getLoopbackAddress(), null,
                "upload", site.getPath(), "/", new File(site, "secret.txt").getPath(), true, false);
        server.getConfig().findSite("upload").addFile(new File(site, "locked.txt").getPath(), true, false);
        server.start2();
    }

    @After
    public void stopServer() {
        if (session != null) {
            session.close();
        }
        server.requestStop();
    }

    @Test
    public void clientListsDownloadsUploadsAndIsRefusedOnProtectedFile() throws Exception {
        String base = "ftp://upload:any@127.0.0.1:" + server.getConfig().getPort() + "/";
        String listing = read(base);
        assertTrue(listing, listing.contains("readme.txt"));
        assertFalse(listing, listing.contains("secret.txt"));
        assertEquals("hello", read(base + "readme.txt"));

        upload(base + "new.txt", "uploaded");
        assertEquals("uploaded", Files.readString(new File(site, "new.txt").toPath()));
        try {
            upload(base + "locked.txt", "changed");
            fail("upload of a protected file");
        } catch (IOException expected) {
            assertEquals("locked", Files.readString(new File(site, "locked.txt").toPath()));
        }
    }

    @Test
    public void sessionSendsCommandsAndReadsReplies() throws Exception {
        session = new FtpSession("127.0.0.1", server.getConfig().getPort());
        assertEquals("220", session.readReply().getCode());
        assertEquals("331", send("USER", "upload").getCode());
        assertEquals("230", send("PASS", "any").getCode());
        FtpReply features = send("FEAT", null);
        assertEquals("211", features.getCode());
        assertTrue(features.getText(), features.getText().contains(System.lineSeparator() + " SIZE"));
        assertEquals("221", send("QUIT", null).getCode());
    }

    @Test(timeout = 10000)
    public void aMultiLineReplyCutOffByTheServerEndsInAnError() throws Exception {
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            session = new FtpSession("127.0.0.1", peer.getLocalPort());
            try (Socket s = peer.accept()) {
                s.getOutputStream().write("211-Features\r\n SIZE\r\n".getBytes(StandardCharsets.US_ASCII));
            }
            try {
                session.readReply();
                fail("reply read from a closed connection");
            } catch (IOException expected) {
                assertTrue(expected.getMessage(), expected.getMessage().contains("closed"));
            }
        }
    }

    @Test
    public void loginNeedsAKnownSiteAndSessionsAreFoundByIt() throws Exception {
        session = new FtpSession("127.0.0.1", server.getConfig().getPort());
        session.readReply();
        assertEquals("530", send("PWD", null).getCode());
        assertEquals("530", send("USER", "nobody").getCode());
        assertTrue(server.getSessionsByName("upload").isEmpty());
        send("USER", "upload");
        send("PASS", "any");
        assertEquals(1, server.getSessionsByName("upload").size());
    }

    @Test
    public void hiddenFilesAreAbsentAndProtectedFilesUnchangeable() throws Exception {
        login();
        assertEquals("550", send("SIZE", "secret.txt").getCode());
        assertEquals("213", send("SIZE", "locked.txt").getCode());
        assertEquals("550", send("DELE", "locked.txt").getCode());
        assertEquals("550", send("RNFR", "/locked.txt").getCode());
        assertTrue(new File(site, "locked.txt").exists());
        assertEquals("250", send("DELE", "readme.txt").getCode());
        assertFalse(new File(site, "readme.txt").exists());
    }

    @Test
    public void clientSeesTheRemotePathOfTheSiteAsRoot() throws Exception {
        server.getConfig().findSite("upload").setRemotePath("/pub");
        login();
        assertTrue(send("PWD", null).getText().contains("\"/pub\""));
        assertEquals("213", send("SIZE", "/pub/readme.txt").getCode());
        assertEquals("550", send("CWD", "..").getCode());
        assertEquals("550", send("SIZE", "/readme.txt").getCode());
    }

    @Test
    public void aTransferLongerThanTheIdleTimeoutRunsToItsEnd() throws Exception {
        server.getConfig().setIdleTimeout(300);
        login();
        String passive = send("EPSV", null).getText();
        int port = Integer.parseInt(passive.replaceAll(".*\\|\\|\\|(\\d+)\\|.*", "$1"));
        try (Socket data = new Socket("127.0.0.1", port)) {
            session.sendCommand(new FtpCommand("STOR", "slow.txt"));
            assertEquals("150", session.readReply().getCode());
            data.getOutputStream().write('a');
            Thread.sleep(1000);
            data.getOutputStream().write('b');
        }
        assertEquals("226", session.readReply().getCode());
        assertEquals("ab", Files.readString(new File(site, "slow.txt").toPath()));
    }

    private void login() throws Exception {
        session = new FtpSession("127.0.0.1", server.getConfig().getPort());
        session.readReply();
        send("USER", "upload");
        send("PASS", "any");
    }

    private FtpReply send(String verb, String argument) throws Exception {
        session.sendCommand(new FtpCommand(verb, argument));
        return session.readReply();
    }

    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void upload(String url, String text) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void write(File file, String text) throws IOException {
        Files.writeString(file.toPath(), text);
    }
}
