package com.nokia.em.poseidon.comm.http.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.nokia.em.poseidon.comm.http.HttpConstants.AuthScheme;
import com.nokia.em.poseidon.comm.http.HttpNetUtils;

/**
 * HTTP socket handler that serves only requests carrying the configured user
 * name and password, by Basic or Digest (MD5, qop "auth") authentication.
 * Other requests are answered with 401 and a challenge whose realm is the name
 * of the handler. Without credentials set no request is served.
 */
public class DigestAuthHandler extends FileRequestHandler {
	/** A parameter of an Authorization header: name=value or name="value". */
	private static final Pattern PARAMETER = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|([^,\\s]*))");

	private AuthScheme authScheme = AuthScheme.AUTHENTICATION_DIGEST;
	private String username;
	private String password;
	private final String nonce;
	/** Highest nonce count accepted so far for each client nonce. */
	private final Map<String, Long> nonceCounts = new HashMap<String, Long>();

	public DigestAuthHandler() {
		byte[] random = new byte[16];
		new SecureRandom().nextBytes(random);
		nonce = HttpNetUtils.toHexString(random);
	}

	/**
	 * Sets the scheme: Basic or Digest.
	 *
	 * @param authScheme the authentication scheme
	 */
	public void setAuthScheme(AuthScheme authScheme) {
		this.authScheme = authScheme;
	}

	/**
	 * Sets the user name and password a client must give.
	 *
	 * @param username the user name
	 * @param password the password
	 */
	public void setCredentials(String username, String password) {
		this.username = username;
		this.password = password;
	}

	@Override
	protected String getChallenge() {
		if (authScheme == AuthScheme.AUTHENTICATION_BASIC) {
			return "Basic realm=\"" + getName() + "\"";
		}
		return "Digest realm=\"" + getName() + "\", nonce=\"" + nonce + "\", qop=\"auth\", algorithm=MD5";
	}

	@Override
	protected boolean authorize(String method, String uri, Map<String, String> headers) {
		String authorization = headers.get("authorization");
		if (username == null || password == null || authorization == null) {
			return false;
		}
		if (authScheme == AuthScheme.AUTHENTICATION_BASIC) {
			if (!authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
				return false;
			}
			byte[] given;
			try {
				given = Base64.getDecoder().decode(authorization.substring(6).trim());
			} catch (IllegalArgumentException e) {
				return false;
			}
			return MessageDigest.isEqual(given, (username + ":" + password).getBytes(StandardCharsets.UTF_8));
		}
		if (!authorization.regionMatches(true, 0, "Digest ", 0, 7)) {
			return false;
		}
		Map<String, String> params = new HashMap<String, String>();
		Matcher m = PARAMETER.matcher(authorization.substring(7));
		while (m.find()) {
			params.put(m.group(1).toLowerCase(), m.group(2) != null ? m.group(2) : m.group(3));
		}
		String response = params.get("response");
		if (!username.equals(params.get("username")) || !nonce.equals(params.get("nonce"))
				|| !getName().equals(params.get("realm")) || !uri.equals(params.get("uri")) || response == null) {
			return false;
		}
		String ha1 = md5(username + ":" + getName() + ":" + password);
		String ha2 = md5(method + ":" + uri);
		String qop = params.get("qop");
		String nc = params.get("nc");
		String cnonce = params.get("cnonce");
		if (!"auth".equals(qop) || nc == null || cnonce == null) {
			return false;
		}
		long count;
		try {
			count = Long.parseLong(nc, 16);
		} catch (NumberFormatException e) {
			return false;
		}
		String expected = md5(ha1 + ":" + nonce + ":" + nc + ":" + cnonce + ":" + qop + ":" + ha2);
		if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.ISO_8859_1),
				response.toLowerCase().getBytes(StandardCharsets.ISO_8859_1))) {
			return false;
		}
		synchronized (nonceCounts) {
			Long last = nonceCounts.get(cnonce);
			if (last != null && count <= last) {
				return false;
			}
			nonceCounts.put(cnonce, count);
		}
		return true;
	}

	private static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return HttpNetUtils.toHexString(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
