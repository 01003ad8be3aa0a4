package com.nokia.em.poseidon.comm.http.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Implements a hostname verifier that always confirms connection.
 */
class AllowAllVerifier implements HostnameVerifier {
	final HttpClient outer;
	AllowAllVerifier(HttpClient client) {
		outer = client;
	}
	@Override
	public boolean verify(String s, SSLSession sslSession) {
		return true;
	}
}
