package com.tormerel.rest.api.clientjs.operation.remote.export;

import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.Validate;

/**
 * Generate a 'snapshot' image of a user-added dynamic map service, in the
 * current state (web rendering).
 */
public class ExportUserMapOperation<T extends ServiceMarker> extends ExportOperation<T> {

	private ExportUserMapOperation(EndpointHttpContext httpContext, IServiceEndpointLocalDynamic localEndpoint,
			MultivaluedMap<String, String> parameters) {
		super(httpContext, localEndpoint, parameters);
	}

	/**
	 * @param httpContext
	 *            the current HTTP (servlet) context, will hold a reference to
	 *            the user-specific workspace for as long as this object exists.
	 * @param localEndpoint
	 *            the local service endpoint.
	 * @param parameters
	 *            the initial non-Null HTTP GET parameters, may be empty.
	 * @return the new {@link ExportUserMapOperation}.
	 */
	public static ExportUserMapOperation create(EndpointHttpContext httpContext, IServiceEndpointLocalDynamic localEndpoint,
			MultivaluedMap<String, String> parameters) {
		// A null endpoint is rejected here, before any operation is built.
		Validate.notNull(localEndpoint);
		return new ExportUserMapOperation<>(httpContext, localEndpoint, parameters);
	}

	/**
	 * @see com.tormerel.rest.api.clientjs.operation.remote.export.ExportOperation#findActiveNodeById(java.lang.String)
	 */
	@Override
	boolean findActiveNodeById(String rootNodeId) {
		// The node must be user-added and visible itself; parent visibility is ignored.
		return getUserToc().isUserAddedNode(rootNodeId) && getUserToc().getNode(rootNodeId).isVisible(NodeScope.THIS_NODE_ONLY);
	}

	/**
	 * @see com.tormerel.rest.api.clientjs.operation.remote.export.ExportOperation#parseMediaFormat()
	 */
	@Override
	protected String parseMediaFormat() {
		return "Export user-added map";
	}
}
