package com.nokia.em.poseidon.comm.http.server;

import java.util.Map;

/**
 * HTTP socket handler without authentication: every request is served.
 */
public class PlainAuthHandler extends FileRequestHandler {

	@Override
	protected boolean authorize(String method, String uri, Map<String, String> headers) {
		return true;
	}

	@Override
	protected String getChallenge() {
		return null;
	}
}
