package com.nokia.em.poseidon.demos.transfer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.comm.common.Event;
import com.nokia.em.poseidon.comm.common.ResultListener;
import com.nokia.em.poseidon.comm.ftp.FtpException;
import com.nokia.em.poseidon.comm.ftp.FtpServer;
import com.nokia.em.poseidon.comm.ftp.FtpServerFactory;
import com.nokia.em.poseidon.comm.ftp.PortRange;
import com.nokia.em.poseidon.comm.http.HttpConstants.AuthScheme;
import com.nokia.em.poseidon.comm.http.client.HttpClient;
import com.nokia.em.poseidon.comm.http.server.ConnectorRegistry;
import com.nokia.em.poseidon.comm.http.server.FileRequestHandler;
import com.nokia.em.poseidon.comm.http.server.HttpServerFactory;
import com.nokia.em.poseidon.plugin.application.Application;
import com.nokia.em.poseidon.plugin.application.ApplicationDescription;
import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.services.ui.action.ActionRegistry;
import com.nokia.em.poseidon.services.ui.toolbar.ToolBarService;

/**
 * 'Transfer demo' application: files move between the HTTP client and this
 * machine's own HTTP server, whose directory an FTP server shares too, with
 * the transfer status and the log on show. Addresses, ports, directories and
 * the authentication are parameters of its plug-in configuration (loopback and
 * ports above 1024 by default) and can be changed on the options pages.
 */
public class TransferDemo implements Application, ResultListener {

    /** UI configuration of the demo window (menus), next to this class. */
    private static final String UI_CONFIGURATION = "transfer-ui.xml";

    /** A server tries this many ports above its configured one. */
    private static final int PORT_SPAN = 10;

    private static final String TMP = System.getProperty("java.io.tmpdir");

    private final Logger log = Logger.getLogger(getClass());

    /** Name of the application and title of its window. */
    private static final String TITLE = "Transfer demo";

    private final ApplicationDescription description = new ApplicationDescription(TITLE, "1.0");

    private String host = "127.0.0.1";
    private int httpPort = 13100;
    private int ftpPort = PortRange.DEFAULT_MIN_PORT;
    private String serverDirectory = new File(TMP, "poseidon-transfer/server").getPath();
    private String clientDirectory = new File(TMP, "poseidon-transfer/client").getPath();
    private String authentication = "digest";
    private String user = "demo";
    private String password = "demo";
    private String clientHost;
    private int clientPort;
    private String clientUser;
    private String clientPassword;

    private ConnectorRegistry httpServer;
    private FtpServer ftpServer;

    TransferPanel transferPanel;

    @Override
    public ApplicationDescription getDescription() {
        return description;
    }

    @Override
    public void initialize() {
    }

    /**
     * Creates the directories, each with a sample file to move.
     */
    @Override
    public void startUp() {
        sample(new File(serverDirectory, "readme.txt"), "Fetched from the demo's HTTP server.\n");
        sample(new File(clientDirectory, "note.txt"), "Pushed by the demo's HTTP client.\n");
    }

    private void sample(File file, String text) {
        file.getParentFile().mkdirs();
        if (!file.exists()) {
            try {
                Files.writeString(file.toPath(), text);
            } catch (IOException e) {
                log.warn("Cannot write " + file, e);
            }
        }
    }

    /**
     * Builds and shows the window, then starts the servers, so that their
     * start is seen in the log.
     */
    @Override
    public void ready() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                Action first = buildWindow();
                startServers();
                PoseidonRuntime.getInstance().getService(UserInterface.class).setVisible(true);
                first.actionPerformed(null);
            }
        });
    }

    @Override
    public void exit() {
        stopServers();
    }

    @Override
    public void shutDown() {
        ActionRegistry.getInstance().clear();
    }

    /**
     * Puts the transfer panel into the main window and its four page actions
     * on the toolbar.
     *
     * @return the action showing the first page
     */
    private Action buildWindow() {
        UserInterface userInterface = PoseidonRuntime.getInstance().getService(UserInterface.class);
        JFrame frame = userInterface.getFrame();
        frame.setTitle(TITLE);
        userInterface.loadUIConfiguration(TransferDemo.class.getResource(UI_CONFIGURATION));

        transferPanel = new TransferPanel(userInterface);
        transferPanel.setPreferredSize(new Dimension(1000, 700));
        frame.add(transferPanel, BorderLayout.CENTER);

        // each button goes in front of the ones before
        Action first = transferPanel.createSelectPrimaryAction();
        ToolBarService toolBar = userInterface.getToolBar();
        toolBar.setShowToolButtonTexts(true);
        toolBar.add(transferPanel.createSelectQuaternaryAction());
        toolBar.add(transferPanel.createSelectTertiaryAction());
        toolBar.add(transferPanel.createSelectSecondaryAction());
        toolBar.add(first);
        frame.validate();
        return first;
    }

    /**
     * Starts the HTTP server and the FTP server on the server directory, each on
     * the first free port from its configured one.
     */
    void startServers() {
        File root = new File(serverDirectory);
        root.mkdirs();
        try {
            AuthScheme scheme = AuthScheme.valueOf("AUTHENTICATION_" + authentication.toUpperCase(Locale.ENGLISH));
            httpServer = HttpServerFactory.createServerWithAuthPorts(false, scheme, TITLE, user,
                    password, -1, null, null, new int[] { httpPort, httpPort + PORT_SPAN });
            FileRequestHandler handler = (FileRequestHandler) httpServer.getHandlers().get(0);
            handler.setRootDirectory(root);
            handler.addFilter(this);
            httpServer.start();
            log.info("HTTP server (" + authentication + " authentication) serves " + root + " on port "
                    + getServerHttpPort());

            ftpServer = FtpServerFactory.create(new PortRange(ftpPort, ftpPort + PORT_SPAN), InetAddress.getByName(host),
                    null, user, serverDirectory, "/");
            ftpServer.start2();
            log.info("FTP server shares it for user " + user + " on " + host + " port " + getServerFtpPort());
        } catch (IOException e) {
            log.error("Server start failed", e);
        } catch (FtpException e) {
            log.error("FTP server start failed", e);
        } catch (RuntimeException e) {
            log.error("Server start failed", e);
        }
    }

    /**
     * Stops the servers.
     */
    void stopServers() {
        if (httpServer != null) {
            httpServer.shutdown();
            httpServer = null;
        }
        if (ftpServer != null) {
            ftpServer.requestStop();
            ftpServer = null;
        }
    }

    /**
     * Logs what the HTTP server has served or stored.
     */
    @Override
    public void onEvent(Event event) {
        log.info("HTTP server: " + event.getStatusText() + " " + event.getSubject() + " " + event.getTotalSize()
                + " bytes");
    }

    /**
     * @return a client for the client settings, reading from and writing to the
     *         client directory
     */
    HttpClient createClient() {
        HttpClient client = new HttpClient("http", getClientHost(), getClientPort());
        client.setLocalDirectory(new File(clientDirectory));
        client.setCredentials(getClientUser(), getClientPassword().toCharArray());
        return client;
    }

    /**
     * @return the port the HTTP server listens on, 0 when it is not running
     */
    public int getServerHttpPort() {
        return httpServer == null ? 0 : httpServer.getConnectors().values().iterator().next().getMaxConnections();
    }

    /**
     * @return the port the FTP server listens on, 0 when it is not running
     */
    public int getServerFtpPort() {
        return ftpServer == null ? 0 : ftpServer.getConfig().getPort();
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    public int getFtpPort() {
        return ftpPort;
    }

    public void setFtpPort(int ftpPort) {
        this.ftpPort = ftpPort;
    }

    public String getServerDirectory() {
        return serverDirectory;
    }

    public void setServerDirectory(String serverDirectory) {
        this.serverDirectory = serverDirectory;
    }

    public String getClientDirectory() {
        return clientDirectory;
    }

    public void setClientDirectory(String clientDirectory) {
        this.clientDirectory = clientDirectory;
    }

    /**
     * @return "none", "basic" or "digest"
     */
    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the server the client talks to; the server address unless set
     */
    public String getClientHost() {
        return clientHost != null ? clientHost : host;
    }

    public void setClientHost(String clientHost) {
        this.clientHost = clientHost;
    }

    /**
     * @return the port the client talks to; the HTTP server's port unless set
     */
    public int getClientPort() {
        return clientPort != 0 ? clientPort : getServerHttpPort();
    }

    public void setClientPort(int clientPort) {
        this.clientPort = clientPort;
    }

    /**
     * @return the user the client logs in as; the server's user unless set
     */
    public String getClientUser() {
        return clientUser != null ? clientUser : user;
    }

    public void setClientUser(String clientUser) {
        this.clientUser = clientUser;
    }

    /**
     * @return the client's password; the server's password unless set
     */
    public String getClientPassword() {
        return clientPassword != null ? clientPassword : password;
    }

    public void setClientPassword(String clientPassword) {
        this.clientPassword = clientPassword;
    }
}
