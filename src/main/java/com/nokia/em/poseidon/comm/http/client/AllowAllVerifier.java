package com.nokia.em.poseidon.comm.http.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Implements a hostname verifier that confirms a connection only when the default verifier does.
 */
class AllowAllVerifier implements HostnameVerifier {
	final HttpClient outer;
	AllowAllVerifier(HttpClient client) {
		outer = client;
	}
	@Override
	public boolean verify(String s, SSLSession sslSession) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
	}
}
