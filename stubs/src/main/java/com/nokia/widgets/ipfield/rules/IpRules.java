// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.ipfield.rules;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The rules of textual IP addresses. No name lookup is done.
 */
public final class IpRules {

	private static final String OCTET = "(25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9]?[0-9])";

	private static final Pattern IPV4 = Pattern.compile(OCTET + "(\\." + OCTET + "){3}");

	private static final Pattern HEX_GROUP = Pattern.compile("[0-9a-fA-F]{1,4}");

	private IpRules() {
	}

	/** @return the rule of dotted-quad IPv4 addresses, each of the four numbers 0 to 255 */
	public static List<IpRule> ipv4Rules() {
		return Collections.<IpRule> singletonList(new IpRule() {
			public boolean matches(String text) {
				return IPV4.matcher(text).matches();
			}
		});
	}

	/**
	 * @return the rule of textual IPv6 addresses: eight groups of one to four hex digits, or fewer with exactly
	 *         one "::" standing for the rest; the last two groups may be written as an IPv4 address
	 */
	public static List<IpRule> ipv6Rules() {
		return Collections.<IpRule> singletonList(new IpRule() {
			public boolean matches(String text) {
				return isIpv6(text);
			}
		});
	}

	private static boolean isIpv6(String text) {
		int gap = text.indexOf("::");
		if (gap < 0) {
			return countGroups(text, true) == 8;
		}
		if (text.indexOf("::", gap + 1) >= 0) {
			return false;
		}
		String head = text.substring(0, gap);
		String tail = text.substring(gap + 2);
		int headGroups = head.isEmpty() ? 0 : countGroups(head, false);
		int tailGroups = tail.isEmpty() ? 0 : countGroups(tail, true);
		return headGroups >= 0 && tailGroups >= 0 && headGroups + tailGroups <= 7;
	}

	/** @return the number of 16-bit groups in "g:g:...:g", or -1 if it is not so written */
	private static int countGroups(String text, boolean ipv4Allowed) {
		String[] groups = text.split(":", -1);
		int count = 0;
		for (int i = 0; i < groups.length; i++) {
			if (HEX_GROUP.matcher(groups[i]).matches()) {
				count++;
			} else if (ipv4Allowed && i == groups.length - 1 && IPV4.matcher(groups[i]).matches()) {
				count += 2;
			} else {
				return -1;
			}
		}
		return count;
	}
}
