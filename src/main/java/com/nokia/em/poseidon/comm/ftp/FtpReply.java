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

    /**
     * @return true for a 1xx reply: the action is started, another reply
     *         follows
     */
    public boolean isPositivePreliminary() {
	return code.startsWith("1");
    }

    /**
     * @return true for a 2xx reply: the action is completed
     */
    public boolean isPositiveCompletion() {
	return code.startsWith("2");
    }

    /**
     * @return true for a 3xx reply: the command is accepted, more information
     *         is needed
     */
    public boolean isPositiveIntermediate() {
	return code.startsWith("3");
    }

    public String toString() {
	return text;
    }
}
