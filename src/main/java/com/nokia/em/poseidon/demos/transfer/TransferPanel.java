package com.nokia.em.poseidon.demos.transfer;

import com.nokia.em.poseidon.services.ui.UserInterface;
import com.nokia.em.poseidon.util.logging.LogViewerPanel;
import com.nokia.widgets.labels.FormLabel;
import com.nokia.widgets.WidgetPanel;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class TransferPanel extends WidgetPanel {

    JSplitPane horizontalSplit;
    JSplitPane verticalSplit;

    ConfigPanel primaryPanel;
    ConfigPanel secondaryPanel;

    ConfigPanel tertiaryPanel;
    ConfigPanel quaternaryPanel;

    JScrollPane topScroll;
    private JScrollPane bottomScroll;

    private ImageIcon forwardIcon;
    private ImageIcon backwardIcon;

    UserInterface userInterface;

    public TransferPanel(final UserInterface userInterface) {
        super(new BorderLayout());
        this.userInterface = userInterface;
        this.forwardIcon = new ImageIcon(this.getClass().getResource(com.nokia.em.poseidon.demos.transfer.TransferPanel.STRINGS[9]));
        this.backwardIcon = new ImageIcon(this.getClass().getResource(com.nokia.em.poseidon.demos.transfer.TransferPanel.STRINGS[8]));
        buildLayout();
    }

    private void buildLayout() {
        setLayout(new BorderLayout());

        primaryPanel = new ProgressPanel(true);
        secondaryPanel = new ProgressPanel(false);
        tertiaryPanel = new OptionsPanel(true);
        quaternaryPanel = new OptionsPanel(false);
        topScroll = new JScrollPane();
        bottomScroll = new JScrollPane();

        final Logger logger = Logger.getRootLogger();
        final LogViewerPanel logViewer = new LogViewerPanel(new Logger[] { logger });
        logViewer.attachAppender();

        final WidgetPanel logViewerPanel = new WidgetPanel(new BorderLayout(0, 6));
        logViewerPanel.setBorder(new EmptyBorder(6, 12, 6, 6));
        final FormLabel comp = FormLabel.create(com.nokia.em.poseidon.demos.transfer.TransferPanel.STRINGS[5]);
        logViewerPanel.add(comp, com.nokia.em.poseidon.demos.transfer.TransferPanel.STRINGS[4]);
        logViewerPanel.add(logViewer, com.nokia.em.poseidon.demos.transfer.TransferPanel.STRINGS[6]);

        horizontalSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        verticalSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        horizontalSplit.setLeftComponent(logViewerPanel);
        horizontalSplit.setRightComponent(bottomScroll);

        verticalSplit.setBottomComponent(horizontalSplit);
        verticalSplit.setTopComponent(topScroll);

        verticalSplit.setDividerLocation((int) (userInterface.getFrame().getSize().height * 0.38));
        horizontalSplit.setDividerLocation((int) (userInterface.getFrame().getSize().width * 0.43));

        add(verticalSplit, com.nokia.em.poseidon.demos.transfer.TransferPanel.STRINGS[3]);
    }


    public Action createSelectPrimaryAction() {
        return new SelectPrimaryPanelAction(this, com.nokia.em.poseidon.demos.transfer.TransferPanel.STRINGS[0], forwardIcon);
    }

    public Action createSelectSecondaryAction() {
        return new SelectSecondaryPanelAction(this, com.nokia.em.poseidon.demos.transfer.TransferPanel.STRINGS[1], backwardIcon);
    }

    public Action createSelectTertiaryAction() {
        return new SelectTertiaryPanelAction(this, com.nokia.em.poseidon.demos.transfer.TransferPanel.STRINGS[7], forwardIcon);
    }

    public Action createSelectQuaternaryAction() {
        return new SelectQuaternaryPanelAction(this, com.nokia.em.poseidon.demos.transfer.TransferPanel.STRINGS[2], backwardIcon);
    }
    
    final void showPanel(final ConfigPanel configPanel, final double heightPercentage) {
        SwingUtilities.invokeLater(new PanelRefresher(this, configPanel, heightPercentage));
    }
    
    
    private static final String[] STRINGS;
    static {
        String[] strings = new String[10];
        int index = 0;
        String key = "\u007ff9;";
        int stroke = -1;
        decode: for (;;) {
            int offset = stroke;
            char[] data = key.toCharArray();
            for (int i = 0, l = data.length; i < l; data[i] ^= "/\u0013JS\u0007".charAt(i++ % "/\u0013JS\u0007".length())) {
            }
            final String cypher = new String(data).intern();
            switch (offset) {
                case 0:
                    strings[index] = cypher;
                    index = 2;
                    key = "l\u007f#6i[3%#sF|$ ";
                    stroke = 1;
                    break;
                case 1:
                    strings[index] = cypher;
                    index = 3;
                    key = "lv$'b]";
                    stroke = 2;
                    break;
                case 2:
                    strings[index] = cypher;
                    index = 4;
                    key = "a|8'o";
                    stroke = 3;
                    break;
                case 3:
                    strings[index] = cypher;
                    index = 5;
                    key = "c|-";
                    stroke = 4;
                    break;
                case 4:
                    strings[index] = cypher;
                    index = 6;
                    key = "lv$'b]";
                    stroke = 5;
                    break;
                case 5:
                    strings[index] = cypher;
                    index = 7;
                    key = "|v8%b]3%#sF|$ ";
                    stroke = 6;
                    break;
                case 6:
                    strings[index] = cypher;
                    index = 8;
                    key = "Mr)8pNa.}wAt";
                    stroke = 7;
                    break;
                case 7:
                    strings[index] = cypher;
                    index = 9;
                    key = "I|8$f]wd#iH";
                    stroke = 8;
                    break;
                case 8:
                    strings[index] = cypher;
                    STRINGS = strings;
                    break decode;
                default:
                    strings[index] = cypher;
                    index = 1;
                    key = "iv>0o";
                    stroke = 0;
            }
        }
    }

}
