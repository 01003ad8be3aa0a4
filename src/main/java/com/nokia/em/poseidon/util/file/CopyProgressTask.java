/*
 * Timer task that reports copy progress. Each run takes the destination file's current length as
 * the copied byte count, stores it in FileCopier.copiedBytes and passes it to the listener.
 */
package com.nokia.em.poseidon.util.file;

import java.io.File;
import java.util.TimerTask;

class CopyProgressTask extends TimerTask
{
  private final File destination;
  private final CopyFileListener listener;

  CopyProgressTask(File destination, CopyFileListener listener)
  {
    this.destination = destination;
    this.listener = listener;
  }

  @Override
  public void run()
  {
    FileCopier.copiedBytes = this.destination.length();
    this.listener.copyFileUpdated(FileCopier.copiedBytes);
  }
}
