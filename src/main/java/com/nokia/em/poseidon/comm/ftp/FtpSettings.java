package com.nokia.em.poseidon.comm.ftp;

/**
 * Settings of an external FTP server: host, user name and password. A plain
 * holder filled by the licence dialog.
 * 
 */
public class FtpSettings {
    /** Host name or address of the FTP server, or null when none is used. */
    public String host;

    /** User name to log in with. */
    public String username;

    /** Password to log in with. */
    public char[] password;
}
