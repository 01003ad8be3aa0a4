/*
 * Snapshot listener that ignores every event except operation completion, when it prints one fixed
 * message to standard output. The message is built once, when the class loads, by running a
 * literal through decode with five fixed masks.
 */
package com.nokia.em.poseidon.services.snapshot.listener;

public class PrintingSnapshotListener implements SnapshotListener {

	/**
	 * Built at class load, so each completion prints this same interned string.
	 */
	private static final String message = decode("", 117, 100, 63, 35, 120);

	@Override
	public void onUpdateTask(Object payload) {
		// do nothing
	}

	@Override
	public void onCancel(Object payload) {
		// do nothing
	}

	@Override
	public void onOperationCompleted(Object payload) {
		System.out.println(message);
	}

	@Override
	public void onStarted(Object payload) {
		// do nothing
	}

	@Override
	public void onFailed(Object payload) {
		// do nothing
	}

	@Override
	public void onUpdateProgress(Object payload) {
		// do nothing
	}

	@Override
	public void onUpdateDescription(Object payload) {
		// do nothing
	}

	// reverses the XOR masking of an obfuscated string literal
	private static String decode(String encoded, int mask0, int mask1, int mask2, int mask3, int mask4) {
		// Works on a copy of the characters, so the caller's string is left unchanged. An input of
		// length n yields an output of length n.
		char[] chars = encoded.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			// The mask cycles with index mod 5: characters 0, 5 and 10 use mask0, characters 1, 6
			// and 11 use mask1, and so on.
			switch (index % 5) {
				case 0: mask = mask0; break;
				case 1: mask = mask1; break;
				case 2: mask = mask2; break;
				case 3: mask = mask3; break;
				default: mask = mask4; break;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		// Interning returns the canonical instance for equal contents.
		return new String(chars).intern();
	}

}
