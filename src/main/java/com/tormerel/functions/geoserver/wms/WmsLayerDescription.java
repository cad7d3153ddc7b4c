package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.LayerRenderer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.TocGroup;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.VisibilityControl;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.BaseVariantB;
import com.tormerel.functions.impl.querying.user.layer.WmsLayerQuery;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The Class WmsLayerDescription contains configuration specific information for
 * a single map layer. It is responsible for the visibility state and the other
 * parameters of a service layer as well as for the definition of the layer tree
 */
public class WmsLayerDescription implements TocGroup<BaseVariantB> {

	private TocGroup<BaseVariantB> parent;
	/**
	 * Children are kept per instance; copies start with none and are relinked through
	 * setParentGroup.
	 */
	private final ArrayList<TocNode<BaseVariantB>> children;
	private final AResourceLayerWms<?, ?> resourceLayer;
	private LayerVisibilityState visibility;
	private boolean identifiable;
	private WmsLayerQuery userLayer;
	private AbstractWmsService service;

	/**
	 * Instantiates a new wms layer description.
	 *
	 * @param resourceLayer the service layer information
	 */
	public WmsLayerDescription(AResourceLayerWms<?, ?> resourceLayer) {
		this.resourceLayer = resourceLayer;
		this.children = new ArrayList<>();
		this.visibility = new LayerVisibilityState(this);
		this.identifiable = false;
	}

	public WmsLayerDescription copy23() {
		return new WmsLayerDescription(this);
	}

	/**
	 * Initializes a new WmsLayerDescription Object.
	 *
	 * @param other the other
	 */
	private WmsLayerDescription(WmsLayerDescription other) {
		this.children = new ArrayList<>();
		this.resourceLayer = other.resourceLayer;
		this.visibility = IObjectCopy.deepCopy(other.visibility);
		this.identifiable = other.identifiable;
	}

	/**
	 * Sets the service.
	 *
	 * @param config the new service
	 */
	void setService(AbstractWmsService config) {
		// Has to be called before getUserLayer; descriptions copied without a service never get
		// one.
		this.service = config;
	}

	/**
	 * Gets the user layer which is used as description for a layer query.
	 *
	 * @return the user layer
	 */
	public WmsLayerQuery getUserLayer() {
		// Created once and cached; it throws while no service is set.
		if (userLayer == null) {
			if (service == null) {
				throw ThrowableUtil.wrap(
						"can not create a user layer on a wms layer description if the mapServiceConfig has not previously been set (likely to be the case with layer "
								+ "descriptions contained in the default map description for a wms service)",
						null);
			}
			this.userLayer = new WmsLayerQuery(this.service, this.resourceLayer);
		}
		return userLayer;
	}

	/**
	 * Marks "this" layer as enabled for a {@link TOOL#IDENTIFY_LAYER}.
	 */
	public void markIdentifiable() {
		this.identifiable = true;
	}

	/**
	 * Checks if "this" layer is configured to be enabled for a
	 * {@link TOOL#IDENTIFY_LAYER}.
	 *
	 * @return true, if successful
	 */
	public boolean isIdentifiable() {
		return identifiable;
	}

	@Override
	public NodeType getNodeState() {
		// The identify node type needs both a queryable layer and a project that allows the
		// identify tool.
		final boolean licensed = GroupProjectSession.requireGroupProject().isAllowed((IFunctionality) TOOL.IDENTIFY_LAYER);
		if (this.resourceLayer.isQueryable2() && licensed) {
			return NodeType.LAYER_WMS_IDENTIFY;
		}
		return NodeType.LAYER_CONFIG;
	}

	@Override
	public String getIdentifier() {
		return resourceLayer.getIdentifier();
	}

	@Override
	public void setParentGroup(TocGroup<BaseVariantB> parent) {
		// A null parent is ignored, so the old parent stays. Otherwise this also adds itself to
		// the parent's children, so calling it twice adds it twice.
		if (parent != null) {
			this.parent = parent;
			parent.addChild(this);
		}
	}

	@Override
	public void addChild(TocNode<BaseVariantB> newChild) {
		this.children.add(newChild);
	}

	@Override
	public List<TocNode<BaseVariantB>> getChildren() {
		return children;
	}

	public LayerVisibilityState getVisibility() {
		return visibility;
	}

	@Override
	public TocGroup<BaseVariantB> getParentGroup() {
		return parent;
	}

	@Override
	public MapLayer<BaseVariantB> getLayerItem() {
		return resourceLayer;
	}

	@Override
	public LayerRenderer<BaseVariantB> getLayerSource() {
		throw UncheckedException.ni();
	}

	@Override
	public String toString() {
		ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.appendSuper(super.toString());
		b.append("visibility", visibility);
		b.append("isIdentifiable", identifiable);
		b.append("resourceLayer", resourceLayer);
		b.append("children", children);
		b.append("userLayer", userLayer);
		return b.toString();
	}

	@Override
	public TocNode getParentNode() {
		// Returns a new copy and not the stored parent.
		return copy23();
	}

	@Override
	public VisibilityControl getVisibility2() {
		return getVisibility();
	}

	@Override
	public IObjectCopy copy() {
		return copy23();
	}
}
