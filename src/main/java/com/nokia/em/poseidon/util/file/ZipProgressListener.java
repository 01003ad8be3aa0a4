/*
 * Callbacks that receive the running zipped-byte count during zipping, on failure and on
 * completion.
 */
package com.nokia.em.poseidon.util.file;

public abstract interface ZipProgressListener
{
  public abstract void zippingUpdated(long zippedBytes);

  public abstract void zippingFailed(long zippedBytes, Exception cause);

  public abstract void zippingCompleted(long zippedBytes);
}
