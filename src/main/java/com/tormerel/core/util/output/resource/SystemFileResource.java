/*
 * Opens a resource by relative path, as a file under the classes directory in debug builds and
 * from the class path otherwise.
 */
package com.tormerel.core.util.output.resource;

import com.tormerel.core.BuildInfo;
import com.tormerel.core.util.file.FileUtil;

import java.io.InputStream;

/**
 * A {@link Resource2} on the classpath; debug builds read it from the classes directory instead.
 */
public class SystemFileResource implements Resource2 {

  private final String path;

  public SystemFileResource(final String path) {
    this.path = path;
  }

  @Override
  public InputStream openStream () {
    if (BuildInfo.isDebugBuild()) {
      return FileUtil.openInputStream(FileUtil.resolveRelativeFile(FileUtil.FileLocation.CLASSES.getDirectory(), this.path, true));
    } else {
      // getResourceAsStream returns null when the resource is not found, so callers can receive
      // null here.
      return FileUtil.class.getClassLoader().getResourceAsStream(this.path);
    }
  }

  @Override
  public String toString () {
    return "SystemFileResource pointing to: " + this.path;
  }
}
