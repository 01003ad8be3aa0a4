/*
 * Static factory with two products: a step progress controller wired to the runtime's snapshot
 * manager service, and a listener that ignores all progress events.
 */
package com.nokia.em.poseidon.snapshot.view.factory;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.frameworks.progress.step.StepControl;
import com.nokia.em.poseidon.gui.snapshot.StepProgressController;
import com.nokia.em.poseidon.services.snapshot.SnapshotManager;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.widgets.progress.ProgressContext;

public class SnapshotViewFactory {

	public static boolean enabled;

	public static StepProgressController createSnapshotView(ProgressContext progressContext) {
		boolean countCreation = enabled;
		StepProgressController signalSnapshotView =
			new StepProgressController(progressContext);
		// The service registered for SnapshotManager is cast to StepControl; if it does not
		// implement that interface, a ClassCastException is thrown and no controller is returned.
		StepControl signalManager =
				(StepControl) PoseidonRuntime.getInstance().getService(SnapshotManager.class);
		signalSnapshotView.setStep(signalManager);
		
		if (countCreation) {
			NamedThread.counter++;
		}
		return signalSnapshotView;
	}

	public static NoOpStepListener createNoOpStepListener() {
		return new NoOpStepListener();
	}

}
