package com.nokia.em.poseidon.services.alarmsview;

// Inline class
// Requests focus for the alarm table.
class FocusTableRunnable implements Runnable {
    final AlarmsView2 view;

    FocusTableRunnable(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public final void run() {
        view.table.requestFocus();
    }


}
