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
    private static final String taskTracePrefix = decodeTaskString("\\\\r=\u001blVi$\u0014\u007f\u0015u%\u001f8Vn#\u0014}Vu$\u0015v\u0015g?\u0015u\u0015");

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
            try
            {
                return createServerSocket(port);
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
        return createServerSocket(port);
    }

    /**
     * Creates a server socket using the configured {@link javax.net.ServerSocketFactory}.
     * @return {@code ServerSocket} instance
     */
    protected ServerSocket createServerSocket(int port) throws IOException,
                                                               BindException
    {
        return socketFactory.createServerSocket(port);
    }

    /*********************** Server Socket Set-Up *********************/

    /**
     * Gets the server name (user-defined).
     * @return the name specified during construction.
     */
    @Override
    public String getName()
    {
        return name;
    }

    /**
     * Sets the port this server binds to explicitly.
     * @param  port     the port to bind to.
     * @throws IllegalStateException if the server is running
     */
    @Override
    public void setMaxConnections(int port) throws IllegalStateException
    {
        if (running)
        {
            throw new IllegalStateException(encodedStrings[0x9]);
        }
        portExplicit = true;
        this.port = port;
    }

    /**
     * Returns this server's port.
     * @return the port.
     */
    @Override
    public int getMaxConnections()
    {
        return port;
    }

    /**
     * Returns the port range searched when binding.
     * @return the port range, or null if not set
     */
    @Override
    public int[] getPorts()
    {
        return ports;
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
            String threadName = name + ":" +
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
                          ":" + socket.getPort());
                Thread task = new Thread()
                {
                    @Override
                    public void run()
                    {
                        log.trace(taskTracePrefix +
                                  socket.getInetAddress() +
                                  ":" + socket.getPort());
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
            0x0] = "\u000b{\u0018i'<:\u0015o)&}\u0013'< \u007fVw':nVu)&}\u0013''.:\u0017':=t\u0018n&/:\u0005b:>\u007f\u0004";
            input[
            0x1] = "\u000bu\u0018i-+n\u0019uh";
            input[
            0x2] = "hr\u0017i,-~Vs'hs\u0002th:\u007f\u0011n;<h\u000f";
            input[
            0x3] = "h{\u0015d-8nVk''j";
            input[
            0x4] = "\u000b{\u0018i'<:\u0019w-&:\u0002o-hR\"S\u0018hi\u0013u>-hVt'+q\u0013srh";
            input[
            0x5] = "\u0006uVa:-\u007fVw':nVa'::\u0002o-hR\"S\u0018hi\u0013u>-h";
            input[
            0x6] = "\u0000N\"Wh;\u007f\u0004q-::\u0005s):nVa)!v\u0013crh";
            input[
            0x7] = "\u0000N\"Wh;\u007f\u0004q-::\u0014n&,iVn<;:\u0005h+#\u007f\u0002";
            input[
            0x8] = "\u0000N\"Wh;\u007f\u0004q-::\u0015h&&\u007f\u0015s'::\u0015u-)n\u0013c";
            input[
            0x9] = "\u000b{\u0018i'<:\u0015o)&}\u0013'< \u007fVw':nVh.h{Vu=&t\u001fi/hi\u0013u>-h";
            input[
            0xa] = "\u0000N\"Wh;\u007f\u0004q-::\u0005s'8j\u0013ch'tVf&h\u007f\u0004u': V";
            input[
            0xb] = "hv\u001ft<-t\u0005''&:\u0006h:<:";
            input[
            0xc] = "\u0000N\"Wh;\u007f\u0004q-::";
            input[
            0xd] = "\u0000N\"Wh;\u007f\u0004q-::\u0005h+#\u007f\u0002'+$u\u0005b,r:";
            input[
            0xe] = "\u0000N\"Wh;\u007f\u0004q-::\u0001f!<iVa'::\u0017'+'t\u0018b+<s\u0019i";
            input[
            0xf] = "h{\u0015d-8n\u0013ch):\u0015h&&\u007f\u0015s!'tVa:'wV";
            input[
            0x10] = "\u0000N\"Wh;\u007f\u0004q-::";
            input[
            0x11] = "\u0000N\"Wh;\u007f\u0004q-::";
            input[
            0x12] = "\u0000N\"Wh;\u007f\u0004q-::\u0001f;ht\u0019sh:o\u0018i!&}";
            input[
            0x13] = "\u000b{\u0018i'<:\u0015k';\u007fVs -:>S\u001c\u0018:\u0005b:>\u007f\u0004';'y\u001db<";
            input[
            0x14] = "hi\u0002h88\u007f\u0012'$!i\u0002b&!t\u0011''&:\u0006h:<:";
            input[
            0x15] = "\u000b{\u0018i'<:\u0014n&,:\u0002o-h}\u001fq-&:\u0006h:<:";
            input[
            0x16] = "\u000b{\u0018i'<:\u0014n&,:\u0006h:<:";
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
