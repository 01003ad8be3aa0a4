/*
 * Static helpers that close a stream while ignoring any IOException, and that delete files. When
 * an immediate delete fails, the file is scheduled for removal at JVM exit instead.
 */
package com.nokia.em.poseidon.util.file;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public final class FileHelper
{
  private static final String LOG_PREFIX;

  // the log prefix is stored XOR-encoded and decoded once at class load
  static
  {
    char[] key = { 119, 39, 116, 76, 44 };
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++) {
      chars[i] ^= key[i % 5];
    }
    LOG_PREFIX = new String(chars).intern();
  }

  private FileHelper()
  {
  }

  public static void closeQuietly(Closeable stream)
  {
    try {
      if (null != stream) {
        stream.close();
      }
    }
    catch (IOException e) {}
  }

  /**
   * A null file is ignored. If delete returns false, the file is left to be removed when the JVM
   * exits.
   */
  public static void deleteOrDefer(File file)
  {
    if (null != file) {
      if (!file.delete())
        file.deleteOnExit();
    }
  }

  /**
   * Returns true only if the file was removed now. False means deletion was deferred to exit or
   * could not be scheduled.
   */
  public static boolean deleteWithLog(File file)
  {
    boolean deleted = false;
    if (null != file) {
      deleted = file.delete();
      if (!deleted) {
        try {
          file.deleteOnExit();
        }
        catch (Exception e) {
          // deleteOnExit can throw, for example a SecurityException. That is logged as a warning
          // with the file name, and the method still returns false.
          Logger.getLogger(FileHelper.class).warn(LOG_PREFIX + file.getName(), e);
        }
      }
    }
    return deleted;
  }
}
