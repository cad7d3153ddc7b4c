package com.tormerel.functions.geoserver.osm;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.RendererHolder;
import com.tormerel.functions.geoserver.ServiceConfiguration;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Map document of an OSM tile service. OSM tiles have no layer tree, so the document only carries
 * the OSM map service configuration it is bound to, the Web Mercator spatial reference of the
 * tiles, the visibility state and the timeout (its "dpi", as the map documents keep their timeout).
 */
public class PlaceholderMapService implements MapDocument<ServiceVariants.OsmVariant> {

	private static final long serialVersionUID = 3650142587321160954L;

	private final OsmMapService mapServiceConfig;

	private final ServiceConfiguration visibility;

	private int dpi;

	/**
	 * The unbound document of an OSM service, before a map service configuration is attached.
	 */
	public PlaceholderMapService() {
		this(null, new ServiceConfiguration(), 96);
	}

	private PlaceholderMapService(final OsmMapService mapServiceConfig, final ServiceConfiguration visibility, final int dpi) {
		this.mapServiceConfig = mapServiceConfig;
		this.visibility = visibility;
		this.dpi = dpi;
	}

	/**
	 * A document bound to the given OSM map service configuration, sharing nothing mutable with
	 * this one.
	 */
	public PlaceholderMapService createFor(final MapService<ServiceVariants.OsmVariant> config) {
		if (config != null && !(config instanceof OsmMapService)) {
			throw UncheckedException.ni("an OSM map document needs an osm-mapservice configuration, not " + config.getClass().getName());
		}
		// the document's "dpi" is its timeout (ms), as the map documents keep theirs: the service's
		return new PlaceholderMapService((OsmMapService) config, visibility.copyConfiguration(), config != null ? ((OsmMapService) config).getTimeout() : dpi);
	}

	/**
	 * The OSM map service configuration the document is bound to; null for the unbound document.
	 */
	public OsmMapService getMapServiceConfig() {
		return mapServiceConfig;
	}

	@Override
	public ISpatialReference getSpatialReference() {
		// OSM tiles are always served in Web Mercator.
		return SpatialReferenceRegistry.webMercatorReference();
	}

	@Override
	public EnvelopeSyn getExtent() {
		return null;
	}

	@Override
	public MapService<ServiceVariants.OsmVariant> getLayerTree() {
		return mapServiceConfig;
	}

	@Override
	public EImageFormat getImageFormat() {
		return EImageFormat.PNG;
	}

	@Override
	public Iterator<? extends TocNode<ServiceVariants.OsmVariant>> getLayerIterator() {
		return Collections.<TocNode<ServiceVariants.OsmVariant>>emptyList().iterator();
	}

	@Override
	public Iterator<? extends TocNode<ServiceVariants.OsmVariant>> getVisibleLayerIterator() {
		return getLayerIterator();
	}

	@Override
	public TocNode<ServiceVariants.OsmVariant> findNode(final String identifier) {
		return null;
	}

	@Override
	public void refresh() {
		visibility.toggle();
	}

	@Override
	public RendererHolder getLegendHolder() {
		return visibility;
	}

	@Override
	public void setDpi(final int dpi) {
		this.dpi = dpi;
	}

	@Override
	public int getDpi() {
		return dpi;
	}

	@Override
	public MapDocument<ServiceVariants.OsmVariant> withLayerTree(final MapService<ServiceVariants.OsmVariant> mapService) {
		return createFor(mapService);
	}

	@Override
	public MapDocument<ServiceVariants.OsmVariant> duplicate() {
		return new PlaceholderMapService(mapServiceConfig, visibility.copyConfiguration(), dpi);
	}

	@Override
	public IObjectCopy copy() {
		return duplicate();
	}

	@Override
	public TocSubGroup<ServiceVariants.OsmVariant> addLayerGroup(final ChildLayer<ServiceVariants.OsmVariant> settings) {
		throw UncheckedException.ns();
	}

	@Override
	public TocSubGroup<ServiceVariants.OsmVariant> findGroup(final String groupName) {
		return null;
	}

	@Override
	public void setLayerProperty(final String specialKey, final int layerId) {
		// OSM tiles have no layers whose properties could be set.
	}

	@Override
	public void reload() {
		visibility.toggle();
	}

	@Override
	public List<? extends TocNode<ServiceVariants.OsmVariant>> getTopLevelNodes() {
		return Collections.emptyList();
	}

	@Override
	public int getLayerCount() {
		return 0;
	}

	@Override
	public boolean isModified() {
		return false;
	}

	@Override
	public boolean acceptsScale(final double scale) {
		return true;
	}

	@Override
	public IAngle getRotation() {
		return Angles.zero();
	}

	@Override
	public boolean supportsDataTypes(final List<? extends CenteredPolygon> layers) {
		return true;
	}

	@Override
	public boolean isEnabled() {
		return visibility.isEnabled();
	}

	@Override
	public void setEnabled(final boolean enabled) {
		visibility.setEnabled(enabled);
	}

	@Override
	public void toggle() {
		visibility.toggle();
	}

	@Override
	public String toString() {
		return "PlaceholderMapService[mapServiceConfig=" + mapServiceConfig + ", dpi=" + dpi + "]";
	}
}
