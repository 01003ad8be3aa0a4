/*
 * Handles expand-all clicks: each event wraps a new ExpandAllTask in a Runnable made by
 * DelayedCursorProxy.create and runs it at once, so the panel's expandAll is reached through that
 * proxy.
 */
package com.nokia.em.poseidon.gui.treeview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.nokia.em.poseidon.util.progressoperation.DelayedCursorProxy;

class ExpandAllListener
  implements ActionListener
{
  final TreeViewPanel panel;

  ExpandAllListener(TreeViewPanel treeviewpanel)
  {
    panel = treeviewpanel;
  }

  @Override
  public void actionPerformed(ActionEvent actionevent)
  {
    java.lang.Runnable runnable = (java.lang.Runnable)DelayedCursorProxy.create(new ExpandAllTask(this), java.lang.Runnable.class);
    runnable.run();
  }
}
