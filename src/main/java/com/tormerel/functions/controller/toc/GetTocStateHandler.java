package com.tormerel.functions.controller.toc;

import com.tormerel.comm.beans.wocomm_cs.CENTERPOINT_SCALE_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_TOC_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SERVICE_TOC_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.tracking.internal.TrackerFactory;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.controller.ClusterDataHandler;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.geoserver.DisplayOptions;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceLayerGroup;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.projection.TransformationFactory;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.text.ContentEvent;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.MapServiceLayerNode;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocGroupNode;
import com.tormerel.functions.impl.toc.user.UserTocLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceGroupRootNode;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocPortalItemRootNode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.gui5.catalog.ToolStateBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Builds the full TOC-related response for a GET_TOC_STATE request: the view is first moved to the
 * requested center and scale, and every state is then derived from that moved view.
 */
public class GetTocStateHandler extends AbstractRequestHandler {

  /** Application environment settings. */
  private static final GuiResolver guiSettings = InjectorHolder.getInjector().getInstance(GuiResolver.class);

  /**
   * Fills the response with the TOC, service collection, cluster, tool and layer filter states
   * for the requested center point and scale.
   *
   * @param request the GET_TOC_STATE request
   * @param response the response to fill
   */
  public void fillTocState(GET_TOC_STATE_Client request, RES_Client response) {
    try (TimedAction timer = new TimedAction("GET_TOC_STATE :: processing with requested scale...", Logs.CLIENT)) {

      // get CENTERPOINT_SCALE from request
      CENTERPOINT_SCALE_Client request_centerpoint_SCALE = request.getCENTERPOINT_SCALE();
      // Without a center point and scale nothing is filled, so the response carries no TOC,
      // service, cluster, tool or filter state at all.
      if (request_centerpoint_SCALE == null) {
        timer.addMessage("no requested scale found.");
        return;
      }

      // Project and map context come from the current group project session, so this handler only
      // works inside such a session.
      Project project = GroupProjectSession.requireGroupProject().getProject();
      MapServiceGroup mapServiceGroup = project.getMapContext();

      // wgs84: whenever lat/lon is set without the corresponding x/y, convert to the
      // projected reference:
      if (request_centerpoint_SCALE.getX() == null && request_centerpoint_SCALE.getY() == null
          && request_centerpoint_SCALE.getLat() != null && request_centerpoint_SCALE.getLon() != null) {
        // Conversion runs only when both x and y are null and both lat and lon are set; if x or y
        // is already present, the given x/y are used and lat/lon are ignored.
        timer.addMessage("converting centerpoint to projected coordinates...");
        ProjectionResolver projectionResolver =  mapServiceGroup.getResolver();
  
        // reproject and store xy in the request centerpoint:
        GeometryOperations geometryOperations = mapServiceGroup.getLayerQueries();
        // An optional transformation code is registered with the resolver before reprojecting, so
        // that the reprojection can use that datum transformation.
        Integer geo_Tf = request_centerpoint_SCALE.getGeo_Tf();
        if (geo_Tf != null) {
          timer.addMessage("querying geotransformation for transformation code: " + geo_Tf);
          projectionResolver.queryGeoTransformations(
              Collections.singletonList(TransformationFactory.create(String.valueOf(geo_Tf))),
              TrackerFactory.create(project.getTitle()));
        }
        // The coordinate is built as (lon, lat), meaning x is the longitude, and it is reprojected
        // from WGS84 into the map group's spatial reference; only the right part of the returned
        // pair is used.
        IPointCollSinglepoint reprojected = (IPointCollSinglepoint)
            geometryOperations.reprojectPair(
                PointCollPoint.singlepart(
                    Coordinate.xy(request_centerpoint_SCALE.getLon(), request_centerpoint_SCALE.getLat()),
                    SpatialReferenceRegistry.wgs84Reference()),
                    mapServiceGroup.getSpatialReference()).getRight();
        // The projected x/y are written back into the request object, so the center below and any
        // later reader of this request see projected coordinates.
        request_centerpoint_SCALE.setX(reprojected.getCoordinate().getX());
        request_centerpoint_SCALE.setY(reprojected.getCoordinate().getY());
        timer.addMessage("conversion complete.");
      }
  
      UserToc2 toc = this.getUserTocService().getUserToc();
      
      // CENTERPOINT:
      Center center = MapViewUtils.centerFromClient(request_centerpoint_SCALE, mapServiceGroup.getSpatialReference());
  
      // The display keeps its width and height and only takes the new center, so the scale check
      // below uses the client's view size.
      DisplayManager display = PrintDisplayHolder.getDisplay();
      MapFrame mapFrame = display.getViewState();
      display.setViewState(MapFrame.create(center, mapFrame.getDisplayWidth(), mapFrame.getDisplayHeight()));
      // 1) update view scale and check for visibility of layers:
      timer.addMessage("updating TOC considering invalid service configurations...");
      // Visibility has to be updated before the TOC state and service collection are built,
      // because both of them read the visibility flags set here.
      updateTocVisibility(toc, center);
      // 2) then render toc:
      timer.addMessage("fetching TOC state...");
      // The state handler is passed this request's class, which selects how its nodes are
      // rendered.
      response.setTOC_STATE(getControllerFactory().getTocStateHandler().getState(request.getClass()));
      response.setSERVICE_COLLECTION(getTocBuilder().buildServiceCollection(collectServiceConfigs()));
  
      timer.addMessage("fetching CLUSTER state...");
      response.setCLUSTER_STATE(RequestProcessorFactory
          .getHandler(ClusterDataHandler.class).getClusterState());
  
      timer.addMessage("fetching TOOL state...");
      response.setTOOL_STATE(ToolStateBuilder.buildToolState(true));
      timer.addMessage("fetching LYR FILTER state...");
      response.setLYR_FILTER_STATE(ToolStateBuilder.buildFilterState(false));
      timer.addMessage("done.");
    }
  }

  /**
   * Iterates through toc and applies visibility based on scale of center.
   * 
   * @param toc {@link UserToc2} the toc to be updated
   * @param center {@link Center}
   */
  private void updateTocVisibility(UserToc2 toc, Center center) {
    // A separate frame built from the center alone is used to evaluate layer validity at the
    // requested scale.
    MapFrame mapFrame = MapFrame.forCenter(center);
    // uses the default display options
    ServiceLayerGroup visibility = createRootNode(DisplayOptions.DEFAULT, toc, mapFrame);
    
    // now use that ServiceLayerGroup updated with map frame to update the visibility settings of the original toc:
    Map<String, ValidityStatus.Validity> toUpdate = new HashMap<>(0);
    // Validities are keyed by each document's layer tree string; when two documents share one
    // layer tree, the later entry overwrites the earlier one.
    for (Map.Entry<MapDocument<?>, ValidityStatus.Validity> entry : visibility.getLayerSettings().entrySet()) {
      toUpdate.put(entry.getKey().getLayerTree().getIdentifier(), entry.getValue());
    }
    toc.applyVisibility(toUpdate);
  }

  /**
   * Collects {@link SERVICE_TOC_Client} configs for each rootnode in {@link UserToc2}
   * 
   * @return list of {@code SERVICE_TOC_Client}
   */
  private List<SERVICE_TOC_Client> collectServiceConfigs() {
    List<SERVICE_TOC_Client> result = new ArrayList<>();
      // Service configs are collected only for corejs clients; for all others an empty list is
      // returned.
      if (guiSettings.isCorejs() ) { // !! corejs only
        UserToc2 toc = getUserTocService().getUserToc();
        for (UserTocNode root : toc.getRootNodes()) {
          // The order of the instanceof checks matters if these node types are related by
          // inheritance; a root that matches none of them contributes nothing.
          if (root instanceof UserTocPortalItemRootNode) {
            result.addAll(collectPortalItemServices((UserTocPortalItemRootNode) root));
          }
          else if (root instanceof UserTocMapServiceGroupRootNode) {
            result.addAll(collectGroupServices((UserTocMapServiceGroupRootNode) root));
          }
          else if (root instanceof UserTocMapServiceRootNode) {
            result.addAll(collectMapServiceServices((UserTocMapServiceRootNode) root));
          }
        }
        // also collect the map services below the group root:
        if (toc.hasGroups()) {
          // Map services inside TOC groups are collected in addition to the root nodes, so that
          // services below the group root are included too.
          for (UserTocGroupNode<?, ?> group : toc.getGroupRoot().getGroups()) {
            for (UserTocMapServiceRootNode service : group.getRootNodes()) {
              result.addAll(collectMapServiceServices(service));
            }
          }
        }
      }
    return result;
  }

  /**
   * Always yields exactly one service entry: CONTENT_ON when the portal item applies to this node
   * only, otherwise CONTENT_OFF.
   */
  private List<SERVICE_TOC_Client> collectPortalItemServices(UserTocPortalItemRootNode root) {
    List<SERVICE_TOC_Client> result = new ArrayList<>(1);
  
    // whenever the portal item applies to this node only, deliver a Service TOC component to the client
    // in CONTENT_ON state, otherwise in CONTENT_OFF state:
    ContentEvent contentState = root.appliesTo(NodeScope.THIS_NODE_ONLY)
        ? ContentEvent.CONTENT_ON
        : ContentEvent.CONTENT_OFF;
    result.addAll(Arrays.asList(getTocBuilder().buildServiceToc(root, contentState)));
    return result;
  }

  /**
   * Collects the service configs of the map services below a map service group.
   *
   * @param root the group root node
   * @return list of {@code SERVICE_TOC_Client}
   */
  private List<SERVICE_TOC_Client> collectGroupServices(UserTocMapServiceGroupRootNode root) {
    // Every child is cast to a map service root node, so a group must contain only map service
    // roots, otherwise a ClassCastException is thrown.
    List<SERVICE_TOC_Client> result = new ArrayList<>(root.getChildCount());

    
    // if the group applies to this node only, each child service is treated on its own:
    if (root.appliesTo(NodeScope.THIS_NODE_ONLY)) {
      for (UserTocNode service : root.getChildNodes()) {
        // Selected children go through the full per-service logic, which includes the scale check
        // and the check of the parent group scope.
        result.addAll(collectMapServiceServices((UserTocMapServiceRootNode) service));   
      }
    }
    else {
      // otherwise all child services are delivered in CONTENT_OFF state:
      for (UserTocNode childService : root.getChildNodes()) {
        result.addAll(Arrays.asList(getTocBuilder().buildServiceToc((UserTocMapServiceRootNode) childService, ContentEvent.CONTENT_OFF)));   
      }
    }
    return result;
  }

  /**
   * <h2>MapServiceRootNode</h2>
   * 
   * Builds the service configs of a map service root node depending on its parent group,
   * its visibility at the current scale and its service type.
   * 
   * @param root - the  {@link UserTocMapServiceRootNode} processed
   * @return {@code List<SERVICE_TOC_Client>}
   */
  private List<SERVICE_TOC_Client> collectMapServiceServices(UserTocMapServiceRootNode root) {

    // A service under a root group is skipped entirely unless its group applies to this node and
    // its parent nodes.
    if (root.hasRootGroupParent() && !root.getParentGroup().appliesTo(NodeScope.THIS_NODE_AND_PARENT_NODES)) {
      return Collections.emptyList();
    }

    // .. otherwise there is at least one node to load and we need to determine ON or OFF:
    if (LayerDescriptorFactory.isVisibleAtScale(root,
        new double[] {PrintDisplayHolder.getDisplay().getCenterPointScale().getScale()})) {
      // visible at scale:
      
      if (root.usesWmsSource()) {
        // one entry per layer child: selected layers in CONTENT_AUTO, the others in CONTENT_OFF state
        List<UserTocNode> children = root.getChildNodes().stream()
            .filter(node -> node instanceof UserTocLayerNode)
            .collect(Collectors.toList());
        
        // Only layer-node children produce entries on this WMS path: selected layers are delivered
        // in CONTENT_AUTO, all others in CONTENT_OFF.
        List<SERVICE_TOC_Client> result = new ArrayList<>(children.size());
        for (UserTocNode child : children) {
            ContentEvent contentState = 
                child.appliesTo(NodeScope.THIS_NODE_ONLY)
                    ? ContentEvent.CONTENT_AUTO 
                    : ContentEvent.CONTENT_OFF;
            result.addAll(Arrays.asList(
                getTocBuilder().buildServiceToc((UserTocLayerNode) child, contentState)));
        }
        return result;
      }

      // process by MapService TYPE:
      switch (root.getServiceType()) {
        // A dynamic service becomes CONTENT_AUTO when it has no children or at least one selected
        // layer; otherwise at least one map service layer must resolve its layer type.
        case DYNAMIC: {
            // count the selected layer nodes:
            long layerNodesSelected = (long) root.getChildNodes().stream()
                .filter(node -> node instanceof UserTocLayerNode)
                .filter(node -> node.appliesTo(NodeScope.THIS_NODE_ONLY))
                .collect(Collectors.counting());

            // Example: 3 layer children with none selected and no resolving map layer fall through
            // to the CONTENT_OFF handling below.
            if (root.getChildCount() == 0 || layerNodesSelected > 0) {
                // no children or at least one selected layer: deliver the service in CONTENT_AUTO state
                return new ArrayList<>(Arrays.asList(
                        getTocBuilder().buildServiceToc(root, ContentEvent.CONTENT_AUTO)));
            }
            
            // otherwise deliver it in CONTENT_AUTO state only if one of the map service layer nodes resolves so
            List<UserTocNode> maplyrNodes = root.getChildNodes().stream()
                .filter(node -> node instanceof MapServiceLayerNode)
                .collect(Collectors.toList());
            
            boolean isArchiveOnly = true;
            for (UserTocNode node : maplyrNodes) {
                MapServiceLayerNode layerNode = (MapServiceLayerNode) node;
                if (layerNode.resolveLayerType()) {
                    isArchiveOnly = false;
                    break;
                }
            }
            
            if (!isArchiveOnly) {
                return new ArrayList<>(Arrays.asList(
                        getTocBuilder().buildServiceToc(root, ContentEvent.CONTENT_AUTO)));
            }
            
            // else break and continue with the CONTENT_OFF handling below
            break;
          }
        // Service types other than DYNAMIC and CACHED fall out of the switch and are delivered as
        // CONTENT_OFF.
        case CACHED: {
            // a cached service is always delivered in CONTENT_AUTO state
            return new ArrayList<>(Arrays.asList(
                getTocBuilder().buildServiceToc(root, ContentEvent.CONTENT_AUTO)));
          }
      }
    }
    
    // On this WMS path, as on the visible path above, non-layer nodes are filtered out before
    // each child is cast to a layer node.
    if (root.usesWmsSource()) {
      ArrayList<SERVICE_TOC_Client> result = new ArrayList<>(root.getChildCount());
      root.getChildNodes().stream().filter(node -> node instanceof UserTocLayerNode).forEach(layer -> result.add(getTocBuilder()
          .buildServiceToc((UserTocLayerNode) layer, ContentEvent.CONTENT_OFF)));
      return result;
    }
    // .. otherwise the service is delivered in CONTENT_OFF state
    return new ArrayList<>(Arrays.asList(getTocBuilder().buildServiceToc(root, ContentEvent.CONTENT_OFF)));
  }

  @Override
  public void process(Request request, RES_Client response) {
    fillTocState((GET_TOC_STATE_Client) request, response);
  }
}
