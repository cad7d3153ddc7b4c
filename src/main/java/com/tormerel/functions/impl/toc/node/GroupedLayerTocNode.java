/*
 * Builds a TOC node for one map service layer described by a GROUPEDLAYER_Config entry, and later
 * pushes that configuration onto the matching node of a user's TOC. The constructor resolves the
 * layer through the GeoServerFacade lookup service, always marks the node expandable and builds a
 * thematic style from the config. Each visitNode overload finds the user node by this node's id
 * and the layer identifier, resolves the state flags against the configured statuses, and sets the
 * localized label. Only the main TOC visit applies the thematic style, and it swaps in the
 * disabled style after the first failure. When no layer was resolved, both visits do nothing.
 */
package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.core.config.project.Lyname_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerLookupService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.impl.thematic.DisabledThematicStyle;
import com.tormerel.functions.impl.thematic.ThematicStyle;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocNode2;
import com.tormerel.functions.impl.toc.user.scope.NodeScope;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a grouped TOC node, aka "map service layer group".
 * This basically means, it represents a map service layer, that may
 * have one or more child layer nodes.
 */
public class GroupedLayerTocNode extends ServiceTocNode {
	private final MapLayer<?> layer;
	private final boolean expandable;
	private final ViewKind viewNodeType;
	private final Lyname_Config layerName;
	/**
	 * Not final because visitNode(UserToc2) replaces it with the disabled style after a failed
	 * apply, so later visits of this node skip the failing style.
	 */
	private ThematicStyle thematicStyle;

	/**
	 * Create a new TOC layer group from a GROUPEDLAYER_Config element.
	 * @param parent Reference to parent node
	 * @param service Map service
	 * @param json Original node configuration
	 * @param tocNodeId Unique node identifier
	 */
	GroupedLayerTocNode(TocEntry parent, MapService<?> service, GROUPEDLAYER_Config json, String tocNodeId) {
		// The boolean legend-expanded setting is mapped to ON or OFF for the third state flag,
		// while the legend-visible flag goes to the superclass as its own argument.
		super(parent, service, new NodeStateFlags(json.getLyvis(), json.getToc_Visible(), (json.isLegend_Expanded() ? Status_On_Off_List.ON : Status_On_Off_List.OFF), json.getToc_Switchable()),
				json.isLegend_Visible(), tocNodeId);
		// Requires the given service to also be a ServiceDescriptor and loadRaw to return a
		// LayerLookupService; otherwise the cast throws ClassCastException and the node is not
		// created.
		final LayerLookupService mapServiceLayers = (LayerLookupService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service);
		// No exception is caught here, so a failing lookup aborts construction; if the lookup
		// returns null, both visitNode methods return at once.
		layer = mapServiceLayers.getLayerByDefinition(LayerMappingFactory.create(json));
		// Fixed to true for this node kind, whatever the config says.
		this.expandable = true;
		viewNodeType = ViewKind.VIEW_SERVICE_LYR;
		layerName = json.getLyname();
		this.thematicStyle = ThematicStyle.forConfig(json);
	}

	/**
	 * Returns the node identifier built from the group id and the service identifier.
	 */
	@Override
	public String hasMetadata() {
		// Combines the inherited mapGroupId with the service identifier into the returned id
		// string.
		return LayerDescriptorFactory.toNodeId(mapGroupId, getService().getIdentifier());
	}

	/**
	 * Return node type
	 */
	@Override
	public ViewKind getViewKind() {
		return viewNodeType;
	}

	@Override
	public MapLayer<?> getServiceLayer() {
		return layer;
	}

	/**
	 * Apply node state
	 */
	@Override
	public void visitNode(UserToc2 toc) {
		// Without a resolved layer there is no identifier to search for, so no state is applied.
		if (layer == null) {
			return;
		}
		String id = layer.getIdentifier();
		// The search needs both this node's id and the layer identifier; a null result means the
		// user TOC holds no such node and the visit changes nothing.
		UserTocNode clicked = toc.findNode(getNodeId(), id);
		if (clicked != null) {
			// Only this one layer gets this visibility
			boolean visible = LayerDescriptorFactory.resolveState(getVisibilityStatus(), clicked.getStateFor(NodeScope.THIS_NODE_ONLY));
			// Each flag passes one configured status together with the user node's current value
			// to resolveState, and the four results go into applyFlags in the same order.
			boolean expanded = LayerDescriptorFactory.resolveState(getSelectionStatus(), clicked.isTocVisible());
			boolean legendExpanded = LayerDescriptorFactory.resolveState(getExpansionStatus(), clicked.isExpanded());
			boolean sticky = LayerDescriptorFactory.resolveState(getTocVisibilityStatus(), clicked.isNodeSwitchable());
			// The label is set again from the configured layer name on every visit.
			clicked.setLabel(TextUtil.getI18nString(layerName, null));
			clicked.applyFlags(visible, expanded, legendExpanded, expandable, sticky, isDefaultVisible(), false);
			try {
				// Only the main TOC visit applies a thematic style; the basemap overload below
				// never calls it.
				thematicStyle.apply(clicked);
			} catch(Exception e) {
				ThrowableUtil.logWarn(Logs.CONFIG, "FAILED :: map view thematic style could not applied to TOC node ("+clicked.toString()+"), disabling thematic style for this toc node!", e);
				StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.THEMATIC_MAPPING_FAILED);
				// From here on, every visit of this node uses the disabled style instead of
				// retrying the one that failed.
				thematicStyle = DisabledThematicStyle.get();
			}
		}
	}

	/**
	 * Apply node state for the basemap TOC.
	 */
	@Override
	void visitNode(UserTocNode2 toc) {
		if (layer == null) {
			return;
		}
		String id = layer.getIdentifier();
		// Basemap nodes are found under the id prefixed by BasemapUtils.withPrefix, not under the
		// plain node id used in the main TOC.
		UserTocNode clicked = toc.findNode(BasemapUtils.withPrefix(getNodeId()), id);
		if (clicked != null) {
			boolean visible = LayerDescriptorFactory.resolveState(getVisibilityStatus(), clicked.getStateFor(NodeScope.THIS_NODE_ONLY));
			boolean expanded = LayerDescriptorFactory.resolveState(getSelectionStatus(), clicked.isTocVisible());
			boolean legendExpanded = LayerDescriptorFactory.resolveState(getExpansionStatus(), clicked.isExpanded());
			// In the basemap TOC, the applyFlags argument that the main TOC fills from the
			// TOC-visibility status is always false.
			boolean disabled = false;
			clicked.setLabel(TextUtil.getI18nString(layerName, null));
			clicked.applyFlags(visible, expanded, legendExpanded, expandable, disabled, isDefaultVisible(), false);
		}
	}

	/**
	 * Layer name object for i18n.
	 */
	@Override
	public Optional<RESOURCE_BUNDLE> getResourceBundle() {
		// Empty when the config carries no layer name.
		return Optional.ofNullable(layerName);
	}

	/**
	 * Returns a string representation of this object,
	 * using {@link ToStringStyle#MULTI_LINE_STYLE}.
	 */
	@Override
	public String toString() {
		final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("viewNodeType", viewNodeType);
		builder.append("expandable", expandable);
		// The key stays "i18nLyrName" although the field is named layerName, which keeps the
		// output in the same form as LayerGroupTocNode.
		builder.append("i18nLyrName", layerName);
		return builder.toString();
	}
}
