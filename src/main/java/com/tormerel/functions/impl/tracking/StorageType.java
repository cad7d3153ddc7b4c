package com.tormerel.functions.impl.tracking;

/**
 * Chooses which TrackingSource implementation forStorage returns.
 */
public enum StorageType
{
  /**
   * Referencing data stored externally to JVM memory, e.g. in files.
   */
  FILE,

  /**
   * Inside JVM memory.
   */
  MEMORY
}
