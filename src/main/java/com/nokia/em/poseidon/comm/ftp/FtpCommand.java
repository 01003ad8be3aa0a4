package com.nokia.em.poseidon.comm.ftp;

/**
 * A command sent by the client on the FTP control connection: a verb and an
 * optional argument.
 * 
 * @see com.nokia.em.poseidon.comm.ftp.FtpSession
 * 
 */
public class FtpCommand {
    private final String verb;
    private final String argument;

    /**
     * Create a command without argument.
     * 
     * @param verb
     *            command verb, e.g. NOOP
     */
    public FtpCommand(String verb) {
	this(verb, null);
    }

    /**
     * Create a command with an argument.
     * 
     * @param verb
     *            command verb, e.g. RETR
     * @param argument
     *            argument, or null if none
     */
    public FtpCommand(String verb, String argument) {
	this.verb = verb;
	this.argument = argument;
    }

    /**
     * The command line as sent, without the line end.
     * 
     * @return String
     */
    public String toString() {
	return argument == null ? verb : verb + " " + argument;
    }
}
