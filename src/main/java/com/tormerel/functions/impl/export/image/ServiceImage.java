/*
 * Renders one service's map image for a map frame. It loads the service's raw map layer through
 * GeoServerFacade and asks that layer to draw the frame. The return mode and image format are
 * fixed at construction; the format defaults to the service's own format.
 */
package com.tormerel.functions.impl.export.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.MapFrame;

public class ServiceImage
        extends BaseImageProvider<LayerDescriptor> {

  private final ReturnMode returnType;
  private final EImageFormat format;

  public ServiceImage(MapDocument<?> service, MapFrame mapView, ReturnMode imageReturnType) {
    // This constructor reads the format from the document, so the document must not be null here.
    this(service, mapView, imageReturnType, service.getImageFormat());
  }

  public ServiceImage(MapDocument<?> service,
          MapFrame mapView,
          ReturnMode imageReturnType,
          EImageFormat imageFormat) {
    super(service, mapView);
    if (imageReturnType == null) {
      throw new NullPointerException(" imageReturnType");
    }
    if (imageFormat == null) {
      throw new NullPointerException(" imageFormat");
    }

    this.returnType = imageReturnType;
    this.format = imageFormat;
  }

  @Override
  public LayerDescriptor getImage() {
    return renderService(getService());
  }

  private <T extends ServiceMarker> LayerDescriptor renderService(MapDocument<T> service) {
    // The layer is loaded from the document held by the base class. That same document is passed
    // to renderImage with the frame, mode and format.
    return ((MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) getService()
            .getLayerTree()))
            .renderImage(getMapView(), service, returnType, format);
  }
}
