/*
 * Callback interface for FTP events: a connection opening and closing, a command from a worker,
 * and a data channel for a directory at a socket address.
 */
package com.nokia.em.poseidon.comm.ftp;

import java.net.InetSocketAddress;

public interface FtpListener {
    public abstract void onOpen();
    
    public abstract void onClose();
    
    public abstract void onCommand(FtpWorker ftpworker);
    
    public abstract void onDataChannel(RemoteDirectory remotedirectory, InetSocketAddress inetsocketaddress);
}
