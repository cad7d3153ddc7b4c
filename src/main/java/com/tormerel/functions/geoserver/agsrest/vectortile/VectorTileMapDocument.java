/*
 * Holds the view state of a vector tile service for map documents: spatial reference, initial
 * extent, scale range, a visibility holder and an invalidated flag. It lists no layers: both layer
 * iterators are empty, the layer count is zero, and the tree operations throw. A copy shares the
 * spatial reference, scale range and extent, deep-copies the visibility holder, and takes the
 * given service configuration, whose timeout it uses. The invalidated flag starts true and is set
 * again by toggle and reload; setEnabled is the only method that clears it. While the flag is set,
 * isEnabled reports true without asking the legend holder.
 */
package com.tormerel.functions.geoserver.agsrest.vectortile;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.net.timeout.TimeoutLevel;
import com.tormerel.functions.geoserver.ServiceConfiguration;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.LayerItem;
import com.tormerel.functions.geoserver.LegendHolder;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.agsrest.ArcSpatialReference;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class VectorTileMapDocument implements MapDocument<ServiceVariants.ServiceVariantF> {

    private static final long serialVersionUID = -1792196061046858207L;
    private final VectorTileServiceConfig serviceConfig;
    private final ISpatialReference spatialReference;
    private final ScaleRange<Double> scaleRange;
    /**
     * Filled lazily by getSpatialReference with the registered Arc variant of spatialReference;
     * copies carry it over.
     */
    private ISpatialReference cachedSpatialReference;
    private EnvelopeSyn initialExtent;

    private ServiceConfiguration  visibility;
    /**
     * Set from the service configuration in the copy constructor, or through setDpi, and read back
     * by getDpi. The public constructor leaves it at 0.
     */
    private int                   timeout;
    private boolean invalidated;

    private VectorTileMapDocument(VectorTileMapDocument original, VectorTileServiceConfig serviceConfig) {
        this.serviceConfig        = serviceConfig;
        this.spatialReference     = original.spatialReference;
        this.scaleRange           = original.scaleRange;
        this.cachedSpatialReference = original.cachedSpatialReference;
        this.initialExtent        = original.initialExtent;
        // Deep copy, so changes to visibility on a copy do not reach the source document.
        this.visibility           = IObjectCopy.deepCopy(original.visibility);
        // Without a service configuration the short external timeout level is used.
        this.timeout              = serviceConfig != null ? serviceConfig.getTimeout() : TimeoutLevel.EXTERNAL_SHORT.getValue();
        this.invalidated = original.invalidated;
    }

    public VectorTileMapDocument(ISpatialReference sr, EnvelopeSyn initialExtent, ScaleRange<Double> scaleRange) {
        this.serviceConfig = null;
        this.spatialReference = sr;
        this.scaleRange = scaleRange;
        this.initialExtent = initialExtent;
        this.visibility = new ServiceConfiguration();
        // A new document starts invalidated, so isEnabled reports true before any legend state is
        // consulted.
        this.invalidated = true;
    }

    public VectorTileMapDocument copyWithConfig(final MapService<ServiceVariants.ServiceVariantF> serviceConfig) {
        // The cast throws ClassCastException for a service that is not a VectorTileServiceConfig.
        // A null service passes the cast and gets the fallback timeout.
        return new VectorTileMapDocument(this, (VectorTileServiceConfig)serviceConfig);
    }

    public VectorTileMapDocument createCopy() {
        // Keeps the current configuration, but the copy constructor recomputes the timeout from
        // it. A value stored through setDpi is therefore not carried into the copy.
        return new VectorTileMapDocument(this, serviceConfig);
    }

    @Override
    public MapDocument<ServiceVariants.ServiceVariantF> withLayerTree(final MapService<ServiceVariants.ServiceVariantF> config) {
        return this.copyWithConfig(config);
    }

    @Override
    public EImageFormat getImageFormat() {
        return EImageFormat.PBF;
    }

    @Override
    public Iterator<AbstractLayerDescription<ServiceVariants.ServiceVariantF>> getLayerIterator() {
        // Returns a fresh empty list on each call, because this document holds no layer
        // descriptions.
        return new ArrayList<AbstractLayerDescription<ServiceVariants.ServiceVariantF>>().iterator();
    }

    @Override
    public Iterator<AbstractLayerDescription<ServiceVariants.ServiceVariantF>> getVisibleLayerIterator() {
        return new ArrayList<AbstractLayerDescription<ServiceVariants.ServiceVariantF>>().iterator();
    }

    @Override
    public TocNode<ServiceVariants.ServiceVariantF> findNode(String id) {
        throw UncheckedException.ni();
    }

    @Override
    public boolean isEnabled() {
        // While invalidated, the legend holder is not consulted at all.
        if (invalidated) {
            return true;
        }

        LegendHolder holder = getLegendHolder();
        if (holder.isEnabled()) {
            return true;
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // the flag is cleared regardless of the requested state
        invalidated = false;
    }

    @Override
    public void toggle() {
        invalidated = true;
    }

    @Override
    public EnvelopeSyn getExtent() {
        return initialExtent;
    }

    @Override
    public MapService<ServiceVariants.ServiceVariantF> getLayerTree() {
        return serviceConfig;
    }

    /**
     * Returns the cached registered reference when one exists. Otherwise it asks the registry for
     * a registered match of spatialReference and caches the match only if it is an
     * ArcSpatialReference. A missing or non-Arc match returns the original reference and repeats
     * the registry lookup on the next call.
     */
    @Override
    public ISpatialReference getSpatialReference() {
        if (cachedSpatialReference != null)
            return cachedSpatialReference;
        // look for a registered spatial reference
        final Optional<ArcSpatialReference> alt = SpatialReferenceRegistry.findRegistered(spatialReference)
            .filter(ArcSpatialReference.class::isInstance)
            .map(ArcSpatialReference.class::cast);
        // if found refresh the cache
        if (alt.isPresent()) {
            cachedSpatialReference = alt.get();
            return cachedSpatialReference;
        }
        return spatialReference;
    }

    public ISpatialReference getCachedSpatialReference() {
        return cachedSpatialReference;
    }

    @Override
    public LegendHolder getLegendHolder() {
        return this.visibility;
    }

    /**
     * The value passed in is stored in the timeout field and is what getDpi returns. Copies
     * recompute that field from their configuration.
     */
    @Override
    public void setDpi(int dpi) {
        this.timeout = dpi;
    }

    @Override
    public int getDpi() {
        return timeout;
    }

    @Override
    public TocSubGroup<ServiceVariants.ServiceVariantF> addLayerGroup(ChildLayer<ServiceVariants.ServiceVariantF> copy) {
        throw UncheckedException.ns();
    }

    @Override
    public TocSubGroup<ServiceVariants.ServiceVariantF> findGroup(String id) {
        throw UncheckedException.ns();
    }

    @Override
    public void setLayerProperty(String id, int transparency) {
    }

    @Override
    public void reload() {
        // Only marks the document invalidated again; nothing is fetched.
        toggle();
    }

    @Override
    public void refresh() {
        throw UncheckedException.ni();
    }

    @Override
    public List<? extends TocNode<ServiceVariants.ServiceVariantF>> getTopLevelNodes() {
        throw UncheckedException.ns();
    }

    @Override
    public int getLayerCount() {
        return 0;
    }

    @Override
    public boolean isModified() {
        return true;
    }

    @Override
    public boolean acceptsScale(double scale) {
        // Whether a scale is accepted depends only on the scale range given at construction, which
        // copies share.
        return this.scaleRange.contains(scale);
    }

    @Override
    public IAngle getRotation() {
        return Angles.zero();
    }

    @Override
    public boolean supportsDataTypes(List<? extends CenteredPolygon> dataTypes) {
        return true;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("serviceConfig", this.serviceConfig);
        // Under the label spatialReference this prints the cached registered reference, which
        // stays null until getSpatialReference has found one.
        builder.append("spatialReference", this.cachedSpatialReference);
        builder.append("initialExtent", this.initialExtent);
        builder.append("visibility", this.visibility);
        builder.append("timeout", this.timeout);
        builder.append("isInvalidated", invalidated);
        return builder.toString();
    }

    @Override
    public MapDocument duplicate() {
        // duplicate and copy both produce a copy with the same service configuration and a
        // recomputed timeout.
        return createCopy();
    }

    @Override
    public IObjectCopy copy() {
        return createCopy();
    }
}
