/*
 * Service contract for attaching a listener to a directory, optionally with its subdirectories,
 * and detaching it again. Attaching may fail with an IOException.
 */
package com.nokia.em.poseidon.util.file.dirwatch;

import com.nokia.em.poseidon.plugin.service.Service;

import java.io.IOException;
import java.nio.file.Path;

public abstract interface DirectoryWatchService
  extends Service
{
  public abstract void addDirectoryListener(DirectoryWatchListener listener, Path path, boolean recursive)
    throws IOException;

  public abstract void removeDirectoryListener(DirectoryWatchListener listener);
}
