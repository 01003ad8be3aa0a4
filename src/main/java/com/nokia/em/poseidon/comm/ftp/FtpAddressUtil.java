/*
 * Converts between an IPv4 address plus port and the six comma-separated numbers used in FTP
 * host-port text.
 */
package com.nokia.em.poseidon.comm.ftp;

import java.net.InetSocketAddress;
import java.util.StringTokenizer;

public class FtpAddressUtil
{
    public FtpAddressUtil()
    {
    }

    /**
     * Returns null unless there are exactly six tokens; a non-numeric port token makes parseInt
     * throw NumberFormatException.
     */
    public static InetSocketAddress parseHostPort(String hostport)
    {
        StringBuffer ip = new StringBuffer();
        StringTokenizer tokenizer = new StringTokenizer(hostport, ",");
        if(tokenizer.countTokens() != 6)
            return null;
        ip.append(tokenizer.nextToken());
        ip.append('.');
        ip.append(tokenizer.nextToken());
        ip.append('.');
        ip.append(tokenizer.nextToken());
        ip.append('.');
        ip.append(tokenizer.nextToken());
        int p1 = Integer.parseInt(tokenizer.nextToken());
        int p2 = Integer.parseInt(tokenizer.nextToken());
        return new InetSocketAddress(ip.toString(), p1 << 8 | p2);
    }

    public static String formatHostPort(String host, int port)
    {
        StringBuffer sb = new StringBuffer();
        for(StringTokenizer tokenizer = new StringTokenizer(host, "."); tokenizer.hasMoreTokens(); sb.append(','))
            sb.append(tokenizer.nextToken());

        sb.append(Short.toString((short)(port >> 8)));
        sb.append(',');
        sb.append(Short.toString((short)(port & 0xff)));
        return sb.toString();
    }
}
