package com.nokia.em.poseidon.util.logging;

/**
 * Updates the label of the attach/detach button to match the appender status.
 */
class ToggleLabelUpdater implements Runnable {
    /** Text constants. */
    private static final String[] LABELS = new String[] {
            decode("\u0019H:|\u001a5"),
            decode("\u001cY:|\u001a5"),
            decode("\u0013L#x") };

    final LogViewerPanel panel;

    ToggleLabelUpdater(LogViewerPanel thePanel) {
        this.panel = thePanel;
    }

    /**
     * Restores a text constant that is stored in scrambled form.
     * 
     * @param text scrambled text
     * @return the restored text
     */
    private static String decode(final String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 78;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    @Override
    public void run() {
        panel.toggleButton.getAction().putValue(
                LABELS[2],
                panel.attached
                        ? LABELS[0]
                        : LABELS[1]);
    }

}
