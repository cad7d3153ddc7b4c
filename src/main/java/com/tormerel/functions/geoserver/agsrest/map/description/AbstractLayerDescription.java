package com.tormerel.functions.geoserver.agsrest.map.description;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.data.query.output.SynOutputType;
import com.tormerel.core.data.query.sql.SqlDialect;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.LayerRenderer;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.RefreshState;
import com.tormerel.functions.geoserver.TocGroup;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.VisibilityControl;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.geom.EnvelopeSyn;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * <p>
 * An AbstractLayerDescription is a descriptor to the declaration of how a
 * {@link AResourceLayer#getIdentifier() layer} should be rendered, it
 * contains information regarding:
 *
 * <ul>
 *   <li>the visibility information of the containing layer</li>
 *   <li>the {@link com.tormerel.functions.impl.toc.project.TocNode.NodeType toc-type} of the layer</li>
 *   <li>the {@link AResourceLayer#getRenderer() renderer} of the underlying layer</li>
 * </ul>
 *
 * <p>
 * where an {@link AResourceLayer} is the underlying metadata of a layers
 * appearance and behavior. A LayerDescription acts as the manipulation of that
 * default definition, it can alter if the layer is visible, over write the
 * definition expression, swap out the renderer and so-on.
 * This definition also acts both:
 *
 * <ul>
 *   <li>as a transport object for the transmission out to the UI, and</li>
 *   <li>as a node within the toc structure</li>
 * </ul>
 *
 * @param   <T>  any service frame that this item may represent
 * @see     RestFeatureLayerDescription
 * @see     RestSublayerDescription
 *
 */
public abstract class AbstractLayerDescription<T extends ServiceMarker> implements TocNode<T> {

	/**
	 * a parent to this description, this ties the toc-node to an existing
	 * node in the toc structure
	 *
	 */
	private TocGroup<T> parent;

	/**
	 * the visibility information of this description, initialized from the
	 * underlying layers default visibility
	 *
	 */
	private RefreshState visibility;

	/**
	 * metadata regarding the underlying layer
	 *
	 */
	private final AResourceLayer<T>                             resourceLayer;
	private final com.tormerel.functions.impl.toc.project.TocNode.NodeType tocType;
	private final MapLayerLegend<T>                             renderer;

	/**
	 * constructor
	 *
	 * @param layer  a declaration of the "resource" and the underlying
	 *               metadata of a data layer
	 * @param type   the type of management entity the underlying layer should
	 *               be represented as within the TOC
	 */
	public AbstractLayerDescription(AResourceLayer<T> layer, com.tormerel.functions.impl.toc.project.TocNode.NodeType type) {
		// The renderer is captured once from the resource layer, and visibility starts from the
		// layer's default visibility.
		this.resourceLayer = layer;
		this.visibility = new RefreshState();
		this.renderer = this.resourceLayer.getRenderer();
		this.tocType = type;
		this.getVisibility2().setVisible(this.resourceLayer.isDefaultVisibility());
	}


	/**
	 * copy constructor
	 *
	 * @param source  the object to copy
	 */
	protected AbstractLayerDescription(AbstractLayerDescription<T> source) {
		this.resourceLayer = source.resourceLayer;
		// Visibility is deep-copied so toggling a copy does not affect the source, while the
		// resource layer and renderer stay shared. The parent group is not carried over, so a copy
		// starts detached.
		this.visibility = IObjectCopy.deepCopyIfPresent(source.visibility).orElse(null);
		this.renderer = source.renderer;
		this.tocType = source.tocType;
	}


	/**
	 * Builds the definition with no SQL dialect, so how the filter is formatted then depends on
	 * the subclass handling a null dialect.
	 */
	public final Type_Dynamic_Layer_Syn getDefinition() {
		return this.createDefinition((SqlDialect) null);
	}


	/**
	 * create a layer definition from this description
	 *
	 * @see    Type_Dynamic_Layer_Syn
	 *
	 */
	public abstract Type_Dynamic_Layer_Syn createDefinition(SqlDialect dialect);


	/**
	 * Creates the layer definition for the data source kind of the layer: file geodatabases take
	 * the FGDB dialect, PostgreSQL geodatabases the PostgreSQL one, any other source the REST
	 * dialect of the map server.
	 */
	public Type_Dynamic_Layer_Syn createDefinition(final SynOutputType outputType) {
		final SqlDialect dialect;
		if (outputType == SynOutputType.SYN_OUTPUT_TYPE_3) {
			dialect = SqlDialect.FGDB;
		} else if (outputType == SynOutputType.SYN_OUTPUT_TYPE_2) {
			dialect = SqlDialect.POSTGRESQL;
		} else {
			dialect = SqlDialect.REST;
		}
		return createDefinition(dialect);
	}


	/**
	 * A hidden layer is never visible, and a visible one with no views is always visible.
	 * Otherwise at least one view must show it.
	 */
	public boolean isVisibleInMap(List<CenteredPolygon> map) {
		if (!this.getVisibility2().isVisible()) {
			return false;
		} else if (CollectionUtils.isEmpty(map)) {
			return true; // no map to limit the view - layer must be visible because it's visibility == true
		} else {
			return this.anyVisibleIn(map);
		}
	}


	private boolean anyVisibleIn(List<CenteredPolygon> map) {
		for (CenteredPolygon view : map) {
			if (this.isVisibleIn(view)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * The scale is checked first, so the extent is only fetched for views whose scale the layer
	 * displays.
	 */
	public boolean isVisibleIn(CenteredPolygon map) {
		// check if the scale permits the layer to be visible in the view
		if (!this.resourceLayer.isVisibleAtScale(map.getScale())) {
			return false;
		}

		try {
			// now with a view that has a scale that the layer both contains and
			// should display, does the extents of the layer being visible intersect
			// the displayed area ?
			EnvelopeSyn extent = this.resourceLayer.getExtent(map.getSpatialReference());
			if (map.getEnvelope().intersects(extent)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			ThrowableUtil.logDebug(Logs.GEOSERVER,
					"there was a problem either fetching a layers (" + this
							+ ") extent or intersecting that extent with the given map view ("
							+ map + ")",
					e);

			// if there is a failure fetching the underlying data, the layer
			// is treated as visible
			return true;
		}
	}


	/**
	 * A plain description yields itself or nothing, while groups override this to expand their
	 * children.
	 */
	public List<AbstractLayerDescription<T>> getVisibleLayers(List<CenteredPolygon> map) {
		if (this.isVisibleInMap(map)) {
			return Collections.singletonList(this);
		}

		return Collections.emptyList();
	}


	@Override
	public VisibilityControl getVisibility2() {
		return this.visibility;
	}


	@Override
	public LayerRenderer<T> getLayerSource() {
		return this.renderer;
	}


	@Override
	public TocGroup<T> getParentGroup() {
		return this.parent;
	}


	/**
	 * A null group is ignored, which keeps the old parent. A non-null group also gets this node
	 * added to its children, so calling this twice with the same group adds the node twice.
	 */
	@Override
	public void setParentGroup(TocGroup<T> p) {
		if (p != null) {
			this.parent = p;
			this.parent.addChild(this);
		}
	}


	@Override
	public String getIdentifier() {
		return this.resourceLayer.getIdentifier();
	}


	public AResourceLayer<T> getResourceLayer() {
		return this.resourceLayer;
	}


	@Override
	public com.tormerel.functions.impl.toc.project.TocNode.NodeType getNodeState() {
		return this.tocType;
	}


	/**
	 * The TOC type the layer was configured with, null for a layer the user added; as
	 * {@link #getNodeState()}.
	 */
	public com.tormerel.functions.impl.toc.project.TocNode.NodeType getTocType() {
		return this.tocType;
	}


	/**
	 * The identifier is parsed on every call, and nothing is cached.
	 */
	public Layer2 getLayer() {
		return Identifiers.parseNativeLayer(this.getIdentifier());
	}


	@Override
	public String toString() {
		ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.append("id", this.getIdentifier());
		sb.append("resourceName", this.resourceLayer.getName());
		sb.append("tocType", this.tocType);
		sb.append("visible", this.visibility.isVisible());
		return sb.toString();
	}


	@Override
	public MapLayer getLayerItem() {
		return this.getResourceLayer();
	}

	/**
	 * The visibility of the layer, as {@link #getVisibility2()}.
	 */
	public VisibilityControl getVisibility() {
		return getVisibility2();
	}

	/**
	 * The renderer of the layer, as {@link #getLayerSource()}.
	 */
	public LayerRenderer<T> getRenderer() {
		return getLayerSource();
	}

	/**
	 * The visibility of the layer, as {@link #getVisibility2()}.
	 */
	public VisibilityControl getLayerVisibility() {
		return getVisibility2();
	}

	/**
	 * The visibility of the layer as a group of layers, as {@link #getVisibility2()}.
	 */
	public VisibilityControl getGroupState() {
		return getVisibility2();
	}
}
