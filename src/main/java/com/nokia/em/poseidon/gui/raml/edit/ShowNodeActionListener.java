/*
 * Shows one fixed node through the NodeDisplayManager singleton, passing the panel's selected node
 * as read when the event arrives, then lets the panel react through afterNodeShown. Around that
 * work it sets two runtime properties: the first to true before showNode and the second to false
 * afterwards. If showNode or afterNodeShown throws, the second property is not set.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import com.nokia.em.poseidon.PoseidonRuntime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ShowNodeActionListener implements ActionListener {

    final RamlEditorPanel owner;

    private final RamlNode node;

    ShowNodeActionListener( RamlEditorPanel owner, RamlNode node ) {
        this.owner = owner;
        this.node = node;
    }

    public void actionPerformed( ActionEvent e ) {
        // Set before showNode so the property is already true while the node is being shown.
        PoseidonRuntime.getInstance().setProperty( propertyKeys[0], true );
        NodeDisplayManager.getInstance().showNode( node, owner.selectedNode, true, true );
        owner.afterNodeShown();
        PoseidonRuntime.getInstance().setProperty( propertyKeys[1], false );
    }

    /**
     * Both keys are built once when the class loads and are then reused for every event.
     */
    private static final String[] propertyKeys = { decode( "" ), decode( "" ) };

    // XOR-decodes a string with a five-value key
    private static String decode( String s ) {
        char[] chars = s.toCharArray();
        int i = 0;
        while ( i < chars.length ) {
            int key;
            // The key is chosen by position modulo 5, so the character at index 5 gets key 19
            // again, the same as index 0.
            switch ( i % 5 ) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) ( chars[i] ^ key );
            i++;
        }
        return new String( chars ).intern();
    }

}
