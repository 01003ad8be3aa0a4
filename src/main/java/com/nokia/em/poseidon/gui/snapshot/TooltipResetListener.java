/*
 * On any property change, clears the tooltip text of the toolbar's tooltip target, but only when a
 * target is set and that component is enabled.
 */
package com.nokia.em.poseidon.gui.snapshot;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class TooltipResetListener implements PropertyChangeListener {
    final SnapshotToolbar toolbar;

    TooltipResetListener(SnapshotToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ((this.toolbar.tooltipTarget != null) && (this.toolbar.tooltipTarget.isEnabled()))
            this.toolbar.tooltipTarget.setToolTipText(null);
    }
}
