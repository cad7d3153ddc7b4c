/*
 * Wraps a file on disk as a readable resource, holding both the File and its absolute path string.
 * One constructor derives the path from a given File, the other resolves the File from a path
 * through FileUtil.findFile; openStream and exists then work on that stored File.
 */
package com.tormerel.core.util.output.resource;

import com.tormerel.core.util.file.FileUtil;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class FileResource implements Resource2 {

  private final File file;
  private final String absolutePath;

  public FileResource(final File file) {
    if (file == null) {
      throw new NullPointerException("file");
    }
    this.file = file;
    // The path is fixed at construction, so getAbsolutePath keeps returning it even if the working
    // directory later changes.
    this.absolutePath = file.getAbsolutePath();
  }

  public FileResource(final String absolutePath) {
    if (StringUtils.isBlank(absolutePath)) {
      throw new IllegalArgumentException("absolutePath");
    }
    this.absolutePath = absolutePath;
    // Here the path string is kept exactly as given, and the File is obtained from it.
    this.file = FileUtil.findFile(this.absolutePath);

  }

  @Override
  public InputStream openStream () {
    return FileUtil.openInputStream(this.file);
  }

  public boolean exists () {
    return this.file.exists();
  }

  public String getAbsolutePath () {
    return this.absolutePath;
  }

  @Override
  public String toString () {
    ToStringBuilder builder = new ToStringBuilder(this,
        ToStringStyle.DEFAULT_STYLE);
    builder.append("file", this.file);
    builder.append("absolutePath", this.absolutePath);
    return builder.toString();
  }

}
