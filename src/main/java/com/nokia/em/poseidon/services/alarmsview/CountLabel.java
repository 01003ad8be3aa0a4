package com.nokia.em.poseidon.services.alarmsview;

// Inline class supplying the alarm count message as its string form.
class CountLabel {
    final AlarmsView2 view;
    private static final String labels[] = { "count.none".intern(), "count.some".intern() };

    CountLabel(AlarmsView2 alarmsview) {
        view = alarmsview;
    }

    public String toString() {
        return view.resources.getString(view.controller7.getAlarmList().size() <= 0 ? labels[0] : labels[1]);
    }

}
