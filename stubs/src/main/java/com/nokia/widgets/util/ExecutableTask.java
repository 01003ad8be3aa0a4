// Stands in for the maker's widget library (com.nokia.widgets), which cannot be had: only what Poseidon calls.
package com.nokia.widgets.util;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.swing.SwingUtilities;

/**
 * Work done in the background: {@link #start()} runs {@link #construct()} on the executor, then
 * {@link #finished()} on the event dispatch thread, where {@link #get()} answers the result.
 */
public abstract class ExecutableTask {

	private Executor executor;
	private FutureTask<Object> future;

	protected ExecutableTask() {
	}

	/** Sets the executor that runs {@link #construct()}. */
	public void setExecutor(Executor executor) {
		this.executor = executor;
	}

	/** Computes the result; runs in the background. */
	protected abstract Object construct() throws Exception;

	/** Called on the event dispatch thread when {@link #construct()} has ended. */
	protected void finished() {
	}

	/** Starts the task on the executor. */
	public void start() {
		future = new FutureTask<Object>(new Callable<Object>() {
			public Object call() throws Exception {
				return construct();
			}
		}) {
			@Override
			protected void done() {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						finished();
					}
				});
			}
		};
		executor.execute(future);
	}

	/**
	 * Waits for the result.
	 * 
	 * @return what {@link #construct()} answered
	 * @throws Exception what {@link #construct()} threw
	 */
	public Object get() throws Exception {
		try {
			return future.get();
		} catch (ExecutionException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}
