/*
 * Runnable that calls collapseAll on the panel held by the given ProgressRunListener when run.
 */
package com.nokia.em.poseidon.gui.treeview;

class CollapseAllTask
  implements Runnable
{
  final ProgressRunListener listener;

  CollapseAllTask(ProgressRunListener progressrunlistener)
  {
    listener = progressrunlistener;
  }

  @Override
  public void run()
  {
    listener.panel.collapseAll();
  }
}
