/*
 * Swing action that shows the transfer panel's tertiary configuration panel; TransferPanel builds
 * it with its forward icon and a name from its string table.
 */
package com.nokia.em.poseidon.demos.transfer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SelectTertiaryPanelAction extends AbstractAction {
    final TransferPanel transferPanel;

    SelectTertiaryPanelAction(TransferPanel transferPanel,
            String name,
            final Icon icon) {
        super(name, icon);
        this.transferPanel = transferPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // 0.2 puts the vertical divider at 20 percent of frame height, e.g. 160 px on an 800 px
        // frame.
        transferPanel.showPanel(transferPanel.tertiaryPanel, 0.2);
    }
}
