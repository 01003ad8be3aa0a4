package com.nokia.em.poseidon.comm.common;

import java.io.File;

/**
 * A transfer event: the state of a file fetch or push, its progress and, when
 * completed, its result.
 *
 * @see ResultListener
 */
public class Event
{
   /**
    * The states of a transfer.
    */
   public enum TransferState
   {
      TRANSFER_ONGOING, TRANSFER_COMPLETED, TRANSFER_ERROR, TRANSFER_CANCELLED
   }

   private final Object subject;
   private final TransferState state;
   private final long totalSize;
   private final int percentComplete;
   private final Object data;
   private final File file;
   private final String statusText;

   /**
    * Creates an event.
    *
    * @param subject - what is transferred (e.g. the URL or the server file name)
    * @param state - the state of the transfer
    * @param totalSize - the size of the transfer in bytes, 0 if unknown
    * @param percentComplete - progress from 0 to 100
    * @param data - the result: the fetched file (a <code>File</code>) or the reply (a <code>byte[]</code>), or null
    * @param file - the local file transferred, or null
    * @param statusText - a text describing the state
    */
   public Event(Object subject, TransferState state, long totalSize, int percentComplete, Object data, File file,
         String statusText)
   {
      this.subject = subject;
      this.state = state;
      this.totalSize = totalSize;
      this.percentComplete = percentComplete;
      this.data = data;
      this.file = file;
      this.statusText = statusText;
   }

   public Object getSubject()
   {
      return subject;
   }

   public TransferState getState()
   {
      return state;
   }

   public long getTotalSize()
   {
      return totalSize;
   }

   public int getPercentComplete()
   {
      return percentComplete;
   }

   /**
    * @return the progress from 0 to 100, the same as {@link #getPercentComplete()}
    */
   public int getProgress()
   {
      return percentComplete;
   }

   public Object getData()
   {
      return data;
   }

   public File getFile()
   {
      return file;
   }

   public String getStatusText()
   {
      return statusText;
   }

   @Override
   public String toString()
   {
      return subject + " " + state + " " + percentComplete + "%";
   }
}
