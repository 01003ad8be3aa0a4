package com.nokia.em.poseidon.comm.http.client;

/**
 * Thread that fetches the given server file through the client
 */
class FetchThread extends Thread {
	private final String serverFileName;
	final HttpClient outer;

	FetchThread(HttpClient client, String name, String serverFileName) {
		super(name);
		outer = client;
		this.serverFileName = serverFileName;
	}

	@Override
	public void run() {
		outer.fetch(serverFileName);
	}
}
