/*
 * Row filter for CompareTable's show-all view: include accepts every entry, so no row is hidden.
 */
package com.nokia.em.poseidon.gui.raml.edit.comparemo;

import javax.swing.RowFilter;

class ShowAllRowFilter extends RowFilter {

  final CompareTable table;

  ShowAllRowFilter(CompareTable table) {
    this.table = table;
  }

  @Override
  public boolean include(Entry entry) {
    return true;
  }
}
