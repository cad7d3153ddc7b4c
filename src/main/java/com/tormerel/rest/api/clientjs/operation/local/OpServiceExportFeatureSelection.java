/*
 * Renders the current map view with its overlay entities into an export image. getResource first
 * parses the query parameters and then reads the map frame. It gathers entities from
 * CenterResolver, the net trace session state, the net trace sessions and the debug overlays.
 * Frame and entities go to OverlayExporter, and the superclass wraps the export in a result that
 * suits the requested output format.
 */
package com.tormerel.rest.api.clientjs.operation.local;

import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.nettrace.analysis.NetTraceSessionAccess;
import com.tormerel.functions.impl.debug.DebugOverlays;
import com.tormerel.functions.impl.export.image.OverlayExporter;
import com.tormerel.functions.impl.nettrace.trace.NetTraceSessions;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.AServiceOperationExport;
import com.tormerel.rest.api.clientjs.operation.image.ImageSourceUnchecked;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.Validate;

public class OpServiceExportFeatureSelection extends AServiceOperationExport {

	private final IServiceEndpointLocalStatic endpoint;


	private OpServiceExportFeatureSelection(EndpointHttpContext context, IServiceEndpointLocalStatic endpoint, 
			MultivaluedMap<String, String> queryParams) {

		super(context, queryParams);
		Validate.notNull(endpoint);
		this.endpoint = endpoint;
	}



	public static OpServiceExportFeatureSelection newInstance(EndpointHttpContext context,
			IServiceEndpointLocalStatic endpoint,
			MultivaluedMap<String, String> queryParams) {	

		return new OpServiceExportFeatureSelection(context, endpoint, queryParams);
	}


	@Override	
	protected IRestResourceResult getResource() throws OperationFailedException {
		
		parseQueryParameters();

		// The returned list is extended in place by the addAll calls below, so it must be a
		// modifiable list.
		List entities = CenterResolver.listAll();
		
		MapFrame frame = getMapView();
				
		// add extra overlays
		entities.addAll(NetTraceSessionAccess.getSessionState().getOverlayEntities());
		entities.addAll(NetTraceSessions.get().getEntities());

		// The debug collector gets a function that maps every source to this request's frame, so
		// all debug entities are placed against the same view.
		entities.addAll(DebugOverlays.collectDebugInfo(source -> frame));
			
		// The same frame is given to the exporter and to the result wrapper, so the image and its
		// output format handling share one view.
		ImageSourceUnchecked export = new OverlayExporter(frame, entities).createExportOperation();

		return getResourceSuitableForOutputFormat(export, frame);
	}

}
