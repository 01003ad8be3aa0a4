package com.nokia.em.poseidon.gui.common.edittable.editors;

import com.nokia.em.poseidon.gui.common.edittable.EditTable;

/**
 * Callback that receives an edit table
 */
public interface ValueCallback {
    
    /**
     * Processes the given table.
     *
     * @param table edit table
     */
    void process(EditTable table);
}
