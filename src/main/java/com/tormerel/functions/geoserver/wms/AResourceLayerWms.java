/*
 * Represents one layer of a WMS capabilities tree as a map layer, with a parent link and a list of
 * sublayers. The constructor asks subclass factory methods for sublayers, styles, extents and
 * capability values, and stores the capability values in an attribute map. Styles, attributes,
 * extents and spatial references are resolved up the parent chain when a layer lacks its own. When
 * no layer in the chain declares an extent for a requested spatial reference, the root's WGS84
 * bounds are reprojected and the result is cached on that layer. Query support is limited to
 * identify, gated by both the service configuration and the inherited queryable flag.
 */
package com.tormerel.functions.geoserver.wms;

import static com.tormerel.core.util.text.TextConstants.NEW_LINE;

import com.tormerel.comm.beans.comm.Type_Spatial_Reference;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.Layer_Type_List;
import com.tormerel.core.config.project.OGC_MAPSERVICE_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.GeoTransformation.TransformDirection;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapLayer.QueryAction;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.UnknownSpatialReference;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase.BaseVariantB;
import com.tormerel.functions.geoserver.ogc.AbstractOgcCapabilityEntry;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.EpsgSpatialReference;
import com.tormerel.functions.geoserver.ogc.LayerExtent;
import com.tormerel.functions.geoserver.ogc.ValueHolder;
import com.tormerel.functions.geoserver.ogc.ValueHolder.CapabilityAttribute;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.LayerDescriptor;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.RootOnlyDescriptorFactory;
import com.tormerel.functions.geoserver.wms.config.WMSConfigElement;
import com.tormerel.functions.impl.projection.ProjectionTransformation;
import com.tormerel.functions.impl.querying.user.layer.WmsLayerQuery;
import com.tormerel.functions.impl.toc.TocItemState;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.measure.ScaleRange;
import com.tormerel.util.StringUtil;
import com.tormerel.weboffice.commons.epsg.EpsgUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The type parameters bound the service and the layer's capabilities element to WMSConfigElement
 * subtypes, and every parent and sublayer shares them.
 */
public abstract class AResourceLayerWms<C extends WMSConfigElement, L extends WMSConfigElement> extends AbstractOgcCapabilityEntry<L, BaseVariantB> implements MapLayer<BaseVariantB>, TocItemState {

  protected static final String UID_FORMAT = "%s___%04X";

  /** unique id of this runtime instance */
  private final String uid;
  /** parent layer (upward hierarchy traversal) */
  private final AResourceLayerWms<C, L> parent;
  /** <ul><li>if a layer has defined extents then those are to be stored here</li></ul> */

  private final Map<EpsgSpatialReference, LayerExtent> cachedExtents;
  /** all types of layers<ul>
   * <li>composite layers (themselves being composed of 1..n layers), leveled hierarchy</li>
   * <li>(simple) leaf layers</li>
   * </ul> */
  private final List<? extends AResourceLayerWms<C, L>> sublayers;
  /**
   * all style definitions (w/o inheritance definitions) directly declared for this map layer
   */

  private final Set<StyleInfo> definedStyles;

  /**
   * Built once in the constructor from the parent identifier, the layer name or the bare uid, so
   * it is unique per runtime instance.
   */
  private final String identifier;
  /**
   * Created lazily by getConfigID and reused after that.
   */
  private LayerDescriptor configId;
  private boolean queryable;
  private final ScaleRange<Double> scaleRange;
  private final Map<CapabilityAttribute, ValueHolder<?>> attributes;


  /**
   * The super constructor runs before any subclass field initializer, so the abstract create and
   * get methods called here may rely only on the generated config and the service. Identifier
   * example with uid U: parent identifier "A" gives "A_U"; a blank parent with name "roads" gives
   * "roads_U"; both blank give "U".
   */
  protected AResourceLayerWms(String parentIdentifier, final AbstractWmsService2<C,L> service, L generatedConfig, final AResourceLayerWms<C, L> parent) {
    super(generatedConfig, service);

    this.uid = StringUtil.createUID();
    final String layerName = getName();
    identifier = StringUtils.isNotBlank(parentIdentifier) ? String.format("%s_%s", parentIdentifier, uid) : (StringUtils.isNotBlank(layerName)) ? String.format("%s_%s", layerName, uid) : uid;
    this.parent = parent;
    this.attributes = new HashMap<CapabilityAttribute, ValueHolder<?>>();
    this.sublayers = createSublayers();

    // The list returned by createSublayers must be mutable, since it is reversed in place.
    // Everything that iterates sublayers, such as getAllLayersById, therefore sees them in reverse
    // creation order.
    Collections.reverse(sublayers);
    this.definedStyles = createDefinedStyles();

    this.cachedExtents = createExtents();

    // the service configuration decides whether the layer may be queried
    this.queryable = service.getServiceConfig() != null && service.getServiceConfig().isEnabled();

    // scale denominators are converted with a fixed factor
    Double min = getMinScaleValue();
    Double max = getMaxScaleValue();
    // Example: min 1000 and max 5000 become 1058.2656 and 5291.328; because min is smaller than
    // max, they are swapped below, giving minScale 5291.328 and maxScale 1058.2656.
    min = (min != null) ? Double.valueOf(min * 1.0582656) : null;
    max = (max != null) ? Double.valueOf(max * 1.0582656) : null;
    // the larger denominator becomes the minimum scale
    boolean swap = min != null && max != null && min < max;
    Double minScale = swap ? max : min;
    Double maxScale = swap ? min : max;

    // A null value stores a null holder, so getAttribute falls through to the parent for that
    // attribute.
    setAttribute(CapabilityAttribute.MIN_SCALE, minScale);
    setAttribute(CapabilityAttribute.MAX_SCALE, maxScale);
    setAttribute(CapabilityAttribute.IS_QUERYABLE, isQueryableDefault());
    setAttribute(CapabilityAttribute.CASCADED, getCascadedDefault());
    setAttribute(CapabilityAttribute.IS_OPAQUE, isOpaque());
    setAttribute(CapabilityAttribute.IS_NO_SUBSETS, isNoSubsets());
    setAttribute(CapabilityAttribute.FIXED_WIDTH, getFixedWidth());
    setAttribute(CapabilityAttribute.FIXED_HEIGHT, getFixedHeight());

    this.scaleRange = createScaleRange(minScale, maxScale);
  }

  /**
   * The range is applied only when the OGC map service config enables scale denominators;
   * otherwise there is no limit. A missing bound becomes 0.
   */
  private ScaleRange<Double> createScaleRange(Double minScale, Double maxScale) {
    OGC_MAPSERVICE_Config config = (OGC_MAPSERVICE_Config) getService().getRequest().getConfig().getElement();
    if(config != null && config.isApply_Scale_Denominators()) {
      return ScaleRange.create(minScale == null ? 0d : minScale.doubleValue(), maxScale == null ? 0d : maxScale.doubleValue());
    }
    return ScaleRange.NO_LIMIT;
  }

  protected abstract List<? extends AResourceLayerWms<C, L>> createSublayers();

  protected abstract Set<StyleInfo> createDefinedStyles();

  protected abstract Map<EpsgSpatialReference, LayerExtent> createExtents();

  protected abstract Double getMinScaleValue();

  protected abstract Double getMaxScaleValue();

  protected abstract Boolean isQueryableDefault();

  protected abstract BigInteger getCascadedDefault();

  protected abstract Boolean isOpaque();

  protected abstract Boolean isNoSubsets();

  protected abstract BigInteger getFixedWidth();

  protected abstract BigInteger getFixedHeight();

  @Override
  public String getUid() {
    return uid;
  }

  @Override
  public Layer_Type_List getType() {
    return Layer_Type_List.WMS;
  }

  @Override
  public final LayerDescriptor getConfigID() {
    // The descriptor is built on the first call from the identifier, the name and the root layer
    // found by getRootLayer, then reused.
    if(configId == null) {
      configId = new RootOnlyDescriptorFactory().create(this, identifier, getName(), getRootLayer());
    }
    return configId;
  }

  @Override
  public final String getRootLayerID() {
    return getRootLayer().getIdentifier();
  }

  @Override
  public final String getIdentifier() {
    return identifier;
  }

  @Override
  public final String getParentLayerID() {
    // Requires a parent; calling this on a layer without one dereferences null.
    return getParent().getIdentifier();
  }

  @Override
  public final String getDescription() {
    return "";
  }

  @Override
  public final boolean isFeatureEditLayer() {
    return false;
  }

  @Override
  public final boolean isEnabledFor(QueryAction queryAction) {
    // Only IDENTIFY can be enabled, and only when isQueryable2 holds; every other action, and
    // null, is refused.
    if(queryAction == null) {
      return false;
    }

    switch(queryAction) {
    case IDENTIFY:
      return isQueryable2();

    default:
      return false;
    }
  }

  @Override
  public final ScaleRange<Double> getScaleRange() {
    return scaleRange;
  }

  @Override
  public void prepareToAcceptQueries() {
  }

  @Override
  public void prepareToQueryDistinctValues() {
  }

  @Override
  public final boolean isComposite() {
    return !sublayers.isEmpty();
  }

  @Override
  public EnvelopeSyn getExtent(ISpatialReference spatialReference) {
    // Lookup goes through findExtent, so it includes parent extents and reprojection. A null
    // return is logged as a warning.
    EpsgSpatialReference lookupSpatialReference = toSrs(spatialReference);
    final LayerExtent extent = findExtent(lookupSpatialReference);
    if(extent != null) {
      return extent.getEnvelope();
    }
    ThrowableUtil.logWarn(Logs.CLIENT, "no extent information available in wms layer (" + getName() + ") for epsg code (" + spatialReference.getEPSGCode() + ")", null);
    return null;
  }

  /**
   * Any other implementation is rebuilt from its numeric EPSG code, so lookups compare by code.
   */
  private static EpsgSpatialReference toSrs(ISpatialReference spatialReference) {
    if(spatialReference instanceof EpsgSpatialReference) {
      return (EpsgSpatialReference) spatialReference;
    } else {
      return new EpsgSpatialReference(EpsgUtil.toEpsgString(spatialReference.getEPSGCode()));
    }
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }

  /**
   * A WMS layer is supported as it is enabled.
   */
  @Override
  public boolean isSupported() {
    return isEnabled();
  }

  /**
   * The bounds of the layer in WGS84, as {@link #getPolyline()}.
   */
  public IPointCollPolyline getBounds() {
    return getPolyline();
  }

  /**
   * The bounding box of the layer in WGS84, as {@link #getBounds()}.
   */
  public IPointCollPolyline getGeographicBoundingBox() {
    return getBounds();
  }

  /**
   * The URL format of the layer's first style, as {@link #getFirstStyle()}.
   */
  public WmsUrlFormat getUrlFormat() {
    return getFirstStyle();
  }

  /**
   * The capabilities element of the layer.
   */
  protected L getLayer() {
    return getConfig();
  }

  /**
   * @return the first non-null format of all styles (including inherited ones); <code>null</code> if there is none
   */
  public WmsUrlFormat getFirstStyle() {
    // Own styles come before inherited ones in getAllStyles, so the first non-null format of the
    // layer's own styles wins over its parent's.
    for(StyleInfo styleDefinition : getAllStyles()) {
      for(WmsUrlFormat style : styleDefinition.getFormats()) {
        if(style != null) {
          return style;
        }
      }
    }
    return null;
  }

  /**
   * Both gates must pass: the service config must be enabled, which is captured at construction,
   * and IS_QUERYABLE must be true on this layer or the nearest ancestor that sets it. A missing
   * value counts as false.
   */
  public boolean isQueryable2() {
    if(queryable) {
      Boolean queryable = getAttribute(CapabilityAttribute.IS_QUERYABLE, Boolean.class);
      return (queryable != null) ? (boolean) queryable : false;
    }
    return false;
  }

  public int getFixedWidthPixels() {
    BigInteger fixedWidth = getAttribute(CapabilityAttribute.FIXED_WIDTH, BigInteger.class);
    // Inherited like the other attributes; 0 means no layer in the chain sets a fixed width.
    // intValue keeps only the low 32 bits of larger values.
    return (fixedWidth != null) ? fixedWidth.intValue() : 0;
  }

  public int getFixedHeightPixels() {
    BigInteger fixedHeight = getAttribute(CapabilityAttribute.FIXED_HEIGHT, BigInteger.class);
    return (fixedHeight != null) ? fixedHeight.intValue() : 0;
  }

  /**
   * @return <ul><li>never <code>null</code></li></ul>
   */
  public Set<StyleInfo> getAllStyles() {
    // The own styles are added first and then the parent's, recursively. The LinkedHashSet keeps
    // first-seen order and drops styles already present by equality.
    Set<StyleInfo> styles = new LinkedHashSet<StyleInfo>();
    for(StyleInfo style : definedStyles) {
      styles.add(style);
    }
    // styles of the parent layer
    if(getParent() != null) {
      styles.addAll(getParent().getAllStyles());
    }
    return styles;
  }

  public LayerExtent findExtent(EpsgSpatialReference epsgCode) {
    // Returns the first stored extent whose key the registry reports as compatible, in the map's
    // iteration order. It then tries the parent, and at the root falls back to reprojecting the
    // WGS84 bounds.
    for(Map.Entry<EpsgSpatialReference, LayerExtent> layerExtent : cachedExtents.entrySet()) {
      if(SpatialReferenceRegistry.isCompatible(layerExtent.getKey(), epsgCode)) {
        return layerExtent.getValue();
      }
    }
    if(getParent() != null) {
      return getParent().findExtent(epsgCode);
    } else {
      return getDefaultExtent(epsgCode);

    }

  }

  public final HashMap<String, AResourceLayerWms<C, L>> getAllLayersById() {
    // Walks depth first: each sublayer is inserted before its own descendants, and the receiver
    // itself is not included. A later duplicate identifier would overwrite an earlier one.
    final HashMap<String, AResourceLayerWms<C, L>> layerIds = new LinkedHashMap<String, AResourceLayerWms<C, L>>();
    for(final AResourceLayerWms<C, L> sublayers : sublayers) {
      layerIds.put(sublayers.getIdentifier(), sublayers);
      layerIds.putAll(sublayers.getAllLayersById());
    }
    return layerIds;
  }

  protected <P> P getAttribute(CapabilityAttribute attribute, Class<P> type) {
    // The nearest value wins: this layer's non-null holder first, then each ancestor in turn. The
    // cast is unchecked, so a wrong type parameter fails only at the caller.
    ValueHolder<?> holder = attributes.get(attribute);
    if(holder != null && holder.getValue() != null) {
      return (P) holder.getValue();
    }
    if(getParent() != null) {
      return getParent().getAttribute(attribute, type);
    }
    return null;
  }

  public AResourceLayerWms<C, L> getParent() {
    return parent;
  }

  protected static final List<WMSConfigElement> toWmsConfigElements(List<Object> objects) {
    return Objects.getElementsOfType(objects, WMSConfigElement.class);
  }

  @SuppressWarnings("unchecked")
  public AbstractWmsService2<C, L> getService() {
    // Narrows the connection held by the superclass; getService2 below delegates back here, and
    // this call reaches the superclass method, so the two do not recurse.
    return (AbstractWmsService2<C, L>) super.getService2();
  }

  private AResourceLayerWms<C, L> getRootLayer() {
    AResourceLayerWms<C, L> parent = getParent();
    if(parent != null) {
      // Climbs until a parent the service recognises as root. Example: for leaf -> A -> R with R
      // recognised, the result is R. A layer without a parent returns itself.
      return (getService().isRootLayer(parent)) ? parent : parent.getRootLayer();
    } else {
      return this;
    }
  }

  private LayerExtent getDefaultExtent(EpsgSpatialReference epsgCode) {
    return computeExtentByReprojection(epsgCode, MapServiceGroup.fromCurrentSession());
  }

  /**
   * Reprojects the WGS84 bounds of this layer (or of the next parent having bounds) into the given spatial reference
   * and caches the result.
   *
   * @param epsgCode
   * @return reprojected extent; <code>null</code>: failed to reproject extent
   */
  private <T extends ServiceMarker> LayerExtent computeExtentByReprojection(final EpsgSpatialReference epsgCode, final MapServiceGroup<T> serviceGroup) {
    ProjectionResolver<?> projectionResolver = serviceGroup.getResolver();
    try {
      IPointCollPolyline boundingBoxInWgs84 = getBounds();
      // Without bounds, the search moves to the parent. When called from findExtent this runs at
      // the root, so a root without bounds yields null.
      if(boundingBoxInWgs84 == null) {
        if(getParent() != null) {
          return getParent().getDefaultExtent(epsgCode);
        } else {
          return null;
        }
      } else {
        StringBuilder sb = new StringBuilder();
        sb.append("WMS layer did not contain extent information for targetSpatialReference (").append(epsgCode.toString()).append(", trying to evaluate the desired extent through reprojection...")
            .append(NEW_LINE);
        // the bounding box is given in WGS84
        final Integer epsgCodeInput = 4326;
        sb.append("evaluated epsg code of source layer extent (").append(epsgCodeInput).append(")").append(NEW_LINE);
        final Integer epsgCodeOutput = epsgCode.getEPSGCode();
        sb.append("evaluated epsg code of target layer extent (").append(epsgCodeOutput).append(")").append(NEW_LINE);
        sb.append("getting AGS spatial reference from primary map service...").append(NEW_LINE);

        // Both the WGS84 source and the target are resolved in one resolver call; the results are
        // then keyed by EPSG code. If the target is also 4326, both entries collapse to one key,
        // which serves as source and target alike.
        List<ISpatialReference> spatialReferencesToEvaluate = new ArrayList<ISpatialReference>();
        Type_Spatial_Reference wgs84_T = new Type_Spatial_Reference();
        wgs84_T.setWkid(epsgCodeInput);
        spatialReferencesToEvaluate.add(new UnknownSpatialReference(wgs84_T));
        spatialReferencesToEvaluate.add(epsgCode);
        final Map<Integer, ISpatialReference> srsByCode = new HashMap<Integer, ISpatialReference>();
        for(Map.Entry<ISpatialReference, ISpatialReference> resolvedSpatialReferenceEntry : projectionResolver.querySpatialReferences(spatialReferencesToEvaluate).entrySet()) {
          srsByCode.put(resolvedSpatialReferenceEntry.getKey().getEPSGCode(), resolvedSpatialReferenceEntry.getValue());
        }

        // A code missing from the resolver's answer makes these lookups null. The resulting
        // exception is caught below and turns into a logged null result.
        sb.append("evaluated source AGS SpatialReference (").append(srsByCode.get(epsgCodeInput).toString()).append(")").append(NEW_LINE);
        sb.append("evaluated target AGS SpatialReference (").append(srsByCode.get(epsgCodeOutput).toString()).append(")").append(NEW_LINE);
        sb.append("setting up reprojection...").append(NEW_LINE);

        ProjectionTransformation prj = new ProjectionTransformation(null, srsByCode.get(epsgCodeInput), srsByCode.get(epsgCodeOutput), null);
        TransformDirection dir = prj.getDirection(srsByCode.get(epsgCodeInput), TransformDirection.FORWARD);
        IPointColl boundingBoxReprojected = serviceGroup.getLayerQueries().reproject(prj, dir, boundingBoxInWgs84);
        Iterator<ICoordinate> reprojectedBoundingBoxPoints = boundingBoxReprojected.getPointCollIterator();
        // Assumes the reprojected bounds list the south-west corner first and the north-east
        // corner second; only these two points are read.
        final ICoordinate sw = reprojectedBoundingBoxPoints.next();
        final ICoordinate ne = reprojectedBoundingBoxPoints.next();
        sb.append("envelope successfully reprojected (").append(sw.getX()).append("/").append(sw.getY()).append("-->").append(ne.getX()).append("/").append(ne.getY())
            .append("), storing for later use...").append(NEW_LINE);

        LayerExtent result = new LayerExtent(epsgCode, sw.getX().doubleValue(), sw.getY().doubleValue(), ne.getX().doubleValue(), ne.getY().doubleValue(), null, null);
        // Cached on the layer that performed the reprojection, under an "EPSG:<code>" key, so the
        // next findExtent for a compatible reference returns it without reprojecting again.
        cachedExtents.put(new EpsgSpatialReference("EPSG:" + epsgCode.getEPSGCode()), result);

        Logs.GEOSERVER.debug(sb.toString());
        return result;
      }
    } catch(Throwable e) {
      ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to evaulate/reproject ogc bounding box", e);
      return null;
    }
  }

  /**
   * A null value replaces any previous holder with null, so the attribute falls through to the
   * parent.
   */
  private <P> void setAttribute(CapabilityAttribute attribute, P value) {
    ValueHolder<P> holder = null;
    if(value != null) {
      holder = new ValueHolder<P>(value);
    }
    attributes.put(attribute, holder);
  }

  @Override
  public String toString() {
    ToStringBuilder tsb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    tsb.appendSuper(super.toString());
    tsb.append("id", identifier);
    tsb.append("queryable", queryable);
    tsb.append("sublayersHierarchical", sublayers.size());
    tsb.append("definedStyles", definedStyles.size());
    return tsb.toString();
  }

  @Override
  public String getVerboseLayerName() {
    return "'" + getName() + "'";
  }

  @Override
  public String getVerboseLayerAndServiceName() {
    return getVerboseLayerName();
  }

  @Override
  public AuthorizableUserLayer wrapFor(MapService<BaseVariantB> service) {
    // The service passed in must be an AbstractWmsService, or the cast throws ClassCastException.
    return new WmsLayerQuery((AbstractWmsService)service, this);
  }

  @Override
  public AbstractOgcServiceConnection getService2() {
    return getService();
  }


  public enum DefinitionState {
    UNDEFINED,
    DEFINED,
    INHERITED;
  }

  /**
   * The spatial references the layer is given in: those of its own extents and, as WMS layers
   * inherit them, those of its parents.
   */
  public Set<EpsgSpatialReference> getSpatialReferences() {
    // This layer's extent references come first, in map order, and then the parent's, recursively;
    // duplicates are dropped. References added by reprojection caching are included.
    final Set<EpsgSpatialReference> result = new LinkedHashSet<>(cachedExtents.keySet());
    if (getParent() != null) {
      result.addAll(getParent().getSpatialReferences());
    }
    return result;
  }
}
