package com.tormerel.functions.controller.toccontent;

import com.tormerel.comm.beans.wocomm_cs.GET_TOC_LAYER_EXTENT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.TOC_LAYER_EXTENT_Client;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.impl.toc.user.AUserTocBaseLayerNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.viewconv.ExtentConverter;
import com.tormerel.geom.EnvelopeSyn;

import org.apache.commons.lang3.Validate;

/**
 * <p>
 * Processes the GET_TOC_LAYER_EXTENT request type to obtain layer extent information about an identified layer TOC node
 * that is part of the current TOC.
 * </p>
 *<p>
 * Requires a request layer ID that identifies the node in the CURRENT TOC. If an extent is found, it is returned
 * as the EXTENT of the TOC_LAYER_EXTENT response.
 *</p>
 *
 */
public class GetTocLayerExtentProcessor extends AbstractRequestHandler {
	
	public void processLayerExtent(GET_TOC_LAYER_EXTENT_Client request, RES_Client response) {
		try (TimedAction scope = new TimedAction("GET_TOC_LAYER_EXTENT :: processing with requested layer ID...", Logs.CLIENT)) {
			
			// get the requested layer ID, no fallback operation if blank
			String layerId = request.getId_Layer();
			// A null or blank layer ID throws here; no response extent is set.
			Validate.notBlank(layerId);
			scope.addMessage("lookup TOC node layer extent info for ID: " + layerId);

			// Fails if no group project is bound to the session; the project supplies the spatial
			// reference used below.
			Project p = GroupProjectSession.requireGroupProject().markStarted();
			
			// look for the TOC node requested in the current TOC object
			UserTocNode<?> node = getUserTocService().getUserToc().findNode(layerId);
			// Each early return leaves the response without TOC_LAYER_EXTENT, so the client cannot
			// tell the reasons apart except from the log messages.
			if (node == null) {
				scope.addMessage("*NO* TOC node layer found with this ID in current TOC.");
				return;
			}
			
			// only layer nodes provide an extent
			if (!(node instanceof AUserTocBaseLayerNode)) {
				scope.addMessage("*NO* TOC node layer extent available for layer type: " + node.getClass().getSimpleName());
				return;
			}
			
			// the resource layer associated with the TOC node
			MapLayer layerResource = ((AUserTocBaseLayerNode<?, ?>) node).getLayerResource();
			
			// might be null if no resource for this layer
			if (layerResource == null) {
				scope.addMessage("*NO* resource layer found for TOC node layer");
				return;
			}
			
			// get the extent for this layer from the project's map context
			EnvelopeSyn extent = layerResource.getExtent(p.getMapContext().getSpatialReference());
			
			if (extent == null) {
				scope.addMessage("*NO* TOC node layer extent found.");
				return;
			}
			
			scope.addMessage("TOC node layer extent found: " + extent);
			TOC_LAYER_EXTENT_Client tle = new TOC_LAYER_EXTENT_Client();
			tle.setEXTENT(ExtentConverter.toExtent(extent));
			response.setTOC_LAYER_EXTENT(tle);
			
		}
	}
	
	@Override
	public void process(Request request, RES_Client response) {
	   processLayerExtent((GET_TOC_LAYER_EXTENT_Client) request, response);
	}
}
