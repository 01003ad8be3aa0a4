package com.nokia.em.poseidon.gui.savechooser;

import com.nokia.em.poseidon.gui.common.NotificationDialogs;

import java.awt.Component;

/**
 * Tells the user, above the save dialog, why the chosen file was refused.
 */
public class DiskSpaceWarning implements Runnable
{
    private final Component owner;

    private final String title;

    private final String body;

    /**
     * @param owner the save dialog's chooser
     * @param title the title of the warning
     * @param body the text of the warning
     */
    public DiskSpaceWarning(Component owner, String title, String body)
    {
        this.owner = owner;
        this.title = title;
        this.body = body;
    }

    @Override
    public void run()
    {
        NotificationDialogs.showWarning(owner, title, title, body, null);
    }
}
