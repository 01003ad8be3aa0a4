/*
 * Row filter for CompareTable's differences-only view: it keeps a row when the text in column 1
 * differs from the text in column 3.
 */
package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;

class DifferenceRowFilter extends RowFilter {

  final CompareTable table;
  List<Integer> differingRows = new ArrayList<Integer>();

  DifferenceRowFilter(CompareTable table) {
    this.table = table;
  }

  @Override
  public boolean include(Entry entry) {
    String left = entry.getStringValue(1);
    String right = entry.getStringValue(3);

    boolean differ = left.equals(right) ? false : true;
    if (differ) {
      // Under TableRowSorter the identifier is the row's model index, and it stays in
      // differingRows across calls.
      differingRows.add((Integer) entry.getIdentifier());
    }
    return (differingRows.contains(entry.getIdentifier()));
  }
};
