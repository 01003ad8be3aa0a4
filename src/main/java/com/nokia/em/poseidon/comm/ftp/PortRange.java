package com.nokia.em.poseidon.comm.ftp;

/**
 * Inclusive range of TCP ports used to search for a bindable port.
 * 
 * @see com.nokia.em.poseidon.comm.ftp.FtpServer
 * @see com.nokia.em.poseidon.comm.ftp.FtpConnectionSettings
 * 
 */
public class PortRange  {
    private int minPort;
    private int maxPort;
    private int port;
    
    public static final int DEFAULT_MIN_PORT = 13062;
    public static final int DEFAULT_MAX_PORT = 13092;

    /** Text placed between the chosen port and the range in toString. */
    private static final String RANGE_PREFIX;

    /**
     * The service will search sequentially from the minPort to maxPort
     * inclusive.
     * <p>
     * The service will generate an exception if no suitable server port is
     * found.
     * 
     * @param min
     *            lowest acceptable TCP port
     * @param max
     *            highest acceptable TCP port
     */
    public PortRange(int min, int max) {
	minPort = min;
	maxPort = max;
	port = min;
    }

    /**
     * Get the lower bound on the port search.
     * 
     * @return int minimum port
     */
    public int getMinPort() {
	return minPort;
    }

    /**
     * Get the upper bound on the port search.
     * 
     * @return int maximum port
     */
    public int getMaxPort() {
	return maxPort;
    }

    /**
     * Adjust the minimum port number. The new port number is ignored if the
     * service is already running.
     * 
     * @param min
     *            port number
     */
    public void setMinPort(int min) {
	minPort = min;
    }

    /**
     * Adjust the maximum port number. The new port number is ignored if the
     * service is already running.
     * 
     * @param max
     *            port number
     */
    public void setMaxPort(int max) {
	maxPort = max;
    }

    /**
     * Get the actual port bound. Until a port is bound this is the minimum
     * port.
     * 
     * @return int
     */
    public int getPort() {
	return port;
    }

    /**
     * Record the actual port used for binding.
     * <p>
     * Clients should not alter the port number.
     * 
     * @param port
     */
    public void setPort(int port) {
	this.port = port;
    }

    /**
     * Compact representation of port range with chosen port number.
     * 
     * @return String
     */
    public String toString() {
	return new StringBuilder(String.valueOf(port)).append(RANGE_PREFIX).append(minPort)
			.append("-").append(maxPort).append(")").toString();
    }

    static {
	char ac[] = "j\u0006".toCharArray();
	int len = ac.length;
	int l = 0;
	boolean decode = (len <= 1);
	String s;
	while (true) {
	    if (decode) {
		char c1;
		switch (l % 5) {
		case 0:
		    c1 = 'J';
		    break;

		case 1:
		    c1 = '.';
		    break;

		case 2:
		    c1 = '[';
		    break;

		case 3:
		    c1 = '&';
		    break;

		default:
		    c1 = 'u';
		    break;
		}
		ac[l] = (char) (ac[l] ^ c1);
		l++;
		decode = false;
		continue;
	    }
	    if (len > l) {
		decode = true;
		continue;
	    }
	    s = (new String(ac)).intern();
	    break;
	}
	RANGE_PREFIX = s;
    }
}
