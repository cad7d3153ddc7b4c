/*
 * Map document for a single WMTS layer that has no table-of-contents nodes. It holds an image
 * format and an optional service config, and it exposes that config as its layer tree. withConfig,
 * withLayerTree, duplicate and copy each return a new instance through the copying constructor
 * instead of changing this one. Scale acceptance loads the raw layer through GeoServerFacade and
 * checks both the scale range and the configured maximum level. findNode and refresh throw because
 * they are not supported.
 */
package com.tormerel.functions.geoserver.wmts;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.tile.Lod;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.functions.geoserver.ogc.AbstractOgcRequest;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WmtsLayer2 extends AbstractOgcRequest<ServiceVariantBase.BaseVariantC> implements WmtsLayerGroup {
	private static final long serialVersionUID = -1058422192536575330L;

	/**
	 * DPI for a document built from an image format only, before any config is attached.
	 */
	private static final int DEFAULT_LIMIT = 10000;

	private final EImageFormat imageFormat;

	private AbstractWmtsLayer mapServiceConfig;

	protected WmtsLayer2(WmtsLayer2 other, AbstractWmtsLayer mapServiceConfig) {
		super(other);
		this.mapServiceConfig = mapServiceConfig;
		imageFormat = other.imageFormat;
		// With a config, the DPI comes from the config's getHighDpi. Without one, for example when
		// duplicating a document that has no config, it falls back to
		// ConnectionMode.EXTERNAL_SHORT and not to DEFAULT_LIMIT.
		setDpi(this.mapServiceConfig != null ? this.mapServiceConfig.getHighDpi() : ConnectionMode.EXTERNAL_SHORT.getValue());
	}

	public WmtsLayer2(EImageFormat format) {
		setDpi(DEFAULT_LIMIT);

		imageFormat = format;
	}

	public WmtsLayer2 withConfig(MapService<ServiceVariantBase.BaseVariantC> config) {
		// The cast needs an AbstractWmtsLayer. A null config passes the cast and takes the DPI
		// fallback in the constructor.
		return new WmtsLayer2(this, (AbstractWmtsLayer) config);
	}

	@Override
	public MapDocument<ServiceVariantBase.BaseVariantC> duplicate() {
		return new WmtsLayer2(this, mapServiceConfig);
	}

	@Override
	public EImageFormat getImageFormat() {
		return imageFormat;
	}

	@Override
	public int getLayerCount() {
		// No nodes: the count is zero and both iterators are empty.
		return 0;
	}

	@Override
	public MapService<ServiceVariantBase.BaseVariantC> getLayerTree() {
		return mapServiceConfig;
	}

	@Override
	public Iterator<TocNode<ServiceVariantBase.BaseVariantC>> getLayerIterator() {
		return Collections.emptyIterator();
	}

	@Override
	public Iterator<TocNode<ServiceVariantBase.BaseVariantC>> getVisibleLayerIterator() {
		return Collections.emptyIterator();
	}

	@Override
	public boolean isModified() {
		// Always reports a change, so callers cannot rely on this to skip work.
		return true;
	}

	@Override
	public boolean isEnabled() {
		// An invalidated document counts as enabled whatever the legend holder says.
		if (isInvalidated()) {
			return true;
		}

		return getLegendHolder().isEnabled();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only enabling reaches the legend holder; passing false leaves it unchanged. validate()
		// runs in both cases.
		if (enabled) {
			getLegendHolder().setEnabled(enabled);
		}
		validate();
	}

	@Override
	public boolean acceptsScale(double minScale) {
		// Without a config, no scale is accepted.
		if (mapServiceConfig != null) {
			WmtsLayer service = GeoServerFacade.INSTANCE.loadRaw(mapServiceConfig);
			if (service.getSpatialCapabilities().isWithinScale(minScale)) {
				// the scale is accepted only if its level of detail does not exceed the configured maximum
				Lod lodLevels = service.getSpatialCapabilities().getLodLevels(new Center(Coordinate.xy(0.0, 0.0), minScale, Angles.zero(), null), false);

				// For example, a resolved level of 12 with a max level of 10 is rejected, and so
				// is a null level.
				return lodLevels != null && lodLevels.getLevel() <= mapServiceConfig.getMaxLod();
			}
		}

		return false;
	}

	@Override
	public IAngle getRotation() {
		return Angles.zero();
	}

	@Override
	public TocNode<ServiceVariantBase.BaseVariantC> findNode(String key) {
		// not supported
		throw UncheckedException.ni();
	}

	@Override
	public void refresh() {
		// not supported
		throw UncheckedException.ni();
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("mapServiceConfig", mapServiceConfig);
		builder.append("imageFormat", imageFormat);
		return builder.toString();
	}

	@Override
	public boolean supportsDataTypes(List<? extends CenteredPolygon> optimizationPurposes) {
		// Accepts any list of purposes.
		return true;
	}

	@Override
	public MapDocument withLayerTree(MapService layerTree) {
		return withConfig(layerTree);
	}

	@Override
	public IObjectCopy copy() {
		// Same as duplicate, keeping the current config.
		return duplicate();
	}
}
