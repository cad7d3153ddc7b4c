/*
 * Each constant checks one aspect of two map frames for sameness. Center position is compared
 * within DisplayManager's linear tolerance, rotation and scale within 1e-05, and pixel width and
 * height exactly. The first three compare the frames' Center objects through the helpers on
 * Center.
 */
package com.tormerel.functions.impl.layers;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.geom.pointcoll.Center;

enum DisplayComparison {
  DISPLAY_CENTER    { @Override boolean compare(final MapFrame frame1, final MapFrame frame2, final DisplayManager display) {
    return Center.compareCoords  (centerOf(frame1), centerOf(frame2), DisplayManager.getLinearTolerance());
  } },

  DISPLAY_ROTATION  { @Override boolean compare(final MapFrame frame1, final MapFrame frame2, final DisplayManager display) {
    return Center.compareRotation(centerOf(frame1), centerOf(frame2), 1e-05);
  } },

  DISPLAY_SCALE     { @Override boolean compare(final MapFrame frame1, final MapFrame frame2, final DisplayManager display) {
    return Center.compareScale   (centerOf(frame1), centerOf(frame2), 1e-05);
  } },

  DISPLAY_DIMENSION { @Override boolean compare(final MapFrame frame1, final MapFrame frame2, final DisplayManager display) {
    return frame1.getDisplayWidth()  == frame2.getDisplayWidth()
               && frame1.getDisplayHeight() == frame2.getDisplayHeight();
  }};

  abstract boolean compare(MapFrame f1, MapFrame f2, DisplayManager x);

  /**
   * Yields null for a null frame instead of dereferencing it; otherwise yields the frame's
   * getCenter2 value.
   */
  static Center centerOf(final MapFrame f) {
    if (f == null) {
      return null;
    }
    return f.getCenter2();
  }
}
