package com.tormerel.functions.controller.doc.json.resource.root;

import com.tormerel.functions.controller.doc.json.dto.EStatus;

/**
 * Represents the root interface for all Rest-Resources.
 *
 */
public interface IRestResourceRoot {
  EStatus getStatus();

  /**
   * Stores how long producing this result took, in milliseconds, so it can be serialized next to
   * the status.
   */
  void setExecutionMs(long executionMs);

  long getExecutionMs();
}
