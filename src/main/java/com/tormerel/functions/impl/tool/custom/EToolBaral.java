/*
 * Enumerates fixed tools of the UT_SERVER and WEB_CODI groups as ITool constants. Each constant
 * stores its group. When the enum class initializes, each constant also looks up its position in
 * the schema by its own name. All of them report that they are not hideable.
 */
package com.tormerel.functions.impl.tool.custom;

import com.tormerel.functions.impl.tool.EToolGroup;
import com.tormerel.functions.impl.tool.ITool;

public enum EToolBaral implements ITool {
  UT_SERVER_OBJECTINFO(EToolGroup.UT_SERVER),
  UT_SERVER_SELECTION_RECTANGLE(EToolGroup.UT_SERVER),
  UT_SERVER_EDITMGMR(EToolGroup.UT_SERVER),
  UT_SERVER_OBJECTMGMR(EToolGroup.UT_SERVER),
  UT_SERVER_OBJECTLISTS(EToolGroup.UT_SERVER),
  UT_SERVER_OBJECTQUERY(EToolGroup.UT_SERVER),
  UT_SERVER_NETTRACE(EToolGroup.UT_SERVER),
  UT_SERVER_ADDRESSQUERY(EToolGroup.UT_SERVER),
  UT_SERVER_PARCELQUERY(EToolGroup.UT_SERVER),
  /**
   * Shares its name with its group, and its schema position is still looked up by the constant
   * name.
   */
  UT_SERVER(EToolGroup.UT_SERVER),

  WEB_CODI_OPTIONS(EToolGroup.WEB_CODI),
  WEB_CODI_IDENTIFY(EToolGroup.WEB_CODI),
  WEB_CODI_SELECT(EToolGroup.WEB_CODI),
  WEB_CODI_DESELECT(EToolGroup.WEB_CODI),
  WEB_CODI_CREATE_SYMBOL(EToolGroup.WEB_CODI),
  WEB_CODI_CREATE_LINE(EToolGroup.WEB_CODI),
  WEB_CODI_CREATE_AREA(EToolGroup.WEB_CODI),
  WEB_CODI_CREATE_RECTANGLE(EToolGroup.WEB_CODI),
  WEB_CODI_CREATE_TEXT(EToolGroup.WEB_CODI),
  WEB_CODI_CREATE_CIRCLE(EToolGroup.WEB_CODI),
  WEB_CODI_DELETE_CODI_OBJECTS(EToolGroup.WEB_CODI),
  WEB_CODI_ZOOM_CODI_OBJECTS(EToolGroup.WEB_CODI),
  WEB_CODI_CONSTRUCTION_LINE(EToolGroup.WEB_CODI),
  WEB_CODI_CONSTRUCTION_LINE_PARALLEL_THROUGH_POINTS(EToolGroup.WEB_CODI),
  WEB_CODI_CONSTRUCTION_LINE_PARALLEL_DISTANCE(EToolGroup.WEB_CODI),
  WEB_CODI_CONSTRUCTION_LINE_NORMAL_THROUGH_POINTS(EToolGroup.WEB_CODI),
  WEB_CODI_CONSTRUCTION_CIRCLE(EToolGroup.WEB_CODI),
  WEB_CODI_CONSTRUCTION_CIRCLE_THROUGH_3_POINTS(EToolGroup.WEB_CODI),
  WEB_CODI_DELETE_HELP_OBJECTS(EToolGroup.WEB_CODI),
  WEB_CODI_DIMENSION_POINT_TO_POINT(EToolGroup.WEB_CODI),
  WEB_CODI_CALCULATE_AREA(EToolGroup.WEB_CODI),
  WEB_CODI_CALCULATE_LENGTH(EToolGroup.WEB_CODI),
  WEB_CODI_LOAD_SKETCH(EToolGroup.WEB_CODI),
  WEB_CODI_SAVE_SKETCH(EToolGroup.WEB_CODI),

  WEB_CODI(EToolGroup.WEB_CODI),
  ;

  private final EToolGroup group;
  /**
   * Set once per constant from ITool.findPositionInSchema(name()), so renaming a constant changes
   * which schema position it receives.
   */
  private final int position;

  EToolBaral(EToolGroup group) {
    this.group = group;
    this.position = ITool.findPositionInSchema(name());
  }

  @Override
  public EToolGroup getGroup() {
    return group;
  }

  @Override
  public int getPosition() {
    return position;
  }

  @Override
  public boolean isHideable() {
    // Unlike IndexedCustomTool instances, these tools are never hideable.
    return false;
  }
}
