/*
 * Splits a string into a list of parts. Characters matched by the first pattern are removed, and
 * the rest is split on the second pattern. Both patterns are built once when the class loads.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.regex.PatternSyntaxException;

public class StringSplitter {

	private static final String[] PATTERNS;

	static {
		String[] encoded = { "TB`", "$" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			// the first character is decoded before the length is checked
			while (index < chars.length) {
				int key;
				// Same position-based XOR as in SnapshotRegistry, with its own five keys cycling
				// by index modulo 5.
				switch (index % 5) {
				case 0:
					key = 8;
					break;
				case 1:
					key = 49;
					break;
				case 2:
					key = 75;
					break;
				case 3:
					key = 21;
					break;
				default:
					key = 65;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			decoded[n] = new String(chars).intern();
		}
		PATTERNS = decoded;
	}

	public Optional<List<String>> splitToList(String argument) {
		// Null or empty input yields an empty Optional rather than an empty list.
		if (argument == null || argument.isEmpty()) {
			return Optional.empty();
		}

		List<String> items = null;

		try {
			// String.split drops trailing empty parts but keeps inner ones, which
			// ParsedSnapshotList then filters out. The list from Arrays.asList is fixed-size, so
			// add and remove throw.
			items = Arrays.asList(argument.replaceAll(PATTERNS[0], "").split(PATTERNS[1]));
		} catch (PatternSyntaxException e) {
			// ignored
		}

		// When the pattern is invalid, the exception is swallowed, items stays null, and the
		// result is an empty Optional.
		return Optional.ofNullable(items);
	}
}
