package com.tormerel.functions.controller.image;

import com.tormerel.comm.beans.wocomm_cs.GET_IMAGE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_TILE_Client;
import com.tormerel.comm.beans.wocomm_cs.Request_Basic_Map;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.UserMessage;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.editing.data.edited.EditExtCall;
import com.tormerel.functions.impl.editing.data.edited.ExternalEditSession;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.util.ArrayList;
import java.util.List;

/**
 * Util to resolve the center and view. For all other scenarios where center is needed, please use {@link ImageController#resolveCenter(Get_Image_Base, MapDocument)}
 */
public final class MapCenters {
  /**
   * Static helpers only.
   */
  private MapCenters() {}

  /**
   * The helper as an object, for the image exporter that holds it in a field.
   */
  static final MapCenters INSTANCE = new MapCenters();

  /**
   * Resolved once when the class loads, so the injector must be ready before the first use of
   * MapCenters.
   */
  private static final GuiResolver guiService = InjectorHolder.getInjector().getInstance(GuiResolver.class);

  /**
   * Subactions that keep the undisplaced center as the center of interest when the client sends an
   * offset; all others shift the parent frame instead.
   */
  final static List<Subaction_List> imageSubactions = new ArrayList<>();

  static {
    imageSubactions.add(Subaction_List.GET___IMAGE___INIT);
    imageSubactions.add(Subaction_List.GET___IMAGE___BUFFER___ZOOM);
    imageSubactions.add(Subaction_List.GET___IMAGE___LAYER___ZOOM);
    imageSubactions.add(Subaction_List.GET___IMAGE___SELECT___MULTI);
    imageSubactions.add(Subaction_List.GET___IMAGE___SELECT___MULTI___PAN);
    imageSubactions.add(Subaction_List.GET___IMAGE___SELECT___PAN);
    imageSubactions.add(Subaction_List.GET___IMAGE___SELECT___ZOOM);
    imageSubactions.add(Subaction_List.GET___IMAGE___SELECT___PANZOOM);
  }

  /**
   * For tile request, use simplified center resolution
   */
  static Center resolveTileCenter(GET_TILE_Client request, Center externalCall, TileHandler handler) {
    // Throws if the session has no group project.
    MapDocument<?> config = handler.getUserTocService().getUserToc().getDocument(GroupProjectSession.requireGroupProject().getProject().getMapContext().getPrimarySource());
    Center center = externalCall;
    if (center == null) {
      center = ImageController.resolveCenterFromRequest(request);
    }
    // Unlike image requests, tiles skip the editing and user-message sources.
    if (center == null) {
      center = handler.resolveCenter(request, config);
    }
    // Scale is adjusted before toMapCenter and, if a valid center comes back, again with false
    // afterwards; the validated center may carry a different scale.
    center.setScale(PrintDisplayHolder.getDisplay().adjustScale(center.getScale(), true));

    Center validCenter = PrintDisplayHolder.getDisplay().toMapCenter(center, request);
    if (validCenter != null) {
      center = validCenter;
      center.setScale(PrintDisplayHolder.getDisplay().adjustScale(center.getScale(), false));
    }
    return center;
  }


  /**
   * For image request, resolve the center in order
   * <ol>
   *   <li>externally provided center</li>
   *   <li>center resolved from the request</li>
   *   <li>center point or extent sent with the request</li>
   *   <li>center from editing session</li>
   *   <li>display center when the user message reports a missing geometry</li>
   *   <li>center resolved from display and project configuration</li>
   * </ol>
   */
  static MapFrame createImage(GET_IMAGE_Client request, Center externalCall, ImageExporter exporter, boolean forceUpdate) {
    exporter.logStart("Map center");
    Center center = externalCall;
    if (center == null) {
      center = resolveCenterFromClient(request);
    }
    if (center == null) {
      center = resolveExtentCenter(request);
    }
    if (center == null) {
      center = resolveEditingCenter();
    }
    if (center == null) {
      center = resolveUserMessageCenter();
    }
    if (center == null) {
      center = resolveClientCenter(exporter, request);
    }
    // Here center may still be null; toMapCenter below then gets null when neither force flag is
    // set.
    if (null != center && !forceUpdate) {
      center.setScale(PrintDisplayHolder.getDisplay().adjustScale(center.getScale(), true));
    }
    // Externally supplied centers are never remapped, so the caller's exact view is kept.
    if (!request.isForceUpdate() && externalCall == null) {
      Center validCenter = PrintDisplayHolder.getDisplay().toMapCenter(center, request);
      if (validCenter != null) {
        center = validCenter;
        center.setScale(PrintDisplayHolder.getDisplay().adjustScale(center.getScale(), false));
      }
    }
    // Logs the end of center resolution before the offset handling in buildImageForCenter.
    exporter.logEnd("checking for offsets sent by client");
    return buildImageForCenter(request, center);
  }

  /**
   * Resolves the map frame of an image request of the given map, as
   * {@link #createImage(GET_IMAGE_Client, Center, ImageExporter, boolean)}: the scale of the center
   * is only adjusted to the map's scales when the request does not force an update.
   */
  static MapFrame createImage(GET_IMAGE_Client request, Center externalCall, ImageExporter exporter, MapServiceGroup<?> mapSettings) {
    return createImage(request, externalCall, exporter, request.isForceUpdate());
  }

  protected static MapFrame createOffsetImage(GET_IMAGE_Client request, Center center, double offsetX, double offsetY) {
    ICoordinate<?> displayCenter = MapViewUtils.offsetCoordinate(center, offsetX, offsetY);

    // The displayed center is moved by the offset, but the center of interest stays on the
    // original point, so follow-up actions target what the user picked.
    final MapFrame result = MapFrame.fromRequest(new Center(displayCenter, center.getScale(), center.getRotation(), MapServiceGroup.fromCurrentSession().getSpatialReference()) {
      @Override
      @Deprecated
      public ICoordinate<Double> getCenterOfInterest() {
        // keep the undisplaced center as center of interest
        return center.getCoordinate();
      }
    }, request);

    int mapWidth = visibleWidth(request);
    int mapHeight = visibleHeight(request);
    // A parent frame is added only when both visible sizes are positive; 0 means the size could
    // not be resolved.
    if (mapWidth > 0 && mapHeight > 0) {
      result.setParent(MapFrame.create(center, mapWidth, mapHeight));
    }
    return result;
  }

  public static MapFrame createShiftedImage(Request_Basic_Map request, Center externalCall, double offsetX, double offsetY) {
    MapFrame result = MapFrame.fromRequest(externalCall, request);
    int mapWidth = visibleWidth(request);
    int mapHeight = visibleHeight(request);
    if (mapWidth > 0 && mapHeight > 0) {
      // The offset is applied with the opposite sign here: the request keeps the given center, and
      // the parent shows the view shifted back.
      ICoordinate<?> displayCenter = MapViewUtils.offsetCoordinate(externalCall, -offsetX, -offsetY);
      result.setParent(MapFrame.create(new Center(displayCenter, externalCall.getScale(), externalCall.getRotation(), MapServiceGroup.fromCurrentSession().getSpatialReference()), mapWidth, mapHeight));
    }
    return result;
  }


  /**
   * Returns null when center is null.
   */
  public static MapFrame buildImageForCenter(GET_IMAGE_Client request, Center center) {
    MapFrame frame = null;
    if (center != null) {
      //otherwise check if there is a new value for offset sent by client for the center
      double offsetX = offsetX(request);
      double offsetY = offsetY(request);
      // Uses an approximate zero test so rounding noise in the offsets does not trigger an offset
      // frame.
      if (NumberFormatter.notApproxEquals(offsetX, 0) || NumberFormatter.notApproxEquals(offsetY, 0)) {
        if (imageSubactions.contains(request.getSubaction())) {
          frame = createOffsetImage(request, center, offsetX, offsetY);
        } else {
          frame = createShiftedImage(request, center, offsetX, offsetY);
        }
      } else {
        frame = MapFrame.fromRequest(center, request);
      }
    }
    return frame;
  }


  /**
   * Provides the current width of displayed map graphic. Note that in case only width_px was provided - return this value, otherwise deduct the offsets from the size.
   * If the size cannot be resolved, return 0.
   */
  public static int visibleWidth(Request_Basic_Map request) {
    //check if the visible map width and height are provided - use them directly
    if (request.getWidth_Px_Visible() != null) {
      return request.getWidth_Px_Visible().intValue();
    } else if (request.getWidth_Px() != null) {
      if (request.getOffset_X_Px_Visible() != null) {
        // Offset counts on both sides. Example: width 1000 and offset -50 give 1000 - 100 = 900.
        // The result can be zero or negative for large offsets.
        return request.getWidth_Px().intValue() - (Math.abs(request.getOffset_X_Px_Visible().intValue()) * 2);
      } else {
        return request.getWidth_Px().intValue();
      }
    }
    return 0;
  }

  /**
   * Provides the current height of displayed map graphic. Note that in case only height_px was provided - return this value, otherwise deduct the offsets from the size.
   * If the size cannot be resolved, return 0.
   */
  public static int visibleHeight(Request_Basic_Map request) {
    //check if the visible map width and height are provided - use them directly
    if (request.getHeight_Px_Visible() != null) {
      return request.getHeight_Px_Visible().intValue();
    } else if (request.getHeight_Px() != null) {
      if (request.getOffset_Y_Px_Visible() != null) {
        return request.getHeight_Px().intValue() - (Math.abs(request.getOffset_Y_Px_Visible().intValue()) * 2);
      } else {
        return request.getHeight_Px().intValue();
      }
    }
    return 0;
  }


  /**
   * Provides the the x offset of map graphic. Note that in case a value was explicitly provided - return this value, otherwise deduct visible from the size.
   * If the size cannot be resolved, return 0.
   */
  public static double offsetX(Request_Basic_Map request) {
    double offsetX;
    //check if there is a new value for offset sent by client
    //for the center - if yes, use it
    if (request.getOffset_X_Px_Visible() != null) {
      // Unboxes, so the value is used as sent.
      offsetX = request.getOffset_X_Px_Visible();
    } else {
      //set the value from the width_Px and width_Px_Visible (if they are set)
      if (request.getWidth_Px() != null && request.getWidth_Px_Visible() != null) {
        // Example: width 1000 and visible 900 give an offset of 50.
        offsetX = (request.getWidth_Px().doubleValue() - request.getWidth_Px_Visible().doubleValue()) / 2.0;
      } else {
        offsetX = 0;
      }
    }
    return offsetX;
  }

  /**
   * Provides the the y offset of map graphic. Note that in case a value was explicitly provided - return this value, otherwise deduct visible from the size.
   * If the size cannot be resolved, return 0.
   */
  public static double offsetY(Request_Basic_Map request) {
    double offsetY;
    //check if there is a new value for offset sent by client
    //for the center - if yes, use it
    if (request.getOffset_Y_Px_Visible() != null) {
      offsetY = request.getOffset_Y_Px_Visible();
    } else {
      //set the value from the height_Px and height_Px_Visible (if they are set)
      if (request.getHeight_Px() != null && request.getHeight_Px_Visible() != null) {
        // As for offsetX, this is full minus visible. Height 800 and visible 700 give 50.
        offsetY = (request.getHeight_Px().doubleValue() - request.getHeight_Px_Visible().doubleValue()) / 2.0;
      } else {
        offsetY = 0;
      }
    }
    return offsetY;
  }

  private static Center resolveClientCenter(ImageExporter exporter, GET_IMAGE_Client request) {
    MapDocument<?> config = exporter.getUserTocService().getUserToc().getDocument(GroupProjectSession.requireGroupProject().getProject().getMapContext().getPrimarySource());
    Center center = exporter.resolveCenter(request, config);
    if (center != null) {
      //treat the request as an initial image request
      request.setSubaction(Subaction_List.GET___IMAGE___INIT);
      // A non-zero rotation sent in the request extent replaces the resolved center's rotation.
      if (request.getEXTENT() != null && request.getEXTENT().getRotation() != null && NumberFormatter.notApproxEquals(request.getEXTENT().getRotation().doubleValue(), 0)) {
        IAngle newAngle = Angles.fromDegreeValue(request.getEXTENT().getRotation());
        center = new Center(center.getCoordinate(), center.getScale(), newAngle, center.getSpatialReference());
      }
    }
    return center;
  }

  /**
   * Resolve center from editing session.
   */
  @SuppressWarnings("unchecked")
  private static Center resolveEditingCenter() {
    Center center = null;
    EditExtCall editCall = ExternalEditSession.getEditValues();
    if (editCall != null) {
      ICoordinate<?> currentCoordinate = editCall.getEditCenter();
      if (currentCoordinate != null) {
        // The scale from the current external call wins; otherwise it is derived from the edited
        // geometry.
        Double scale = InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent().map(CallParameters::getScale).orElseGet(() -> null);
        if (scale == null) {
          //in case no scale is provided, derive it from the edited geometry's envelope and the layer configuration
          List<LAYER_Config> layerConfigs = ((LAYERID_MAPPING_Config) editCall.getLayer().getConfig().getRef_Layerid_Mapping()).getReferers(LAYER_Config.class);
          // With no layer mapped, a null config is passed on to the scale lookup.
          LAYER_Config layerConfig = Objects.isVoid(layerConfigs) ? null : layerConfigs.get(0);
          // May throw EXTCALL_INVALID_EXTENT when the edited geometry lies outside the project's
          // full extent.
          scale = CenterPointFactory.fromEnvelope(editCall.getEffectiveGeometry().getEnvelope(), layerConfig).getScale();
        }
        //the edited center is shown without rotation
        center = new Center(currentCoordinate, scale, Angles.zero(), MapServiceGroup.fromCurrentSession().getSpatialReference());
      }
    }
    return center;
  }

  /**
   * Provide the current display center when the user message reports a missing geometry.
   */
  private static Center resolveUserMessageCenter() {
    UserMessage message = StatusTracker.getInstanceFromSession().getUserMessage();
    // Only the NO_GEOMETRY code makes the current display center the result; any other message
    // gives null.
    if (message != null && message.getCode() == CLIENT_ERROR_CODE.NO_GEOMETRY) {
      return PrintDisplayHolder.getDisplay().getCenter();
    }
    return null;
  }

  private static Center resolveCenterFromClient(GET_IMAGE_Client request) {
    return new CenterResolver().resolveCenter(request);
  }

  private static Center resolveExtentCenter(GET_IMAGE_Client request) {
    return ImageController.resolveCenterFromRequest(request);
  }
}
