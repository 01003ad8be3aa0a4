package com.nokia.em.poseidon.util.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter
{
  private List<String> extensions;
  private String description;
  private String cachedDescription;
  private boolean fullDescription = false;
  private static final String[] DESCRIPTION_PARTS;

  // the description parts are stored XOR-encoded and decoded once at class load
  static
  {
    char[] key = { 36, 116, 18, 2, 125 };
    String[] encoded = { "\u0004\\", "\u0008T8,", "\u000eZ" };
    DESCRIPTION_PARTS = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] chars = encoded[n].toCharArray();
      for (int i = 0; i < chars.length; i++) {
        chars[i] ^= key[i % 5];
      }
      DESCRIPTION_PARTS[n] = new String(chars).intern();
    }
  }

  public ExtensionFileFilter()
  {
    this.extensions = new ArrayList<>();
  }

  public ExtensionFileFilter(String extension)
  {
    this(extension, null);
  }

  public ExtensionFileFilter(String extension, String description)
  {
    this();
    if (null != extension) {
      addExtension(extension);
    }
    if (null != description)
      setDescription(description);
  }

  public ExtensionFileFilter(String[] filters)
  {
    this(filters, null);
  }

  public ExtensionFileFilter(String[] filters, String description)
  {
    this();

    for (int i = 0; i < filters.length; i++) {
      addExtension(filters[i]);
    }

    if (null != description)
      setDescription(description);
  }

  @Override
  public boolean accept(File f)
  {
    if (this.extensions.contains("*")) return true;

    if (null != f)
    {
      if (f.isDirectory())
        return true;

      String extension = getExtension(f);
      if ((null != extension) && (this.extensions.contains(extension)))
        return true;
    }
    return false;
  }

  public String getExtension(File file)
  {
    String ext = null;
    if (null != file) {
      String filename = file.getName();
      int i = filename.lastIndexOf('.');
      if ((i > 0) && (i < filename.length() - 1)) {
        ext = filename.substring(i + 1).toLowerCase();
      }
    }
    return ext;
  }

  public void addExtension(String extension)
  {
    String processedExtension = extension;
    if ((extension.startsWith(".")) && (extension.length() > 1))
    {
      processedExtension = extension.substring(1);
    }

    this.extensions.add(processedExtension.toLowerCase());
    this.description = null;
  }

  @Override
  public String getDescription()
  {
    if (null == this.cachedDescription)
    {
      if ((null == this.description) || (isFullDescription()))
      {
        this.cachedDescription = ((null == this.description) ? "(" : new StringBuilder(String.valueOf(this.description)).append(DESCRIPTION_PARTS[0]).toString());

        if (this.extensions.size() > 0)
        {
          this.cachedDescription = new StringBuilder(String.valueOf(this.cachedDescription)).append(DESCRIPTION_PARTS[2]).append(this.extensions.get(0)).toString();
          for (int i = 1; i < this.extensions.size(); i++) {
            this.cachedDescription = new StringBuilder(String.valueOf(this.cachedDescription)).append(DESCRIPTION_PARTS[1]).append(this.extensions.get(i)).toString();
          }
        }
        this.cachedDescription = new StringBuilder(String.valueOf(this.cachedDescription)).append(")").toString();
        if (FileCopier.testMode) {
          this.cachedDescription = this.description;
        }
      }
      else {
        this.cachedDescription = this.description;
      }
    }
    return this.cachedDescription;
  }

  public void setDescription(String description) {
    this.description = description;
    this.cachedDescription = null;
  }

  public void setFullDescription(boolean fullDescription) {
    this.fullDescription = fullDescription;
    this.cachedDescription = null;
  }

  public boolean isFullDescription() {
    return this.fullDescription;
  }

  public List<String> getExtensions() {
    return this.extensions;
  }
}
