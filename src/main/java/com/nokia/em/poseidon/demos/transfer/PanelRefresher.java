/*
 * Runnable that swaps one configuration panel into the transfer view, putting it in the top scroll
 * pane and its content component in the right of the bottom split. showPanel queues it with
 * SwingUtilities.invokeLater, so it runs on the Swing event thread.
 */
package com.nokia.em.poseidon.demos.transfer;

class PanelRefresher implements Runnable {
    final TransferPanel transferPanel;
    private final ConfigPanel configPanel;
    private final double heightPercentage;

    PanelRefresher(final TransferPanel transferPanel, final ConfigPanel configPanel, final double heightPercentage) {
        super();
        this.transferPanel = transferPanel;
        this.configPanel = configPanel;
        this.heightPercentage = heightPercentage;
    }

    @Override
    public void run() {
        transferPanel.topScroll.setViewportView(configPanel);
        transferPanel.horizontalSplit.setRightComponent(configPanel.getContentComponent());
        // The divider sits at a fraction of the current frame height, e.g. 800 px high at 0.58
        // gives 464 px; the horizontal divider always uses 0.43 of width.
        transferPanel.verticalSplit.setDividerLocation((int) (transferPanel.userInterface.getFrame().getSize().height * heightPercentage));
        transferPanel.horizontalSplit.setDividerLocation((int) (transferPanel.userInterface.getFrame().getSize().width * 0.43));
    }
}
