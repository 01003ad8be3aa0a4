package com.nokia.em.poseidon.demos.transfer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.text.BadLocationException;

import com.nokia.em.poseidon.comm.common.Event;

class TransferStatusUpdater implements Runnable {

    final ProgressPanel progressPanel;
    private final Event info;

    TransferStatusUpdater(final ProgressPanel progressPanel, final Event info) {
        super();
        this.progressPanel = progressPanel;
        this.info = info;
    }

    @Override
    public void run() {
        if (info.getState() == Event.TransferState.TRANSFER_COMPLETED) {
            try {
                progressPanel.outputDocument.insertString(progressPanel.outputDocument.getLength(), (new SimpleDateFormat(
                        com.nokia.em.poseidon.demos.transfer.TransferStatusUpdater.STRINGS[5])).format(new Date(System.currentTimeMillis())),
                        progressPanel.timestampStyle);

                // The payload may be a file or raw bytes
                Object payload = info.getData();
                if (payload instanceof File) {
                    // Output the file content as text
                    char[] content = new char[0];
                    try {
                        FileReader reader = new FileReader((File) payload);
                        content = new char[(int) ((File) payload).length()];
                        reader.read(content);
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    progressPanel.outputDocument.insertString(progressPanel.outputDocument.getLength(),
                            new StringBuilder(com.nokia.em.poseidon.demos.transfer.TransferStatusUpdater.STRINGS[0]).append(
                                    ProgressPanel.NEWLINE).append(new String(content)).toString(), progressPanel.textStyle);
                } else if (payload instanceof byte[]) {
                    progressPanel.outputDocument.insertString(progressPanel.outputDocument.getLength(),
                            new StringBuilder(com.nokia.em.poseidon.demos.transfer.TransferStatusUpdater.STRINGS[4]).append(
                                    ProgressPanel.NEWLINE).append(new String(((byte[]) payload))).toString(), progressPanel.textStyle);
                } else {
                    progressPanel.outputDocument.insertString(progressPanel.outputDocument.getLength(),
                            com.nokia.em.poseidon.demos.transfer.TransferStatusUpdater.STRINGS[3], progressPanel.textStyle);
                }

                progressPanel.outputDocument.insertString(progressPanel.outputDocument.getLength(), new StringBuilder().append(
                        ProgressPanel.NEWLINE).append(ProgressPanel.NEWLINE).toString(), null);
            } catch (BadLocationException e) {
                e.printStackTrace();
            }
            progressPanel.progressBar.setString(com.nokia.em.poseidon.demos.transfer.TransferStatusUpdater.STRINGS[6]);
            progressPanel.progressBar.setValue(0);
            progressPanel.setIdle(true);
        } else if (info.getState() == Event.TransferState.TRANSFER_ERROR) {
            progressPanel.progressBar.setString(com.nokia.em.poseidon.demos.transfer.TransferStatusUpdater.STRINGS[2]);
            progressPanel.progressBar.setValue(0);
            progressPanel.setIdle(true);
        } else if (info.getState() == Event.TransferState.TRANSFER_ONGOING) {
            if (!progressPanel.progressBar.isStringPainted()) {
                progressPanel.progressBar.setStringPainted(true);
            }
            progressPanel.progressBar.setValue(info.getProgress());
        } else if (info.getState() == Event.TransferState.TRANSFER_CANCELLED) {
            progressPanel.progressBar.setString(com.nokia.em.poseidon.demos.transfer.TransferStatusUpdater.STRINGS[1]);
            progressPanel.progressBar.setValue(0);
            progressPanel.setIdle(true);
        }
    }

    private static final String[] STRINGS;
    static {
        String[] strings = new String[7];
        int index = 0;
        String key = "XlT\u0014U|lSQZceRK";
        int stroke = -1;
        decode: for (;;) {
            int offset = stroke;
            char[] data = key.toCharArray();
            for (int i = 0, l = data.length; i < l; data[i] ^= "\n\t7q<".charAt(i++ % "\n\t7q<".length())) {
            }
            final String cypher = new String(data).intern();
            switch (offset) {
                case 0:
                    strings[index] = cypher;
                    index = 2;
                    key = "Lh^\u001dYn";
                    stroke = 1;
                    break;
                case 1:
                    strings[index] = cypher;
                    index = 3;
                    key = "^{V\u001fOllEQ_edG\u001dY~lS_";
                    stroke = 2;
                    break;
                case 2:
                    strings[index] = cypher;
                    index = 4;
                    key = "YlE\u0007Yx)E\u0014Lfp\r";
                    stroke = 3;
                    break;
                case 3:
                    strings[index] = cypher;
                    index = 5;
                    key = "BA\r\u001cQ0zDQ";
                    stroke = 4;
                    break;
                case 4:
                    strings[index] = cypher;
                    index = 6;
                    key = "IfZ\u0001Po}R\u0015";
                    stroke = 5;
                    break;
                case 5:
                    strings[index] = cypher;
                    STRINGS = strings;
                    break decode;
                default:
                    strings[index] = cypher;
                    index = 1;
                    key = "IhY\u0012YfeR\u0015";
                    stroke = 0;
            }
        }
    }

}
