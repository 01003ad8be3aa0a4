/*
 * Forwards an internal frame's closing event to that frame's handleClosing, but only while the
 * frame still has a controller; dispose clears it.
 */
package com.nokia.em.poseidon.frameworks.mvc.swing;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class CloseListener extends InternalFrameAdapter {
	final ControlledInternalFrame outerFrame;

	CloseListener(ControlledInternalFrame f) {
		outerFrame = f;
	}

	@Override
	public void internalFrameClosing(InternalFrameEvent event) {
		if (outerFrame.controller != null) {
			outerFrame.handleClosing();
		}
	}
}
