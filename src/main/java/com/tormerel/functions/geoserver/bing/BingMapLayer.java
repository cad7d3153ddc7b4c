/*
 * Describes how one Bing map service is drawn: a fixed Web Mercator spatial reference, JPG images,
 * no table-of-contents layers, and a shared tile scheme that decides which scales can be served. A
 * layer built from a scheme alone has no service config. copyWithConfig and withLayerTree produce
 * copies bound to a BingMapService2, and only those can accept scales. Copies take their
 * visibility settings through IObjectCopy.deepCopy but share the scheme. An invalidated flag is
 * set at construction and by toggle and cleared by setEnabled; while it is set, isEnabled reports
 * true.
 */
package com.tormerel.functions.geoserver.bing;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.ImageResult;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.RendererHolder;
import com.tormerel.functions.geoserver.ServiceConfiguration;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.bing.logo.BingLogo;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantA;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.angle.Angles;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * This is the "Map Description" implementation for Bing.
 */
public class BingMapLayer implements MapDocument<ServiceVariantA> {

    /**
     * 10 * 1000 = 10000; the starting value of timeout for layers made by the public constructor.
     */
    private static final int DEFAULT_TIMEOUT = 10 * 1000;

    private static final long serialVersionUID = -2960407924549384766L;

    /**
     * The MapService that provides this Map Description. May be {@code null}.
     */
    private BingMapService2 mapServiceConfig;

    /**
     * This field backs getDpi and setDpi as well as the timeout derived from the config, so a
     * setDpi call overwrites it.
     */
    private int timeout;

    /**
     * Returned by getLegendHolder; its enabled flag decides isEnabled once the layer is no longer
     * invalidated.
     */
    private ServiceConfiguration visibility;

    private boolean invalidated;

    /**
     * The cache description for this Map Description; shared, not copied.
     */
    private final BingTileScheme cacheDescription;

    /**
     * Protected copy constructor. Deep-copies the visibility settings.
     * 
     * @param that
     *            the {@code BingMapLayer} instance to copy.
     * 
     */
    protected BingMapLayer(BingMapLayer that, BingMapService2 mapServiceConfig) {
        // The given config replaces that.mapServiceConfig: duplicate passes the same one, and
        // copyWithConfig passes a different one.
        this.mapServiceConfig = mapServiceConfig;
        // With a config the value comes from findHandler, and without one from the EXTERNAL_SHORT
        // connection mode. It is never taken from that.timeout or DEFAULT_TIMEOUT.
        this.timeout = this.mapServiceConfig != null ? this.mapServiceConfig.findHandler() : ConnectionMode.EXTERNAL_SHORT.getTimeout();
        // Unlike the scheme, the visibility settings go through IObjectCopy.deepCopy rather than
        // being shared by reference.
        this.visibility = IObjectCopy.deepCopy(that.visibility);
        this.invalidated = that.invalidated;
        this.cacheDescription = that.cacheDescription;
    }

    /**
     * Creates a new {@code BingMapLayer} using the given
     * {@code BingTileScheme} as cache description. It is a reference, not a
     * copy!
     * 
     * @param cacheDescription
     *            the {@code BingTileScheme}. Reference, not copy.
     */
    public BingMapLayer(BingTileScheme cacheDescription) {
        // mapServiceConfig stays null here, so acceptsScale returns false, and isRotated needs a
        // copy made with a config.
        this.timeout = DEFAULT_TIMEOUT;
        this.visibility = new ServiceConfiguration();
        // A new layer starts invalidated, so isEnabled returns true before any setEnabled call.
        this.invalidated = true;
        this.cacheDescription = cacheDescription;
    }

    public BingMapLayer copyWithConfig(MapService<ServiceVariantA> layerTree) {
        // The cast through MapService<?> lets a generic layer tree be treated as a
        // BingMapService2; any other implementation fails here with ClassCastException.
        return new BingMapLayer(this, (BingMapService2) (MapService<?>) layerTree);
    }

    @Override
    public MapDocument<ServiceVariantA> duplicate() {
        // Keeps the current config. The timeout is derived again from that config rather than
        // copied, so an earlier setDpi value is not carried over.
        return new BingMapLayer(this, this.mapServiceConfig);
    }

    @Override
    public RendererHolder getLegendHolder() {
        return this.visibility;
    }

    @Override
    public void setDpi(int dpi) {
        this.timeout = dpi;
    }

    @Override
    public int getDpi() {
        return this.timeout;
    }

    @Override
    public ISpatialReference getSpatialReference() {
        return SpatialReferenceRegistry.webMercatorReference();
    }

    @Override
    public Iterator<TocNode<ServiceVariantA>> getLayerIterator() {
        return Collections.emptyIterator();
    }

    @Override
    public Iterator<TocNode<ServiceVariantA>> getVisibleLayerIterator() {
        return Collections.emptyIterator();
    }

    @Override
    public boolean isEnabled() {
        // The invalidated flag wins, then the visibility flag decides. A new layer returns true;
        // after setEnabled(false) it returns whatever the visibility settings hold; after toggle
        // it returns true again.
        if (this.invalidated) {
            return true;
        }
        if (this.getLegendHolder().isEnabled()) {
            return true;
        }
        return false;
    }

    @Override
    public void setEnabled(boolean flag) {
        // Only true is pushed into the visibility settings. False leaves them as they are and only
        // clears the invalidated flag, so isEnabled falls back to their current flag.
        if (flag) {
            this.getLegendHolder().setEnabled(flag);
        }
        this.invalidated = false;
    }

    @Override
    public void toggle() {
        this.invalidated = true;
    }

    public BingMapService2 getMapServiceConfig() {
        return this.mapServiceConfig;
    }

    @Override
    public int getLayerCount() {
        return 0;
    }

    @Override
    public TocNode<ServiceVariantA> findNode(String path) {
        throw UncheckedException.ni();
    }

    @Override
    public EnvelopeSyn getExtent() {
        throw UncheckedException.ni();
    }

    @Override
    public EImageFormat getImageFormat() {
        return EImageFormat.JPG;
    }

    @Override
    public void reload() {
    }

    @Override
    public TocSubGroup<ServiceVariantA> findGroup(String identifier) {
        throw UncheckedException.ni();
    }

    @Override
    public TocSubGroup<ServiceVariantA> addLayerGroup(ChildLayer<ServiceVariantA> descriptor) {
        throw UncheckedException.ni();
    }

    @Override
    public void setLayerProperty(String path, int scaleDenominator) {
        throw UncheckedException.ni();
    }

    @Override
    public List<? extends TocNode<ServiceVariantA>> getTopLevelNodes() {
        throw UncheckedException.ni();
    }

    @Override
    public boolean isModified() {
        return true;
    }

    /**
     * Returns {@code true} if a cache level exists for the given scale and it
     * does not exceed the configured maximum level of detail.
     */
    @Override
    public boolean acceptsScale(double scaleDenom) {
        // A layer without a config accepts no scale.
        if (this.mapServiceConfig != null) {
            if (this.cacheDescription.isWithinScale(scaleDenom)) {
                // Only scaleDenom changes between calls; the probe center's position at the origin
                // and its zero rotation are fixed.
                Center off = new Center(Coordinate.xy(0d, 0d), scaleDenom, Angles.zero(), null);
                BingCacheLevel lod = cacheDescription.findLodInfo(off, false); 
                if(lod != null){
                    // The level is accepted up to and including the config's max LOD: with a max
                    // of 17, level 17 passes and level 18 is rejected.
                    if (lod.getLevelIndex() <= this.mapServiceConfig.getMaxLod()) {
                        return true;
                    }
                }
            }
        }
        return false;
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
        return true;
    }

    @Override
    public ImageResult getResolutionLimit(IResolution unit) {
        // The resolution limit is answered with the Bing logo image created for the given unit.
        return BingLogo.createLogo(unit);
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        builder.append("mapServiceConfig", this.mapServiceConfig);
        builder.append("spatialReference", this.getSpatialReference());
        builder.append("cacheDescription", this.cacheDescription);
        builder.append("visibility", this.visibility);
        builder.append("timeout", this.timeout);
        builder.append("isInvalidated", this.invalidated);

        return builder.toString();
    }

    @Override
    public boolean isRotated() {
        // Requires a config: on a layer from the public constructor, mapServiceConfig is null and
        // this call throws NullPointerException.
        return this.mapServiceConfig.doRequest();
    }

	@Override
	public MapDocument withLayerTree(MapService mapService) {
		// Raw-type bridge to copyWithConfig, with the same cast on the service.
		return copyWithConfig(mapService);
	}

	@Override
	public MapService getLayerTree() {
		return getMapServiceConfig();
	}

	@Override
	public IObjectCopy copy() {
		// Bridge to duplicate, so the copy keeps this layer's config.
		return duplicate();
	}

}
