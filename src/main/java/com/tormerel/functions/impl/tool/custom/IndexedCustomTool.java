/*
 * Represents one numbered instance of a custom tool kind as an ITool, delegating group and
 * position to the kind. Two instances are equal when both kind and index match, so duplicates
 * collapse in hash-based sets.
 */
package com.tormerel.functions.impl.tool.custom;

import com.tormerel.functions.impl.tool.EToolGroup;
import com.tormerel.functions.impl.tool.ITool;

public class IndexedCustomTool implements ITool {
  private final EToolCustom tool;
  private final int index;

  /**
   * Package-private, so instances are created through EToolCustom.indexed.
   */
  IndexedCustomTool(EToolCustom tool, int index) {
    this.tool = tool;
    this.index = index;
  }

  @Override
  public String name() {
    // For example, CUSTOM_SELECT indexed with 1 is named CUSTOM_SELECT_1.
    return tool.name() + "_" + index;
  }

  @Override
  public EToolGroup getGroup() {
    return tool.getGroup();
  }

  @Override
  public int getPosition() {
    return tool.getPosition();
  }

  @Override
  public boolean isHideable() {
    // Always hideable, unlike the EToolBaral constants.
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + index;
    result = prime * result + ((tool == null) ? 0 : tool.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    IndexedCustomTool other = (IndexedCustomTool) obj;
    if (index != other.index) return false;
    // Enum constants are singletons, so identity comparison is enough here.
    return tool == other.tool;
  }

  @Override
  public String toString() {
    return name();
  }

}
