package com.nokia.em.poseidon.util.debugging;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Event queue that times every event dispatched on the AWT event dispatch
 * thread. A watchdog thread records a sample for each event whose dispatch
 * takes at least the watchdog threshold, and prints monitor-deadlocked
 * threads when it finds any.
 */
@SuppressWarnings("unused")
public final class EventDispatchMonitor extends EventQueue {
	
	public static class SlowEventSample {
	
		public ThreadInfo eventThread;
		public AWTEvent event;
		public long duration;
	
	}
	
	protected class WatchdogThread extends Thread {
		
		public WatchdogThread(long watchdogThreshold) {
			setName(strings[0]);
			setDaemon(true);
			this.threshold = watchdogThreshold;
			this.startTimes = new HashMap<AWTEvent, Long>();
			this.samples = new LinkedHashSet<SlowEventSample>();		
			this.history = new LinkedHashSet<SlowEventSample>();
			
			try {
				MBeanServer mb = ManagementFactory.getPlatformMBeanServer();
				Set<ObjectName> platformMBeans = mb.queryNames(new ObjectName(strings[1]), null);
				for (ObjectName on : platformMBeans) {
					threadBean = ManagementFactory.newPlatformMXBeanProxy(
							mb, on.toString(), ThreadMXBean.class);
					threadBean.setThreadContentionMonitoringEnabled(true);
					threadBean.setThreadCpuTimeEnabled(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
		public synchronized void recordStart(AWTEvent e) {
			startTimes.put(e, System.currentTimeMillis());
		}
		
		public synchronized void recordEnd(AWTEvent e) {
			reportIfSlow(e, System.currentTimeMillis(), startTimes.get(e));
			
			startTimes.remove(e);
		}

		private void reportIfSlow(AWTEvent e, long now, long then) {
			long duration = now - then;
			
			if (duration >= threshold) {
				SlowEventSample sample = new SlowEventSample();
				
				samples.add(sample);
				
				sample.event = e;
				sample.duration = duration;
				
				
		        // get all stack traces
		        if (threadBean != null) {
		        	for (long id : threadBean.getAllThreadIds()) {
						ThreadInfo threadInfo = threadBean.getThreadInfo(id, Integer.MAX_VALUE);
						
						if (threadInfo != null && threadInfo.getThreadName().startsWith(strings[2])) {
							sample.eventThread = threadInfo;
							fireChanged();
						}
					}
		        	
		        	
		        	// deadlock detection 
		        	long[] ids = threadBean.findMonitorDeadlockedThreads();
		        	
		        	if (ids != null && ids.length > 0) {	
		        		System.out.println(strings[3]);
		        		
		        		// print deadlocked threads
		        		for (long tid: ids) {
		        			ThreadInfo tinfo = threadBean.getThreadInfo(tid, Integer.MAX_VALUE);
		        			System.out.println(tinfo.getThreadName() + strings[5] + tinfo.getThreadState());
		        			
		        			for (StackTraceElement ste : tinfo.getStackTrace())
		        				System.out.println("\t" + ste.getClassName() + "." + ste.getMethodName() + strings[4] + ste.getLineNumber() + ")");
		        		}
		        	}
	
		        	
				}
			}			
		}
		
		/**
		 * Periodically checks the events in the {@link #startTimes} table that
		 * are still being dispatched and reports those running at least as long
		 * as the watchdog threshold.
		 */
		
		@Override
		public void run() {
			while (true) {
				long now = System.currentTimeMillis();
				
				synchronized (this) {											
					for (Map.Entry<AWTEvent, Long> entry : startTimes.entrySet()) {
						AWTEvent key = entry.getKey();
						
						if (entry.getValue() != null) {
							reportIfSlow(key, now, entry.getValue());							
						}
					}
				}
				
				try {
					Thread.sleep(200);						
				} catch (InterruptedException e) {
				}
			}
		}
	
		protected Map<AWTEvent, Long> startTimes;
		protected Set<SlowEventSample> samples;
		protected Set<SlowEventSample> history;

		protected ThreadMXBean threadBean;
		
		protected long threshold;

	}
	
	/**
	 * Obtain the singleton instance of this class.
	 */
	
	public static EventDispatchMonitor getInstance() {
		if (instance == null)
			instance = new EventDispatchMonitor();
		
		return instance;
	}
	
	/**
	 * Private constructor.
	 */
	private EventDispatchMonitor() {
		monitor = new WatchdogThread(500);
		monitor.start();
	}
	
	@Override
	protected void dispatchEvent(AWTEvent newEvent) {
		monitor.recordStart(newEvent);
		
		super.dispatchEvent(newEvent);
		
		monitor.recordEnd(newEvent);
	}

	/**
	 * Return a set of samples detected by the watchdog thread.  The caller 
	 * should clear the set as soon as possible to prevent a memory leak.
	 */
	public Set<SlowEventSample> getSamples() {
		return monitor.samples;
	}

	public boolean addAuxListener(ChangeListener l) {
		return auxListeners.add(l);
	}
	
	public boolean addListener(ChangeListener l) {
		return listeners.add(l);
	}
	
	public boolean removeAuxListener(ChangeListener l) {
		return auxListeners.remove(l);
	}
	
	public boolean removeListener(ChangeListener l) {
		return listeners.remove(l);
	}
	
	public void fireChanged() {
		ChangeEvent e = new ChangeEvent(this);
		
		for (ChangeListener cl : listeners) {
			cl.stateChanged(e);
		}
	}

	public void fireAuxChanged() {
		ChangeEvent e = new ChangeEvent(this);
		
		for (ChangeListener cl : auxListeners)
			cl.stateChanged(e);
	}
	
	public Thread getMonitorThread() {
		return monitor;
	}
	
	public List<ThreadInfo> getThreadInfos() {
		List<ThreadInfo> result = new LinkedList<ThreadInfo>();
		
		for (long id : monitor.threadBean.getAllThreadIds()) {
			ThreadInfo threadInfo = monitor.threadBean.getThreadInfo(id, Integer.MAX_VALUE);
			result.add(threadInfo);
		}
		
		return result;
	}

	private Set<ChangeListener> auxListeners = new HashSet<ChangeListener>();
	private Set<ChangeListener> listeners = new HashSet<ChangeListener>();
	
	private static WatchdogThread monitor;
	private static EventDispatchMonitor instance;

	private static final String strings[];
	static {
		// decode the XOR-obfuscated message strings
		String encoded[] = { "Q{RC\"PdD]7`n_z7`n_I9s", "~lALxxlYJl`tGHk@eEH7pdYJ", "UZc\u0000\u0013bhYY\u0007ahBH", "PhVI:{n\\\r2qyRN\"qi\r", "4%[D8q-", "4~CL\"q7\u0017" };
		String temp[] = new String[encoded.length];
		
		for (int idx = 0; idx < encoded.length; idx++) {
			char chars[] = encoded[idx].toCharArray();
			
			for (int pos = 0; pos < chars.length; pos++) {
				int key;
				switch (pos % 5) {
					case 0: key = 20; break;
					case 1: key = 13; break;
					case 2: key = 55; break;
					case 3: key = 45; break;
					default: key = 86; break;
				}
				chars[pos] = (char) (chars[pos] ^ key);
			}
			
			temp[idx] = new String(chars).intern();
		}
		
		strings = temp;
	}

}
