/*
 * Bridges Progress events to a ProgressPanel widget: each update copies the Progress into the
 * panel's model, and completion finishes the panel. The panel starts as soon as the adapter is
 * built. setControl stores the ProgressControl and registers this adapter as the panel's
 * controller, so isPausable throws NullPointerException if it is called before a control is set.
 */
package com.nokia.em.poseidon.frameworks.progress.adapters;

import com.nokia.em.poseidon.frameworks.progress.Progress;
import com.nokia.em.poseidon.frameworks.progress.ProgressControl;
import com.nokia.em.poseidon.frameworks.progress.ProgressListener;
import com.nokia.em.poseidon.util.concurrency.NamedThread;
import com.nokia.widgets.progress.ProgressController;
import com.nokia.widgets.progress.ProgressPanel;
import com.nokia.widgets.progress.models.DefaultProgressModel;

public class WidgetProgressAdapter implements ProgressController, ProgressListener {

	protected ProgressPanel widget;
	protected ProgressControl control;
	
	public WidgetProgressAdapter( final ProgressPanel widget ) {
		super();
		this.widget = widget;
		widget.start();
	}
	
	@Override
	public void progressUpdated( final Progress progress ) {
		int _debugCount = FileProgress.debugCount;
	    // The cast assumes the panel uses a DefaultProgressModel; any other model type throws
	    // ClassCastException.
	    final DefaultProgressModel model = (DefaultProgressModel) widget.getModel();

		// Every field is copied on each call whatever its changed flag; only the message flag is
		// passed on to the model.
		model.setValue( progress.getValue() );
		model.setMessage( progress.getMessage() );

		model.setMaximum( progress.getMaximum() );
		model.setMinimum( progress.getMinimum() );
		model.setTitle( progress.getTitle() );
		model.setIndeterminate( ! progress.isDeterminate() );
		model.setMessageChanged( progress.isMessageChanged() );
		if( _debugCount != 0 ) {
		NamedThread.enabledFlag++; }
	}

	@Override
	public void progressCompleted( final Progress progress ) {
		widget.finish();
	}
	
	public ProgressControl getControl() {
		return control;
	}

	public void setControl( final ProgressControl control ) {
		this.control = control;
		widget.setController( this );
	}
	
	public boolean isPausable() {
		return control.isPausable();
	}
	
	public boolean isCancellable() {
		return true;
	}
	
	public void pause() {}
	
	public void resume() {}
	
	public void cancel() { control.isStoppable(); }
}
