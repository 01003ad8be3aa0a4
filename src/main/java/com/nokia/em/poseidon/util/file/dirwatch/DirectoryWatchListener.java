package com.nokia.em.poseidon.util.file.dirwatch;

import java.nio.file.Path;

/**
 * Listener for file system events of a watched directory.
 * <p>
 * Use the methods in this interface to handle the file system
 * events on your own.
 * </p>
 */
public interface DirectoryWatchListener {

    /**
     * Callback for handling file creation event
     * @param filePath The path of the file
     */
    void onCreated(Path filePath);

    /**
     * Callback for handling file modification event
     * @param filePath The path of the file
     */
    void onModified(Path filePath);

    /**
     * Callback for handling file deletion event
     * @param filePath The path of the file
     */
    void onDeleted(Path filePath);
}
