package com.tormerel.functions.impl.toc.node;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Status_On_Off_List;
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
 * Provides TOC node representation for custom WMS basemap layers.
 * @see TocLayerInfo
 */
public class WmsBasemapTocNode extends ServiceTocNode implements TocLayerInfo {

	private final AResourceLayerWms<?, ?> resourceLayer;
	private final ViewKind viewNodeType;

	/**
	 * Create a new WmsBasemapTocNode.
	 * @param parent Reference to parent node
	 * @param service Map service
	 * @param resourceLayer The WMS resource layer of the basemap
	 * @param defaultStatus Default status of the basemap layer; the other node states are fixed
	 * @param tocNodeId Unique node identifier
	 */
	WmsBasemapTocNode(TocEntry parent, MapService<?> service, MapLayer<?> resourceLayer, Status_On_Off_List defaultStatus, String tocNodeId) {
		// Only the TOC-visibility flag can be configured. Visibility and expansion are fixed OFF,
		// and switchable is fixed ON.
		super(parent, service, new NodeStateFlags(Status_On_Off_List.OFF, defaultStatus, Status_On_Off_List.OFF, Status_On_Off_List.ON),
				false, tocNodeId);
		this.resourceLayer = (AResourceLayerWms<?, ?>) resourceLayer;
		viewNodeType = ViewKind.VIEW_SERVICE_LYR;
	}

	/**
	 * Returns null, WMS basemap nodes have no node identifier.
	 */
	@Override
	public String hasMetadata() {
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
		return Optional.empty();
	}

	@Override
	public boolean isQueryable() {
		// With the selection status fixed OFF at construction, this returns false unless the base
		// class changes the status later.
		return (super.getSelectionStatus() != Status_On_Off_List.OFF);
	}

	@Override
	public boolean isIdentifiable() {
		return (super.getTocVisibilityStatus() != Status_On_Off_List.OFF);
	}

	@Override
	public boolean isActive() {
		// The visibility status is fixed OFF at construction, so this is false unless the state is
		// changed later.
		return (super.getVisibilityStatus() == Status_On_Off_List.ON);
	}

	@Override
	public boolean isSwitchable() {
		return false;
	}

	@Override
	public boolean isLegendVisible() {
		return true;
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
