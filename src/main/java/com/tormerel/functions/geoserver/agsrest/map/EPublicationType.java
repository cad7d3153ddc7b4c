/*
 * Publication types, each with a flag for whether it is ArcObjects based; only MXD sets the flag.
 */
package com.tormerel.functions.geoserver.agsrest.map;

public enum EPublicationType {
  UNKNOWN(false),
  /**
   * (ArcObjects MXD)
   */
  MXD(true),
  CIM(false);

  private final boolean arcObjectsBased;

  private EPublicationType(final boolean arcObjectsBased) {
    this.arcObjectsBased = arcObjectsBased;
  }

  public boolean isArcObjectsBased() {
    return arcObjectsBased;
  }

}
