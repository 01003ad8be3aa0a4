/*
 * Walks a directory tree and registers one shared Registration with the watch service for every
 * directory reached, the starting one included. Files are passed over, and the walk continues into
 * every subdirectory.
 */
package com.nokia.em.poseidon.util.file.dirwatch;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

class RecursiveRegistrationVisitor extends SimpleFileVisitor<Path>
{
  final DirectoryWatchServiceImpl service;
  private final DirectoryWatchServiceImpl.Registration registration;

  RecursiveRegistrationVisitor(DirectoryWatchServiceImpl service, DirectoryWatchServiceImpl.Registration registration)
  {
    this.service = service;
    this.registration = registration;
  }

  @Override
  public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException
  {
    this.service.registerListener(this.registration, dir);
    return FileVisitResult.CONTINUE;
  }
}
