/*
 * Finds the map tile under the upper-left corner of a map frame for a tiled service. The corner is
 * computed once in the constructor from the frame's centre, display size, resolution and length
 * unit. resolveLod then picks the level of detail for the frame's centre and returns that level's
 * tile at the corner.
 */
package com.tormerel.functions.impl.export.image;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.tile.Tile;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.coordinate.Coordinates;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.EScreenCorner;

public class TileImage extends BaseImageProvider {

  private final ICoordinate<Double> origin;
  private final boolean cacheEnabled;

  public TileImage(MapDocument<?> service, MapFrame mapView, boolean enableCache) {
    super(service, mapView);
    this.origin = Coordinates.corner(EScreenCorner.UPPER_LEFT,
            mapView.getCenter2(),
            mapView.getDisplayWidth(),
            mapView.getDisplayHeight(),
            mapView.getResolution(),
            mapView.getLengthUnit());
    // Caching counts only when it is requested, the layer tree exists and the tree reports itself
    // cached. The flag is passed to the level lookup.
    this.cacheEnabled = enableCache && service.getLayerTree() != null &&
            service.getLayerTree().isCached();
  }

  public ICoordinate<Double> getOrigin() {
    return origin;
  }

  public Tile resolveLod() {
    MapServiceLayer mapService = (MapServiceLayer) GeoServerFacade.INSTANCE
            .loadRaw((ServiceDescriptor) getService().getLayerTree());
    // Three failure cases each throw with their own error code: a service without tiling support,
    // a tiled service with no tile information, and no level of detail found for the centre.
    if (mapService instanceof SpatialService) {
      TileLayer tileInfo = ((SpatialService<?>) mapService).getSpatialCapabilities();
      if (tileInfo != null) {
        Lod selectedLod = tileInfo.getLodAt(getMapView().getCenter2(), cacheEnabled);
        if (selectedLod != null) {
          return selectedLod.getTileAt(origin);
        } else {
          throw ThrowableUtil.wrapWithCode("no valid lodInfo could be found for scale: " +
                  getMapView().getScale(), null, LOG_ERROR_CODE.NO_LOD);
        }
      } else {
        throw ThrowableUtil.wrapWithCode("no tileCacheInfo could be found in mapservice",
                null,
                LOG_ERROR_CODE.NO_TILE_CACHE);
      }
    } else {
      throw ThrowableUtil.wrapWithCode("the mapservice does not implement IMapServiceTiled",
              null,
              LOG_ERROR_CODE.TILE_NOT_SUPPORTED);
    }
  }

  @Override
  public LayerDescriptor getImage() {
    // getImage returns the resolved Tile itself rather than a rendered image. It throws instead of
    // returning null.
    return resolveLod();
  }
}
