package com.nokia.em.poseidon.comm.http.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.nokia.em.poseidon.comm.http.HttpConstants.AuthScheme;

/**
 * Utility class for creating HTTP server instances
 */
public class HttpServerFactory
{
	private static List<ConnectorRegistry> contexts;

    /**
     * Creates an HTTP server connector registry.  One or more (host,port)
     * combinations may be registered by calling {@code addConnector()} on the
     * registry returned by this method.
     * @return           a connector registry for server connectors.
     */
    public static ConnectorRegistry createContext()
    {
        ConnectorRegistry ctx = new ConnectorRegistry();
        if (contexts == null)
        {
            contexts = new ArrayList<ConnectorRegistry>();
        }
        contexts.add(ctx);
        return ctx;
    }

    /**
     * Creates a server connector on the default port, with the handler
     * chosen by the authentication scheme.
     * @param  isSecureServer   if true, create a {@link CredentialedServer}
     *         (HttpS); if false, create a {@link SocketHttpServer} (unsecured HTTP)
     * @return           a registry having one connector on the default port.
     */
    public static ConnectorRegistry createServer(boolean isSecureServer,
                                                 AuthScheme authenticationScheme)
    {
        return createServerWithPorts(isSecureServer, authenticationScheme, null);
    }

    /**
     * Public method to create a connector instance registry.
     * @param  usePorts         the port range to search, or null; its first
     *         entry is also used as the explicit port
     */
    public static ConnectorRegistry createServerWithPorts(boolean isSecureServer,
                                                          AuthScheme authenticationScheme,
                                                          int[] usePorts)
    {
        int port = -1;
        if (usePorts != null && usePorts.length > 0)
        {
            port = usePorts[0];
        }

        return createServerWithAuthPorts(isSecureServer,
                                         authenticationScheme,
                                         null, // context name
                                         null, // username
                                         null, // password
                                         port,
                                         null, // keyStorePath
                                         null, // keyStorePassword
                                         usePorts);
    }

    /**
     * Creates a server connector with authentication.
     * @param  contextName      the context name given to the authentication handler
     * @param  isSecureServer     if true, create a {@link CredentialedServer} (HttpS); if false, create a {@link SocketHttpServer} (unsecured HTTP)
     * @return           a registry having one connector on the provided port.
     */
    public static ConnectorRegistry createServerWithAuth(boolean isSecureServer,
                                                         AuthScheme authenticationScheme,
                                                         String contextName,
                                                         String username,
                                                         String password,
                                                         int maxConns,
                                                         String keyStorePath,
                                                         String keyStorePassword)
    {
        return createServerWithAuthPorts(isSecureServer,
                                         authenticationScheme,
                                         contextName,
                                         username,
                                         password,
                                         maxConns,
                                         keyStorePath,
                                         keyStorePassword,
                                         null);
    }

    /**
     * Create an HTTPS server connector requiring client certification
     * credentials.
     * @param keystorePath        the location of the server certificate
     * @param keystorePassword    the password of the key store and key
     * @param trustStorePath      the trust store location
     * @param       trustStorePassword    the trust store password
     */
    public static ConnectorRegistry createSecureServer(boolean isSecureServer,
                                                       AuthScheme authenticationScheme,
                                                       String contextName,
                                                       String username,
                                                       String password,
                                                       int maxConns,
                                                       String keyStorePath,
                                                       String keyStorePassword,
                                                       String trustStorePath,
                                                       String trustStorePassword)
    {
        return createConfiguredServer(isSecureServer,
                                      authenticationScheme,
                                      contextName,
                                      username,
                                      password,
                                      maxConns,
                                      keyStorePath,
                                      keyStorePassword,
                                      trustStorePath,
                                      trustStorePassword,
                                      null);
    }

    /**
     * Creates a secure or unsecured server connector with some authentication scheme.
     * @param  contextName      the context name given to the authentication handler
     * @param  isSecureServer     if true, create a {@link CredentialedServer} (HttpS); if false, create a {@link SocketHttpServer} (unsecured HTTP)
     * @param  usePorts         the port range to search if {@code maxConns}
     *                          cannot be bound
     * @return           a registry having one connector.
     */
    public static ConnectorRegistry createServerWithAuthPorts(boolean isSecureServer,
                                                              AuthScheme authenticationScheme,
                                                              String contextName,
                                                              String username,
                                                              String password,
                                                              int maxConns,
                                                              String keyStorePath,
                                                              String keyStorePassword,
                                                              int[] usePorts)
    {
        return createConfiguredServer(isSecureServer,
                                      authenticationScheme,
                                      contextName,
                                      username,
                                      password,
                                      maxConns,
                                      keyStorePath,
                                      keyStorePassword,
                                      null,
                                      null,
                                      usePorts);
    }

    /**
     * Creates a secure or unsecured server connector with some authentication scheme.
     * @param  contextName      the context name given to the authentication handler
     * @param  isSecureServer     if true, create a {@link CredentialedServer} (HttpS); if false, create a {@link SocketHttpServer} (unsecured HTTP)
     * @param  usePorts         the port range to search if {@code maxConns}
     *                          cannot be bound
     * @return           a registry having one connector.
     */
    public static ConnectorRegistry createConfiguredServer(boolean isSecureServer,
                                                           AuthScheme authenticationScheme,
                                                           String contextName,
                                                           String username,
                                                           String password,
                                                           int maxConns,
                                                           String keyStorePath,
                                                           String keyStorePassword,
                                                           String trustStorePath,
                                                           String trustStorePassword,
                                                           int[] usePorts)
    {
        ConnectorRegistry ctx = createContext();
        ServerConnector impl = newServerImpl(isSecureServer);
        impl.setPorts(usePorts);
        ctx.addConnector(impl.getName(), impl);
        SocketHandler authHandler = newAuthHandler(authenticationScheme);
        ctx.addHandler(authHandler);

        applyServerSettings(ctx.getConnectors().values(),
                            maxConns,
                            keyStorePath,
                            keyStorePassword,
                            trustStorePath,
                            trustStorePassword,
                            usePorts);
        applyAuthSettings(ctx.getHandlers(),
                          contextName,
                          username,
                          password);

        ctx.registerHandler(impl, authHandler);
        impl.addHandler(ctx);

        authHandler.canHandle(authHandler.getClass().toString());

        return ctx;
    }

    /**
     * Removes the contexts which have shut down from the tracked contexts.
     * @return               the contexts which are still live.
     */
    public static List<ConnectorRegistry> pruneContexts()
    {
        List<ConnectorRegistry> liveContexts = new ArrayList<ConnectorRegistry>();
        for (ConnectorRegistry context : contexts)
        {
            if (!context.isShutdown())
            {
                liveContexts.add(context);
            }
        }
        contexts.clear();
        contexts.addAll(liveContexts);
        return contexts;
    }

    /**
     * Returns a connector type based on whether HTTPS is requested.
     * @param  isSecureServer a switch determining whether to create an unsecured or secured connector
     * @return a connector implementation
     */
    private static ServerConnector newServerImpl(boolean isSecureServer)
    {
        if (isSecureServer)
        {
            return new CredentialedServer(
                                               CredentialedServer.class.getName());
        }

        return new SocketHttpServer(
                                    SocketHttpServer.class.getName());
    }

    /**
     * Returns an authentication handler, digest for basic or digest schemes,
     * plain otherwise.
     * @param  authenticationScheme a type of authentication protocol to use
     * @return a handler which authenticates users
     */
    private static SocketHandler newAuthHandler(AuthScheme authenticationScheme)
    {
        if (authenticationScheme.equals(AuthScheme.AUTHENTICATION_BASIC) ||
            authenticationScheme.equals(AuthScheme.AUTHENTICATION_DIGEST))
        {
            DigestAuthHandler authHandler = new DigestAuthHandler();
            authHandler.setAuthScheme(authenticationScheme);
            return authHandler;
        }

        return new PlainAuthHandler();
    }

    /**
     * Sets server details as an implementation connector.
     * @param  connectors a collection of connectors to decorate
     * @param  port a port to listen/respond
     * @param  keyStorePath private credentials file location
     * @param  keyStorePassword private credential key
     * @param  trustStorePath public credentialing authority
     * @param  trustStorePassword trust store password
     * @param  usePorts an optional port range
     */
    private static void applyServerSettings(Collection<ServerConnector> connectors,
                                            int port,
                                            String keyStorePath,
                                            String keyStorePassword,
                                            String trustStorePath,
                                            String trustStorePassword,
                                            int[] usePorts)
    {
        for (ServerConnector impl : connectors)
        {
            if (port != -1)
            {
                // Explicit port
                impl.setMaxConnections(port);
            }

            if (usePorts != null)
            {
                impl.setPorts(usePorts);
            }

            if (impl instanceof CredentialedServer)
            {
                if (keyStorePath != null)
                {
                    ((CredentialedServer)impl).setKeyStorePath(keyStorePath);
                }

                if (keyStorePassword != null)
                {
                    ((CredentialedServer)impl).setKeyStorePassword(keyStorePassword);
                    ((CredentialedServer)impl).setKeyPassword(keyStorePassword);
                }
                if (trustStorePath != null)
                {
                    ((CredentialedServer)impl).setNeedClientAuth(true);
                    ((CredentialedServer)impl).setTrustStorePath(trustStorePath);
                    ((CredentialedServer)impl).setTrustStorePassword(
                            trustStorePassword.toCharArray());
                }
            }
        }
    }

    /**
     * Sets configuration details for the handler.
     * @param  handlers a collection of handlers to decorate
     * @param  contextName the context name given to the handlers
     * @param  username a valid username
     * @param  password a valid password
     */
    private static void applyAuthSettings(List<SocketHandler> handlers,
                                          String contextName,
                                          String username,
                                          String password)
    {
        for (SocketHandler handler : handlers)
        {
            if (handler instanceof DigestAuthHandler)
            {
                if (contextName != null)
                {
                    ((DigestAuthHandler)handler).setName(contextName);
                }
                if (username != null)
                {
                    ((DigestAuthHandler)handler).setCredentials(username, password);
                }
            }
            else if (handler instanceof PlainAuthHandler)
            {
                if (contextName != null)
                {
                    ((PlainAuthHandler)handler).setName(contextName);
                }
            }
        }
    }
}
