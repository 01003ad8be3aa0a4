package com.nokia.em.poseidon.gui.common.actions;

import com.nokia.em.poseidon.services.ui.action.ActionRegistry;
import com.nokia.em.poseidon.services.ui.action.DelegatingAction;

import java.awt.event.ActionEvent;

/**
 * Delegates to an action looked up in the action registry.
 */
public class UserAuthenticationCWAction extends DelegatingAction {
    private static final String actionKey;

    // Decodes the registry key of the delegate action.
    static {
        char[] chars = "h\u001fY~UH\u0018TizI\u0005_m`T\u0003RMwI\u0005Sb".toCharArray();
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
                            mask = 61;
                            break;
                        case 1:
                            mask = 108;
                            break;
                        case 2:
                            mask = 60;
                            break;
                        case 3:
                            mask = 12;
                            break;
                        default:
                            mask = 20;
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
                actionKey = new String(buffer).intern();
                break;
            }
            state = 0;
        }
    }

    public UserAuthenticationCWAction() {
        super(UserAuthenticationCWAction.class.getSimpleName());
    }

    @Override
    public void onAction(ActionEvent anActionEvent) {
        ActionRegistry actionRegistry = ActionRegistry.getInstance();
        DelegatingAction action = (DelegatingAction) actionRegistry.getAction(actionKey);
        action.onAction(anActionEvent);
    }
}
