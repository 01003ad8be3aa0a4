/*
 * Runs the panel's report, builds from the paths it returns a boolean per node for the whole tree,
 * and hands report and map back to the panel. construct does the report and the tree walk and
 * packs both results into a two-element array. finished unpacks that array with get(), installs
 * the map as the panel's nodeCache, repaints the tree, stops the progress display and notifies the
 * listeners. collectNodes and markSubtree both write into the map being built, which replaces the
 * panel's cache only once it is complete.
 */
package com.nokia.em.poseidon.gui.raml.edit;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import com.nokia.em.poseidon.frameworks.raml.Reporter;
import com.nokia.em.poseidon.util.concurrency.ExecutorTask;

class LoadTreeWorker extends ExecutorTask {

    final RamlEditorPanel owner;

    LoadTreeWorker( RamlEditorPanel owner ) {
        super();
        this.owner = owner;
    }

    protected Object construct() throws Exception {
        Reporter result = owner.runReport();
        // A fresh map is filled instead of editing nodeCache, so the panel's current cache is
        // untouched until finished swaps this one in.
        Map newCache = new HashMap();
        Set matchedPaths = owner.collectInvalidPaths( result );
        RamlNode root = (RamlNode) owner.treeModel.getRoot();
        collectNodes( root, newCache, matchedPaths );
        // Index 0 holds the report and index 1 the map; finished reads them back at those same
        // positions.
        return new Object[] { result, newCache };
    }

    // A node that does not match is marked true together with its whole subtree
    private void collectNodes( RamlNode node, Map<RamlNode, Boolean> cache, Set<String> matchedPaths ) {
        int flowMode = RamlEditorPanel.flowMode;
        if ( !owner.matches( node, matchedPaths ) ) {
            markSubtree( cache, node, true );
            // With flowMode 0 the walk stops here and the whole subtree keeps true; with any other
            // value the node is overwritten with false below and its children are walked again.
            if ( flowMode == 0 )
                return;
        }
        // Matching nodes map to false and the walk goes on into every child; the loop body is
        // empty because the recursive call sits in the update clause.
        cache.put( node, false );
        for ( Iterator iterator = node.getChildren().iterator(); iterator.hasNext(); collectNodes( (RamlNode) iterator
                .next(), cache, matchedPaths ) )
            ;
    }

    private void markSubtree( Map<RamlNode, Boolean> cache, RamlNode node, boolean value ) {
        cache.put( node, value );
        for ( Iterator iterator = node.getChildren().iterator(); iterator.hasNext(); markSubtree( cache,
                (RamlNode) iterator.next(), value ) )
            ;
    }

    protected void finished() {
        Reporter result;
        try {
            Object data[] = (Object[]) get();
            result = (Reporter) data[0];
            owner.nodeCache = (Map) data[1];
            owner.tree.repaint();
        } catch ( Exception e ) {
            owner.logger.debug( messages[0], e );
            return;
        }
        if ( owner.validationView != null )
            owner.validationView.setShowValidationProgress( false );
        owner.progressTimer.stop();
        if ( owner.reportListener != null )
            owner.reportListener.reportReady( result );
        owner.updateState();
        // The event carries id 2 and one of two command strings, chosen by whether the report's
        // top level is visible in the panel.
        boolean isTopLevelVisible = owner.isTopLevelVisible( result.getTopLevel() );
        owner.fireActionEvent( new ActionEvent( this, 2, isTopLevelVisible ? messages[2] : messages[1] ) );
    }

    /**
     * Built once when the class loads; index 0 is the debug log message and indexes 1 and 2 are
     * the two commands fired in finished.
     */
    private static final String[] messages = { decode( "" ), decode( "" ), decode( "" ) };

    // XOR-decodes a string with a five-value key
    private static String decode( String s ) {
        char[] chars = s.toCharArray();
        int i = 0;
        while ( i < chars.length ) {
            int key;
            // The key is picked by position modulo 5, so index 7 uses key 62; because XOR undoes
            // itself, applying decode twice gives back the input.
            switch ( i % 5 ) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) ( chars[i] ^ key );
            i++;
        }
        // Interning makes equal results share one String instance.
        return new String( chars ).intern();
    }

}
