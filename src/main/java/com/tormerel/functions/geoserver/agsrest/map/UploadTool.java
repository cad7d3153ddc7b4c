/*
 * A single tool constant with an uploadable flag, which isUploadable returns.
 */
package com.tormerel.functions.geoserver.agsrest.map;

public enum UploadTool {
  /**
   * uploads the geodata
   */
  TOOL_UPLOAD_GEODATA(true);

  private final boolean uploadable;

  private UploadTool(final boolean uploadable) {
    this.uploadable = uploadable;
  }

  public boolean isUploadable() {
    return this.uploadable;
  }

}
