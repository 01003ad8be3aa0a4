/*
 * Swing action that shows the transfer panel's secondary configuration panel; TransferPanel builds
 * it with its backward icon and a name from its string table.
 */
package com.nokia.em.poseidon.demos.transfer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SelectSecondaryPanelAction extends AbstractAction {
    final TransferPanel transferPanel;

    SelectSecondaryPanelAction(TransferPanel transferPanel,
            String name,
            final Icon icon) {
        super(name, icon);
        this.transferPanel = transferPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // 0.65 puts the vertical divider at 65 percent of frame height, e.g. 520 px on an 800 px
        // frame.
        transferPanel.showPanel(transferPanel.secondaryPanel, 0.65);
    }
}
