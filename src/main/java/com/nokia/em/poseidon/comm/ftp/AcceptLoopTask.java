/*
 * Runs the server's serve method, so its accept loop executes on a separate thread.
 */
package com.nokia.em.poseidon.comm.ftp;

class AcceptLoopTask implements Runnable {
    AcceptLoopTask(FtpServer server) {
	this.server = server;
    }

    public void run() {
	server.serve();
    }

    final FtpServer server;
}
