/*
 * Cancels a snapshot save that is still running when a timer fires, after logging a debug message.
 * It works through the owning listener's package-visible savingController and logger fields, so
 * the listener must be fully constructed before the task is scheduled.
 */
package com.nokia.em.poseidon.snapshot.view.listener;

import java.util.TimerTask;

class SaveCheckTask extends TimerTask {

    final SnapshotViewListener snapshotViewListener;

    // Message text is stored XOR-encoded and decoded once on class load.
    private static final String TEXT = decode("");

    /**
     * Each character is XORed with one of five keys picked by its index mod 5, so the key sequence
     * repeats every five characters; the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 29;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    SaveCheckTask(SnapshotViewListener snapshotViewListener) {
        this.snapshotViewListener = snapshotViewListener;
    }

    @Override
    public void run() {
        // If the save has already ended, the task does nothing.
        if (snapshotViewListener.savingController.isSnapshotOngoing()) {
            snapshotViewListener.logger.debug(TEXT);
            snapshotViewListener.savingController.cancel();
        }
    }
}
