/*
 * Base for request handlers that render map images or tiles. process casts the incoming request to
 * the handler's type and calls execute, which first renders through the subclass's
 * processWithExtent and then stores the user TOC tracking value in the log context. The class also
 * holds the center logic shared with MapCenters. resolveCenterFromRequest reads a center point,
 * reprojecting WGS84 lat/lon when needed, or an extent from the request. resolveCenter falls back
 * through the display's current extent, initial center, geolocation, and then the project or
 * document extent. Both read state from GroupProjectSession and PrintDisplayHolder.
 */
package com.tormerel.functions.controller.image;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.Extent;
import com.tormerel.comm.beans.wocomm_cs.GET_TILE_Client;
import com.tormerel.comm.beans.wocomm_cs.Get_Image_Base;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.tracking.internal.TrackerFactory;
import com.tormerel.core.connectivity.request.ExtentMapper;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ExtendedServiceLayerList;
import com.tormerel.functions.geoserver.ServiceLayerList;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.projection.TransformationFactory;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

import java.util.Collections;

public abstract class ImageController<T extends Get_Image_Base> extends AbstractRequestHandler {
  /**
   * Rendering runs outside the try, so its exceptions reach the caller. Only a failure in tracking
   * is caught and logged with the FAILOVER code, leaving the rendered response in place.
   */
  public void execute(T request, RES_Client response) {
    render(request, response, null, null, null);
    try {
      UserToc2 userToc = getUserTocService().getUserToc();
      if (!userToc.isDisabled()) {
        LogContext.setValue(LogContextKey.RESOURCE, userToc.getTrackingValue());
      }
    } catch (Exception e) {
      ThrowableUtil.wrapWithCode("Do not track the map view", e, LOG_ERROR_CODE.FAILOVER).log();
    }
  }

  /**
   * Entry with no external center or exported layers passes nulls, as execute does; otherwise it
   * forwards its arguments unchanged.
   */
  void render(T request, RES_Client response, Center externalCall, ServiceLayerList exportedlayers, ExtendedServiceLayerList exportedExtendedLayers) {
    processWithExtent(request, response, externalCall, exportedlayers, exportedExtendedLayers);
  }

  /**
   * Renders the request; each subclass writes its image or tile into the response here.
   */
  abstract void processWithExtent(T request, RES_Client response, Center requestCenter, ServiceLayerList inputStack, ExtendedServiceLayerList inputStackExt);


  /**
   * Default does nothing; only handlers that serve tiles override it.
   */
  void renderTile(GET_TILE_Client clientTileInfo, RES_Client response, Center externalCenter, ExtendedServiceLayerList exportedLayers) {
    // to override
  }


  /**
   * The center resolution is done from following places (in order)
   * <ol>
   *   <li>current shown extent</li>
   *   <li>initial center</li>
   *   <li>initial geolocation</li>
   *   <li>initial extent configured at the project, else the extent of the map document</li>
   * </ol>
   */
  Center resolveCenter(T request, MapDocument<?> config) {
    final GroupProject groupProject = GroupProjectSession.requireGroupProject();
    DisplayManager displayManager = PrintDisplayHolder.getDisplay();
    Center fromExtent = null;
    boolean fixedCenter = true;
    // The current-extent branch sizes the view by the visible area, not the full image. For
    // example, Width_Px 1000 with Offset_X_Px_Visible -50 gives a visible width of 900. The later
    // fallbacks use the full Width_Px and Height_Px.
    if (displayManager.getCurrentExtent() != null) {
      //first try to use the current extent
      int mapWidth = MapCenters.visibleWidth(request);
      int mapHeight = MapCenters.visibleHeight(request);
      fromExtent = MapViewUtils.centerFromEnvelope(displayManager.getCurrentExtent(), config.getRotation(), displayManager.getResolution(), displayManager.getLengthUnit(), mapWidth, mapHeight);
    } else if (displayManager.getInitialCenter() != null) {
      //try to use the initial center from server (display manager)
      fromExtent = displayManager.getInitialCenter();
    } else {
      //try to use the initial center with geolocation
      Center initialCenter = displayManager.getInitialGeolocation();
      if (initialCenter != null) {
        // Keeps the geolocation's coordinate, scale and spatial reference, but replaces its
        // rotation with the map document's rotation.
        fromExtent = new Center(initialCenter.getCoordinate(), initialCenter.getScale(), config.getRotation(), initialCenter.getSpatialReference());
      }
      if (fromExtent == null) {
        //init with configured data (or if null, with project data)
        if (groupProject.getInitialExtent() != null) {
          fromExtent = MapViewUtils.centerFromEnvelope(groupProject.getInitialExtent(), config.getRotation(), displayManager.getResolution(), displayManager.getLengthUnit(), request.getWidth_Px().intValue(), request.getHeight_Px().intValue());
          fixedCenter = groupProject.isInitialExtentSet();
        } else {
          // Used when the project has no initial extent, so the map document's own extent decides
          // the view.
          fromExtent = MapViewUtils.centerFromExtent(config.getExtent(), config.getRotation(), displayManager.getResolution(), displayManager.getLengthUnit(), request.getWidth_Px().intValue(), request.getHeight_Px().intValue());
          fixedCenter = false;
        }
      }
    }
    if (fromExtent != null) {
      if (displayManager.toMapCenter(fromExtent, request) != null && fixedCenter) {
        // the mapped center is not used here
      }
      return fromExtent;
    }
    // Reached only when the chosen source produced a null center.
    throw ThrowableUtil.wrap("no envelope resolvable from external call, config, or project", null);
  }


  /**
   * A center point in the request wins over its extent. The method returns null when the request
   * carries neither a center point nor a non-empty extent.
   */
  static Center resolveCenterFromRequest(Get_Image_Base request) {
    Project project = GroupProjectSession.requireGroupProject().getProject();
    MapServiceGroup resolvable = project.getMapContext();
    CENTERPOINT_SCALE_Client center = request.getCENTERPOINT_SCALE();
    if (center != null) {
      ISpatialReference sr = resolvable.getSpatialReference();
      // condition in case only geographical coordinates are provided
      if (center.getX() == null && center.getY() == null && center.getLat() != null && center.getLon() != null) {
        ProjectionResolver resolver = resolvable.getResolver();
        GeometryOperations operations = resolvable.getLayerQueries();
        Integer preferredGeoTf = center.getGeo_Tf();
        // An optional transformation id from the client is passed to the resolver before
        // reprojecting, wrapped in a one-element list with a tracker named after the project
        // title.
        if (preferredGeoTf != null) {
          resolver.queryGeoTransformations(Collections.singletonList(TransformationFactory.create(String.valueOf(preferredGeoTf))), TrackerFactory.create(project.getTitle()));
        }
        IPointCollSinglepoint destPoint = (IPointCollSinglepoint) operations.reprojectPair(PointCollPoint.singlepart(Coordinate.xy(center.getLon(), center.getLat()), SpatialReferenceRegistry.wgs84Reference()), sr).getRight();
        // Writes the projected coordinates back into the request's center object. A later call on
        // the same request then finds X and Y set and skips reprojection.
        center.setX(destPoint.getCoordinate().getX());
        center.setY(destPoint.getCoordinate().getY());
      }
      return MapViewUtils.centerFromClient(center, resolvable.getSpatialReference());
    }

    DisplayManager displayManager = PrintDisplayHolder.getDisplay();
    Extent extent = request.getEXTENT();
    Center fromExtent = null;
    // An extent that ExtentMapper reports as empty counts as absent, leaving the result null.
    if (extent != null && !ExtentMapper.isEmptyExtent(extent)) {
      fromExtent = MapViewUtils.centerFromExtent(extent, resolvable.getSpatialReference(), displayManager.getResolution(), displayManager.getLengthUnit(), request.getWidth_Px().intValue(), request.getHeight_Px().intValue());
    }
    return fromExtent;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void process(Request request, RES_Client response) {
    // T erases to Get_Image_Base, so a request of another type fails here with a
    // ClassCastException.
    execute((T) request, response);
  }
}
