package com.nokia.em.poseidon.services.alarmsview;

// Inline class used to run in the gui event handling thread.
class UpdateRunnable implements Runnable {
    final AlarmsView2 view;

    UpdateRunnable(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public void run() {
        view.refreshTimeColumnHeader();
    }


}
