package com.nokia.em.poseidon.comm.http.client;

/**
 * Thread that pushes the given server file through the client
 */
class PushThread extends Thread {
	private final String serverFileName;
	final HttpClient outer;

	PushThread(HttpClient client, String name, String serverFileName) {
		super(name);
		outer = client;
		this.serverFileName = serverFileName;
	}

	@Override
	public void run() {
		outer.push(serverFileName);
	}
}
