package com.nokia.em.poseidon.comm.ftp;

/**
 * A reply read by the client from the FTP control connection: the three digit
 * code and the text of all its lines.
 * 
 * @see com.nokia.em.poseidon.comm.ftp.FtpSession
 * 
 */
public class FtpReply {
    private final String code;
    private final String text;

    /**
     * Create a reply.
     * 
     * @param code
     *            three digit reply code
     * @param text
     *            reply lines as received (a multi-line reply joined with line
     *            separators)
     */
    public FtpReply(String code, String text) {
	this.code = code;
	this.text = text;
    }

    public String getCode() {
	return code;
    }

    public String getText() {
	return text;
    }

    public String toString() {
	return text;
    }
}
