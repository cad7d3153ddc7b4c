/*
 * Builds a JSON capabilities result that describes a remote map service reached through a local
 * dynamic endpoint. getResource fetches the remote service's layer and copies identity fields from
 * the endpoint. It then picks one static filler by the endpoint's service type; that filler sets
 * version, scale range, extents, spatial reference and tile details for that kind of service. When
 * the remote spatial reference is not compatible with the display reference, or the service kind
 * supplies no extents, the current group project from GroupProjectSession supplies extents and the
 * display spatial reference. Fillers only write into the resource passed to them and share no
 * state.
 */
package com.tormerel.rest.api.clientjs.operation.remote;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.image.ImageService2;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.bing.BingMapService;
import com.tormerel.functions.geoserver.wms.AbstractWmsService2;
import com.tormerel.functions.geoserver.wmts.WmtsLayer;
import com.tormerel.functions.geoserver.osm.OsmService;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.adapter.DtoAdapter;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.operation.AServiceOperation;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultCapabilities;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;
import com.tormerel.rest.api.clientjs.util.SpatialReferenceUtilJsClient;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Service operation that answers a capabilities request for one endpoint; instances are created
 * only through newInstance.
 */
public class OpServiceCapabilities extends AServiceOperation {
	
	/**
	 * Endpoint whose remote connection and service type drive the whole response; it is non-null
	 * once construction finishes.
	 */
	private final IServiceEndpointLocalDynamic endpoint;
	
	
	/**
	 * Static factory that passes its arguments unchanged to the private constructor.
	 */
	public static OpServiceCapabilities newInstance(EndpointHttpContext context,
			IServiceEndpointLocalDynamic endpoint,
			MultivaluedMap<String, String> queryParams) {
		
		return new OpServiceCapabilities(context, endpoint, queryParams);
	}
	
	
	private OpServiceCapabilities(EndpointHttpContext context, IServiceEndpointLocalDynamic endpoint, 
			MultivaluedMap<String, String> queryParams) {
		
		// Passes JSON as the response format to the base operation; getResponseFormat later hands
		// it to the result object.
		super(context, queryParams, ERestResponseFormat.JSON);
		// Validate.notNull throws NullPointerException for a null endpoint, so getResource can use
		// the field without its own checks.
		Validate.notNull(endpoint);
		this.endpoint = endpoint;
	}

	
	@Override	
	protected IRestResourceResult getResource() {
		
		RestResourceResultCapabilities resource = new RestResourceResultCapabilities(getResponseFormat());
		// Looks up the remote service through the endpoint's remote connection; the switch below
		// casts the returned layer to the concrete class that matches the endpoint's service type.
		MapServiceLayer service = fetchRemoteServiceInfo(endpoint.getRemote()).getLayer();
		
		resource.setServiceOperationType(endpoint.getServiceOperationType());
		resource.setServiceCategory(endpoint.getServiceCategory());
		resource.setServiceName(endpoint.getServiceName());
		resource.setServiceHostRemote(endpoint.getRemote().getServiceHost());
		resource.setServiceType(endpoint.getServiceType());
		resource.setMaxImageHeight(service.getMinScaleLevel());
		resource.setMaxImageWidth(service.getMaxScaleLevel());
				
		// Each branch assumes the endpoint's service type agrees with the layer's runtime class,
		// and a mismatch raises ClassCastException. Any type not listed reaches default and throws
		// AssertionError instead of returning a partly filled resource.
		switch(endpoint.getServiceType()) {
			case ESRI_MAP_SERVER:
				// For an overview request, fillMapServer skips the scale range, so min and max
				// scale stay unset.
				fillMapServer(resource, (MapServiceRest) service, isOverviewServiceRequest());
				break;
			case ESRI_IMAGE_SERVER:
				fillImageServer(resource, (ImageService2) service);
				break;
			case OGC_WMS_MAP_SERVER:
				fillWmsServer(resource, (AbstractWmsService2<?,?>) service);
				break;
			case OGC_WMTS_MAP_SERVER:
				fillWmtsServer(resource, (WmtsLayer) service);
				break;
			case MS_BING_MAP_SERVER:
				fillBingServer(resource, (BingMapService) service);
				break;
			case OSM_MAP_SERVER:
				fillOsmServer(resource, (OsmService) service);
				break;
			default:
				throw new AssertionError("server type");
		}
	
		return resource;	
	}
	
	
	/**
	 * Fills ESRI map server capabilities; when isOverviewServiceRequest is true, min and max scale
	 * are left untouched.
	 */
	private static void fillMapServer(RestResourceResultCapabilities resource, MapServiceRest service, boolean isOverviewServiceRequest) {
		
		resource.setVersion(service.getVersion().toString());
		resource.setSupportsDynamicLayers(service.supportsDynamicLayers());
		resource.setServiceDescription(null);
		resource.setCopyrightText(null);

		if (!isOverviewServiceRequest) {
			// The adapter returns the service's scale range as a pair: left is written as min
			// scale, right as max scale.
			Pair<Double, Double> minmaxScale = DtoAdapter.toRestScaleRange(service.getScaleRange());
			resource.setMinScale(minmaxScale.getLeft());
			resource.setMaxScale(minmaxScale.getRight());
		}

		// With a compatible reference, extents and spatial reference all come from the service;
		// otherwise all three come from the group project, so they never mix the two sources.
		if (SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(service.getSpatialReference())) {
			// orElseGet(() -> null) turns an empty Optional extent into null before it reaches the
			// adapter.
			resource.setInitialExtent(DtoAdapter.toRestExtentDto(service.getInitialExtent().orElseGet(() -> null)));
			resource.setFullExtent(DtoAdapter.toRestExtentDto(service.getFullExtent().orElseGet(() -> null)));
			resource.setSpatialReference(DtoAdapter.toRestSpatialReferenceDto(service.getSpatialReference()));
		} else {
			// requireGroupProject is called for each value; these lines depend on a group project
			// being bound to the current session.
			resource.setInitialExtent(DtoAdapter.toRestExtentDto(GroupProjectSession.requireGroupProject().getInitialExtent()));
			resource.setFullExtent(DtoAdapter.toRestExtentDto(GroupProjectSession.requireGroupProject().getFullExtent()));
			resource.setSpatialReference(DtoAdapter.toRestSpatialReferenceDto(GroupProjectSession.requireGroupProject().getMapConfiguration().getDisplayConfiguration().getSpatialReference()));
		}		
		
		// check cach mode
		if (service.hasTileCache()) {			
			// Tile info is set only for cached services; for an uncached service it stays unset
			// and cached is false.
			resource.setCached(true);
			resource.setTileInfo(DtoAdapter.toRestTileInfoDto(service.getTileCache()));
		} else {
			resource.setCached(false);
		}
	}	
	
	
	/**
	 * Fills image server capabilities from the service alone: unlike the map server, it has no
	 * display compatibility check and no project fallback.
	 */
	private static void fillImageServer(RestResourceResultCapabilities resource, ImageService2 service) {

		resource.setVersion(service.getVersion().toString());
		resource.setServiceDescription(null);
		resource.setCopyrightText(null);

		// The scale range is read from the service's first connection, not from a range on the
		// service itself.
		Pair<Double, Double> minmaxScale = DtoAdapter.toRestScaleRange(service.getFirstConnection());
		resource.setMinScale(minmaxScale.getLeft());
		resource.setMaxScale(minmaxScale.getRight());

		resource.setInitialExtent(DtoAdapter.toRestExtentDto(service.getInitialExtent().orElseGet(() -> null)));
		resource.setFullExtent(DtoAdapter.toRestExtentDto(service.getFullExtent().orElseGet(() -> null)));		
		resource.setSpatialReference(DtoAdapter.toRestSpatialReferenceDto(service.getSpatialReference()));

		// check cach mode
		if (service.hasTileCache()) {			
			resource.setCached(true);
			resource.setTileInfo(DtoAdapter.toRestTileInfoDto(service.getTileCache()));
		} else {
			resource.setCached(false);
		}
		
	}
	

	/**
	 * WMS is always reported as uncached, and this filler sets no scale range, spatial reference
	 * or tile info.
	 */
	private static void fillWmsServer(RestResourceResultCapabilities resource, AbstractWmsService2<?,?> service) {
		
		resource.setCached(false);
		resource.setVersion(service.getServiceVersion().toString());
		resource.setServiceDescription(null);
		resource.setCopyrightText(null);

		resource.setInitialExtent(DtoAdapter.toRestExtentDto(service.getInitialExtent().orElseGet(() -> null)));
		resource.setFullExtent(DtoAdapter.toRestExtentDto(service.getFullExtent().orElseGet(() -> null)));
	}
	
	
	/**
	 * WMTS is flagged cached even when hasTileCache is false; in that case only the version and
	 * the project extents get set.
	 */
	private static void fillWmtsServer(RestResourceResultCapabilities resource, WmtsLayer service) {
			
		resource.setCached(true);
		resource.setVersion(service.getServiceVersion().toString());
		
		if (service.hasTileCache()) {
			// Compatibility is tested on the layer's spatial reference, but the reported reference
			// is read from its spatial capabilities, the same object that produces the tile info.
			if (SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(service.getSpatialReference())) {
				resource.setSpatialReference(DtoAdapter.toRestSpatialReferenceDto(service.getSpatialCapabilities().getSpatialReference()));
			} else {
				resource.setSpatialReference(DtoAdapter.toRestSpatialReferenceDto(GroupProjectSession.requireGroupProject().getMapConfiguration().getDisplayConfiguration().getSpatialReference()));
			}
			resource.setTileInfo(DtoAdapter.toRestTileInfoDto(service.getSpatialCapabilities()));
		}
		
		// Extents always come from the group project, whichever spatial reference branch ran
		// above.
		resource.setInitialExtent(DtoAdapter.toRestExtentDto(GroupProjectSession.requireGroupProject().getInitialExtent()));
		resource.setFullExtent(DtoAdapter.toRestExtentDto(GroupProjectSession.requireGroupProject().getFullExtent()));
	}
	
	
	/**
	 * Bing follows the WMTS pattern, except that the spatial reference and tile info are read from
	 * the cache description.
	 */
	private static void fillBingServer(RestResourceResultCapabilities resource, BingMapService service) {
		
		resource.setCached(true);

		if (service.hasTileCache()) {
			if (SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(service.getSpatialReference())) {
				resource.setSpatialReference(DtoAdapter.toRestSpatialReferenceDto(service.getCacheDescription().getSpatialReference()));
			} else {
				resource.setSpatialReference(DtoAdapter.toRestSpatialReferenceDto(GroupProjectSession.requireGroupProject().getMapConfiguration().getDisplayConfiguration().getSpatialReference()));
			}
			resource.setTileInfo(DtoAdapter.toRestTileInfoDto(service.getCacheDescription()));
		}
		
		resource.setInitialExtent(DtoAdapter.toRestExtentDto(GroupProjectSession.requireGroupProject().getInitialExtent()));
		resource.setFullExtent(DtoAdapter.toRestExtentDto(GroupProjectSession.requireGroupProject().getFullExtent()));
	}
	
	
	/**
	 * OSM fills the same fields as Bing and reads them from its cache description in the same way.
	 */
	private static void fillOsmServer(RestResourceResultCapabilities resource, OsmService service) {
		
		resource.setCached(true);
		
		if (service.hasTileCache()) {
			if (SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(service.getSpatialReference())) {
				resource.setSpatialReference(DtoAdapter.toRestSpatialReferenceDto(service.getCacheDescription().getSpatialReference()));
			} else {
				resource.setSpatialReference(DtoAdapter.toRestSpatialReferenceDto(GroupProjectSession.requireGroupProject().getMapConfiguration().getDisplayConfiguration().getSpatialReference()));
			}
			resource.setTileInfo(DtoAdapter.toRestTileInfoDto(service.getCacheDescription()));
		}
		// The group project supplies both extents even when no tile cache exists and no spatial
		// reference was set.
		resource.setInitialExtent(DtoAdapter.toRestExtentDto(GroupProjectSession.requireGroupProject().getInitialExtent()));
		resource.setFullExtent(DtoAdapter.toRestExtentDto(GroupProjectSession.requireGroupProject().getFullExtent()));
	}
}
