package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SortOrderListener implements ActionListener {

    final RamlEditorPanel owner;

    SortOrderListener( RamlEditorPanel owner ) {
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent e ) {
        int flowMode = RamlEditorPanel.flowMode;
        String selection = (String) owner.sortComboBox.getSelectedItem();
        if ( selection.equals( RamlEditorPanel.RESOURCES.getString( sortLabels[2] ) ) ) {
            owner.sortOrder = RamlEditorPanel.SortOrder.ALPHABETICAL;
            if ( flowMode == 0 ) {
                owner.updateNodeList();
                owner.sortComboBox.requestFocusInWindow();
                return;
            }
        }
        if ( selection.equals( RamlEditorPanel.RESOURCES.getString( sortLabels[1] ) ) ) {
            owner.sortOrder = RamlEditorPanel.SortOrder.RELATED;
            if ( flowMode == 0 ) {
                owner.updateNodeList();
                owner.sortComboBox.requestFocusInWindow();
                return;
            }
        }
        if ( selection.equals( RamlEditorPanel.RESOURCES.getString( sortLabels[0] ) ) )
            owner.sortOrder = RamlEditorPanel.SortOrder.CREATION;
        owner.updateNodeList();
        owner.sortComboBox.requestFocusInWindow();
    }

    private static final String[] sortLabels = { decode( "v?!\\\\f\"6I\u0006l?=" ), decode( "v?!\\\\w5?I\u0006`4" ), decode( "v?!\\\\d<#@\u0013g5'A\u0011d<" ) };

    // XOR-decodes a string with a five-value key
    private static String decode( String s ) {
        char[] chars = s.toCharArray();
        int i = 0;
        while ( i < chars.length ) {
            int key;
            switch ( i % 5 ) {
                case 0:
                    key = 5;
                    break;
                case 1:
                    key = 80;
                    break;
                case 2:
                    key = 83;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 114;
                    break;
            }
            chars[i] = (char) ( chars[i] ^ key );
            i++;
        }
        return new String( chars ).intern();
    }

}
