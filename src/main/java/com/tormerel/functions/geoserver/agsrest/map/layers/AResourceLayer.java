/*
 * Holds the state shared by layers read from a REST service: identity, name, scale range, sublayer
 * ids, visibility and a cache of extents keyed by spatial reference. Instances come either from a
 * LayerInfo or from a REST table, and only Layer tables supply extent, scale range, visibility and
 * parent id. Parent and root links are set afterwards through validating setters, and the
 * configuration descriptor is created lazily from the root link on first request. Extent requests
 * use the cache, reproject from the first stored reference when needed, and may be replaced by the
 * project or service extent depending on the matching service configuration.
 */
package com.tormerel.functions.geoserver.agsrest.map.layers;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.comm.beans.esri.Layer;
import com.tormerel.comm.beans.esri.Table;
import com.tormerel.comm.beans.esri.Type_Table_Info;
import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.Extent;
import com.tormerel.core.config.project.MAPCOLLECTION_Config;
import com.tormerel.core.config.project.PROJECTCONFIG_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.FeatureService;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.DescriptorFactory;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerConfigId;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.LayerInfo;
import com.tormerel.functions.geoserver.agsrest.map.MapLayerLegend;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.viewconv.MapViewUtils;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.ScaleRange;
import com.tormerel.util.StringUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;

/**
 * A layer/resource which could have sublayers, and a configuration record.
 *
 * <b/>The {@link #getParentLayer() parent layer}, the root layer,
 * the {@link #streamSubLayerIds() sublayers} and the renderer are optional.
 */
public abstract class AResourceLayer<T extends ServiceMarker> implements MapLayer<T> {

  /**
   * A fresh value is generated per instance by StringUtil.createUID, unlike identifier, which
   * comes from the source record.
   */
  private final String uid;
  private final String identifier;
  private final String parentLayerId;
  private final String name;
  private final ScaleRange<Double> scaleRange;
  private final List<String> subLayerIds;
  /**
   * Insertion order matters: the first key is the reprojection source in getExtentInt, and newly
   * reprojected extents are appended after it.
   */
  private final Map<ISpatialReference, EnvelopeSyn> extents = new LinkedHashMap<>();
  private boolean defaultVisible;

  /**
   * Parent and root links start null and are filled only through the validating setters.
   */
  private AResourceLayer<T> parentLayer;
  private AResourceLayer<T> rootLayer;

  private final DescriptorFactory configFactory;
  /**
   * Built on the first getConfigID call and then reused, so a root layer set afterwards does not
   * change it.
   */
  private LayerDescriptor configId;

  protected Type_Dynamic_Layer_Syn dynamicLayer;

  /**
   * Stays null for layers built from a LayerInfo or through the two-argument Table constructor,
   * and getExtent then skips the service-based adjustment.
   */
  private AgsRestDataStore<?> queryableService;

  /**
   * Creates a layer from a {@link LayerInfo}.
   */
  protected AResourceLayer(final LayerInfo layerInfo, DescriptorFactory factory) {
    // No extent is stored here, so getExtent returns null until setExtents fills the cache.
    this.identifier = layerInfo.getId();
    this.parentLayerId = layerInfo.getParentLayerId();
    this.name = layerInfo.getName();
    this.scaleRange = layerInfo.getScaleRange();
    this.defaultVisible = true;

    this.uid = StringUtil.createUID();
    this.subLayerIds = CollectionUtils.isEmpty(layerInfo.getSubLayerIds()) ? Collections.emptyList() : layerInfo.getSubLayerIds();
    this.configFactory = factory;
  }

  /**
   * Create a {@link AResourceLayer} and automatically identifies the parent layer ID (if any) from the {@link Table}
   */
  protected AResourceLayer(final Table table, DescriptorFactory factory) {
    this(table, factory, null);
  }

  /**
   * Create a {@link AResourceLayer} and automatically identifies the parent layer ID (if any) from the {@link Table}
   */
  protected AResourceLayer(final Table table, DescriptorFactory factory, final AgsRestDataStore<?> queryableService) {

    if (null == table) {
      throw new IllegalArgumentException("REST table/layer cannot be null!");
    }

    this.identifier = String.valueOf(table.getId());
    // Leading and trailing whitespace is removed from the name.
    this.name = table.getName().trim();

    this.uid = StringUtil.createUID();
    this.subLayerIds = subLayerIdsOf(table);
    this.queryableService = queryableService;

    if (table instanceof Layer) {
      final Layer layer = (Layer) table;
      this.scaleRange = scaleRangeOf(layer);

      // The extent is stored only when the converter yields one. It is keyed by an
      // UnknownSpatialReference that wraps the layer's own reference, which makes it the first
      // known reference for reprojection.
      GeometryRestUtil.toEnvelopeSyn(layer.getExtent())
          .ifPresent((extent) -> {
            UnknownSpatialReference extentReference = new UnknownSpatialReference(layer.getExtent().getSpatialReference());
            extents.put(extentReference, extent);
          });

      // A null visibility flag counts as not visible, while the LayerInfo constructor and
      // non-layer tables default to visible.
      defaultVisible = layer.isDefaultVisibility() != null && layer.isDefaultVisibility();

      // Only a Layer_Mapserver can report a parent, and other layers get a null parent id.
      this.parentLayerId = parentIdOf(layer).orElseGet(() -> null);
    } else {
      this.scaleRange = null;
      this.defaultVisible = true;
      this.parentLayerId = null;
    }

    this.configFactory = factory;
  }

  @Override
  public abstract MapLayerLegend<T> getRenderer();

  @Override
  public String getUid() {
    return uid;
  }

  @Override
  public String getIdentifier() {
    return identifier;
  }

  @Override
  public String getRootLayerID() {
    // Walks up the parent links recursively, and a layer without a parent uses its own id as the
    // root id. The result therefore depends on setParentLayer having been called.
    return getParentLayer().map(AResourceLayer::getRootLayerID).orElseGet(() -> identifier);
  }

  @Override
  public String getParentLayerID() {
    return parentLayerId;
  }

  @Override
  public LayerDescriptor getConfigID() {
    if (configId == null) {
      buildConfigId();
    }

    return configId;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getDescription() {
    throw UncheckedException.notImplemented();
  }

  /**
   * Allowed range of the layer or resource in the MapDocument.
   */
  @Override
  public ScaleRange<Double> getScaleRange() {
    return scaleRange;
  }

  public AgsRestDataStore<ServiceVariantF> getQueryableService() {
    return (AgsRestDataStore) queryableService;
  }

  @Override
  public EnvelopeSyn getExtent(final ISpatialReference outSR) {
    // A null target reference yields null without touching the cache.
    if (outSR == null)
      return null;

    EnvelopeSyn extent = getExtentInt(outSR);

    // Without a data store or a data store extent, the cached or reprojected layer extent is
    // returned unchanged, possibly null.
    if (queryableService == null || !queryableService.getExtentOptional().isPresent())
      return extent;

    // attempt to adjust the extent to the configured max extent type.
    final Project project = GroupProjectSession.requireGroupProject().markStarted();
    // A group project must be active in the current session, and the service configuration is
    // found by comparing its identifier with the data store's service config.
    final List<Service> services = project.getConfig(MAPCOLLECTION_Config.class).getElements();
    for (Service service : services) {
      if (service instanceof Ags_Rest_Service_Basetype && queryableService.getServiceConfig() != null && service.getIdentifier().equals(queryableService.getServiceConfig().getIdentifier())) {
        final Ags_Rest_Service_Basetype serviceConfig = (Ags_Rest_Service_Basetype) service;

        // PROJECT replaces the extent with the project's full extent converted to outSR when one
        // is configured, SERVICE uses the data store's extent, and any other value keeps the layer
        // extent.
        switch (serviceConfig.getMax_Extent_For_Layer_Display()) {

          case PROJECT: {
            final Extent fullExtent = project.getConfig(PROJECTCONFIG_Config.class).getFULL_EXTENT();
            if (fullExtent != null) {
              extent = MapViewUtils.toEnvelope(fullExtent, outSR);
            }
            break;
          }
          case SERVICE:
            extent = queryableService.getExtentOptional().get();
            break;
          default:
            break;
        }

        if (extent != null) {
          // The chosen extent is reprojected from its own reference to outSR, and a failed
          // reprojection returns it unprojected. The first matching service with a non-null extent
          // ends the loop.
          return reproject(extent, extent.getSpatialReference(), outSR).orElse(extent);
        }
      }
    }

    return extent;
  }

  /**
   * Example: with extents cached for references A then B and a request for C compatible with
   * neither, the extent under A is reprojected to C and stored under C, so the next request for C
   * is served from the cache. An empty cache or a failed reprojection gives null and caches
   * nothing.
   */
  public EnvelopeSyn getExtentInt(final ISpatialReference sr) {

    // map reference equals requested reference ?
    Optional<EnvelopeSyn> extent = findExtentFor(sr);

    // else, reproject from 1st known reference
    if (!extent.isPresent()) {
      extent = firstKnownReference().flatMap((ref) -> reproject(extents.get(ref), ref, sr));

      // ... extent-cache
      if (extent.isPresent()) {
        extents.put(sr, extent.get());
      }
    }

    return extent.orElseGet(() -> null);
  }

  @Override
  public boolean isEnabledFor(final QueryAction action) {
    // All four listed actions are disabled, and any other action throws a not-implemented
    // exception.
    switch (action) {
      case FIND:
        return false;
      case IDENTIFY:
        return false;
      case SELECT:
        return false;
      case SCALESYMBOLS:
        return false;
      default:
        throw UncheckedException.notImplemented();
    }
  }

  @Override
  public String getVerboseLayerName() {
    String verboseName = getName();

    // Example: name Roads with named layer id roads gives 'Roads', since the comparison ignores
    // case, while id 12 gives 'Roads (12)'.
    final String navigateName = getConfigID().getNamedLayerId().toString();

    if (verboseName.equalsIgnoreCase(navigateName))
      verboseName = String.format("'%s'", verboseName);
    else
      verboseName = String.format("'%s (%s)'", verboseName, navigateName);

    return verboseName;
  }

  @Override
  public String getVerboseLayerAndServiceName() {
    return getVerboseLayerName();
  }

  public void setDynamicLayer(Type_Dynamic_Layer_Syn dynamicLayer) {
    this.dynamicLayer = dynamicLayer;
  }

  @Override
  public Type_Dynamic_Layer_Syn getDynamicLayer() {
    return dynamicLayer;
  }

  public void setRootLayer(AResourceLayer<T> rootLayer) {

    // getRootLayerID follows the parent chain, so for a non-root layer setParentLayer must run
    // first, or only its own id is accepted.
    if (rootLayer.getIdentifier().equals(getRootLayerID()))
      this.rootLayer = rootLayer;
    else
      throw ThrowableUtil.wrap("attempting to set an invalid layer as root", (Throwable) null);
  }

  public void setParentLayer(AResourceLayer<T> parentLayer) {

    // The candidate must carry exactly the parent id read from the source record, so a layer
    // without a parent id rejects every candidate.
    if (parentLayer.getIdentifier().equals(getParentLayerID()))
      this.parentLayer = parentLayer;
    else
      throw ThrowableUtil.wrap("attempting to set an invalid layer as parent", (Throwable) null);
  }

  public Stream<String> streamSubLayerIds() {
    return subLayerIds.stream();
  }

  protected Optional<AResourceLayer<T>> getParentLayer() {
    return Optional.ofNullable(parentLayer);
  }

  protected String buildConfigId() {

    // Uses the current rootLayer, which may still be null.
    configId = configFactory.create(this, identifier, name, rootLayer);

    return configId.getNamedLayerId().toString();
  }

  public Map<ISpatialReference, EnvelopeSyn> getExtents() {
    // Returns the cache itself, so changes made through it affect later extent lookups.
    return extents;
  }

  @VisibleForTesting
  protected void setExtents(Map<ISpatialReference, EnvelopeSyn> newExtents) {

    synchronized (extents) {
      // Replaces every cached extent, and the first entry of newExtents becomes the reprojection
      // source.
      extents.clear();
      extents.putAll(newExtents);
    }
  }

  public boolean isDefaultVisibility() {
    return defaultVisible;
  }

  /**
   * fromSR appears only in the failure message, and the service reprojects the envelope to toSR.
   * Any exception, including the case where no operation service is available, becomes an empty
   * result and is logged only at debug level.
   */
  Optional<EnvelopeSyn> reproject(final EnvelopeSyn envelope, final ISpatialReference fromSR, final ISpatialReference toSR) {
    try {
      final MapServiceGroup serviceGroup = MapServiceGroup.fromCurrentSession();
      final GeometryOperations spatialOps = serviceGroup.getLayerQueries();

      if (!spatialOps.isAvailable())
        throw ThrowableUtil.create("no operation service for reprojection available");

      return Optional.of(spatialOps.reprojectEnvelope(envelope, toSR));
    } catch (Exception ex) {
      if (Logs.GEOSERVER.isDebugEnabled()) {
        ThrowableUtil.logDebug(Logs.GEOSERVER, reprojectFailureMessage(fromSR, toSR), ex);
      }

      return Optional.empty();
    }
  }

  Optional<ISpatialReference> firstKnownReference() {
    return extents.keySet().stream().findFirst();
  }

  Optional<EnvelopeSyn> findExtentFor(final ISpatialReference toSR) {
    // Returns the first cached entry, in insertion order, whose reference the registry deems
    // compatible with toSR.
    for (Map.Entry<ISpatialReference, EnvelopeSyn> entry : extents.entrySet()) {
      if (SpatialReferenceRegistry.isCompatible(toSR, entry.getKey()))
        return Optional.of(entry.getValue());
    }

    return Optional.empty();
  }

  private static List<String> subLayerIdsOf(final Table table) {
    // Only map server layers list sublayers, and every other table has none.
    if (table instanceof Layer_Mapserver) {
      return ((Layer_Mapserver) table).getSubLayers().stream().map(Type_Table_Info::getId).collect(Collectors.toList());
    }

    return Collections.emptyList();
  }

  private static Optional<String> parentIdOf(final Layer layer) {
    if (layer instanceof Layer_Mapserver)
      return Optional.ofNullable(((Layer_Mapserver) layer).getParentLayer()).map(Type_Table_Info::getId);

    return Optional.empty();
  }

  private static ScaleRange<Double> scaleRangeOf(Layer layer) {
    // A missing min or max scale becomes 0.0.
    return ScaleRange.create(
        layer.getMinScale() != null ? layer.getMinScale().doubleValue() : 0.0,
        layer.getMaxScale() != null ? layer.getMaxScale().doubleValue() : 0.0);
  }

  private String reprojectFailureMessage(final ISpatialReference fromSR, final ISpatialReference toSR) {
    return String.format("failed to reproject layer extent (layer: %s, fromSR: %s, toSR: %s", getName(), fromSR, toSR);
  }

  @Override
  public String toString() {
    // Triggers lazy creation of the config descriptor if it has not been built yet.
    return getConfigID().toString();
  }

  /**
   * Whether the layer is displayed at the given scale; a layer without a scale range is displayed
   * at every scale.
   */
  public boolean isVisibleAtScale(double scale) {
    final ScaleRange<Double> range = getScaleRange();
    // Example: with no range set, scale 5000 returns true; otherwise the range's own contains
    // check decides.
    return range == null || range.contains(scale);
  }
}
