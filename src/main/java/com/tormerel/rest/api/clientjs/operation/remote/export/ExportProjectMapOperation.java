/*
 * Export operation for project-added map services. A node counts as active when the request is an
 * overview request made outside tool context. Otherwise it must be visible together with its
 * parents in the project or basemap TOC, lie within its scale range, or match a user TOC group.
 * When the selected TOC is missing, rendering goes ahead.
 */
package com.tormerel.rest.api.clientjs.operation.remote.export;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.toc.node.TocNode;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.user.UserTocGroupNode;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.measure.ScaleRange;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * Generate a 'snapshot' image of a project-added dynamic map service, in the
 * current state (web rendering).
 */
public class ExportProjectMapOperation<T extends ServiceMarker> extends ExportOperation<T> {

	/**
	 * Private; instances come only from create.
	 */
	private ExportProjectMapOperation(EndpointHttpContext httpContext, IServiceEndpointLocalDynamic localEndpoint,
			MultivaluedMap<String, String> parameters) {
		super(httpContext, localEndpoint, parameters);
	}

	/**
	 * @param localEndpoint
	 *            the local service endpoint.
	 * @param parameters
	 *            the initial non-Null HTTP GET parameters, may be empty.
	 * @return the new {@link ExportProjectMapOperation}.
	 */
	public static ExportProjectMapOperation create(EndpointHttpContext httpContext, IServiceEndpointLocalDynamic localEndpoint,
			MultivaluedMap<String, String> parameters) {
		// Only the endpoint is checked; Validate.notNull throws NullPointerException for null.
		Validate.notNull(localEndpoint);
		return new ExportProjectMapOperation<>(httpContext, localEndpoint, parameters);
	}

	/**
	 * @see com.tormerel.rest.api.clientjs.operation.remote.export.ExportOperation#findActiveNodeById(java.lang.String)
	 */
	@Override
	boolean findActiveNodeById(String rootNodeId) {
		// Overview requests outside tool context skip the TOC lookup entirely.
		return (!isToolContext() && isOverviewServiceRequest()) ? true : lookupTocNode(rootNodeId);
	}

	/**
	 * The basemap prefix on the ID chooses between the basemap TOC and the project TOC. A missing
	 * TOC returns true, so the image is still rendered.
	 */
	private boolean lookupTocNode(String rootNodeId) {
		boolean isBasemap = BasemapUtils.isBasemapId(rootNodeId);
		TocEntry projectToc = null;
		if (!isBasemap) {
			projectToc = getUserToc().getProjectToc();
		} else {
			projectToc = getUserToc().getBasemapToc();
		}
		if (projectToc == null) {
			return true;
		}

		// A node hidden by itself or by any parent returns false before the layers are searched.
		if (isNodeInActiveToc(rootNodeId, isBasemap)) {
			List<TocNode> nodes = projectToc.getLayers();
			Optional<TocNode> maybeRootNode = Optional.empty();
			for (TocNode node : nodes) {
				// For basemaps, the node's ID is passed through BasemapUtils.withPrefix so it
				// compares equal to the prefixed rootNodeId.
				Predicate<? super TocNode> ridFilter = n -> StringUtils.equals(!isBasemap ? n.getNodeId() : BasemapUtils.withPrefix(n.getNodeId()), rootNodeId);
				// Each top-level node's hasTransparentLayer collection is searched, and the first
				// match across all nodes decides the result.
				maybeRootNode = node.hasTransparentLayer().stream().filter(ridFilter).findFirst();
				if (maybeRootNode.isPresent()) {
					ScaleRange range = maybeRootNode.get().getScaleRange();
					// With a NO_LIMIT range the node is always active; otherwise the current map
					// scale must fall inside the range.
					return ScaleRange.NO_LIMIT.equals(range) || range.contains(getMapView().getScale());
				}
			}
		} else {
			return false;
		}

		// When no layer matched, a user TOC group with the same identifier also counts as active.
		Collection<? extends UserTocGroupNode<?, ?>> groups = getUserToc().getGroupNodes();
		for (UserTocGroupNode group : groups) {
			if (group.getIdentifier().equals(rootNodeId)) {
				return true;
			}
		}

		// The debug message is built only when debug logging is enabled.
		if (Logs.UTIL.isDebugEnabled()) {
			Logs.UTIL.debug(String.format("Service root node '%s' not found for active model :: possible pending request after model switch.", rootNodeId));
		}
		return false;
	}

	/**
	 * @see com.tormerel.rest.api.clientjs.operation.remote.export.ExportOperation#parseMediaFormat()
	 */
	@Override
	protected String parseMediaFormat() {
		return "Export project-added map";
	}

	/**
	 * Visibility takes parent nodes into account. The node is looked up in the basemap user TOC or
	 * the main user TOC to match the TOC chosen by the caller.
	 */
	private boolean isNodeInActiveToc(String rootNodeId, boolean isBasemap) {
		if (!isBasemap) {
			return getUserToc().getNode(rootNodeId).isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES);
		} else {
			return getUserToc().getBasemapUserToc().getNode(rootNodeId).isVisible(NodeScope.THIS_NODE_AND_PARENT_NODES);
		}
	}
}
