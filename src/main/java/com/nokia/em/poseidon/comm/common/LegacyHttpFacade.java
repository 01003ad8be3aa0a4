/*
 * Deprecated static facade whose methods each pass their arguments unchanged to one HttpNetUtils
 * method and return its result; it holds no state and adds no checks of its own.
 */
package com.nokia.em.poseidon.comm.common;

import com.nokia.em.poseidon.comm.http.HttpNetUtils;
import com.nokia.widgets.ipfield.rules.IpRule;

import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * @deprecated Use {@link HttpNetUtils} instead.
 */
@Deprecated
public class LegacyHttpFacade
{
    public static boolean matchesRules(String value, List<IpRule> rules) {
        return HttpNetUtils.matchesAnyRule(value, rules);
    }

    /**
     * The byte array, and any handling of malformed tokens, comes entirely from
     * HttpNetUtils.parseByteTokens.
     */
    public static byte[] decodeBytes(String value) {
        return HttpNetUtils.parseByteTokens(value);
    }

    public static boolean isValidIp(String value) {
        return HttpNetUtils.isIpv4Address(value);
    }

    public static boolean isValidHostname(String value) {
        return HttpNetUtils.isHostname(value);
    }

    /**
     * Returns the result of HttpNetUtils.isBracketedIpv6WithPort for the given value.
     */
    public static boolean isPrivateAddress(String value) {
        return HttpNetUtils.isBracketedIpv6WithPort(value);
    }

    public static boolean isPortValid(String value) {
        return HttpNetUtils.isValidPort(value);
    }

    /**
     * Uses the same isHostname check as isValidHostname, so both methods return the same result
     * for any input.
     */
    public static boolean isUrl(String value) {
        return HttpNetUtils.isHostname(value);
    }

    /**
     * Any UnknownHostException from createSocketAddress reaches the caller unchanged.
     */
    public static InetSocketAddress resolveAddress(String host, int port) throws UnknownHostException {
        return HttpNetUtils.createSocketAddress(host, port);
    }
}
