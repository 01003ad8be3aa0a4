package com.nokia.em.poseidon.comm.http.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;

import com.nokia.em.poseidon.comm.http.HttpConstants;
import com.nokia.em.poseidon.comm.http.HttpConstants.ProtocolType;
import com.nokia.em.poseidon.comm.http.HttpNetUtils;
import com.nokia.em.poseidon.util.file.FileCopier;

/**
 * An HTTP server that accepts connections over SSL/TLS sockets.
 * <p>
 * The ServerSocketFactory is replaced by a SSLServerSocketFactory built from
 * the configured KeyStore and optional trustStore.
 */
public class CredentialedServer extends SocketHttpServer {

    /** Path to the keyStore to use. */
    private String keyStorePath = STRINGS[15];

    /** The password protecting the keyStore. */
    private char[] keyStorePassword = HttpConstants.EMPTY_CHARS;

    /** Path to the trustStore to use. */
    private String trustStorePath = STRINGS[12];

    /** The password protecting the trustStore. */
    private char[] trustStorePassword = HttpConstants.EMPTY_CHARS;

    /**
     * The password to the key.
     * When null, the keyStorePassword is used.
     */
    private char[] keyPassword;

    /** The SSL/TLS variant that selects the SSLContext protocol. */
    private ProtocolType sslVariant = ProtocolType.SSL;

    /** A subset of the server's ciphersuites. */
    private String[] cipherSuites;

    /** Requires client authentication or not. */
    private boolean needClientAuth = false;

    /** Alias of the key to prefer when choosing the server key. */
    private String serverAlias;

    /** Restrict which SSL protocols will be enabled for SSL sockets. */
    private String[] enabledProtocols = { STRINGS[14], STRINGS[13] };

    private static final String[] STRINGS;

    static {
        String[] encoded = { "", "", "_t\u0016", "", "Xk\u0009", "", "As\u0016", "", "", "XM+}D;\u0001", "", "", "", "_t\u0016S@%\u000b", "_t\u0016S@%\n", "", "", "XM+}D;\u0001" };
        STRINGS = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            STRINGS[i] = decode(encoded[i]);
        }
    }

    /** Decodes an entry of the obfuscated string table. */
    private static String decode(final String encoded) {
        final int[] key = { 11, 56, 69, 37, 113 };
        final char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key[i % 5]);
        }
        return new String(chars).intern();
    }

    /**
     * Constructor.
     * @param name the name of the server.
     */
    public CredentialedServer(String name) {
        super(name);
    }

    @Override
    public void addHandler(final ConnectorRegistry connectorContainer) {
        super.addHandler(connectorContainer);
        try {
            final URL keyUrl = FileCopier.toUrl(keyStorePath);
            if (keyUrl == null) {
                log.error(STRINGS[3] + keyStorePath);
                return;
            }
            if (keyPassword == null) {
                keyPassword = keyStorePassword;
            }
            final KeyStore ks = loadKeyStore(keyUrl, keyStorePassword);
            final SSLContext context = SSLContext.getInstance(sslVariant.equals(ProtocolType.SSL) ? STRINGS[4] : STRINGS[2]);
            context.init(createKeyManagers(ks, keyPassword, serverAlias), createTrustManagers(), null);
            this.socketFactory = context.getServerSocketFactory();
        } catch (GeneralSecurityException e) {
            log.error(e);
        } catch (IOException e) {
            log.error(e);
        }
    }

    /**
     * Specifies a path to the KeyStore containing our private server key.
     * @param keyStorePath the path (or URL) to the keyStore.
     * @throws IllegalStateException when this server is already started.
     */
    public void setKeyStorePath(final String keyStorePath) throws IllegalStateException {
        if (running) {
            throw new IllegalStateException(STRINGS[10]);
        }
        this.keyStorePath = keyStorePath;
    }

    /**
     * Specifies the password for unlocking the KeyStore.
     * @param keyStorePassword the password to the KeyStore.
     * @throws IllegalStateException when this server is already started.
     */
    public void setKeyStorePassword(final String keyStorePassword) throws IllegalStateException {
        if (running) {
            throw new IllegalStateException(
                    STRINGS[5]);
        }
        this.keyStorePassword = keyStorePassword.toCharArray();
    }

    /**
     * Specifies the password for unlocking the Key (usually equal to the KeyStore's).
     * @param keyPassword the password to the keyStore.
     * @throws IllegalStateException when this server is already started.
     */
    public void setKeyPassword(final String keyPassword) throws IllegalStateException {
        if (running) {
            throw new IllegalStateException(STRINGS[7]);
        }
        this.keyPassword = keyPassword.toCharArray();
    }

    /**
     * Sets the trustStore to use.
     * @param trustStorePath the trustStore path.
     */
    public void setTrustStorePath(String trustStorePath) {
        this.trustStorePath = trustStorePath;
    }

    /**
     * Specifies the password to the trustStore.
     * @param trustStorePassword the password to the trustStore.
     */
    public void setTrustStorePassword(char[] trustStorePassword) {
        this.trustStorePassword = trustStorePassword;
    }

    /**
     * Sets the alias of the key to prefer from the keyStore.
     * @param serverAlias the name of the alias.
     * @throws IllegalStateException when this server is already started.
     */
    public void setServerAlias(final String serverAlias) throws IllegalStateException {
        if (running) {
            throw new IllegalStateException(STRINGS[1]);
        }
        this.serverAlias = serverAlias;
    }

    /**
     * Sets the type of SSL/TLS encryption to use.
     * @param sslVariant  the actual type.
     * @throws IllegalStateException when this server is already started.
     */
    public void setSslVariant(final ProtocolType sslVariant) {
        if (running) {
            throw new IllegalStateException(STRINGS[16]);
        }
        this.sslVariant = sslVariant;
    }

    /**
     * @return the SSL/TLS variant in use.
     */
    public ProtocolType getSslVariant() {
        return this.sslVariant;
    }

    /**
     * Sets the ciphersuites to use.
     * Default is the supported subset.
     * @param cipherSuites the set of suites
     * @throws IllegalStateException when this server is already started.
     */
    public void setCipherSuites(final String[] cipherSuites) throws IllegalStateException {
        if (running) {
            throw new IllegalStateException(STRINGS[0]);
        }
        this.cipherSuites = cipherSuites;
    }

    /**
     * Configure whether we require client authentication or not.
     * @param needClientAuth (Optional-Default) false means client-authentication not needed.
     * @throws IllegalStateException when this server is already started.
     */
    public void setNeedClientAuth(final boolean needClientAuth) throws IllegalStateException {
        if (running) {
            throw new IllegalStateException(STRINGS[8]);
        }
        this.needClientAuth = needClientAuth;
    }

    /**
     * Sets list of protocols to accept
     * @param enabledProtocols the protocols to enable
     */
    public void setEnabledProtocols(final String[] enabledProtocols) {
        if (running) {
            throw new IllegalStateException(STRINGS[11]);
        }
        this.enabledProtocols = enabledProtocols;
    }

    /**
     * @return the currently enabled encryption protocols.
     */
    public String[] getEnabledProtocols() {
        return this.enabledProtocols;
    }

    /////////////// privates

    /**
     * Applies the enabled protocols, cipher suites and client-authentication
     * setting to the SSL server socket bound by the superclass.
     */
    @Override
    protected ServerSocket bindServerSocket() throws IOException, BindException {
        final ServerSocket serverSocket = super.bindServerSocket();
        if (!(serverSocket instanceof SSLServerSocket)) {
            // no SSL socket factory (key store not loaded): do not leave a plain socket open
            serverSocket.close();
            throw new BindException(STRINGS[3] + keyStorePath);
        }
        final SSLServerSocket sslServerSocket = (SSLServerSocket) serverSocket;
        if (enabledProtocols != null) {
            sslServerSocket.setEnabledProtocols(enabledProtocols);
        }
        if (cipherSuites != null) {
            sslServerSocket.setEnabledCipherSuites(cipherSuites);
        }
        sslServerSocket.setNeedClientAuth(needClientAuth);
        return sslServerSocket;
    }

    private KeyStore loadKeyStore(final URL keyUrl, final char[] keyPassword)
            throws IOException, GeneralSecurityException {
        final KeyStore ks = KeyStore.getInstance(STRINGS[6]);
        final InputStream streamP = keyUrl.openStream();
        ks.load(streamP, keyPassword);
        streamP.close();
        return ks;
    }

    private KeyManager[] createKeyManagers(final KeyStore keyStore, final char[] keyPassword, final String alias)
            throws GeneralSecurityException {
        final KeyManagerFactory kmf = KeyManagerFactory.getInstance(STRINGS[9]);
        kmf.init(keyStore, keyPassword);
        KeyManager[] keyManagers = kmf.getKeyManagers();
        if (alias != null) {
            for (int i = 0; i < keyManagers.length; i++) {
                if (keyManagers[i] instanceof X509KeyManager) {
                    keyManagers[i] = new AliasKeyManager(
                            (X509KeyManager) keyManagers[i], alias);
                }
            }
        }
        return keyManagers;
    }

    private TrustManager[] createTrustManagers() throws GeneralSecurityException {
        final KeyStore trustKeyStore = HttpNetUtils.loadKeyStore(this.trustStorePath, this.trustStorePassword);
        final TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(STRINGS[17]);
        if (trustKeyStore == null) {
            return null;
        }
        trustManagerFactory.init(trustKeyStore);
        return trustManagerFactory.getTrustManagers();
    }


    /** Key manager that prefers the configured alias when choosing the server key. */
    private static class AliasKeyManager implements X509KeyManager {
        X509KeyManager _keyManager = null;
        String _alias = null;

        public AliasKeyManager(final X509KeyManager keyManager, final String alias) {
            super();
            _keyManager=keyManager;
            _alias=alias;
        }

        public String chooseClientAlias(final String[] keyType, final Principal[] issuers, final Socket socket) {
            return _keyManager.chooseClientAlias(keyType,issuers,socket);
        }

        public String chooseServerAlias(final String keyType, final Principal [] issuers, final Socket socket) {
            final String[] matches = _keyManager.getServerAliases(keyType, issuers);
            if (matches != null) {
                for (String match : matches) {
                    if (match.equals(_alias)) {
                        return _alias;
                    }
                }
            }
            return _keyManager.chooseServerAlias(keyType,issuers,socket);
        }

        public X509Certificate[] getCertificateChain(final String alias) {
            return _keyManager.getCertificateChain(alias);
        }

        public String[] getClientAliases(final String keyType,final Principal[] issuers) {
            return _keyManager.getClientAliases(keyType,issuers);
        }

        public PrivateKey getPrivateKey(final String alias) {
            return _keyManager.getPrivateKey(alias);
        }

        public String[] getServerAliases(final String keyType,final Principal[] issuers) {
            return _keyManager.getServerAliases(keyType,issuers);
        }
    }
}
