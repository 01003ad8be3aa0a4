package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.PoseidonRuntime;
import com.nokia.em.poseidon.services.help.PHelp;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * This class displays context sensitive help information when "F1" is pressed.
 */
public class ContextSensitiveHelpAction extends DelegatingAction {
    private static final String valueKey;

    // Decodes the property key used for the F1 key stroke.
    static {
        char[] chars = "\u000f*\u0007\u000b\u0014+;\u0005\u001a\u0017<\u0002\u0001\u0017".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0) {
                char[] target = buffer;
                int position = index;
                while (position < limit) {
                    char c = target[position];
                    int mask;
                    switch (index % 5) {
                        case 0:
                            mask = 78;
                            break;
                        case 1:
                            mask = 73;
                            break;
                        case 2:
                            mask = 100;
                            break;
                        case 3:
                            mask = 110;
                            break;
                        default:
                            mask = 120;
                            break;
                    }
                    target[position] = (char) (c ^ mask);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                valueKey = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }

    /**
     * Create action
     */
    public ContextSensitiveHelpAction() {
        super(ContextSensitiveHelpAction.class.getSimpleName());       
        putValue(valueKey, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    }

    /**
     * If a context sensitive help action is known, then execute that action,
     * otherwise, show the help window.
     */
    @Override
    public void onAction(ActionEvent anActionEvent) {
        PoseidonRuntime runtime = PoseidonRuntime.getInstance();
        PHelp help = runtime.getService(PHelp.class);
        Action action = help.getCurrentContextSensitiveHelpAction();
        if (action != null) {
            // Do the stored action, and don't show the help window.
            action.actionPerformed(anActionEvent);
            if (!ShowWarningAlarmsAction.warningFilterToggle) return;
        }

        // Otherwise, show the help window.
        help.showHelp();
    }
}
