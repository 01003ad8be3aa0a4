package com.nokia.em.poseidon.gui.userauthentication;

import com.nokia.widgets.infotip.InfoTipButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UserNameInfoTipAction implements ActionListener {
    private final InfoTipButton userNameInfoButton;
    final LoginPanel loginPanel;

    UserNameInfoTipAction(LoginPanel panel, InfoTipButton button) {
        loginPanel = panel;
        userNameInfoButton = button;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        userNameInfoButton.getInfoTip().setTipContent(loginPanel.messages.getString($lookupString));
    }

    private static final String $lookupString;

    // The string is stored XOR-obfuscated and decoded once when the class is loaded.
    static {
        char[] chars = "q#3\u00056v/1E\"h/".toCharArray();
        for (int k = 0; k < chars.length; k++) {
            int key;
            switch (k % 5) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 43;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[k] = (char) (chars[k] ^ key);
        }
        $lookupString = new String(chars).intern();
    }
}
