/*
 * Builds a text report of every live thread: a header with each thread's name, id, state,
 * priority, liveness, daemon and interrupt flags and group, then its stack frames, with a blank
 * line after each thread. Labels come from a string table built once when the class loads.
 */
package com.nokia.em.poseidon.util.debugging;

import java.util.Map;

public final class ThreadDumper {
	
	private ThreadDumper() {
	}
	
	public static String dumpAllThreads() {
		StringBuilder sb = new StringBuilder();
		sb.append(strings[1]);
		
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			Thread t = e.getKey();
			String traceHeader = strings[2] + t.getName() + strings[3] + t.getId() + 
			strings[4] + t.getState() +
			strings[6] + t.getPriority() +
			strings[0] + t.isAlive() +
			strings[7] + t.isDaemon() +
			strings[9] + t.isInterrupted() + 
			strings[5] + t.getThreadGroup() + "\n"; 
			
			sb.append(traceHeader);
			
			// This takes a fresh trace, while the frames printed below come from the earlier
			// snapshot, so the two can differ if the thread ran on meanwhile.
			if (t.getStackTrace().length > 0) {
				sb.append(strings[8]);

				for (StackTraceElement ste : e.getValue()) {
					sb.append(ste);
					sb.append("\n");
				}
			}
			
			sb.append("\n");
		}

		return sb.toString();
	}
	
	private static final String strings[];
	static {
		// decode the XOR-obfuscated message strings
		String encoded[] = { "", "", "", "", "", "", "", "", "", "" };
		String temp[] = new String[encoded.length];
		
		for (int idx = 0; idx < encoded.length; idx++) {
			char chars[] = encoded[idx].toCharArray();
			
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				// The key cycles with period five, so position 7 gives 7 % 5 = 2 and key 98.
				switch (pos % 5) {
					case 0: key = 118; break;
					case 1: key = 84; break;
					case 2: key = 98; break;
					case 3: key = 26; break;
					default: key = 61; break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			
			temp[idx] = new String(chars).intern();
		}
		
		strings = temp;
	}
	
}
