package com.nokia.em.poseidon.util.progressoperation;

/**
 * A progress indicator intended for displaying a wait-cursor if
 * a process takes some time.
 * 
 * 
 */
public interface ProgressIndicator {
    /**
     * Shows the busy-cursor.
     */
    public void showWait();
    /**
     * Restores the normal cursor.
     */
    public void restoreCursor();
}
