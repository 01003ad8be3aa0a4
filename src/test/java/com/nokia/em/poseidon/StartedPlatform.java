package com.nokia.em.poseidon;

import com.nokia.em.poseidon.demos.components.PanelTests;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleManager;
import com.nokia.em.poseidon.plugin.lifecycle.LifecycleState;
import com.nokia.em.poseidon.util.OptionParser;

import java.awt.Window;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;

/**
 * What the dialog tests share: the platform started with a plug-in configuration on the event thread before
 * each test; afterwards every window disposed and the platform closed.
 */
public class StartedPlatform extends ExternalResource {

	private final LifecycleManager lifecycle = LifecycleManager.getInstance();
	private final String configuration;

	/** @param configuration the resource path of the plug-in configuration */
	public StartedPlatform(String configuration) {
		this.configuration = configuration;
	}

	@Override
	protected void before() throws Throwable {
		lifecycle.setCloseBehavior(LifecycleManager.CloseBehavior.DO_NOTHING_AFTER_CLOSE);
		PanelTests.onEdt(new Callable<Object>() {
			public Object call() throws Exception {
				PoseidonStarter.start(new OptionParser(new String[] { "-config", configuration }));
				return null;
			}
		});
	}

	@Override
	protected void after() {
		try {
			PanelTests.onEdt(new Callable<Object>() {
				public Object call() {
					for (Window w : Window.getWindows()) {
						w.dispose();
					}
					if (lifecycle.getState() != LifecycleState.CLOSED) {
						lifecycle.close();
					}
					return null;
				}
			});
			// the close is queued on the event thread, and queues its notices: let both end before the next test
			PanelTests.flush();
			PanelTests.flush();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
