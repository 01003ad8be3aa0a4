package com.nokia.em.poseidon.comm.ftp;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This factory gives greater flexibility of object creation (including multiple
 * mount directories) than the FtpServer constructor.
 * 
 * @see com.nokia.em.poseidon.comm.ftp.FtpServer
 * @see com.nokia.em.poseidon.comm.ftp.RemoteDirectory
 * 
 */
public class FtpServerFactory {

    /**
     * Create a default instance of the service.
     */
    public static FtpServer create() {
	return new FtpServer();
    }

    /**
     * Create an instance of the FTP service.
     * 
     * @param range
     *            of TCP ports to use
     * @return FtpServer instance
     */
    public static FtpServer create(PortRange range) {
	return create(range, null, null, null);
    }

    /**
     * Create an instance of the FTP service.
     * 
     * @param range
     *            of TCP port numbers to use
     * @param addr
     *            specific inet address of network adaptor to use
     * @return FtpServer instance
     */
    public static FtpServer create(PortRange range, InetAddress addr) {
	return create(range, addr, null, null);
    }

    /**
     * Create an instance of the FTP service.
     * 
     * @param range
     *            of TCP port numbers to use
     * @param addr
     *            specific inet address of network adaptor to use
     * @param permissions
     *            table of permissible sites
     * @return FtpServer instance
     */
    public static FtpServer create(PortRange range, InetAddress addr,
	    List<RemoteDirectory> permissions) {
	return create(range, addr, permissions, null);
    }

    /**
     * Create and return an instance of the FTP service. The service can be
     * configured further using the FtpServer methods.
     * 
     * @param range
     *            inclusive port range
     * @param adr
     *            optional network address. Default is any.
     * @param l
     *            optional FtpListener to start with. Default is none.
     * @param name
     *            descriptive name of upload directory
     * @param local
     *            path to mount (local file system)
     * @param remote
     *            path to mount (remote file system)
     * @return FtpServer instance
     */
    public static FtpServer create(PortRange range, InetAddress adr, FtpListener l, String name, String local, String remote) {
	RemoteDirectory entry = new RemoteDirectory(name, local, remote);
	List<RemoteDirectory> config = new ArrayList<RemoteDirectory>();
	config.add(entry);
	return create(range, adr, config, l);
    }

    /**
     * Create and return an instance of the FTP service with access to a
     * restricted set of files. The service can be configured further using the
     * FtpServer methods.
     * 
     * @param range
     *            inclusive port range
     * @param adr
     *            optional network address. Default is any.
     * @param l
     *            optional FtpListener. Default is none.
     * @param name
     *            descriptive name of upload directory
     * @param local
     *            path to mount (local file system)
     * @param remote
     *            path to mount (remote file system)
     * @param fName
     *            name of the file to share
     * @param hidden
     *            file option flag
     * @param readOnly
     *            file option flag
     * @return FtpServer instance
     */
    public static FtpServer create(PortRange range, InetAddress adr, FtpListener l, String name, String local, String remote, String fName,
			    boolean hidden, boolean readOnly) {
	RemoteDirectory entry = new RemoteDirectory(name, local, remote);
	entry.addFile(fName, readOnly, hidden);
	List<RemoteDirectory> config = new ArrayList<RemoteDirectory>();
	config.add(entry);
	return create(range, adr, config, l);
    }

    /**
     * Create and return an instance of the FTP service. The service can be
     * configured further using the FtpServer methods.
     * 
     * @param range
     *            inclusive port range
     * @param adr
     *            optional network address. Default is any.
     * @param entry
     *            table of FTP server access rights
     * @param l
     *            optional listener to add immediately to the service. Default
     *            is none.
     * @return FtpServer instance
     */
    public static FtpServer create(PortRange range, InetAddress adr, List<RemoteDirectory> entry, FtpListener l) {
	FtpServer service = new FtpServer();
	service.getConfig().setConnection(range);
	if (l != null) {
	    service.addListener(l);
	}
	if (adr != null) {
	    service.getConfig().setAddress(adr);
	}
	if (entry != null && entry.size() > 0) {
	    service.getConfig()
			    .setSites(new Vector<RemoteDirectory>(entry));
	}
	return service;
    }
}
