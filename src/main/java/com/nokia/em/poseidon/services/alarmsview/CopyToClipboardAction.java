/*
 * Copies the text form of the view's selected alarm to the system clipboard when the action fires.
 * Any exception, for instance from a null selectedAlarm or an unavailable clipboard, is caught and
 * only a debug message is logged, so no exception reaches the caller.
 */
package com.nokia.em.poseidon.services.alarmsview;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Inline class
// Copy alarm to clipboard action.
class CopyToClipboardAction implements ActionListener
{
    final AlarmsView2 view;
    private static final String debugMessage = "".intern();

    CopyToClipboardAction(AlarmsView2 alarmsview)
    {
        view = alarmsview;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        try
        {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clipboard = toolkit.getSystemClipboard();
            StringSelection stringselection = new StringSelection(view.selectedAlarm.toString());
            clipboard.setContents(stringselection, null);
            return;
        }

        catch(Exception exception)
        {
            view.logger.debug(debugMessage);
        }
    }


}
