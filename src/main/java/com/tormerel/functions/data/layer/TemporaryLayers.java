/*
 * Keeps a per-subsession list of layers that were added through addLayer, plus an optional
 * GeoDataPackage source, and mirrors each layer into the user TOC obtained through
 * getUserTocService(). current() returns the instance stored under ID.TEMPORARY_LAYERS, creating
 * it on first use; without a subsession it returns a fresh instance that is not stored. addLayer
 * and removeLayer keep the list and the TOC nodes in step. The queries read either the top-level
 * entries (getLayerStates) or their direct child layers (getFeatureLayers, getLayer). For saved
 * states, each dynamic layer's definition and thematic renderer are copied back from its TOC node.
 */
package com.tormerel.functions.data.layer;

import com.tormerel.comm.beans.ssc.Type_Dynamic_Layer_Syn;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute.ID;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.layer.DynamicFeatureLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerGroup2;
import com.tormerel.functions.geoserver.agsrest.map.layer.RasterLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.geodata.GeoDataPackage;
import com.tormerel.functions.impl.geodata.LayerPlacement;
import com.tormerel.functions.impl.savestate.UploadLayerDescriptor;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocMapServiceRootNode;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Implements AttributeValue so that current() can store the instance as a subsession attribute,
 * and UserTocServiceLocator so that getUserTocService() is available to every method here.
 */
public final class TemporaryLayers implements AttributeValue, UserTocServiceLocator {
 /**
  * Top-level entries in insertion order; duplicates are not checked. Lookups by identifier go
  * through allLayers(), which looks one level down into each entry's child layers.
  */
 private final List<ChildLayer<?>> layers = new ArrayList<>();
 /**
  * Only stored and returned here; no other method in this class reads it.
  */
 private GeoDataPackage<? extends ServiceMarker> source;

 /**
  * The class is final, so outside code gets instances through current() rather than by
  * subclassing.
  */
 protected TemporaryLayers() { }

 public static TemporaryLayers current() {
  // With no current subsession the result is a throwaway instance: layers added to it are lost,
  // because the next call creates another one.
  if (SubsessionManager.getCurrent() != null) {
   // The attribute is created lazily, once per subsession, so every later call in that subsession
   // returns the same list.
   if (!SubsessionManager.hasAttribute(ID.TEMPORARY_LAYERS)) {
    SubsessionManager.setAttribute(ID.TEMPORARY_LAYERS, new TemporaryLayers());
   }

   return (TemporaryLayers) SubsessionManager.getAttribute(ID.TEMPORARY_LAYERS);
  } else {
   return new TemporaryLayers();
  }
 }

 public void setSource(GeoDataPackage<?> source) {
  this.source = source;
 }

 public GeoDataPackage<?> getSource() {
  return source;
 }


 /**
  * The service node is created first because the map document and the layer node below both need
  * it. The layer is kept here before the document adds its group, and that group ties the new TOC
  * node to the layer.
  */
 public <T extends ServiceMarker> void addLayer(MapService<T> service, ChildLayer<T> layer, LayerPlacement placement) {
  final UserToc2 toc = getUserTocService().getUserToc();

  // The service node is added only when missing, so several layers on one service share one node;
  // getMapDocument below needs that node to exist.
  if (toc.findServiceNode(service) == null) {
   toc.addService(service);
  }

  layers.add(layer);

  final MapDocument document = toc.getMapDocument(service);
  // This second addService call takes the document, the new layer group and the placement, and
  // creates the TOC node for this layer under the service.
  toc.addService(service, document, document.addLayerGroup(layer), placement);
 }

 public ChildLayer<?> removeLayer(String layerId) {
  for (ChildLayer<?> layer : layers) {
   // The match key combines the service config identifier with the layer key, so the same layer
   // key under two services gives two different keys.
   String key = LayerDescriptorFactory.buildKey(layer.getMapServiceConfig().getIdentifier(), layer.getLayerKey());
   if (key.equals(layerId)) {
    UserToc2 toc2 = getUserTocService().getUserToc();

    // Removing from the list inside the for-each is allowed here only because the method returns
    // right after, before the iterator advances again.
    layers.remove(layer);
    // The layer leaves the TOC in two steps: its child is dropped from the service entry by
    // identifier, then its layer node is dropped by service config and layer key.
    toc2.getServiceEntry(layer.getMapServiceConfig()).removeChild(layer.getIdentifier());
    getUserTocService().getUserToc().removeLayerNode(layer.getMapServiceConfig(), layer.getLayerKey());

    return layer;
   }
  }

  // Reached when no key matched, including when the list is empty; the caller gets the wrapped
  // exception instead of a null.
  throw ThrowableUtil.wrap("failed to remove temporary layer (" + layerId + ") because it could not be found", (Throwable) null);
 }

 public boolean hasFeatures(MapService<?> service) {
  // Yields false when the service has no node in the TOC, or when its service reports zero layers.
  return Optional.ofNullable(getUserTocService().getUserToc().findServiceNode(service))
      .map(UserTocMapServiceRootNode::getService)
      .filter(doc -> doc.getLayerCount() > 0)
      .isPresent();
 }

 /**
  * Each top-level layer whose identifier equals a numeric child node of the service's root becomes
  * one descriptor key. Its value is that layer's dynamic child layers. A null service or an
  * unknown service gives an empty map.
  */
 public Map<UploadLayerDescriptor, List<DynamicLayer<?>>> getLayerStates(MapService<?> service) {
  if (service == null) {
   return new HashMap<>(0);
  }

  final UserToc2 toc = getUserTocService().getUserToc();
  final UserTocMapServiceRootNode rootNode = findRootNode(toc, service.getIdentifier());

  if (rootNode == null) {
   return new HashMap<>(0);
  }

  // LinkedHashMap keeps the result in TOC child order. The initial capacity is only a size hint
  // taken from the top-level list.
  final Map<UploadLayerDescriptor, List<DynamicLayer<?>>> groups = new LinkedHashMap<>(layers.size());

  for (UserTocNode tocNode : rootNode.getChildNodes()) {
   final String id = tocNode.getIdentifier();
   // Only child nodes with a positive-integer identifier are considered; for example, a node "7"
   // is matched against the layers, while a non-numeric identifier is skipped.
   if (!NumberFormatter.isPositiveInteger(id)) {
    continue;
   }

   // Every layer whose identifier matches is processed, not just the first one.
   for (ChildLayer<?> layer : layers) {
    if (StringUtils.equals(layer.getIdentifier(), id)) {
     UploadLayerDescriptor desc = null;

     // Only these three layer types produce a descriptor; a matching layer of any other type adds
     // no entry.
     if (layer instanceof LayerGroup2) {
      desc = new UploadLayerDescriptor((LayerGroup2) layer);
     } else if (layer instanceof DynamicFeatureLayer) {
      desc = new UploadLayerDescriptor((DynamicFeatureLayer) layer);
     } else if (layer instanceof RasterLayer) {
      desc = new UploadLayerDescriptor((RasterLayer) layer);
     }

     if (desc != null) {
      // prepareDynamicLayers also writes the TOC state into the child layers, so this call changes
      // those layer objects as well as building the map value.
      groups.put(desc, prepareDynamicLayers(layer.getChildLayers(), toc));
     }
    }
   }
  }

  return groups;
 }

 public List<AuthorizableUserLayer> getLayersMatchingGeometry(EditableLayer<?> editable) {
  List<AuthorizableUserLayer> layers = new ArrayList<>();

  for (ConfigurableLayer<?> layer : getFeatureLayers()) {
   // A layer is kept when its geometry type is the same as that of the edit layer's service layer.
   // Only child layers that are ConfigurableLayer take part.
   if (layer.getGeometryType() == editable.getResource().asServiceLayer().getGeometryType()) {
    layers.add(layer.getDataLayer());
   }
  }

  return layers;
 }

 @Deprecated
 public List<AuthorizableUserLayer> getAuthorizedLayers(EAuthorizableAction action) {
  final ArrayList<AuthorizableUserLayer> layers = new ArrayList<>();

  for (ConfigurableLayer<?> layer : getFeatureLayers()) {
   // A null action skips the check and returns the data layer of every feature layer.
   if (action == null || isAuthorized(action, layer)) {
    layers.add(layer.getDataLayer());
   }
  }

  return layers;
 }

 @Deprecated
 protected static boolean isAuthorized(EAuthorizableAction action, ConfigurableLayer<?> layer) {
  // Only SELECT_SPATIAL and IDENTIFY need a non-null geometry type that is visible; every other
  // action is allowed. A null action would fail in the switch, and getAuthorizedLayers handles
  // null before calling this.
  switch (action) {
   case SELECT_SPATIAL:
   case IDENTIFY:
    return layer.getGeometryType() != null && layer.getGeometryType().isVisible();

   default:
    return true;
  }
 }

 /**
  * Looks only at the child layers of the top-level entries, not at the entries themselves.
  */
 public List<ConfigurableLayer<?>> getFeatureLayers() {
  final List<ChildLayer<?>> layers = allLayers();
  final List<ConfigurableLayer<?>> result = new ArrayList<>();

  for (ChildLayer<?> layer : layers) {
   if (layer instanceof ConfigurableLayer<?>) {
    result.add((ConfigurableLayer<?>) layer);
   }
  }

  return result;
 }

 public ConfigurableLayer<?> getFeatureLayer(String id) {
  ChildLayer<?> layer = getLayer(id);
  if (layer != null && layer instanceof ConfigurableLayer<?>) {
   return (ConfigurableLayer<?>) layer;
  } else {
   return null;
  }
 }

 /**
  * First collects the DynamicLayer children, then copies from the matching TOC node into each of
  * them. Every such child needs a TOC node with its identifier; otherwise the node is null.
  */
 private static List<DynamicLayer<?>> prepareDynamicLayers(List<? extends ChildLayer<?>> layers, UserToc2 toc) {
  List<DynamicLayer<?>> result = new ArrayList<>();

  for (ChildLayer<?> layer : layers) {
   if (layer instanceof DynamicLayer<?>) {
    result.add((DynamicLayer<?>) layer);
   }
  }

  for (DynamicLayer<?> layer : result) {
   UserTocNode node = toc.getNode(layer.getIdentifier());
   // The node's definition is cast to Type_Dynamic_Layer_Syn, so a definition of another type
   // throws ClassCastException here.
   layer.setDynamicLayer((Type_Dynamic_Layer_Syn) node.getDynamicLayerDefinition());
   layer.setThematicRenderer(node.getThematicRenderer());
  }

  return result;
 }

 /**
  * Returns the first child layer with this identifier, or null. It searches only one level below
  * the top-level entries, and every child must have a non-null identifier.
  */
 public ChildLayer<?> getLayer(String identifier) {
  List<ChildLayer<?>> layers = allLayers();

  for (ChildLayer<?> layer : layers) {
   if (layer.getIdentifier().equals(identifier)) {
    return layer;
   }
  }

  return null;
 }

 /**
  * Builds a new list, so callers can change it without affecting the stored layers. Grandchildren
  * are not included.
  */
 private List<ChildLayer<?>> allLayers() {
  final List<ChildLayer<?>> result = new ArrayList<>();

  for (ChildLayer<?> layer : layers) {
   result.addAll(layer.getChildLayers());
  }

  return result;
 }

 /**
  * Lists the identifiers of the service root's child nodes in iteration order. It returns an empty
  * array when the service is null or has no root node.
  */
 private static String[] getNodeIdentifiers(UserToc2 toc, MapService<?> service) {
  if (service == null) {
   return new String[0];
  }

  final UserTocMapServiceRootNode rootNode = findRootNode(toc, service.getIdentifier());
  if (rootNode == null) {
   return new String[0];
  }

  final Collection<? extends UserTocNode<?>> nodes = rootNode.getChildNodes();
  final String[] ids = new String[nodes.size()];
  int i = 0;

  for (UserTocNode tocNode : nodes) {
   ids[i++] = tocNode.getIdentifier();
  }

  return ids;
 }

 private static UserTocMapServiceRootNode findRootNode(UserToc2 toc, String serviceId) {
  final UserTocNode n = toc.findNode(serviceId);

  // A node that exists but is not a service root node is treated as absent.
  return n != null && n instanceof UserTocMapServiceRootNode ? (UserTocMapServiceRootNode) n : null;
 }

 @Override
 public String toString() {
  final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
  // Counts only top-level entries, not their child layers.
  builder.append("layers #", this.layers.size());

  return builder.toString();
 }

 /**
  * Keeps the package whose layers could not be created yet (for example without a spatial
  * reference); same as {@link #setSource(GeoDataPackage)}.
  */
 public void addPackage(GeoDataPackage<?> geodata) {
  setSource(geodata);
 }

 /**
  * The data layers an edit layer can copy from; same as
  * {@link #getLayersMatchingGeometry(EditableLayer)}.
  */
 public List<AuthorizableUserLayer> getLayersFor(EditableLayer<?> editable) {
  return getLayersMatchingGeometry(editable);
 }

 /**
  * Same as {@link #getLayer(String)}.
  */
 public ChildLayer<?> findLayer(String identifier) {
  return getLayer(identifier);
 }
}
