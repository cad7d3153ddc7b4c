/*
 * Pairs a marker color with a start/end marker style and turns them into display markers with
 * arrow symbols. The style object is stored as passed, so clearStart and clearEnd change the
 * caller's bean as well. toMarkers gives null when no marker is set.
 */
package com.tormerel.functions.impl.dimension.shape;

import com.tormerel.comm.beans.ssc.Type_Markup_Markers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Shape_Markers;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.markup.style.ArrowSymbolHolder;

public class DimensionMarkers {

  private final ArgbColor color;
  private final Type_Gui5_Shape_Markers markerStyle;

  public DimensionMarkers(ArgbColor color, Type_Gui5_Shape_Markers markerStyle) {
    this.color = color;
    this.markerStyle = markerStyle;
  }

  public boolean hasMarkers() {
    return markerStyle.getStart() != null
        || markerStyle.getEnd() != null
        || markerStyle.getOverall_Start()!= null
        || markerStyle.getOverall_End() != null;
  }

  public void clearStart() {
    // Both the segment and the overall variant are cleared, so that hasMarkers can become false.
    markerStyle.setOverall_Start(null);
    markerStyle.setStart(null);
  }

  public void clearEnd() {
    markerStyle.setOverall_End(null);
    markerStyle.setEnd(null);
  }

  public ArgbColor getColor() {
    return color;
  }

  public Type_Gui5_Shape_Markers getMarkerStyle() {
    return markerStyle;
  }

  public Type_Markup_Markers toMarkers(double scale) {
    if (hasMarkers()) {
      Type_Markup_Markers markers = new Type_Markup_Markers();
      ArrowSymbolHolder holder = ArrowSymbolHolder.create(color, scale);
      // A segment marker takes precedence: the overall start is used only when no segment start is
      // set, and the end works the same way. One holder's arrow fills every slot that is set.
      if (markerStyle.getStart() != null) {
        markers.setMarker_Segment_Start(holder.getArrow());
      }
      else if (markerStyle.getOverall_Start() != null) {
        markers.setMarker_Overall_Start(holder.getArrow());
      }
      if (markerStyle.getEnd() != null) {
        markers.setMarker_Segment_End(holder.getArrow());
      }
      else if (markerStyle.getOverall_End() != null) {
        markers.setMarker_Overall_End(holder.getArrow());
      }
      return markers;
    }
    return null;
  }
}
