package com.nokia.em.poseidon.services.alarmsview;

// Inline class used to run in the gui event handling thread.
class HideRunnable implements Runnable {
    final AlarmsView2.RefreshTimer timer;

    HideRunnable(AlarmsView2.RefreshTimer refreshtimer) {
        timer = refreshtimer;
    }

    public void run() {
        timer.view.hintLabel.setVisible(false);
    }


}
