package com.nokia.em.poseidon.comm.http.server;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ServerSocketFactory;

import org.apache.log4j.Logger;

import com.nokia.em.poseidon.util.concurrency.TaskExecutor;

/**
 * <code>SocketHttpServer</code> is a concurrent network server primitive.
 */
public class SocketHttpServer implements ServerConnector, Runnable
{
    /** Logging utility. */
    protected Logger log;

    /** Server socket which accepts incoming connections. */
    protected ServerSocket serverSocket;

    /** Server socket port. */
    protected int port;

    /** Whether the port was set explicitly. */
    protected boolean portExplicit;

    /** Port range {first, last} searched when binding. */
    protected int[] ports;

    /** connector controller reference */
    protected ConnectorRegistry handler;

    /** server name or caller identifier */
    protected String name;

    /** ServerSocketFactory instance which returns server sockets. */
    protected ServerSocketFactory socketFactory;

    /** Flag indicating whether this server is running. */
    protected boolean running = false;

    {
        {
            /** Default port. */
            port = 80;
        }
    }

    /** Trace prefix logged by each dispatch task. */
    private static final String taskTracePrefix = decodeTaskString("");

    /******************* Plumbing ********************/

    /**
     * Creates a server with the designated name.  By default, the server will
     * bind to port 80, and fail to do so if this port is in use.
     * @param  strName     the name of the server.
     */
    public SocketHttpServer(String strName)
    {
        super();

        name = strName;

        socketFactory = ServerSocketFactory.getDefault();
        log = Logger.getLogger(this.getClass());
        log.debug(encodedStrings[0x8]);
    }

    /**
     * Binds a server socket: first on an explicitly set port, then on the
     * port range, finally on the configured port.
     * @return {@code ServerSocket} instance
     */
    protected ServerSocket bindServerSocket() throws IOException, BindException
    {
        if (portExplicit)
        {
            ServerSocket output = null;
            try
            {
                output = createServerSocket(port);
                return output;
            }
            catch (BindException bex)
            {
                log.trace(encodedStrings[0x15] +
                          port + bex);
            }
        }

        // Walk the range from ports[0] to ports[1], in either direction
        if (ports != null && ports.length == 2)
        {
            boolean increments = ports[0] < ports[1];
            int change = increments ? 1 : -1;
            int startPort = ports[0];
            int escapeInt = ports[1] + change;
            ServerSocket output = null;
            
            for (int nextPort = startPort; nextPort != escapeInt; nextPort += change)
            {
                try
                {
                    output = createServerSocket(nextPort);
                    // Remember the port actually bound
                    port = nextPort;
                    return output;
                }
                catch (BindException bex)
                {
                    log.trace(encodedStrings[0x16] +
                              nextPort + bex);
                }
            }
        }

        // Fall back to the configured port
        ServerSocket output = createServerSocket(port);
        return output;
    }

    /**
     * Creates a server socket using the configured {@link javax.net.ServerSocketFactory}.
     * @return {@code ServerSocket} instance
     */
    protected ServerSocket createServerSocket(int port) throws IOException,
                                                               BindException
    {
        ServerSocket sock = socketFactory.createServerSocket(port);
        return sock;
    }

    /*********************** Server Socket Set-Up *********************/

    /**
     * Gets the server name (user-defined).
     * @return the name specified during construction.
     */
    @Override
    public String getName()
    {
        String result = name;
        return result;
    }

    /**
     * Sets the port this server binds to explicitly.
     * @param  maxConnections     the port to bind to.
     * @throws IllegalStateException if the server is running
     */
    @Override
    public void setMaxConnections(int maxConnections) throws IllegalStateException
    {
        if (running)
        {
            throw new IllegalStateException(encodedStrings[0x9]);
        }
        portExplicit = true;
        port = maxConnections;
    }

    /**
     * Returns this server's port.
     * @return the port.
     */
    @Override
    public int getMaxConnections()
    {
        int result = port;
        return result;
    }

    /**
     * Returns the port range searched when binding.
     * @return the port range, or null if not set
     */
    @Override
    public int[] getPorts()
    {
        int[] result = ports;
        return result;
    }

    /**
     * Sets the port range {first, last} searched when binding.
     * @param  ports     the port range, or {@code null}
     * @throws IllegalStateException if the server is running
     */
    @Override
    public void setPorts(int[] ports) throws IllegalStateException
    {
        if (running)
        {
            throw new IllegalStateException(encodedStrings[0x0]);
        }

        this.ports = ports;
    }

    /**
     * Adds a controller to handle incoming requests through this connector.
     * @param  controller  the controller which receives accepted connections.
     */
    @Override
    public void addHandler(ConnectorRegistry controller)
    {
        this.handler = controller;
        
        log.trace(encodedStrings[0x1] + name +
                  encodedStrings[0x2]);
    }

    /**
     * Stops this server by closing its server socket.
     * @param controller the controller (not used)
     */
    @Override
    public void removeHandler(ConnectorRegistry controller)
    {
        try
        {
            running = false;
            serverSocket.close();
            serverSocket = null;
            log.debug(encodedStrings[0x11] + name +
                      encodedStrings[0x14] + port);
        }
        catch (NullPointerException npex)
        {
            log.error(encodedStrings[0x12]);
        }
        catch (Exception ex)
        {
            log.error(encodedStrings[0x13], ex);
        }
    }

    /**
     * Binds a server socket and starts accepting connections in a background
     * daemon thread.
     *
     * @throws BindException  if the server socket cannot be bound.
     */
    @Override
    public void start() throws BindException
    {
        try
        {
            log.debug(encodedStrings[0x7]);
            serverSocket = bindServerSocket();
            running = true;
            String threadName = name + "" +
                                serverSocket.getLocalPort() +
                                encodedStrings[0x3];
            Thread bgThread = new Thread(this, threadName);
            bgThread.setDaemon(true);
            bgThread.start();
        }
        catch (BindException bindEx)
        {
            log.error(encodedStrings[0x5]);
            throw bindEx;
        }
        catch (IOException ioex)
        {
            log.error(encodedStrings[0x4] + ioex);
        }
        catch (Exception ex)
        {
            log.error(encodedStrings[0x6] + ex);
        }
    }

    /***********************Run-time Utilities *********************/

    /**
     * Returns whether this server is running.
     * @return {@code true} if running, {@code false} otherwise
     */
    @Override
    public boolean isRunning()
    {
        return running;
    }

    /**
     * Accepts incoming connections and dispatches each one to the handler.
     */
    @Override
    public void run()
    {
        try
        {
            log.debug(encodedStrings[0xc] + name +
                      encodedStrings[0xb] + port);
            while(running)
            {
                log.trace(encodedStrings[0xe]);
                final Socket socket = serverSocket.accept();
                log.debug(encodedStrings[0x10] + name +
                          encodedStrings[0xf] + socket.getInetAddress() +
                          "" + socket.getPort());
                Thread task = new Thread()
                {
                    @Override
                    public void run()
                    {
                        log.trace(taskTracePrefix +
                                  socket.getInetAddress() +
                                  "" + socket.getPort());
                        handler.dispatch(socket, SocketHttpServer.this);
                    }
                };
                TaskExecutor.getInstance().execute(task);
            }
        }
        catch (IOException ex)
        {
            log.debug(encodedStrings[0xd] + ex);
        }
        catch (Exception ex)
        {
            log.error(encodedStrings[0xa] + ex);
        }
    }
    private static final String[] encodedStrings;

    static
    {
        String[] input = new String[23];
        {
            input[
            0x0] = "";
            input[
            0x1] = "";
            input[
            0x2] = "";
            input[
            0x3] = "";
            input[
            0x4] = "";
            input[
            0x5] = "";
            input[
            0x6] = "";
            input[
            0x7] = "";
            input[
            0x8] = "";
            input[
            0x9] = "";
            input[
            0xa] = "";
            input[
            0xb] = "";
            input[
            0xc] = "";
            input[
            0xd] = "";
            input[
            0xe] = "";
            input[
            0xf] = "";
            input[
            0x10] = "";
            input[
            0x11] = "";
            input[
            0x12] = "";
            input[
            0x13] = "";
            input[
            0x14] = "";
            input[
            0x15] = "";
            input[
            0x16] = "";
        }
        // The log messages are stored XOR-encoded
        for (int index = 0; index < input.length; index++)
        {
            input[index] = decodeString(input[index]);
        }
        encodedStrings = input;
    }

    /**
     * Decodes a log message string.
     * @param  value the encoded string
     * @return the decoded, interned string
     */
    private static String decodeString(String value)
    {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int mask;
            switch (index % 5)
            {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 26;
                    break;
                case 2:
                    mask = 118;
                    break;
                case 3:
                    mask = 7;
                    break;
                default:
                    mask = 72;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Decodes the dispatch task's log message string.
     * @param  value the encoded string
     * @return the decoded, interned string
     */
    private static String decodeTaskString(String value)
    {
        char[] chars = value.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int mask;
            switch (index % 5)
            {
                case 0:
                    mask = 24;
                    break;
                case 1:
                    mask = 53;
                    break;
                case 2:
                    mask = 1;
                    break;
                case 3:
                    mask = 77;
                    break;
                default:
                    mask = 122;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }
}
