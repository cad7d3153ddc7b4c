/*
 * Tells the client which endpoint to use for geometry operations. The project's map context, layer
 * queries and geometry operations are followed through an Optional chain. When all exist, the
 * project context's endpoint registry supplies the local geometry endpoint. That endpoint is
 * converted to the URL and location type stored on the init response, which gets null when any
 * step yields nothing.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Geometry_Service;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ops.GeometryOps;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

public class GeometryServiceBuilder extends AbstractLifecycleBuilder<Type_Gui5_Geometry_Service>
{
	public GeometryServiceBuilder(GetInitHandler handler)
	{
		super(handler);
	}
	
	@Override	
	public AGui5Bean build()
	{
		return fillGeometryService();
	}
	
	/**
	 * Returns null; the built bean is delivered only through setGEOMETRY_SERVICE, and logDone runs
	 * even if building fails.
	 */
	public Type_Gui5_Geometry_Service fillGeometryService()
	{
		logStart();
		try
		{
			getHandler().getInitResponse().setGEOMETRY_SERVICE(buildGeometryService());
		}
		finally
		{
			logDone();
		}
		return null;
	}

	private Type_Gui5_Geometry_Service buildGeometryService()
	{
		return findGeoserverEndpoints(getHandler().getProject()).map(this::findEndpoint).map(GeometryServiceBuilder::toGeometryService)
				.orElseGet(() -> null);
	}

	/**
	 * If the remote side requires authentication, the local endpoint itself is returned; otherwise
	 * the remote endpoint is handed out directly. A null result turns into an empty Optional in
	 * the caller's map chain, so the init response gets null.
	 */
	private IServiceEndpoint findEndpoint(GeometryOps<?> geometryOps)
	{
		Validate.notNull(geometryOps);
		Optional<IServiceEndpointLocalDynamic> epForGeo = getHandler().getProjectContext(getHandler().getProject()).getEndpointRegistry()
				.lookupEndpointLocalGeometry();
		if (epForGeo.isPresent())
		{
			if (epForGeo.get().getRemote().isAuthenticationRequired())
			{
				return epForGeo.get();
			}
			else
			{
				return epForGeo.get().getRemote();
			}
		}
		return null;
	}

	private static Type_Gui5_Geometry_Service toGeometryService(IServiceEndpoint serviceEndpoint)
	{
		Type_Gui5_Geometry_Service result = new Type_Gui5_Geometry_Service();
		result.setEndpoint(serviceEndpoint.getUrl());
		result.setEndpoint_Location(serviceEndpoint.getServiceLocationType().getName());
		return result;
	}

	/**
	 * Optional.map turns any null along the chain into an empty result; only a null project itself
	 * fails, because Optional.of rejects null.
	 */
	private static Optional<GeometryOps<?>> findGeoserverEndpoints(Project project)
	{
		return Optional.of(project)
				.map(Project::getMapContext)
				.map(MapServiceGroup::getLayerQueries)
				.map(GeometryOperations::getOperations);
	}
}
