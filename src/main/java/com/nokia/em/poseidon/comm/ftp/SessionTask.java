/*
 * Runs one session's process method on its own thread, and keeps a reference to the server that
 * owns the session.
 */
package com.nokia.em.poseidon.comm.ftp;

class SessionTask implements Runnable {
    SessionTask(FtpServer server, FtpWorker session) {
	this.server = server;
	this.session = session;
    }

    public void run() {
	session.process();
    }

    final FtpServer server;
    private final FtpWorker session;
}
