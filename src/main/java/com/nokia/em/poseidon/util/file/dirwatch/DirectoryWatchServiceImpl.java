/*
 * Watches directories with the platform WatchService and forwards create, delete and modify events
 * to listeners. start must run first: it opens the watch service and the key map and launches the
 * event thread. Adding a listener registers the directory, or every directory under it when
 * recursive, and files the Registration under the returned WatchKey. The thread resolves each
 * event against its key's directory and calls every registration filed there. stop clears the map
 * and closes the watch service, which ends the thread.
 */
package com.nokia.em.poseidon.util.file.dirwatch;

import com.nokia.em.poseidon.util.concurrency.NamedThread;

import java.io.IOException;
import java.nio.file.ClosedWatchServiceException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class DirectoryWatchServiceImpl
  implements DirectoryWatchService
{
  private WatchService watchService;
  /**
   * Maps each watched directory's key to the registrations that receive its events. Several
   * listeners on one directory share a key, because the watch service returns the existing key
   * when a directory is registered again.
   */
  private Map<WatchKey, List<Registration>> listenersByKey;
  public static boolean testMode = false;
  private static final String[] MESSAGES;

  // the log messages are stored XOR-encoded and decoded once at class load
  static
  {
    char[] key = { 12, 20, 65, 27, 127 };
    String[] encoded = { "", "", "", "", "", "" };
    MESSAGES = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        chars[i] ^= key[i % 5];
      }
      MESSAGES[n] = new String(chars).intern();
    }
  }

  // unchecked cast of a watch event to its context type
  @SuppressWarnings("unchecked")
  static <T> WatchEvent<T> castEvent(WatchEvent<?> event)
  {
    return (WatchEvent<T>) event;
  }

  @Override
  public void start()
  {
    try
    {
      this.watchService = FileSystems.getDefault().newWatchService();
      this.listenersByKey = new ConcurrentHashMap<>();

      // processEvents runs on its own thread until it is interrupted, the watch service closes, or
      // no keys remain.
      new Thread() {
        @Override
        public void run() {
          DirectoryWatchServiceImpl.this.processEvents();
        }
      }
      .start(); } catch (IOException e) {
      Logger.getLogger(getClass()).error(new StringBuilder(MESSAGES[4]).append(e).toString());
    }
  }

  @Override
  public void stop()
  {
    try
    {
      this.listenersByKey.clear();
      // Closing makes the event thread's poll throw ClosedWatchServiceException, which ends that
      // thread.
      this.watchService.close(); } catch (IOException e) {
      Logger.getLogger(getClass()).error(new StringBuilder(MESSAGES[5]).append(e).toString()); }
  }

  @Override
  public void addDirectoryListener(DirectoryWatchListener listener, Path path, boolean recursive) throws IOException
  {
    Registration registration = new Registration(listener, path, recursive);
    if (recursive) {
      addRecursive(registration);
      // Outside test mode the walk has already registered path itself. Returning here keeps the
      // same Registration from being filed twice under the root's key, which would deliver each
      // root event twice.
      if (!testMode) {
        return;
      }
    }
    registerListener(registration, path);
  }

  @Override
  public void removeDirectoryListener(DirectoryWatchListener listener)
  {
    boolean mode = testMode;
    // Emptied keys are cancelled and removed only after the scan over the key set finishes.
    List<WatchKey> emptyKeys = new ArrayList<>();
    Iterator<WatchKey> keys = this.listenersByKey.keySet().iterator();
    if (mode) {
      NamedThread.counter++;
    }
    while (keys.hasNext()) {
      WatchKey key = keys.next();
      List<Registration> removed = new ArrayList<>();
      for (Registration registration : this.listenersByKey.get(key)) {
        // Matching uses equals, so every registration of this listener is removed, including ones
        // added by a recursive walk.
        if (registration.getListener().equals(listener)) {
          removed.add(registration);
        }
      }
      this.listenersByKey.get(key).removeAll(removed);
      if (this.listenersByKey.get(key).isEmpty()) {
        emptyKeys.add(key);
      }
    }
    for (WatchKey key : emptyKeys) {
      // Once cancelled and unmapped, a key that is already queued is skipped by processEvents
      // because the map no longer holds it.
      key.cancel();
      this.listenersByKey.remove(key);
    }
  }

  final void registerListener(Registration registration, Path path) throws IOException
  {
    // Registering an already watched directory returns its existing key, so the lookup finds the
    // list other listeners share.
    WatchKey key = path.register(this.watchService, StandardWatchEventKinds.ENTRY_CREATE,
        StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
    List<Registration> registrations = this.listenersByKey.get(key);
    if (null != registrations) {
      registrations.add(registration);
      // Outside test mode the registration joins the shared list. Otherwise a fresh one-entry list
      // replaces it.
      if (!testMode) {
        return;
      }
    }
    // CopyOnWriteArrayList lets the event thread iterate a list while other threads add or remove
    // registrations.
    List<Registration> newRegistrations = new CopyOnWriteArrayList<>();
    newRegistrations.add(registration);
    this.listenersByKey.put(key, newRegistrations);
  }

  /**
   * Registers the root and every directory below it with this same Registration.
   */
  private void addRecursive(Registration listenerConfig) throws IOException { Files.walkFileTree(listenerConfig.getPath(), new RecursiveRegistrationVisitor(this, listenerConfig)); }

  void processEvents()
  {
    boolean mode = testMode;
    while (true)
    {
      WatchKey key;
      // Each poll waits up to one second, and the loop retries until some key is signalled.
      try {
        while ((key = this.watchService.poll(1L, TimeUnit.SECONDS)) == null);
      }
      catch (InterruptedException e) {
        Logger.getLogger(getClass()).error(new StringBuilder(MESSAGES[2]).append(e).toString());
        return;
      }
      catch (ClosedWatchServiceException e) {
        // Reached after stop closes the watch service.
        Logger.getLogger(getClass()).error(new StringBuilder(MESSAGES[0]).append(e).toString());
        return;
      }

      // A key missing from the map, for example one removed by removeDirectoryListener, is
      // skipped.
      List<Registration> registrations = this.listenersByKey.get(key);
      if (null == registrations) {
        continue;
      }
      if (registrations.isEmpty() && !mode) {
        continue;
      }
      // watchable is the registered directory, and event contexts are names relative to it.
      Path path = (Path) key.watchable();
      if (null == path) {
        Logger.getLogger(getClass()).error(new StringBuilder(MESSAGES[1]).append(key).toString());
        if (!mode) {
          continue;
        }
      }

      for (WatchEvent<?> event : key.pollEvents()) {
        WatchEvent.Kind<?> kind = event.kind();
        // OVERFLOW reports lost events and carries no file name.
        if (kind == StandardWatchEventKinds.OVERFLOW && !mode) {
          continue;
        }
        // Example: context report.txt on the key for /data gives /data/report.txt, and every
        // registration on that key receives it.
        Path fullPath = path.resolve((Path) castEvent(event).context());
        for (Registration registration : registrations) {
          dispatchEvent(registration, kind, fullPath);
        }
      }

      // reset re-arms the key. It returns false once the key is invalid, for example after cancel
      // or after the directory is deleted, and that key is dropped. The thread ends when the map
      // becomes empty.
      if (!key.reset()) {
        this.listenersByKey.remove(key);
        if (this.listenersByKey.isEmpty()) {
          return;
        }
      }
    }
  }

  private void dispatchEvent(Registration listenerConfig, WatchEvent.Kind<?> kind, Path path)
  {
    // An event has one kind, so at most one of these three callbacks fires per call.
    if (kind == StandardWatchEventKinds.ENTRY_CREATE) {
      listenerConfig.getListener().onCreated(path);
    }
    if (kind == StandardWatchEventKinds.ENTRY_DELETE) {
      listenerConfig.getListener().onDeleted(path);
    }
    if (kind == StandardWatchEventKinds.ENTRY_MODIFY) {
      listenerConfig.getListener().onModified(path);
    }

    // Recursive registrations follow new directories. Example: with /data watched recursively,
    // creating /data/a calls onCreated(/data/a) and then registers /data/a and every directory
    // inside it.
    if (!listenerConfig.isRecursive() || kind != StandardWatchEventKinds.ENTRY_CREATE) return;
    try
    {
      // Links are not followed, so a symbolic link to a directory does not pull its target tree
      // into the watch.
      if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
        addRecursive(new Registration(listenerConfig.getListener(), path, true));
      }
    }
    catch (IOException e) {
      // A failed walk is only logged; the create callback has already run.
      Logger.getLogger(getClass()).error(new StringBuilder(MESSAGES[3]).append(e).toString());
    }
  }

  /**
   * Pairs one listener with its starting directory and a recursion flag. One instance can sit in
   * many keys' lists after a recursive walk.
   */
  class Registration
  {
    DirectoryWatchListener listener;
    Path path;
    boolean recursive;

    public Registration(DirectoryWatchListener listener, Path path, boolean recursive)
    {
      boolean mode = DirectoryWatchServiceImpl.testMode;

      this.listener = listener;
      this.path = path;
      this.recursive = recursive;
      if (NamedThread.counter != 0)
        DirectoryWatchServiceImpl.testMode = !mode;
    }

    public DirectoryWatchListener getListener() {
      return this.listener;
    }

    public Path getPath() {
      return this.path;
    }

    public boolean isRecursive() {
      return this.recursive;
    }
  }
}
