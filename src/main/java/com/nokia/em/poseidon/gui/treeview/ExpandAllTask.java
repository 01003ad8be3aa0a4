/*
 * Runnable that calls expandAll on its listener's TreeViewPanel, which applies collapseIfLarge
 * before expanding the tree.
 */
package com.nokia.em.poseidon.gui.treeview;

class ExpandAllTask
  implements Runnable
{
  final ExpandAllListener listener;

  ExpandAllTask(ExpandAllListener expandalllistener)
  {
    listener = expandalllistener;
  }

  @Override
  public void run()
  {
    listener.panel.expandAll();
  }
}
