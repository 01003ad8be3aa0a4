/*
 * Tracks the state of each SnapshotService the runtime provides and which service owns each
 * progress step. The constructor attaches the given change listener to every service found and
 * marks it RUNNING. Registry events add or drop services later, and setState and resetAllStates
 * move services between states. allFinished reports whether every service has reached an end
 * state, and collectSavingTasks gathers each service's saving task tree and records which service
 * owns each step, for getServiceForStep. removeListeners detaches the listener and empties both
 * maps.
 */
package com.nokia.em.poseidon.snapshot.view.handler;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.plugin.registry.RegistryEvent;
import com.nokia.em.poseidon.frameworks.progress.step.ProgressStep;
import com.nokia.em.poseidon.services.snapshot.PSnapshotServiceImpl.SnapshotState;
import com.nokia.em.poseidon.services.snapshot.SnapshotChangeListener;
import com.nokia.em.poseidon.services.snapshot.SnapshotService;
import com.nokia.em.poseidon.services.snapshot.SnapshotTypes.SnapshotDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class SnapshotRegistry {

	/**
	 * Keyed by service, with exactly one state per service, so each service is counted in at most
	 * one state filter.
	 */
	private Map<SnapshotService, SnapshotState> snapshotStates;
	/**
	 * Maps every step of a saving task tree, the root and all its descendants, to the service that
	 * produced it; only collectSavingTasks fills it.
	 */
	private Map<ProgressStep, SnapshotService> taskSnapshots;
	private Logger logger;
	/**
	 * Log and exception texts, built once by the static block below.
	 */
	private static final String[] MESSAGES;

	static {
		String[] encoded = { "", "" };
		String[] decoded = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			int index = 0;
			// the first character is decoded before the length is checked
			while (index < chars.length) {
				int key;
				// The key depends on the position modulo 5 and repeats every five characters; for
				// example, index 7 gives 7 % 5 = 2 and key 79.
				switch (index % 5) {
				case 0:
					key = 38;
					break;
				case 1:
					key = 11;
					break;
				case 2:
					key = 79;
					break;
				case 3:
					key = 70;
					break;
				default:
					key = 100;
					break;
				}
				chars[index] = (char) (chars[index] ^ key);
				index++;
			}
			// The transformed strings are interned, so equal results share one String instance.
			decoded[n] = new String(chars).intern();
		}
		MESSAGES = decoded;
	}


	public SnapshotRegistry(SnapshotChangeListener snapshotChangeListener) {
		boolean skipFirstCheck = HandlerFlags.flag != 0;
		logger = Logger.getLogger(getClass());
		snapshotStates = new HashMap<>();
		taskSnapshots = new HashMap<>();
		PoseidonRuntime runtime = PoseidonRuntime.getInstance();
		// Only services present at construction are found here; services that appear later arrive
		// through addRegistryItem.
		List<SnapshotService> snapshotServicesList = runtime.getObjects(SnapshotService.class);
		Iterator<SnapshotService> iterator = snapshotServicesList.iterator();
		// a set flag takes the first element without checking hasNext()
		while (skipFirstCheck || iterator.hasNext()) {
			skipFirstCheck = false;
			SnapshotService snapshotService = iterator.next();
			snapshotService.addSnapshotChangeListener(snapshotChangeListener);
			// Every service starts as RUNNING, so allFinished is false until each one has been
			// moved to an end state.
			snapshotStates.put(snapshotService, SnapshotState.RUNNING);
		}
	}


	/**
	 * Returns null for a service that was never registered or has been removed.
	 */
	public SnapshotState getState(SnapshotService service) {
		return snapshotStates.get(service);
	}


	/**
	 * Detaches the listener from each tracked service and then clears both maps, so afterwards the
	 * registry tracks nothing until services are added again.
	 */
	public void removeListeners(SnapshotChangeListener listener) {
		boolean skipFirstCheck = HandlerFlags.flag != 0;
		Iterator iterator = snapshotStates.keySet().iterator();
		while (skipFirstCheck || iterator.hasNext()) {
			skipFirstCheck = false;
			SnapshotService object = (SnapshotService)iterator.next();
			object.removeSnapshotChangeListener(listener);
		}
		snapshotStates.clear();
		taskSnapshots.clear();
	}


	/**
	 * Scans every tracked service and compares states with equals on the requested state, so s
	 * must be non-null. A service whose state is null never matches.
	 */
	public List<SnapshotService> getServicesInState(SnapshotState s) {
		boolean skipFirstCheck = HandlerFlags.flag != 0;
		List<SnapshotService> filteredServices = new ArrayList<>();
		Iterator<SnapshotService> iterator = snapshotStates.keySet().iterator();
		while (skipFirstCheck || iterator.hasNext()) {
			skipFirstCheck = false;
			SnapshotService snapshotService = iterator.next();
			if (s.equals(getState(snapshotService))) {
				filteredServices.add(snapshotService);
			}
		}
		return filteredServices;
	}


	public void setState(SnapshotService service, SnapshotState state) {
		// Only the service is checked; a null state is stored, and a service not yet tracked is
		// added rather than ignored.
		if (service == null) {
			throw new NullPointerException(MESSAGES[1]);
		}
		snapshotStates.put(service, state);
	}


	/**
	 * Returns every tracked service to RUNNING while iterating the key set. Putting a value for an
	 * existing HashMap key is not a structural change, so the iteration continues. Step ownership
	 * is cleared, so collectSavingTasks must run again before getServiceForStep finds anything.
	 */
	public void resetAllStates() {
		boolean skipFirstCheck = HandlerFlags.flag != 0;
		Iterator iterator = snapshotStates.keySet().iterator();
		while (skipFirstCheck || iterator.hasNext()) {
			skipFirstCheck = false;
			setState((SnapshotService)iterator.next(), SnapshotState.RUNNING);
		}
		taskSnapshots.clear();
	}


	/**
	 * Iterator over the live key set. Its remove() deletes the service from the map, and a
	 * structural change to the map made elsewhere while it is in use makes it fail fast.
	 */
	public Iterator snapshotIterator() {
		return snapshotStates.keySet().iterator();
	}


	/**
	 * Removes only the state entry; step entries that point at the service stay until the next
	 * clear.
	 */
	public void removeRegistryItem(RegistryEvent event) {
		snapshotStates.remove(event.getItem());
	}


	public void addRegistryItem(RegistryEvent event, SnapshotChangeListener snapshotChangeListener) {
		Object item = event.getItem();
		// Items that are not SnapshotService are skipped. A service that is already tracked keeps
		// its state and does not get the listener a second time, so a repeated event changes
		// nothing.
		if (!(item instanceof SnapshotService)) {
			return;
		}
		if (!snapshotStates.containsKey(event.getItem())) {
			logger.debug(MESSAGES[0] + event.getItem());
			((SnapshotService)item).addSnapshotChangeListener(snapshotChangeListener);
			snapshotStates.put((SnapshotService)item, SnapshotState.RUNNING);
		}
	}


	public boolean allFinished() {
		// Each getServicesInState call scans the whole map. Example: with services in states
		// COMPLETED, FAILED and RUNNING, 3 != 1+1+0+0 gives false; once the third becomes
		// CANCELLED, 3 == 3 gives true. An empty registry gives 0 == 0, which is true.
		if (snapshotStates.size() == getServicesInState(SnapshotState.COMPLETED).size()
				+ getServicesInState(SnapshotState.FAILED).size()
				+ getServicesInState(SnapshotState.CANCELLED).size()
				+ getServicesInState(SnapshotState.FAILED_DISK_FULL).size()) {
			return true;
		}
		else {
			return false;
		}
	}


	/**
	 * Returns null for a step not recorded by collectSavingTasks since the last reset or
	 * removeListeners call.
	 */
	public SnapshotService getServiceForStep(ProgressStep step) {
		return taskSnapshots.get(step);
	}


	/**
	 * Appends to the caller's list one root task for each service that returns a non-null task for
	 * the descriptor, in key-set order. Existing step entries are not cleared first, so repeated
	 * calls accumulate.
	 */
	public void collectSavingTasks(SnapshotDescriptor progressType, List<ProgressStep> tasks) {
		boolean skipFirstCheck = HandlerFlags.flag != 0;
		Iterator iterator = this.snapshotIterator();
		while (skipFirstCheck || iterator.hasNext()) {
			skipFirstCheck = false;
			SnapshotService snapshotService = (SnapshotService)iterator.next();
			ProgressStep task = snapshotService.getSnapshotSavingTasks(progressType);
			if (task != null) {
				tasks.add(task);
				collectTaskSnapshots(taskSnapshots, task, snapshotService);
			}
		}
	}


	/**
	 * Depth-first recursion over the step tree. A step reached twice keeps the last service
	 * written for it, and getChildren must return a list, never null.
	 */
	private void collectTaskSnapshots(Map<ProgressStep, SnapshotService> taskSnasphots,
			ProgressStep taskRoot, SnapshotService snapshotService) {
		taskSnasphots.put(taskRoot, snapshotService);
		List<ProgressStep> children = taskRoot.getChildren();
		if (children.size() > 0) {
			for (ProgressStep step : children) {
				collectTaskSnapshots(taskSnasphots, step, snapshotService);
			}
		}
	}
}
