/*
 * Turns a list of marker overlays into an image source for the client. An empty list yields the
 * default image. Otherwise the markers are drawn onto a raster covering the map frame and wrapped
 * as a generated PNG32 image at full quality. Both the frame and the list are required at
 * construction.
 */
package com.tormerel.functions.impl.export.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.markup.marker.render.FeatureRenderer;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.rest.api.clientjs.operation.image.ImageSourceUnchecked;
import com.tormerel.rest.api.clientjs.operation.image.ImageSources;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public final class OverlayExporter {

  public static final EImageFormat DEFAULT_FORMAT = EImageFormat.PNG32;
  public static final float DEFAULT_QUALITY = 1f;
  private final MapFrame mapView;
  private final List<Marker<?>> overlays;

  public OverlayExporter(MapFrame mapView, List<Marker<?>> overlays) {
    if (mapView == null) {
      throw new NullPointerException("mapView");
    }
    if (overlays == null) {
      throw new NullPointerException("overlayGraphics");
    }

    this.mapView = mapView;
    this.overlays = overlays;
  }

  public ImageSourceUnchecked createExportOperation() {
    // The constructor already rejects null, so only an empty list reaches this branch.
    if (CollectionUtils.isEmpty(overlays)) {
      return ImageSources.defaultImage();
    }
    return ImageSources.generatedImage(renderOverlays(), DEFAULT_FORMAT, DEFAULT_QUALITY);
  }

  public RasterImage renderOverlays() {
    // The raster takes the frame's pixel size and resolution, so drawn features line up with the
    // map.
    RasterImage overlayRaster = new RasterImage(mapView.getDisplayWidth(),
            mapView.getDisplayHeight(), mapView.getResolution());
    FeatureRenderer renderer =
            new FeatureRenderer().setRenderContext(mapView).setFeatures(overlays);
    renderer.render(overlayRaster);
    return overlayRaster;
  }
}
