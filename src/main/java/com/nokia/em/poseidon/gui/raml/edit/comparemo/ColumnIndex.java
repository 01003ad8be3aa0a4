package com.nokia.em.poseidon.gui.raml.edit.comparemo;

/**
 * Indices of the columns in the compare model table.
 */
public interface ColumnIndex {
    int NODE = 0;
    int LEFT_VALUE = 1;
    int EXTRA = 2;
    int RIGHT_VALUE = 3;
    int LISTS = 4;
}
