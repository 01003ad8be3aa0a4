/*
 * Button action that passes the search field's current text to highlightSearch, which highlights
 * case-insensitive matches and ignores a repeat of the last search.
 */
package com.nokia.em.poseidon.util.logging;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action for searching message text.
 */
class SearchAction extends AbstractAction {

    final LogViewerPanel panel;

    SearchAction(LogViewerPanel thePanel) {
        this.panel = thePanel;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        panel.highlightSearch(panel.searchField.getText());
    }

}
