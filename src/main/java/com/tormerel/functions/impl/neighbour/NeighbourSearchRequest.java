/*
 * Turns a client neighbour request into a call to NeighbourSearch.findNeighbour. It resolves the
 * requested layer from the session project's map service, caps the distance and result count by
 * the configured limits, and parses the selection geometry in the session's spatial reference. It
 * then builds a results query for a new selection.
 */
package com.tormerel.functions.impl.neighbour;

import com.tormerel.comm.beans.wocomm_cs.GET_NEIGHBOUR_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.NEIGHBOURS_Config;
import com.tormerel.functions.measure.distance.Distance;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.user.QueryContainerResolver;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;

public class NeighbourSearchRequest extends NeighbourSearch
{
  
  private final GET_NEIGHBOUR_RESULTS_Client request;
  
  
  public NeighbourSearchRequest(final GET_NEIGHBOUR_RESULTS_Client request)
  {
    this.request = request;
  }
  
  
  public NeighbourResult search()
  {
    final StringIdentifier queryLayerId = Identifiers.ofObject(request.getNeighbour_Layerid());
    // When no query container matches the resolved resource this yields null, and that null is
    // passed on as both the query layer and the source layer.
    final AuthorizableUserLayer queryLayer = QueryContainerResolver.findByResource(LayerResources.findResourceLayer(LayerMappingFactory.create(GroupProjectSession.requireGroupProject()
      .getAuthContext()
      .getProjectReference()
      .getMapService()
      .getLayerByIdentifier(queryLayerId))))
      .orElseGet(() -> null);
    
    Distance maxSearchDistance = Distance.of(new NEIGHBOURS_Config().getMax_Distance());
    int maxExecutableResults = (int) new NEIGHBOURS_Config().getResult_Count();
    
    // Request values can only lower the configured limits. With a configured maximum distance of
    // 500, a request for 1000 searches 500 and a request for 200 searches 200; the result count
    // follows the same rule.
    if (request.getMax_Distance() != null) {
      maxSearchDistance = Distance.of(Math.min(request.getMax_Distance().doubleValue(), new NEIGHBOURS_Config().getMax_Distance()));
    }
    
    if (request.getResult_Count() != null) {
      maxExecutableResults = Math.min(request.getResult_Count().intValue(), maxExecutableResults);
    }
    
    final ISpatialReference spatialReference = MapServiceGroup.fromCurrentSession().getSpatialReference();
    // The parsed geometry must hold exactly one point, or findNeighbour throws.
    final IPointColl pointColl = PointColl.parseCommGeometry(request.getSELECTION().getGEOMETRY(), spatialReference, RequestContext.getInstance());
    final LayerResultQuery query = new LayerResultQuery(queryLayer, ResultDisplayTarget.RESULTS, Selection_Type_List.NEW);
    
    if (request.isForceSynCentroid()) {
      query.resetResultFields();
    }
    
    return NeighbourSearch.findNeighbour(pointColl, query, queryLayer, maxSearchDistance, maxExecutableResults);
  }
  
}
