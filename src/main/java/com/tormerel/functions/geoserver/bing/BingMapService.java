/*
 * Wraps a Bing map type as a spatial service. The constructor builds a tile scheme and a default
 * map layer only when the type is connected and licensed, and leaves both null otherwise. Spatial
 * reference, spatial capabilities and per-configuration map layers are all derived from those two
 * fields, so they depend on a usable type. Rendering goes through the raster factory that the
 * layer tree's configuration supplies, and print export delegates to MapExportUtil. Validity is
 * reported as VALID for any frame, the length unit is meters and no initial or full extent is
 * offered.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.selection.LayerReference;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.geoserver.export.MapExportUtil;
import com.tormerel.functions.geoserver.export.MapFragmentHolder;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantA;
import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.image.ReturnMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.a.options.Shape2;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.util.SpatialReferenceCompatibilityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * This is the main Bing Map Service which provides rendering of Bing images.
 */
public class BingMapService extends BingServiceBase implements SpatialService<ServiceVariantA> {

    /**
     * The Bing cache description of this service; {@code null} if not
     * connected or not licensed.
     */
    private final BingTileScheme cacheDescription;

    /**
     * The default map description; {@code null} if not connected or not
     * licensed.
     */
    private final BingMapLayer defaultMapDescription;

    /**
     * Constructs a new {@code BingMapService} for the given map type.
     * 
     * @param configName
     *            the Bing map type.
     */
    public BingMapService(BingMapType configName) {
        // The base constructor runs first and fixes availability and the service connection for
        // the same type, independently of the two fields set below.
        super(configName);
        if (configName != BingMapType.NOT_CONNECTED && configName.isUnlicensed() == false) {
            // The scheme must exist before the layer, because the layer is constructed from it;
            // both fields are set together or both stay null.
            this.cacheDescription = new BingTileScheme(configName);
            this.defaultMapDescription = new BingMapLayer(this.cacheDescription);
        } else {
            // no usable service, so no cache description can be fetched
            this.cacheDescription = null;
            this.defaultMapDescription = null;
        }
    }

	@Override
	public ValidityStatus.Validity checkValidity(MapFrame frame) {
		return ValidityStatus.Validity.VALID;
	}

	@Override
	public ISpatialReference getSpatialReference() {
		if (this.defaultMapDescription != null) {
            // For an unlicensed or not-connected type there is no default layer, so the caller
            // gets null rather than an exception.
            return this.defaultMapDescription.getSpatialReference();
        }
        return null;
	}

	@Override
	public LayerDescriptor renderImage(
			CenteredPolygon request,
			MapDocument<ServiceVariantA> layers,
			ReturnMode outputMode,
			EImageFormat interpolation) {

		final MapService<ServiceVariantA> layerInfos = layers.getLayerTree();

        // An empty Optional from buildRest becomes a wrapped unchecked error naming the
        // configuration's default bundle value; a factory that is not an ImageProvider fails the
        // cast with a ClassCastException.
        ImageProvider factory = (ImageProvider) layerInfos.buildRest()
                .orElseThrow(() -> ThrowableUtil.wrap(
                        String.format("the MS Bing map service configuration (%s) did not provide a raster factory",
                                ResourceLookup.getDefaultValue(layerInfos.getBundle())),
                        (Throwable) null));
        
        // Export only proceeds when the factory reports an image as available; otherwise control
        // falls through to the descriptive error below.
        if (factory.isImageAvailable()) {
        	return factory.exportImage(request, outputMode, interpolation);
        }
        // Name shown in the message: the bundle's default value when a bundle is set, else the
        // configuration's namespace.
        String msName = layerInfos.getBundle() != null ? ResourceLookup.getDefaultValue(layerInfos.getBundle()) : layerInfos.getNamespace();
        String template = "the MS Bing map service configuration (%s) did provide a raster factory, but that raster factory is not capable of exporting reprojected map images, "
                + "this can happen due to a missing rest-reprojection service config or due to an invalid rest-reprojection service. please ensure "
                + "that the bing-mapservice configuration is pointing to a running, SOE-enabled, rest-mapservice";
        String msg = String.format(template, msName);
        throw ThrowableUtil.wrap(msg, (Throwable) null);
	}

	@Override
	public ILengthUnit getLengthUnit() {
		return LengthUnits.METER;
	}

	@Override
	public Optional<EnvelopeSyn> getInitialExtent() {
		return Optional.empty();
	}

	@Override
	public Optional<EnvelopeSyn> getFullExtent() {
		return Optional.empty();
	}

	/**
     * Creates a new {@code BingMapLayer} for a particular
     * {@code layerTree} configuration item.
     * 
     * @param layerTree
     *            the map service configuration.
     * 
     * @return a new {@code BingMapLayer} object for the given configuration.
     */
    public BingMapLayer createMapDescription(MapService<ServiceVariantA> layerTree) {
        // Requires a connected, licensed service. Otherwise defaultMapDescription is null and this
        // call throws a NullPointerException, as does withLayerTreeView, which delegates here.
        return this.defaultMapDescription.copyWithConfig(layerTree);
    }

    @Override
    public boolean hasTileCache() {
        return true;
    }

    @Override
    public boolean supportsSpatialReference(ISpatialReference sr2) {
        // Acceptance rests entirely on the utility's projected-Mercator test; any other reference
        // is rejected.
        return SpatialReferenceCompatibilityUtil.isProjectedMercator(sr2);
    }

    /**
     * Returns the cache description of this service.
     * 
     * @return the cache description of this service.
     */
    public BingTileScheme getCacheDescription() {
        return this.cacheDescription;
    }

	@Override
	public List<MapFragmentHolder<?>> createLayerItems(OutputFormat printDoc,
			PrintFrameType printFrame, List<Shape2> rectangles, MapDocument<ServiceVariantA> mapDoc,
			List<LayerReference> queriedLayers, TimedAction action) {
		List<MapFragmentHolder<?>> descriptors = new ArrayList<>();        
        // All fragments come from the raster export over the given rectangles, so the returned
        // list holds raster items only.
        descriptors.addAll(MapExportUtil.exportRasters(rectangles, mapDoc, printFrame, action));
        return descriptors;
	}

	@Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // The superclass text adds the error, availability, connection and config references from
        // the base.
        builder.appendSuper(super.toString());
        builder.append("cacheDescription", this.cacheDescription);
        builder.append("defaultMapDescription", this.defaultMapDescription);
        return builder.toString();
    }

	@Override
	public TileLayer getSpatialCapabilities() {
		// The tile scheme doubles as the capabilities object, so this is null for an unlicensed or
		// not-connected type.
		return getCacheDescription();
	}

	@Override
	public MapDocument withLayerTreeView(MapService layerTree) {
		return createMapDescription(layerTree);
	}

}
