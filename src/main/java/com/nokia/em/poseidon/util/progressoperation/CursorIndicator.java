/*
 * Switches the cursor of every frame the application has created between the wait and default
 * cursors, implementing ProgressIndicator.
 */
package com.nokia.em.poseidon.util.progressoperation;

import java.awt.Cursor;
import java.awt.Frame;

import javax.swing.JFrame;

public class CursorIndicator implements ProgressIndicator {
    public void showWait() {
        applyCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
    
    public void restoreCursor() {
        applyCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    private void applyCursor(Cursor cursor) {
        // Frame.getFrames, called through JFrame, returns all application frames, not only
        // JFrames.
        Frame[] frames = JFrame.getFrames();
        for(Frame f : frames) {
            f.setCursor(cursor);
        }
    }

}
