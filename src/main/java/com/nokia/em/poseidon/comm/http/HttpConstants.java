package com.nokia.em.poseidon.comm.http;

/**
 * Constants of the HTTP server and client.
 */
public final class HttpConstants {
	/** An empty password. */
	public static final char[] EMPTY_CHARS = new char[0];

	/**
	 * Authentication schemes of the HTTP server: none, Basic or Digest.
	 */
	public enum AuthScheme {
		AUTHENTICATION_NONE, AUTHENTICATION_BASIC, AUTHENTICATION_DIGEST
	}

	/**
	 * Protocol families of the secure HTTP server.
	 */
	public enum ProtocolType {
		SSL, TLS
	}

	private HttpConstants() {
	}
}
