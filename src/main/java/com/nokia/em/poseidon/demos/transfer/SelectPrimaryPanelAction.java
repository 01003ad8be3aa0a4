/*
 * Swing action that shows the transfer panel's primary configuration panel; TransferPanel builds
 * it with its forward icon and a name from its string table.
 */
package com.nokia.em.poseidon.demos.transfer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SelectPrimaryPanelAction extends AbstractAction {
    final TransferPanel transferPanel;

    SelectPrimaryPanelAction(TransferPanel transferPanel,
            String name,
            final Icon icon) {
        super(name, icon);
        this.transferPanel = transferPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // 0.58 puts the vertical divider at 58 percent of frame height, e.g. 464 px on an 800 px
        // frame.
        transferPanel.showPanel(transferPanel.primaryPanel, 0.58);
    }
}
