package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.config.project.WMS_LAYER_Config;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.impl.toc.TocEntry;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocNode2;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Represents a custom WMS layer in terms of its tree node.
 * @see TocLayerInfo
 */
public class WmsLayerTocNode extends ServiceTocNode implements TocLayerInfo {

	private final AResourceLayerWms<?, ?> resourceLayer;
	private final ViewKind viewNodeType;
	private final boolean queryable;
	private final boolean expandable;
	private final Optional<RESOURCE_BUNDLE> i18nLayerName;

	/**
	 * Create a new WmsLayerTocNode from a WMS_LAYER_Config element.
	 * @param parent Reference to parent node
	 * @param service Map service
	 * @param layer Provides map information about the WMS service layer being added to the TOC node
	 * @param json Original node configuration
	 * @param tocNodeId Unique node identifier
	 */
	WmsLayerTocNode(TocEntry parent, MapService<?> service, MapLayer<?> layer, WMS_LAYER_Config json, String tocNodeId) {
		// The boolean settings are turned into ON or OFF. Legend visibility is always false for
		// WMS layer nodes.
		super(parent, service, new NodeStateFlags(json.getLyvis(), toOnOffStatus(json.isToc_Visible()), toOnOffStatus(json.isIsexpd()),
			toOnOffStatus(json.isToc_Switchable())), false, tocNodeId);
		// The cast requires every layer passed here to be an AResourceLayerWms, or a
		// ClassCastException is thrown.
		resourceLayer = (AResourceLayerWms<?, ?>) layer;
		viewNodeType = ViewKind.VIEW_SERVICE_LYR;
		expandable = json.isExpandable();
		RESOURCE_BUNDLE availableName = json.getLynamewms();
		i18nLayerName = Optional.ofNullable(availableName);
		queryable = json.isQueryable();
	}

	/**
	 * Returns null, WMS layer nodes have no node identifier.
	 */
	@Override
	public String hasMetadata() {
		// Callers must handle null, because WMS nodes are not found by node identifier in the user
		// TOC.
		return null;
	}

	/**
	 * Return node type
	 */
	@Override
	public ViewKind getViewKind() {
		return viewNodeType;
	}

	/**
	 * Returns the WMS resource layer.
	 */
	@Override
	public AResourceLayerWms<?, ?> getWmsLayer() {
		return resourceLayer;
	}

	@Override
	public Optional<RESOURCE_BUNDLE> getResourceBundle() {
		return i18nLayerName;
	}

	@Override
	public boolean isQueryable() {
		// Queryable is read from the selection status, not from the configured queryable field.
		// The second state slot is reused for this.
		return (super.getSelectionStatus() != Status_On_Off_List.OFF);
	}

	@Override
	public boolean isIdentifiable() {
		// Any status other than OFF counts as identifiable, so an unset status counts as
		// identifiable too.
		return (super.getTocVisibilityStatus() != Status_On_Off_List.OFF);
	}

	@Override
	public boolean isActive() {
		// Only an explicit ON counts as active.
		return (super.getVisibilityStatus() == Status_On_Off_List.ON);
	}

	@Override
	public boolean isSwitchable() {
		// The configured queryable value is reported as the switchable flag.
		return queryable;
	}

	@Override
	public boolean isLegendVisible() {
		// The configured expandable value is reported as legend visibility.
		return expandable;
	}

	@Override
	public boolean isExpandedByDefault() {
		return (super.getExpansionStatus() == Status_On_Off_List.ON);
	}

	@Override
	public void visitNode(UserToc2 toc) {
		// Do nothing
	}

	@Override
	void visitNode(UserTocNode2 toc) {
		// Do nothing
	}

	private static Status_On_Off_List toOnOffStatus(boolean value) {
		return value?Status_On_Off_List.ON:Status_On_Off_List.OFF;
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
		return builder.toString();
	}

	@Override
	public MapLayer getServiceLayer() {
		return getWmsLayer();
	}

	/**
	 * Same as {@link #getResourceBundle()}.
	 */
	@Override
	public Optional<RESOURCE_BUNDLE> lookupResourceBundle() {
		return getResourceBundle();
	}
}
