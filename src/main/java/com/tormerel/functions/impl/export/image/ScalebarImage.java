/*
 * Captures a map frame's width, resolution and scale at construction, then draws a scale bar from
 * them and the scalebar configuration on request. For projected Mercator frames, the scale is
 * corrected by the local-to-base resolution ratio at a point below the frame centre.
 */
package com.tormerel.functions.impl.export.image;

import com.tormerel.core.config.project.SCALEBAR_Config;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.geoserver.bing.BingCacheLevel;
import com.tormerel.functions.geoserver.cache.TileMatrix2;
import com.tormerel.functions.impl.ScalebarSettings;
import com.tormerel.functions.impl.print.decor.ScaleBar;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

public class ScalebarImage implements ImageProvider {

  private final SCALEBAR_Config config;
  private final double scale;
  private final int displayWidth;
  private final IResolution resolution;
  private final boolean withBackground;
  /**
   * Not set before the check below, so it is null when the constructor reaches that check, and a
   * new BingCacheLevel is created.
   */
  private TileMatrix2<?> scaleCalculator;

  public ScalebarImage(SCALEBAR_Config config, MapFrame mapView, boolean withBackground) {
    if (config == null) {
      throw new NullPointerException("scalebarConfig");
    }
    if (mapView == null) {
      throw new NullPointerException("mapView");
    }
    this.config = config;
    this.displayWidth = mapView.getDisplayWidth();
    this.resolution = mapView.getResolution();
    this.withBackground = withBackground;

    if (SpatialReferenceCompatibilityUtil.isProjectedMercator(mapView.getSpatialReference())) {
      // The margin is the configured Y margin plus 30, doubled, then scaled by the frame DPI over
      // the low reference DPI. For example, margin 10 at twice the low DPI gives (10+30)*2*2 =
      // 160.
      int margin = (int) ((new ScalebarSettings(config).getMargin().getY() + 30) * 2.0
              * resolution.getDpiValue() / Resolutions.LOW.getDpiValue());
      MapFrame adjusted = mapView.reduceHeight(margin);
      double worldX = mapView.getCenter2().getCoordinate().getX();
      // The sample point is at the centre X, and half the reduced frame's world height below the
      // centre Y.
      double worldY = mapView.getCenter2().getCoordinate().getY() - adjusted.getWorldHeight() / 2.0;
      if (scaleCalculator == null) {
        scaleCalculator = new BingCacheLevel(null, 1);
      }
      double baseResolution = scaleCalculator.getResolution();
      double localResolution = scaleCalculator.getResolutionAt(Coordinate.xy(worldX, worldY));
      // k is the tile level's resolution at that point divided by its base resolution. The frame
      // scale is multiplied by k, so a ratio of 0.5 halves the scale.
      double k = localResolution / baseResolution;
      this.scale = mapView.getCenter2().getScale() * k;
    } else {
      this.scale = mapView.getCenter2().getScale();
    }
  }

  public ImageResource renderScalebar() {
    return ScaleBar.createScaleBar(config, scale, displayWidth, resolution, withBackground);
  }

  @Override
  public LayerDescriptor getImage() {
    return renderScalebar();
  }
}
