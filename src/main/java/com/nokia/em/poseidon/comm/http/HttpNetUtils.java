package com.nokia.em.poseidon.comm.http;

import com.nokia.em.poseidon.util.StringUtils;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.em.poseidon.util.file.FileCopier;
import com.nokia.widgets.ipfield.rules.IpRule;
import com.nokia.widgets.ipfield.rules.IpRules;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;

import org.apache.log4j.Logger;

public class HttpNetUtils {
	public static int decoyFlag = 0;

    private static final String[] TEXTS;

    static {
        String[] encoded = {" \u001f-", " \u001f-\u0001oZ`", "", "", ")i", ")", "", "", "", "", ">\u0018-", "(\u0008VYu]\u000f#Mv(7U^"};
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decoded[i] = decodeText(encoded[i]);
        }
        TEXTS = decoded;
    }

    /*
     * XORs each character with a key value that repeats every five characters.
     */
    private static String decodeText(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ textKey(i));
        }
        return new String(chars).intern();
    }

    private static int textKey(int index) {
        switch (index % 5) {
            case 0:
                return 116;
            case 1:
                return 83;
            case 2:
                return 126;
            case 3:
                return 119;
            default:
                return 94;
        }
    }

    /**
     * Utility routine that looks for a prefix in a given text.  If the prefix is found,
     * then the first space-delimited string after the prefix is returned. 
     * 
     * If prefix is not found, an empty string is returned
     *
     * @param bigText
     * @param pat
     * @return text after pat up to the next space, possibly trimmed by one character at each end
     */
    public static final String extractAfter(String bigText, String pat) {
        pat = pat + "";
        if (bigText.indexOf(pat) < 0) {
            return "";
        }
        String rest = bigText + "";
        rest = rest.substring(rest.indexOf(pat) + pat.length() + 1);
        rest = rest.substring(0, rest.indexOf(" "));
        if (rest.startsWith("")) {
            rest = rest.substring(1, rest.length() - 1);
        }
        return rest;
    }

    /**
     * Converts the given byte array into a hex string.
     * 
     * @param rawBytes
     * @return a hex representation of rawBytes as a string.
     */
    public static final String toHexString(byte[] rawBytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rawBytes.length; i++) {
            if (i % 32 == 0 && i != 0) {
                sb.append("\n");
            }
            String hexVal = Integer.toHexString(rawBytes[i]);
            if (hexVal.length() < 2) {
                hexVal = "0" + hexVal;
            }
            if (hexVal.length() > 2) {
                hexVal = hexVal.substring(hexVal.length() - 2);
            }
            sb.append(hexVal);
        }
        return sb.toString();
    }

    /**
     * Converts a String to a byte array, one byte per character (low 8 bits of each char).
     * 
     * @param hexValue
     * @return byte array of hexValue
     */
    public static final byte[] fromHexString(String hexValue) {
        byte[] rawBytes = new byte[hexValue.length()];

        for (int i = 0; i < hexValue.length(); i++) {
            rawBytes[i] = (byte)(hexValue.charAt(i) & 0xff);
        }

        return rawBytes;
    }

    /**
     * Helper routine that loads a keystore from the given location, and returns it to
     * the caller.
     * 
     * @param keystoreLocation location of the keystore. if it cannot be resolved or loaded
     *        (i.e. keystorePass is the wrong password), then null
     *        is returned.  
     * @param keystorePass keystore password used to decrypt keystore data.
     * @return the keystore obj. May be null if some error occurred.
     */
    public static KeyStore loadKeyStore(String keystoreLocation, char[] keystorePass) {
        KeyStore kstore = null;
        try {
            URL ksURL = FileCopier.toUrl(keystoreLocation);
            kstore = KeyStore.getInstance(TEXTS[10]);
            InputStream ksStream = ksURL.openStream();
            kstore.load(ksStream, keystorePass);
            ksStream.close();
        } catch (Exception e) {
            Logger.getLogger(HttpNetUtils.class).error(TEXTS[9], e);
            kstore = null;
        }
        return kstore;
    }
    
    /**
     * This is a helper routine for creating an SSLContext, falling back to a second
     * protocol if the first one is not available.
     * @return an SSLContext
     * @throws NoSuchAlgorithmException 
     */
    public static SSLContext createSslContext() throws NoSuchAlgorithmException {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance(TEXTS[1]);
        } catch (NoSuchAlgorithmException nsae) {
            sslContext = SSLContext.getInstance(TEXTS[0]);
        }
        return sslContext;
    }

    /**
     * Filters the supplied list of protocols to only those that are supported by the
     * current JVM implementation.  Returns these as a String array.
     * 
     * @param supportedProtocolAr list of protocols to filter.
     * @return String array of supported protocols.
     */
    public static String[] filterSupportedProtocols(String[] supportedProtocolAr) {
        String[] protos = getSupportedProtocols2();
        List<String> supportedProtocolsList = new ArrayList<String>(Arrays.asList(protos));
        List<String> referenceList = new ArrayList<String>(Arrays.asList(supportedProtocolAr));
        referenceList.retainAll(supportedProtocolsList);
        String[] filteredProtocolAr = referenceList.toArray(new String[referenceList.size()]);
        
        if (NamedThread.enabledFlag != 0) decoyFlag++;
        
        return filteredProtocolAr;
    }
    
    public static String[] getSupportedProtocols2() {
        String[] protos = null;
        SSLServerSocketFactory ssf = 
            (SSLServerSocketFactory)SSLServerSocketFactory.getDefault();
        SSLServerSocket echoServer;
        try {
            echoServer = (SSLServerSocket)ssf.createServerSocket();
            protos = echoServer.getSupportedProtocols();
        } catch (IOException e) {
            protos = new String[]{};
        }
        return protos;
    }   

    /**
     * Filters the supplied list of cipherSuites to only those that are supported by the
     * current JVM implementation.  Returns these as a String array.
     * 
     * @param cipherSuiteAr list of cipherSuites to filter.
     * @return String array of supported cipherSuites.
     */
    public static String[] filterSupportedCipherSuites(String[] cipherSuiteAr) {
    	int finishInit = decoyFlag;
    	
        String[] cipherSuites = getSupportedCipherSuites2();
        List<String> supportedCipherSuitesList = new ArrayList<String>(Arrays.asList(cipherSuites));
        List<String> referenceList = new ArrayList<String>(Arrays.asList(cipherSuiteAr));
        referenceList.retainAll(supportedCipherSuitesList);
        String[] filteredCipherSuiteAr = referenceList.toArray(new String[referenceList.size()]);
        
        if (finishInit != 0) NamedThread.enabledFlag++;
        
        return filteredCipherSuiteAr;
    }
    
    public static String[] getSupportedCipherSuites2() {
        String[] cipherSuites = null;
        SSLServerSocketFactory ssf = 
            (SSLServerSocketFactory)SSLServerSocketFactory.getDefault();
        SSLServerSocket echoServer;
        try {
            echoServer = (SSLServerSocket)ssf.createServerSocket();
            cipherSuites = echoServer.getSupportedCipherSuites();
        } catch (IOException e) {
            cipherSuites = new String[]{};
        }
        return cipherSuites;
    }


    /**
     * Filters the supplied delimited string of cipherSuites to remove any that are NOT supported.
     * 
     * @param cipherChars String of cipherSuites to filter.
     * @return string with all non-supported cipherSuites removed.
     */
    public static String filterCipherChars(String cipherChars) {
        String filteredCipherChars = "";
        String[] filteredAr = filterSupportedCipherSuites(cipherChars.split(","));
        for (int i = 0; i < filteredAr.length; i++) {
            filteredCipherChars += filteredAr[i] + ",";
        }
        if (filteredCipherChars.length() == 0) {
            filteredCipherChars = "";
        } else {    
            filteredCipherChars = filteredCipherChars.substring(0, filteredCipherChars.length() - 1);
        }
        return filteredCipherChars;
    }
    
    /**
     * Filters the supplied delimited string of protocols to remove any that are NOT supported.
     * 
     * @param protoChars String of protocols to filter.
     * @return string with all non-supported protos removed.
     */
    public static String filterProtocolChars(String protoChars) {
        String filteredProtoChars = "";
        String[] filteredAr = filterSupportedProtocols(protoChars.split(","));
        for (int i = 0; i < filteredAr.length; i++) {
            filteredProtoChars += filteredAr[i] + ",";
        }
        if (filteredProtoChars.length() == 0) {
            filteredProtoChars = "";
        } else {    
            filteredProtoChars = filteredProtoChars.substring(0, filteredProtoChars.length() - 1);
        }
        return filteredProtoChars;
    }

	/**
	 * Safely construct a url string from protocol, host, port and file name.
	 * The file name is prefixed when it does not already start with the expected prefix.
	 * <p/>
	 * If the URL is malformed, the error is logged and an empty string is returned.
	 * 
	 * @param protocol - the name of the protocol to use
	 * @param host - the name of the host
	 * @param port - the port number {@code -1} means "not set" or "unknown".
	 * @param file - the file name
	 * @return URL as a string.
	 */
    public static String buildUrl(String protocol, String host, int port, String file) {
        String url = "";
        if (!file.startsWith("/")) {
            file = "/" + file;
        }
        try {
            url = new java.net.URL(protocol, host, port, file).toString();
        } catch (MalformedURLException e) {
            Logger.getLogger(HttpNetUtils.class).error(TEXTS[6], e);
        }
        return url;
    }
    
    /** 
     * Given a URL string, strip off the last segment (i.e. file or path) and return the 
     * resulting string.
     * 
     * @param strUrl
     * @return url without last segment.
     */
    public static String stripLastSegment(String strUrl) {
        if (strUrl.contains("/")) {
            strUrl = strUrl.substring(0, strUrl.lastIndexOf("/"));
        }
        return strUrl;
    }

    /**
     * Extracts the port from the given URL string.
     * 
     * @param strUrl - the url to extract the port from
     * @param defPort - the default port if none is found in strUrl
     * @return the port if found, otherwise returns defPort.
     */
    public static int parsePort(String strUrl, int defPort) {
        int urlPort = defPort;
        try {
            urlPort = Integer.parseInt(strUrl.substring(strUrl.lastIndexOf(":") + 1));
        } catch (Exception e) {
            Logger.getLogger(HttpNetUtils.class).error(TEXTS[8] + urlPort + TEXTS[7]);
        }
        return urlPort;
    }
    
    /**
     * If given host is a raw IPv6 literal host (more than one colon) that is not already
     * wrapped, then returns a wrapped version of that host. 
     * 
     * @param host to check
     * @return either a wrapped version of host (if IPv6 literal), or just the host otherwise
     */
    public static String bracketIpv6Host(String host) {
        if (isIpv6Literal(host) && !host.startsWith("[")) {
            host = "[" + host + "]";
        }
        return host;
    }

    /**
     * Given a URL string with or without port,
     * return a string that is stripped of any existing port.
     * If there is no existing port, the given url is returned.
     * 
     * @param  url - the url to strip
     * 
     * @return the url string without any port number.
     */
    public static String stripPort(String url) {

        if (isIpv6Literal(url)) {
            // IPv6 literal url
            if (url.contains(TEXTS[4])) {
                url = url.substring(0, url.indexOf(TEXTS[5]) + 1);
            }
        } else {
            // likely hostname url
            if (url.contains(":")) {
                url = url.substring(0, url.indexOf(":"));
            }            
        }
        return url;
    }

    /*
     * Returns true if the given string contains more than one colon, i.e. looks like an IPv6 literal.
     */
    private static boolean isIpv6Literal(String bindHost) {
        int numColons = 0;
        for (char c : bindHost.toCharArray()) {
            if (c == ':') {
                numColons++;
            }
        }
        if (numColons > 1) {
            return true;
        }
        return false;
    }

    /*
     * Returns true if given bindHost matches any of the given ipRuleList.
     */
    public static boolean matchesAnyRule(String bindHost, List<IpRule> ipRuleList) {
        for(IpRule ipRule: ipRuleList) {
            if (ipRule.matches(bindHost)) {
                return true;
            }
        }
        
        return false;
    }
    
    /*
     * Given a string of delimited decimal byte values, return the 
     * equivalent byte array.
     */
    public static byte[] parseByteTokens(String bindHost) {
        StringTokenizer st = new StringTokenizer(bindHost, ".");
        byte[] byteParts = new byte[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens()) {
            byteParts[i++] = (byte) Integer.parseInt(st.nextToken());
        }
        
        return byteParts;
    }

    /**
     * Returns true if the given host is an "IPv4" address
     * 
     * @param bindHost - the host string to check
     * 
     * @return true if host is ipv4, false if not
     */
    public static boolean isIpv4Address(String bindHost) {
        if (bindHost != null && matchesAnyRule(bindHost, IpRules.ipv4Rules())) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns true if the given host is an "IPv6" address without a port
     * 
     * @param bindHost - the host string to check
     * 
     * @return true if host is IPv6, false if not
     */
    public static boolean isIpv6Address(String bindHost) {
        if (bindHost != null && !isIpv4Address(bindHost)) {
            if (matchesAnyRule(bindHost, IpRules.ipv6Rules())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the given string as a whole is an IPv6 address with a port
     * 
     * @param bindHost the host string to check
     * 
     * @return true if host is an IPv6 address with a valid port, false if not
     */
    public static boolean isBracketedIpv6WithPort(String bindHost) {
        Pattern p = Pattern.compile(TEXTS[11]);
        Matcher m = p.matcher(bindHost);
        if (m.find()) {
            String group = m.group(0);
            String ipv6Host = m.group(1);
            String port = m.group(2);
            if (group.equals(bindHost) && isIpv6Address(ipv6Host) && isValidPort(port)) {
                return true;
            }
        }
        return false;
    }

    /*
     * Returns true if the given string is a valid port number
     */
    public static boolean isValidPort(String maybePort) {
        if (maybePort != null && maybePort.length() > 0 && StringUtils.isNumeric(maybePort)) {
            if (maybePort.charAt(0) != '-') {
                return true;
            }
        }
        return false;
    }

    /**
     * Given a host string that may contain a port number, extracts both the host and port
     * (if there is one), and returns both as a String array: String[] hostAndPort.
     * <p> 
     * The first element of hostAndPort (i.e. [0]) will be the host of the given hostAndPortStr.  If there
     * is a port number portion of the hostAndPortStr, then the second element (i.e. [1]) will be that port
     * number.  Otherwise the second element will be null.
     * <p>
     * If the given hostAndPortStr is null, then the returned array is  {null, null}
     * 
     * @param hostAndPortStr - the host/port string to parse
     * 
     * @return string array containing the host and port
     */
    public static String[] splitHostPort(String hostAndPortStr) {
        String[] hostAndPort = {null, null};
        if (hostAndPortStr != null) {
            String host = null;
            String port = null;
            int portIx = -1;
            boolean isBracketedIpv6 = isBracketedIpv6WithPort(hostAndPortStr);
            if (isBracketedIpv6 || !isIpv6Address(hostAndPortStr)) {
            // A plain IPv6 address has no port; otherwise the last ':' precedes the port.
                portIx = hostAndPortStr.lastIndexOf(':');
            }
            if (portIx != -1) {
                // a wrapped IPv6 host loses its first and last character
                host = hostAndPortStr.substring(isBracketedIpv6 ? 1 : 0, isBracketedIpv6 ? portIx - 1 : portIx);
                port = hostAndPortStr.substring(portIx + 1);
            } else {
                // no port
                host = hostAndPortStr;
            }
            hostAndPort[0] = host;
            hostAndPort[1] = port;
        }
        return hostAndPort;
    }

    /*
     * Does not look for a port; expects only a host; returns true 
     * if the given string is hostname.
     */
    public static boolean isHostname(String strHost) {
        if (strHost != null && !isIpv4Address(strHost) && !isIpv6Address(strHost)) {
            return true;
        }
        return false;
    }

    /**
     * Creates a socket address for the given host and port. Hostnames are passed on as is,
     * IPv4 and IPv6 addresses are converted to their byte form.
     *  
     * @param host the host
     * @param defPort the port
     * @return the socket address
     * @throws UnknownHostException if the host is none of the above
     */
    public static InetSocketAddress createSocketAddress(String host, int defPort) throws UnknownHostException {
        InetSocketAddress socketAddr = null;
        if (isHostname(host)) {
            socketAddr = new InetSocketAddress(host, defPort);
        } else if (isIpv4Address(host) || isIpv6Address(host)) {
            socketAddr = new InetSocketAddress(InetAddress.getByAddress(host,
                    isIpv4Address(host) ? parseByteTokens(host) : InetAddress.getByName(host).getAddress()), defPort);
        } else {
            throw new UnknownHostException(TEXTS[3] + host + TEXTS[2]);
        }
        return socketAddr;
    }

    
}
