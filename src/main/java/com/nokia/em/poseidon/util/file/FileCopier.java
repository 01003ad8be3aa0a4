package com.nokia.em.poseidon.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Copies and zips files with progress reports, and checks and builds file names.
 */
public final class FileCopier
{
  /** Bytes copied so far by the running copy; read by the progress task. */
  static long copiedBytes;

  /** Bytes zipped so far by the running zip; read by the progress task. */
  static long zippedBytes;

  public static boolean testMode;

  /** How often the progress listeners are told, in milliseconds. */
  private static final long PROGRESS_PERIOD = 200L;

  private static final int DEFAULT_BUFFER_SIZE = 8192;

  private static final String INVALID_NAME_CHARS = "\\/:*?\"<>|";

  /**
   * Whether a file can be written at a path.
   */
  public enum FileStatus
  {
    WRITABLE, EXISTS, HIDDEN, CANNOT_WRITE, PATH_NOT_EXISTS
  }

  private FileCopier()
  {
  }

  /**
   * Tells whether the file exists and whether it can be written.
   *
   * @param file the file to write
   * @return EXISTS, HIDDEN or CANNOT_WRITE for an existing file; PATH_NOT_EXISTS when its folder is
   *         missing, CANNOT_WRITE when the folder cannot be written, else WRITABLE
   */
  public static FileStatus exists(File file)
  {
    if (file.exists()) {
      if (file.isHidden()) {
        return FileStatus.HIDDEN;
      }
      if (!file.canWrite()) {
        return FileStatus.CANNOT_WRITE;
      }
      return FileStatus.EXISTS;
    }
    File parent = file.getAbsoluteFile().getParentFile();
    if (parent == null || !parent.isDirectory()) {
      return FileStatus.PATH_NOT_EXISTS;
    }
    if (!parent.canWrite()) {
      return FileStatus.CANNOT_WRITE;
    }
    return FileStatus.WRITABLE;
  }

  /**
   * Copies a file, or a folder with everything in it.
   *
   * @param to the copy
   * @param from the original
   * @throws IOException if the copy fails
   */
  public static void copy(File to, File from) throws IOException
  {
    if (from.isDirectory()) {
      if (!to.isDirectory() && !to.mkdirs()) {
        throw new IOException("Cannot create folder " + to);
      }
      File[] children = from.listFiles();
      if (children != null) {
        for (File child : children) {
          copy(new File(to, child.getName()), child);
        }
      }
    }
    else {
      Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /**
   * Copies a file and reports the progress to the listener, which can abort the copy.
   * The listener is always told the end: completed, or failed (also when aborted).
   *
   * @param to the copy
   * @param from the original
   * @param listener told of progress, completion and failure
   * @param bufferSize the size of the copy buffer
   * @throws IOException if the copy fails or is aborted
   */
  public static void copy(File to, File from, CopyFileListener listener, int bufferSize) throws IOException
  {
    copiedBytes = 0;
    Timer timer = new Timer(true);
    timer.schedule(new CopyProgressTask(to, listener), PROGRESS_PERIOD, PROGRESS_PERIOD);
    long done = 0;
    InputStream in = null;
    OutputStream out = null;
    try {
      in = new FileInputStream(from);
      out = new FileOutputStream(to);
      byte[] buffer = new byte[bufferSize > 0 ? bufferSize : DEFAULT_BUFFER_SIZE];
      int n;
      while ((n = in.read(buffer)) != -1) {
        if (listener.isAbortCopyFile()) {
          throw new IOException("Copy aborted: " + from);
        }
        out.write(buffer, 0, n);
        done += n;
      }
      out.close();
      out = null;
    }
    catch (IOException | RuntimeException e) {
      timer.cancel();
      FileHelper.closeQuietly(out);
      FileHelper.closeQuietly(in);
      copiedBytes = done;
      listener.copyFileFailed(done, e);
      throw e;
    }
    timer.cancel();
    FileHelper.closeQuietly(in);
    copiedBytes = done;
    listener.copyFileCompleted(done);
  }

  /**
   * Zips everything in a folder, with paths relative to the folder, and reports the number of
   * bytes read so far to the listener. The listener is always told the end: completed or failed.
   * An interrupt of the zipping thread stops the zip, as failed.
   *
   * @param toZip the zip file to write
   * @param fromDir the folder to zip
   * @param listener told of progress, completion and failure
   * @param bufferSize the size of the read buffer
   * @throws IOException if the zip fails
   */
  public static void zip(File toZip, File fromDir, ZipProgressListener listener, int bufferSize) throws IOException
  {
    zippedBytes = 0;
    Timer timer = new Timer(true);
    timer.schedule(new ZipProgressTask(listener), PROGRESS_PERIOD, PROGRESS_PERIOD);
    ZipOutputStream out = null;
    try {
      out = new ZipOutputStream(new FileOutputStream(toZip));
      byte[] buffer = new byte[bufferSize > 0 ? bufferSize : DEFAULT_BUFFER_SIZE];
      addToZip(out, toZip, fromDir, "", buffer);
      out.close();
      out = null;
    }
    catch (IOException | RuntimeException e) {
      timer.cancel();
      FileHelper.closeQuietly(out);
      listener.zippingFailed(zippedBytes, e);
      throw e;
    }
    timer.cancel();
    listener.zippingCompleted(zippedBytes);
  }

  private static void addToZip(ZipOutputStream out, File zipFile, File dir, String prefix, byte[] buffer)
    throws IOException
  {
    File[] children = dir.listFiles();
    if (children == null) {
      throw new IOException("Cannot list folder " + dir);
    }
    for (File child : children) {
      checkInterrupted(zipFile);
      String name = prefix + child.getName();
      if (child.isDirectory()) {
        out.putNextEntry(new ZipEntry(name + "/"));
        out.closeEntry();
        addToZip(out, zipFile, child, name + "/", buffer);
      }
      else if (!isSameFile(child, zipFile)) {
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(child);
        try {
          int n;
          while ((n = in.read(buffer)) != -1) {
            checkInterrupted(zipFile);
            out.write(buffer, 0, n);
            zippedBytes += n;
          }
        }
        finally {
          FileHelper.closeQuietly(in);
        }
        out.closeEntry();
      }
    }
  }

  private static void checkInterrupted(File zipFile) throws InterruptedIOException
  {
    if (Thread.currentThread().isInterrupted()) {
      throw new InterruptedIOException("Zip aborted: " + zipFile);
    }
  }

  /**
   * @return the size of a file, or of all files in a folder and its sub-folders
   */
  public static long calculateSize(File dirOrFile)
  {
    if (dirOrFile == null || !dirOrFile.exists()) {
      return 0;
    }
    if (!dirOrFile.isDirectory()) {
      return dirOrFile.length();
    }
    long size = 0;
    File[] children = dirOrFile.listFiles();
    if (children != null) {
      for (File child : children) {
        size += calculateSize(child);
      }
    }
    return size;
  }

  /**
   * Deletes a file, or a folder with everything in it; what cannot be deleted now is deleted on exit.
   * A file that is not there is left alone.
   *
   * @return true if everything was deleted
   */
  public static boolean delete(File file)
  {
    if (!file.exists()) {
      return true; // nothing to delete, and nothing to mark for deletion at exit
    }
    boolean deleted = true;
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        deleted &= delete(child);
      }
    }
    return FileHelper.deleteWithLog(file) && deleted;
  }

  /**
   * @return true if both denote the same file
   */
  public static boolean isSameFile(File a, File b)
  {
    try {
      return a.getCanonicalFile().equals(b.getCanonicalFile());
    }
    catch (IOException e) {
      return a.getAbsoluteFile().equals(b.getAbsoluteFile());
    }
  }

  /**
   * @return true if the file lies inside the folder or one of its sub-folders
   */
  public static boolean isAncestor(File ancestor, File file)
  {
    File a;
    File f;
    try {
      a = ancestor.getCanonicalFile();
      f = file.getCanonicalFile();
    }
    catch (IOException e) {
      a = ancestor.getAbsoluteFile();
      f = file.getAbsoluteFile();
    }
    for (File p = f.getParentFile(); p != null; p = p.getParentFile()) {
      if (p.equals(a)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Makes a URL of a URL text, a file path or a class-path resource, in that order.
   *
   * @return the URL, or null if the text is none of these
   */
  public static URL toUrl(String pathOrUrl) throws MalformedURLException
  {
    if (pathOrUrl == null) {
      return null;
    }
    try {
      return new URL(pathOrUrl);
    }
    catch (MalformedURLException e) {
      // not a URL: try a file and a resource
    }
    File file = new File(pathOrUrl);
    if (file.exists()) {
      return file.toURI().toURL();
    }
    URL resource = FileCopier.class.getResource(pathOrUrl);
    if (resource == null) {
      resource = FileCopier.class.getClassLoader().getResource(pathOrUrl);
    }
    return resource;
  }

  /**
   * @return true if the folder exists and is a folder
   */
  public static boolean canUseParent(File dir)
  {
    return dir.exists() && dir.isDirectory();
  }

  /**
   * Replaces each character that a file name cannot hold with '_'.
   */
  public static String sanitizeName(String name)
  {
    StringBuilder sb = new StringBuilder(name.length());
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      sb.append(c < 32 || INVALID_NAME_CHARS.indexOf(c) >= 0 ? '_' : c);
    }
    return sb.toString();
  }

  /**
   * Makes a file name of a text: characters a file name cannot hold become '_', and leading and
   * trailing blanks and trailing dots are dropped.
   */
  public static String toValidFileName(String text)
  {
    String name = sanitizeName(text).trim();
    int end = name.length();
    while (end > 0 && name.charAt(end - 1) == '.') {
      end--;
    }
    return name.substring(0, end);
  }

  /**
   * @return the file name without its extension
   */
  public static String getBaseName(File file)
  {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }

  /**
   * @return the extension of the file name with its dot, or "" if it has none
   */
  public static String getExtension(File file)
  {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(dot) : "";
  }

  /**
   * @return true if the file name ends with the extension (with or without its dot), ignoring case
   */
  public static boolean matchesName(String fileName, String ext)
  {
    String suffix = ext.startsWith(".") ? ext : "." + ext;
    return fileName.toLowerCase().endsWith(suffix.toLowerCase());
  }

  /**
   * @return true if file names are stored in a Unicode encoding
   */
  public static boolean isUnicodeSupported()
  {
    return fileNameCharset().name().startsWith("UTF");
  }

  /**
   * @return true if the character at the index can be stored in a file name
   */
  public static boolean isValidCharAt(String name, int index)
  {
    return fileNameCharset().newEncoder().canEncode(name.charAt(index));
  }

  private static Charset fileNameCharset()
  {
    try {
      return Charset.forName(System.getProperty("sun.jnu.encoding", Charset.defaultCharset().name()));
    }
    catch (RuntimeException e) {
      return Charset.defaultCharset();
    }
  }
}
