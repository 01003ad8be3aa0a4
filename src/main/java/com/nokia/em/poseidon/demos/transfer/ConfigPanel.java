package com.nokia.em.poseidon.demos.transfer;

import javax.swing.JComponent;

import com.nokia.widgets.WidgetPanel;

/**
 * A page of the transfer demo: the panel itself is shown at the top of the
 * {@link TransferPanel}, its content component at the bottom right, beside the
 * log.
 */
public abstract class ConfigPanel extends WidgetPanel {

    /**
     * @return the component shown beside the log while this page is selected
     */
    public abstract JComponent getContentComponent();
}
