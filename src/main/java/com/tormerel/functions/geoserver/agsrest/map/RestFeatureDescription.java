/*
 * Describes one feature of a REST feature service as a map document, in one of two forms. The
 * service-level form is built from resource layers and an extent, and each layer is wrapped as a
 * feature layer description whose hierarchy is then resolved. The feature-level form holds a layer
 * id, an object id, a geometry and a query mode. An invalidated flag links the lifecycle: toggle
 * and reload set it and drop the geometry, setGeometry and setEnabled clear it, and isEnabled
 * checks it first. Copies share the resource layer map, but their layer descriptions and
 * deep-copied visibility are bound to a given service.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.cache.CachedObject.CacheScope;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.TocElement;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.RendererHolder;
import com.tormerel.functions.geoserver.LayerUtil;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceConfiguration;
import com.tormerel.functions.geoserver.agsrest.ArcSpatialReference;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.description.RestFeatureLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollInvalidPoint;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Instances are cached per session under this name, with at most 10000 entries.
 */
@CachedObject(
        getName = "REST feature descriptions",
        getMaxSize = 10000,
        getScope = CacheScope.SESSION)
public class RestFeatureDescription implements MapDocument<ServiceVariants.ServiceVariantF>, FeatureDescription {
    private static final long serialVersionUID = 1372703793203220414L;

    private AgsFeatureService serviceConfig = null;
    private Map<String, AResourceLayer<ServiceVariants.ServiceVariantF>> resourceLayers;
    private ISpatialReference spatialReference;
    private Map<String, AbstractLayerDescription<ServiceVariants.ServiceVariantF>> layerDescs;
    /**
     * This is the registry match for spatialReference, cached by getSpatialReference. It stays
     * null until a match is found and is reset whenever setGeometry swaps in a new reference.
     */
    private ISpatialReference resolvedSpatialReference;
    private EnvelopeSyn initialExtent;
    private ServiceConfiguration visibility;
    /**
     * The copy constructor fills this from the service's timeout, but getDpi and setDpi also read
     * and write it as the dpi.
     */
    private int timeout;
    private String layerId;
    private String featureId;
    /**
     * True means the description must be rebuilt. While it is set, isEnabled returns true without
     * checking basemap content.
     */
    private boolean invalidated;
    private IPointColl geometry;
    private GeometryMode queryParams;
    /**
     * Maps each spatial reference to a centroid coordinate: putCoordinate fills it and
     * getCentroidIn searches it. Only the feature constructor creates this map.
     */
    private Map<ISpatialReference, ICoordinate<Double>> coordinatesBySpatialReference;

    /**
     * A null or empty resource layer map is replaced by a new ordered map, so initLayerDescs and
     * every layerDescs access can iterate without a null check. The description starts
     * invalidated, which makes isEnabled and isInvalidated report true until setGeometry or setEnabled
     * is called.
     */
    public RestFeatureDescription(ISpatialReference spatialReference,
            EnvelopeSyn initialExtent,
            Map<String, AResourceLayer<ServiceVariants.ServiceVariantF>> resourceLayers) {
        this.spatialReference = spatialReference;
        if (MapUtils.isEmpty(resourceLayers)) {
            this.resourceLayers = new LinkedHashMap<>();
        }
        else {
            this.resourceLayers = resourceLayers;
        }
        initLayerDescs();
        this.initialExtent = initialExtent;
        this.visibility = new ServiceConfiguration();
        this.invalidated = true;
    }

    /**
     * Builds a feature-level description. On this path resourceLayers, layerDescs and visibility
     * stay null and invalidated stays false, so the layer methods depend on descriptions made by
     * the other constructor.
     */
    public RestFeatureDescription(IPointColl geometry, String layerId, String featureId, GeometryMode queryParams) {
        this.layerId = layerId;
        this.featureId = featureId;
        this.geometry = geometry;
        // the feature is in its geometry's spatial reference (as setGeometry keeps it)
        this.spatialReference = geometry == null ? null : geometry.getSpatialReference();
        this.queryParams = queryParams;
        this.coordinatesBySpatialReference = new HashMap<>();
    }

    @Override
    public void setGeometry(IPointColl point, GeometryMode queryParams) {
        this.geometry = point;
        // After this call isInvalidated reports false, although isEnabled can still be true
        // through basemap content.
        this.invalidated = false;
        this.queryParams = queryParams;
    }

    /**
     * Replaces the geometry, given in the spatial reference, as
     * {@link #setGeometry(IPointColl, GeometryMode)} does with the query mode kept.
     */
    public void setGeometry(IPointColl point, ISpatialReference geometrySpatialReference) {
        setGeometry(point, this.queryParams);
        this.spatialReference = geometrySpatialReference;
        // The cached resolution is dropped so the next getSpatialReference looks up the new
        // reference instead of returning the old match.
        this.resolvedSpatialReference = null;
    }

    @Override
    public IPointColl getGeometry() {
        return this.geometry;
    }

    @Override
    public GeometryMode getQuery() {
        return this.queryParams;
    }

    /**
     * Copies the service-level state and binds it to the given service, which may be null. The
     * copy shares resourceLayers by reference with the source.
     */
    private RestFeatureDescription(RestFeatureDescription other,
                                   AgsFeatureService service) {
        this.serviceConfig = service;
        this.resourceLayers = other.resourceLayers;
        // Layer descriptions are passed through LayerUtil.copyWithHierarchy together with the new
        // service, rather than shared with the source.
        this.layerDescs = LayerUtil.copyWithHierarchy(other.layerDescs, this.serviceConfig);
        this.spatialReference = other.spatialReference;
        this.resolvedSpatialReference = other.resolvedSpatialReference;
        this.initialExtent = other.initialExtent;
        this.visibility = IObjectCopy.deepCopy(other.visibility);
        // Without a service, the timeout falls back to the EXTERNAL_SHORT connection mode's
        // timeout.
        this.timeout = serviceConfig != null ? serviceConfig.getTimeout() : ConnectionMode.EXTERNAL_SHORT.getTimeout();
        // The feature fields (layerId, featureId, geometry, query mode and coordinate map) are not
        // carried over, so they stay at their defaults in the copy.
        this.invalidated = other.invalidated;
    }

    public RestFeatureDescription withServiceConfig(MapService<ServiceVariants.ServiceVariantF> mapService) {
        // The service must be an AgsFeatureService, or the cast throws a ClassCastException.
        return new RestFeatureDescription(this, (AgsFeatureService) mapService);
    }

    public RestFeatureDescription copyDescription() {
        return new RestFeatureDescription(this, serviceConfig);
    }

    @Override
    public EImageFormat getImageFormat() {
        return serviceConfig != null ? serviceConfig.getImageFormat() : null;
    }

    @Override
    public Iterator<AbstractLayerDescription<ServiceVariants.ServiceVariantF>> getLayerIterator() {
        // Only root descriptions are returned here, whereas getVisibleLayerIterator returns every
        // description.
        return LayerUtil.getRootLayers(this.layerDescs.values());
    }

    @Override
    public Iterator<AbstractLayerDescription<ServiceVariants.ServiceVariantF>> getVisibleLayerIterator() {
        // Iterates every layer description, roots and children alike, in insertion order, with no
        // filter on visibility.
        return layerDescs.values().iterator();
    }

    @Override
    public TocNode<ServiceVariants.ServiceVariantF> findNode(String nodeKey) {
        return this.layerDescs.get(nodeKey);
    }

    @Override
    public boolean isEnabled() {
        if (invalidated) {
            return true;
        }
        // Once the description is valid, it counts as enabled only while LayerUtil finds basemap
        // content in the visibility settings and layer descriptions.
        if (LayerUtil.hasBasemapContent(visibility, layerDescs)) {
            return true;
        }
        return false;
    }

    @Override
    public EnvelopeSyn getExtent() {
        return this.initialExtent;
    }

    @Override
    public MapService<ServiceVariants.ServiceVariantF> getLayerTree() {
        return serviceConfig;
    }

    @Override
    public ISpatialReference getSpatialReference() {
        if (resolvedSpatialReference != null) {
            return resolvedSpatialReference;
        }
        // Only a registered match that is an ArcSpatialReference gets cached. Otherwise the stored
        // reference is returned unchanged, and the lookup runs again on the next call.
        Optional<ArcSpatialReference> result = SpatialReferenceRegistry.findRegistered(spatialReference)
                .filter(ArcSpatialReference.class::isInstance)
                .map(ArcSpatialReference.class::cast);
        if (result.isPresent()) {
            resolvedSpatialReference = result.get();
            return resolvedSpatialReference;
        }
        return spatialReference;
    }

    public ISpatialReference getStoredSpatialReference() {
        return spatialReference;
    }

    @Override
    public RendererHolder getLegendHolder() {
        return visibility;
    }

    @Override
    public void setLayerProperty(String propertyId, int oldIndex) {
        // not supported
    }

    @Override
    public void reload() {
        // Reloading only invalidates the description and drops its geometry; the layer
        // descriptions are left as they are.
        this.toggle();
    }

    @Override
    public void clearLayers() {
        layerDescs.clear();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // the flag is ignored; the description is always marked as valid
        this.invalidated = false;
    }

    @Override
    public void toggle() {
        this.invalidated = true;
        // Dropping the geometry makes getBounds, getCentroid and getLayerOptions see no feature
        // until setGeometry supplies a new one.
        geometry = null;
    }

    @Override
    public void setDpi(int dpi) {
        // The dpi and the timeout share one field, so setDpi overwrites the timeout taken from the
        // service.
        this.timeout = dpi;
    }

    @Override
    public int getDpi() {
        return timeout;
    }

    /**
     * Returns the invalidated flag itself, so a freshly built description reports invalidated.
     */
    @Override
    public boolean isInvalidated() {
        return this.invalidated;
    }

    @Override
    public List<TocElement<ServiceVariants.ServiceVariantF>> getTopLevelNodes() {
        // This operation is not supported here and always throws.
        throw UncheckedException.ns();
    }

    @Override
    public int getLayerCount() {
        return this.layerDescs.size();
    }

    @Override
    public boolean isModified() {
        return false;
    }

    @Override
    public TocSubGroup<ServiceVariants.ServiceVariantF> addLayerGroup(ChildLayer<ServiceVariants.ServiceVariantF> layerGroup) {
        throw UncheckedException.ns();
    }

    @Override
    public TocSubGroup<ServiceVariants.ServiceVariantF> findGroup(String groupId) {
        throw UncheckedException.ns();
    }

    @Override
    public boolean acceptsScale(double scale) {
        return true;
    }

    @Override
    public IAngle getRotation() {
        return Angles.zero();
    }

    @Override
    public boolean supportsDataTypes(List<? extends CenteredPolygon> types) {
        return true;
    }

    @Override
    public boolean isRotated() {
        return false;
    }

    @Override
    public String getId() {
        return this.layerId;
    }

    @Override
    public String getDescription() {
        return featureId;
    }

    /**
     * The object id of the feature (its id is its layer's, see {@link #getId()}).
     */
    @Override
    public String getObjectId() {
        return featureId;
    }

    @Override
    public EnvelopeSyn getBounds() {
        if (geometry == null) {
            return null;
        }
        // An invalid point has no envelope, so it yields no bounds, the same as a missing
        // geometry.
        if (geometry instanceof PointCollInvalidPoint) {
            return null;
        }
        return geometry.getEnvelope();
    }

    @Override
    public ICoordinate<Double> getCentroid() {
        if (geometry == null) {
            return null;
        }
        return geometry.getLabelpoint();
    }

    @Override
    public ICoordinate<Double> getCentroidIn(ISpatialReference spatialReference) {
        // Returns the first entry whose key the registry judges compatible, or null if none
        // matches. HashMap order is unspecified, so when two stored references are both
        // compatible, either coordinate may be returned.
        for (Map.Entry<ISpatialReference, ICoordinate<Double>> entry : coordinatesBySpatialReference.entrySet()) {
            if (SpatialReferenceRegistry.isCompatible(entry.getKey(), spatialReference)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public void putCoordinate(IPointCollSinglepoint singlepoint) {
        // A second coordinate for an equal spatial reference replaces the first.
        this.coordinatesBySpatialReference.put(singlepoint.getSpatialReference(), singlepoint.getCoordinate());
    }

    @Override
    public LocationMarker getLayerOptions(ResolvableSymbol<?, ?> symbol) {
        // The marker gets the current geometry, which is null after toggle.
        return new LocationMarker(geometry, symbol);
    }

    private void initLayerDescs() {
        // The map is rebuilt from scratch and keeps the key order of resourceLayers.
        layerDescs = new LinkedHashMap<>();

        for (String key : resourceLayers.keySet()) {
            AResourceLayer<ServiceVariants.ServiceVariantF> source = resourceLayers.get(key);

            RestFeatureLayerDescription layerDesc = null;
            // Every resource layer must be a FeatureLayerRest, or the cast throws a
            // ClassCastException.
            FeatureLayerRest layer = (FeatureLayerRest) source;

            layerDesc = new RestFeatureLayerDescription(layer, NodeType.LAYER_CONFIG);

            if (layerDesc != null) {
                layerDescs.put(key, layerDesc);
            }
        }
        // The hierarchy is resolved only once every description is already in the map.
        LayerUtil.resolveHierarchy(layerDescs, resourceLayers.values());
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // The label spatialReference prints the resolved reference, which stays null until
        // getSpatialReference has found a registered match.
        builder.append("layerId", layerId)
                .append("featureId", featureId)
                .append("geometry", geometry)
                .append("serviceConfig", serviceConfig)
                .append("resourceLayers", resourceLayers)
                .append("layerDescs", layerDescs)
                .append("spatialReference", resolvedSpatialReference)
                .append("initialExtent", initialExtent)
                .append("visibility", visibility)
                .append("timeout", timeout)
                .append("invalidated", invalidated);
        return builder.toString();
    }

    @Override
    public MapDocument duplicate() {
        // Duplicates stay bound to the same service as this description.
        return copyDescription();
    }

    @Override
    public MapDocument withLayerTree(MapService self) {
        return withServiceConfig(self);
    }

    @Override
    public IObjectCopy copy() {
        return copyDescription();
    }

    /**
     * The geometry of the feature, as {@link #getGeometry()}.
     */
    public IPointColl getPoints() {
        return getGeometry();
    }

    /**
     * The visibility of the feature map as a whole.
     */
    public ServiceConfiguration getVisibility() {
        return this.visibility;
    }

    /**
     * Drops the layer descriptions, as {@link #clearLayers()}.
     */
    @Override
    public void refresh() {
        clearLayers();
    }

    /**
     * The id of the layer the feature belongs to.
     */
    @Override
    public String getLayerId() {
        return layerId;
    }

    /**
     * The geometry of the feature, as {@link #getGeometry()}.
     */
    public IPointColl getPointColl() {
        return getGeometry();
    }
}
