package com.tormerel.core.util.output.resource;

import java.io.InputStream;

/**
 * Generalizes accessing the content of resources.
 */

public interface Resource2 {

  /**
   * Opens an input stream for reading from the resource.
   */
  InputStream openStream ();
}
