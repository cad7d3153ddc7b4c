package com.tormerel.core.util.logging;

/**
 * Exposes a name through getName2.
 */
public interface Named2 {
  /**
   * @return the name of this object
   */
  String getName2();
}
