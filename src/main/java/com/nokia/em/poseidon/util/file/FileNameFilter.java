/*
 * Filename filter that accepts a name only if it starts with the given prefix and ends with the
 * given extension. Matching is case-sensitive and ignores the directory argument.
 */
package com.nokia.em.poseidon.util.file;

import java.io.File;
import java.io.FilenameFilter;

class FileNameFilter
  implements FilenameFilter
{
  private final String prefix;
  private final String extension;

  FileNameFilter(String fileNamePrefix, String fileNameExtension)
  {
    this.prefix = fileNamePrefix;
    this.extension = fileNameExtension;
  }

  @Override
  public boolean accept(File dir, String name)
  {
    return (name.startsWith(this.prefix)) && (name.endsWith(this.extension));
  }
}
