/*
 * Lists custom tool kinds, each tied to a tool group with a per-kind count and a schema position.
 * The enum does not implement ITool itself; indexed() wraps a kind and an index into an
 * IndexedCustomTool, which does.
 */
package com.tormerel.functions.impl.tool.custom;

import com.tormerel.functions.impl.tool.EToolGroup;
import com.tormerel.functions.impl.tool.ITool;

public enum EToolCustom {
  CUSTOM_WEB_INTEGRATION(EToolGroup.WEB_INTEGRATION, 100),
  CUSTOM_NAVIGATION(EToolGroup.NAVIGATION, 2),
  CUSTOM_SELECT(EToolGroup.SELECT, 2),
  CUSTOM_IDENTIFY(EToolGroup.IDENTIFY, 2),
  CUSTOM_MEASURE(EToolGroup.MEASURE, 2),
  CUSTOM_EXPORT(EToolGroup.EXPORT, 2),
  CUSTOM_ADDSERVICE(EToolGroup.ADDSERVICE, 2),
  CUSTOM_DESKTOP_INTEGRATION(EToolGroup.DESKTOP_INTEGRATION, 2),

  /**
   * Each ungrouped kind repeats the group and count of its grouped counterpart, but its distinct
   * name gives it its own schema position.
   */
  CUSTOM_WEB_INTEGRATION_UNGROUPED(EToolGroup.WEB_INTEGRATION, 100),
  CUSTOM_NAVIGATION_UNGROUPED(EToolGroup.NAVIGATION, 2),
  CUSTOM_SELECT_UNGROUPED(EToolGroup.SELECT, 2),
  CUSTOM_IDENTIFY_UNGROUPED(EToolGroup.IDENTIFY, 2),
  CUSTOM_MEASURE_UNGROUPED(EToolGroup.MEASURE, 2),
  CUSTOM_EXPORT_UNGROUPED(EToolGroup.EXPORT, 2),
  CUSTOM_ADDSERVICE_UNGROUPED(EToolGroup.ADDSERVICE, 2),
  CUSTOM_DESKTOP_INTEGRATION_UNGROUPED(EToolGroup.DESKTOP_INTEGRATION, 2);

  private final EToolGroup group;
  /**
   * The count is 100 for both web integration kinds and 2 for every other kind.
   */
  private final int maxCount;
  private final int position;

  EToolCustom(EToolGroup group, int maxCount) {
    this.group = group;
    this.maxCount = maxCount;
    // All indexed instances of one kind share this single position.
    this.position = ITool.findPositionInSchema(name());
  }

  public IndexedCustomTool indexed(int index) {
    return new IndexedCustomTool(this, index);
  }

  public EToolGroup getGroup() {
    return group;
  }

  public int getMaxCount() {
    return maxCount;
  }

  public int getPosition() {
    return position;
  }
}
