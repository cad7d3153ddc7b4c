/*
 * Holds the table-of-contents state for one WMS service: an ordered map from layer identifier to
 * layer description, the root resource layer and, once bound, the service. The public constructor
 * describes the layers that have a parent and lets LayerUtil link them into a tree. withMapService
 * and the copy methods make bound copies that hand the service to every description, which
 * getUserLayer needs. The group reads the visibility, order and identify flags of its descriptions
 * to decide what is drawn.
 */
package com.tormerel.functions.geoserver.wms;

import com.google.inject.Key;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.LayerUtil;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.BaseVariantB;
import com.tormerel.functions.geoserver.ogc.AbstractOgcRequest;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WmsLayerGroup extends AbstractOgcRequest<ServiceVariantBase.BaseVariantB> {

	private static final long serialVersionUID = -7471184348359730904L;
	/**
	 * Insertion order is the layer order, and setLayerProperty replaces the map with a reordered
	 * one. A repeated identifier overwrites the earlier description but keeps its first position.
	 */
	private Map<String, WmsLayerDescription> layerDescriptions;
	/**
	 * Drawn on its own only when there are no layer descriptions at all; see
	 * getVisibleResourceLayers.
	 */
	private final AResourceLayerWms<?, ?> rootServiceLayer;
	private AbstractWmsService mapServiceConfig;

	public WmsLayerGroup(AResourceLayerWms<?, ?> rootServiceLayer,
			List<? extends AResourceLayerWms<?, ?>> visibleSecondArgument) {
		this.rootServiceLayer = rootServiceLayer;
		layerDescriptions = new LinkedHashMap<>();
		for (final AResourceLayerWms<?, ?> l : visibleSecondArgument) {
			// Layers with no parent get no description and never appear in the map, though the
			// full list still goes to resolveHierarchy.
			if (l.getParent() != null) {
				layerDescriptions.put(l.getIdentifier(), new WmsLayerDescription(l));
			}
		}
		LayerUtil.resolveHierarchy(layerDescriptions, visibleSecondArgument);
	}

	/**
	 * Initializes a new WmsLayerGroup Object.
	 *
	 * @param other  the other
	 * @param config the map service
	 */
	private WmsLayerGroup(WmsLayerGroup other, AbstractWmsService config) {
		super(other);
		this.mapServiceConfig = config;
		this.layerDescriptions = LayerUtil.copyWithHierarchy(other.layerDescriptions, this.mapServiceConfig);
		if (this.mapServiceConfig != null) {
			// getDpi on the service returns its timeout setting, which becomes this group's dpi.
			// Without a service, the EXTERNAL_SHORT connection value is used instead.
			this.setDpi(this.mapServiceConfig.getDpi());
			for (final WmsLayerDescription l : layerDescriptions.values()) {
				// Each description needs the service before getUserLayer can build its query;
				// descriptions of an unbound group throw there.
				l.setService(this.mapServiceConfig);
			}
		} else {
			this.setDpi(ConnectionMode.EXTERNAL_SHORT.getValue());
		}
		this.rootServiceLayer = other.rootServiceLayer;
	}

	/**
	 * Creates a new instance of a layer group.
	 *
	 * @param generic the map service
	 * @return Das reference auf ein layer-objekt
	 */
	public WmsLayerGroup withMapService(MapService<BaseVariantB> generic) {
		// The cast fails with ClassCastException for a MapService that is not an
		// AbstractWmsService. Null passes and gives an unbound copy.
		return new WmsLayerGroup(this, (AbstractWmsService) generic);
	}

	public WmsLayerGroup copy24() {
		return new WmsLayerGroup(this, this.mapServiceConfig);
	}

	@Override
	public int getLayerCount() {
		return layerDescriptions.size();
	}

	public void markIdentifiable(String guid) {
		// An id with no description makes getLayerDescription return null, and this call then
		// fails with NullPointerException.
		getLayerDescription(guid).markIdentifiable();
	}

	@Override
	public MapService<BaseVariantB> getLayerTree() {
		return this.mapServiceConfig;
	}

	/**
	 * Gets the image format of the map service.
	 *
	 * @return the e image format
	 */
	@Override
	public EImageFormat getImageFormat() {
		// Negotiates the service version through the injected WmsLayerContainer and asks its map
		// support for the format to use. The group must be bound, since the configured format is
		// read from mapServiceConfig.
		return InjectorHolder.getInjector().getInstance(Key.get(WmsLayerContainer.class, ConfigBinding.class))
				.negotiate(this.mapServiceConfig).getMapSupport().getImageFormat(this.mapServiceConfig.getFormat());
	}

	/**
	 * Gets the layer description.
	 *
	 * @param id the id
	 * @return the layer description
	 */
	public WmsLayerDescription getLayerDescription(String id) {
		return layerDescriptions.get(id);
	}

	@Override
	public Iterator<WmsLayerDescription> getLayerIterator() {
		// Returns only the top-level descriptions, whereas getVisibleLayerIterator returns every
		// description in map order with no visibility filter.
		return LayerUtil.getRootLayers(layerDescriptions.values());
	}

	@Override
	public Iterator<WmsLayerDescription> getVisibleLayerIterator() {
		return layerDescriptions.values().iterator();
	}

	/**
	 * Moves the root layer with the given id, together with the layers following
	 * it up to the next root layer, to the given root position.
	 *
	 * @param layerId  the layer id
	 * @param position the position
	 */
	@Override
	public void setLayerProperty(String layerId, int position) {
		// Each entry goes into one of three buckets: the selected root with the entries that
		// follow it, entries whose root count is at most position, and the rest. rootIdx counts
		// roots other than the selected one. For roots A, B, C with C moved to position 1, A
		// counts 1 and goes before, B counts 2 and goes after, and the result is A, C, B.
		final LinkedHashMap<String, WmsLayerDescription> buffer = new LinkedHashMap<>();
		final LinkedHashMap<String, WmsLayerDescription> before = new LinkedHashMap<>();
		final LinkedHashMap<String, WmsLayerDescription> selected = new LinkedHashMap<>();
		final LinkedHashMap<String, WmsLayerDescription> after = new LinkedHashMap<>();
		int rootIdx = 0;
		boolean stringEquals = false;
		for (Map.Entry<String, WmsLayerDescription> entry : layerDescriptions.entrySet()) {
			final WmsLayerDescription l = entry.getValue();
			// Only top-level entries reset stringEquals. Children keep the value of the last root,
			// so they move with it.
			if (l.getParentGroup() == null) {
				stringEquals = l.getIdentifier().equals(layerId);
				if (!stringEquals) {
					rootIdx++;
				}
			}
			if (stringEquals) {
				selected.put(entry.getKey(), l);
			} else if (rootIdx <= position) {
				before.put(entry.getKey(), l);
			} else {
				after.put(entry.getKey(), l);
			}
		}
		buffer.putAll(before);
		buffer.putAll(selected);
		buffer.putAll(after);
		// An unknown layerId leaves the order unchanged, because rootIdx only grows and before is
		// followed by after.
		layerDescriptions = buffer;
	}

	public List<WmsLayerDescription> getIdentifiableLayers() {
		List<WmsLayerDescription> rval = new ArrayList<>();
		for (final WmsLayerDescription l : this.layerDescriptions.values()) {
			if (l.isIdentifiable()) {
				rval.add(l);
			}
		}
		return rval;
	}

	public List<AResourceLayerWms<?, ?>> getVisibleResourceLayers() {
		List<AResourceLayerWms<?, ?>> rval = new ArrayList<>();
		if (MapUtils.isNotEmpty(layerDescriptions)) {
			for (WmsLayerDescription i : layerDescriptions.values()) {
				// Only leaf descriptions count. Each must be effectively visible itself and must
				// have a visible parent or none.
				if (CollectionUtils.isEmpty(i.getChildren()) && i.getVisibility()
						.isEffectivelyVisible(true) && isVisible(i)) {
					rval.add((AResourceLayerWms<?, ?>) i.getLayerItem());
				}
			}
		} else if (hasRootLayer()) {
			// With no descriptions, the root resource layer stands in, but only while the legend
			// holder is visible.
			rval.add(rootServiceLayer);
		}
		return rval;
	}

	private static boolean isVisible(WmsLayerDescription i) {
		return i.getParentGroup() == null || i.getParentGroup().getVisibility2().isVisible();
	}

	private boolean hasRootLayer() {
		return this.getLegendHolder().isVisible() && rootServiceLayer != null;
	}

	@Override
	public boolean isEnabled() {
		if (isInvalidated()) {
			return true;
		}
		return LayerUtil.hasBasemapContent(this.getLegendHolder(), layerDescriptions);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only enabling changes state, turning on the legend holder and every description;
		// setEnabled(false) just calls validate.
		if (enabled) {
			this.getLegendHolder().setVisible(enabled);
			for (final WmsLayerDescription l : layerDescriptions.values()) {
				l.getVisibility().setVisible(enabled);
			}
		}
		validate();
	}

	public boolean isEmpty() {
		return MapUtils.isEmpty(layerDescriptions);
	}

	/**
	 * The group has something to draw when it holds layer descriptions, the opposite of {@link #isEmpty()}.
	 */
	@Override
	public boolean isModified() {
		return !isEmpty();
	}

	@Override
	public boolean acceptsScale(double paramDouble) {
		return true;
	}

	@Override
	public IAngle getRotation() {
		return Angles.zero();
	}

	@Override
	public void refresh() {
		throw UncheckedException.ni();
	}

	@Override
	public boolean supportsDataTypes(List<? extends CenteredPolygon> types) {
		// The requested types are not inspected; the answer is whether any resource layer would be
		// drawn.
		return CollectionUtils.isNotEmpty(getVisibleResourceLayers());
	}

	@Override
	public String toString() {
		ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		b.appendSuper(super.toString());
		b.append("layerDescriptions", layerDescriptions);
		b.append("mapServiceConfig", mapServiceConfig);
		b.append("rootServiceLayer", rootServiceLayer);
		return b.toString();
	}
	@Override
	public MapDocument duplicate() {
		return copy24();
	}
	
	@Override
	public MapDocument withLayerTree(MapService tree) {
		return withMapService(tree);
	}
	@Override
	public TocNode findNode(String id) {
		return getLayerDescription(id);
	}

	@Override
	public IObjectCopy copy() {
		return copy24();
	}
}
