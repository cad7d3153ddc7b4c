/*
 * Builds a TOC node for a map service layer group described by a LAYERGROUP_Config entry, and
 * applies that configuration to the matching user TOC node. The constructor looks the layer up and
 * registers the group's child elements through addBaselayers. If the lookup fails with a
 * layer-hierarchy error, the node keeps no layer but still registers the children; any other error
 * is rethrown. Both visitNode overloads collapse the found user node, resolve the state flags, set
 * the label and apply them. The thematic style starts as the disabled style, and the main TOC
 * visit falls back to it again after a failed apply.
 */
package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.LAYERGROUP_Config;
import com.tormerel.core.config.project.Lyname_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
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
public class LayerGroupTocNode extends ServiceTocNode {
	private final MapLayer<?> layer;
	private final boolean expandable;
	private final ViewKind viewNodeType;
	private final Lyname_Config i18nLyrName;
	/**
	 * Not final because visitNode(UserToc2) sets it back to the disabled style after a failed
	 * apply.
	 */
	private ThematicStyle thematicStyle;

	/**
	 * Create a new TOC layer group from a LAYERGROUP_Config element.
	 * @param parent Reference to parent node
	 * @param service Map service
	 * @param json Original node configuration
	 * @param tocNodeId Unique node identifier
	 */
	LayerGroupTocNode(TocEntry parent, MapService<?> service, LAYERGROUP_Config json, String tocNodeId) {
		// Unlike GroupedLayerTocNode, the group-expanded setting is passed straight through as the
		// third state flag with no ON/OFF mapping.
		super(parent, service, new NodeStateFlags(json.getLyvis(), json.getToc_Visible(), json.getLygroupisexpd(), json.getToc_Switchable()),
				json.isLegend_Visible(), tocNodeId);
		// Requires the service to also be a ServiceDescriptor and loadRaw to return a
		// LayerLookupService; otherwise a ClassCastException ends construction.
		final LayerLookupService mapServiceLayers = (LayerLookupService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service);
		// A local variable is used because the final field may be assigned only once, and the try
		// and catch paths each set a value.
		MapLayer<?> layer;
		// Stays false when the lookup throws, so a group whose layer is missing is never
		// expandable.
		boolean isExpandable = false;
		try {
			layer = mapServiceLayers.getLayerByDefinition(LayerMappingFactory.create(json));
			// Read only after the lookup succeeds, so the configured value is used only when the
			// layer exists.
			isExpandable = json.isExpandable();
			addBaselayers(service, json.getElements());
		} catch (UncheckedException e) {
			// Only a hierarchy error is tolerated, meaning a referenced layer may no longer exist
			// in the service.
			if (e.isCode(LOG_ERROR_CODE.MAP_SERVICE_LAYER_HIERARCHY_ERROR)) {
				ThrowableUtil.logWarn(Logs.CONFIG, "IGNORE :: LAYERGROUP_Config element :: references a mapservice layer that might be removed", e);
				// A null layer makes both visitNode methods return at once, while the child
				// elements added in the next step still appear.
				layer = null;
				// fetch basemaps from group as well
				addBaselayers(service, json.getElements());
			} else {
				// Any other error code aborts construction of the node.
				throw e;
			}
		}
		// The field is assigned exactly once from whichever path ran: the found layer, or null
		// after a tolerated error.
		this.layer =layer;
		expandable = isExpandable;
		viewNodeType = ViewKind.VIEW_SERVICE_LYR;
		i18nLyrName = json.getLyname();
		// Always starts disabled here, unlike GroupedLayerTocNode, which builds its style from the
		// config.
		thematicStyle = DisabledThematicStyle.get();
	}

	/**
	 * Returns the node identifier built from the group id and the service identifier.
	 */
	@Override
	public String hasMetadata() {
		// Joins the inherited mapGroupId with the service identifier into the returned id string.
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
		// Without a layer identifier the user node cannot be found, so the visit is skipped.
		if (layer == null) {
			return;
		}
		String id = layer.getIdentifier();
		// The node is located by both this node's id and the layer identifier; null means there is
		// nothing to update.
		UserTocNode clicked = toc.findNode(getNodeId(), id);
		if (clicked != null) {
			// collapse() runs before any state is read, so the isExpanded() value passed on below
			// is the one read after collapsing.
			clicked.collapse();
			// Only this one layer gets this visibility
			boolean visible = LayerDescriptorFactory.resolveState(getVisibilityStatus(), clicked.getStateFor(NodeScope.THIS_NODE_ONLY));
			boolean expanded = LayerDescriptorFactory.resolveState(getSelectionStatus(), clicked.isTocVisible());
			// Each resolveState call pairs one configured status with the user node's current
			// value; the results feed applyFlags in the same order.
			boolean legendExpanded = LayerDescriptorFactory.resolveState(getExpansionStatus(), clicked.isExpanded());
			boolean sticky = LayerDescriptorFactory.resolveState(getTocVisibilityStatus(), clicked.isNodeSwitchable());
			clicked.setLabel(TextUtil.getI18nString(i18nLyrName, null));
			clicked.applyFlags(visible, expanded, legendExpanded, expandable, sticky, isDefaultVisible(), false);
			try {
				// The thematic style field starts as the disabled style and only ever gets set
				// back to it.
				thematicStyle.apply(clicked);
			} catch(Exception e) {
				ThrowableUtil.logWarn(Logs.CONFIG, "FAILED :: map view thematic style could not applied to TOC node ("+clicked.toString()+"), disabling thematic style for this toc node!", e);
				StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.THEMATIC_MAPPING_FAILED);
				// Later visits then use the disabled style instead of retrying the failed one.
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
		// The basemap TOC keys its nodes with the BasemapUtils prefix, so the plain node id would
		// not match here.
		UserTocNode clicked = toc.findNode(BasemapUtils.withPrefix(getNodeId()), id);
		if (clicked != null) {
			clicked.collapse();
			boolean visible = LayerDescriptorFactory.resolveState(getVisibilityStatus(), clicked.getStateFor(NodeScope.THIS_NODE_ONLY));
			boolean expanded = LayerDescriptorFactory.resolveState(getSelectionStatus(), clicked.isTocVisible());
			boolean legendExpanded = LayerDescriptorFactory.resolveState(getExpansionStatus(), clicked.isExpanded());
			// In the basemap TOC, this applyFlags argument is always false instead of being taken
			// from the TOC-visibility status.
			boolean disabled = false;
			clicked.setLabel(TextUtil.getI18nString(i18nLyrName, null));
			clicked.applyFlags(visible, expanded, legendExpanded, expandable, disabled, isDefaultVisible(), false);
		}
	}

	/**
	 * Layer name object for i18n.
	 */
	@Override
	public Optional<RESOURCE_BUNDLE> getResourceBundle() {
		// Empty when the config has no layer name.
		return Optional.ofNullable(i18nLyrName);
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
		// Together with the superclass fields, this gives a multi-line description that is also
		// used in the thematic-style failure warning.
		builder.append("i18nLyrName", i18nLyrName);
		return builder.toString();
	}
}
