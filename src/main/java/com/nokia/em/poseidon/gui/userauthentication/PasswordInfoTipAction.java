package com.nokia.em.poseidon.gui.userauthentication;

import com.nokia.widgets.infotip.InfoTipButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordInfoTipAction implements ActionListener {
    private final InfoTipButton pwInfoButton;
    final LoginPanel loginPanel;

    PasswordInfoTipAction(LoginPanel panel, InfoTipButton button) {
        loginPanel = panel;
        pwInfoButton = button;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String s = loginPanel.isAvailable() ? $lookupStrings[1] : $lookupStrings[0];
        pwInfoButton.getInfoTip().setTipContent(loginPanel.messages.getString(s));
    }

    private static final String $lookupStrings[];

    // Strings are stored XOR-obfuscated and decoded once when the class is loaded.
    static {
        String[] encoded = {"\\\u0002\u0018/\u0017I\u0018\u001bv\u0008Z\u000fFt\u0009I\u001d\u0009h\u000bI\u0009\u0004d", "\\\u0002\u0018/\u0017I\u0018\u001bv\u0008Z\u000f"};
        $lookupStrings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 40;
                        break;
                    case 1:
                        key = 107;
                        break;
                    case 2:
                        key = 104;
                        break;
                    case 3:
                        key = 1;
                        break;
                    default:
                        key = 103;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            $lookupStrings[n] = new String(chars).intern();
        }
    }
}
