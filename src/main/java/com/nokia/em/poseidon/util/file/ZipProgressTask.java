/*
 * Timer task that, on each run, passes the shared FileCopier.zippedBytes count to its listener as
 * a zipping update.
 */
package com.nokia.em.poseidon.util.file;

import java.util.TimerTask;

class ZipProgressTask extends TimerTask
{
  private final ZipProgressListener listener;

  ZipProgressTask(ZipProgressListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void run()
  {
    this.listener.zippingUpdated(FileCopier.zippedBytes);
  }
}
