/*
 * Builds and holds the table-of-contents model of one REST map: resource layers keyed by id are
 * turned into layer descriptions, linked into a hierarchy, and kept in an insertion-ordered map
 * whose order is the drawing and listing order. Enabled state combines a map-wide
 * ServiceConfiguration with an invalidation flag that forces "enabled" until setEnabled is called,
 * and toggle or reload set it again. Copies share the resource-layer map but get their own
 * description hierarchy and visibility, and may be bound to a different service whose timeout they
 * adopt. Temporary sublayer groups can be inserted at the front, reordered among roots, and
 * removed recursively with their children.
 */
package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.IObjectCopy;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.functions.geoserver.LayerNode;
import com.tormerel.functions.geoserver.RefreshableLayer;
import com.tormerel.functions.geoserver.TocGroup;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.RendererHolder;
import com.tormerel.functions.geoserver.LayerUtil;
import com.tormerel.functions.geoserver.ServiceConfiguration;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.ArcSpatialReference;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.map.layers2.SynLayerCollector;
import com.tormerel.functions.geoserver.agsrest.map.description.AbstractLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.description.RestSublayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.description.RestFeatureLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.description.RestFeatureLayerGroup;
import com.tormerel.functions.geoserver.agsrest.map.description.RestGroupLayerDescription;
import com.tormerel.functions.geoserver.agsrest.map.description.DynamicLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.AnnotationSubLayer;
import com.tormerel.functions.geoserver.agsrest.map.layers.GroupLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.AbstractLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.MapLayerBase;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Implementation of {@link MapDocument}.
 * 
 */
public class MapDescription implements MapDocument<ServiceVariants.Rest>, AgsMapLayerGroup
{
	private static final long	                                                               serialVersionUID	= -4582994874312238319L;

	/** might be <code>null</code> */
	private final AbstractMapService                        			                       serviceConfig;

	/**
	 * Shared by reference between an instance and all copies made from it; only layerDescs is
	 * rebuilt per copy.
	 */
	private final Map<String, AResourceLayer<ServiceVariants.Rest>>	resourceLayers;

	/**
	 * Replaced wholesale by addLayerGroup and setLayerProperty, and emptied by refresh; its
	 * iteration order is the layer order.
	 */
	private Map<String, AbstractLayerDescription<ServiceVariants.Rest>>	                        layerDescs;

	private final ISpatialReference		                                                       spatialReference;

	/** resolved lazily from 'spatialReference' */
	private ISpatialReference		                                                           resolvedSpatialReference;

	/**
	 * Returned as-is by getExtent; never recomputed.
	 */
	private EnvelopeSyn	                                                                       initialExtent;

	/** used to capture service level enabled state */
	private ServiceConfiguration	                                                           visibility;

	/**
	 * Also read and written through getDpi and setDpi, so both accessor pairs share this one
	 * value.
	 */
	private int				                                                                   timeout;

	/**
	 * While true, isEnabled reports true regardless of layer content; setEnabled clears it.
	 */
	private boolean		                                                                       isInvalidated;

	protected MapDescription(MapDescription other, AbstractMapService service)
	{
		this.serviceConfig = service;
		this.resourceLayers = other.resourceLayers;
		// Descriptions are copied together with their parent links and bound to the new service,
		// so changes to the copy's tree don't reach the source's map.
		this.layerDescs = LayerUtil.copyWithHierarchy(other.layerDescs, this.serviceConfig);
		this.spatialReference = other.spatialReference;
		this.resolvedSpatialReference = other.resolvedSpatialReference;
		this.initialExtent = other.initialExtent;
		this.visibility = IObjectCopy.deepCopy(other.visibility);
		// The timeout is not taken from the source instance but from the new service, or the short
		// external default when the service is null.
		this.timeout = ((this.serviceConfig != null) ? this.serviceConfig.getTimeout()
		        : ConnectionMode.EXTERNAL_SHORT.getTimeout());
		this.isInvalidated = other.isInvalidated;
	}

	public MapDescription(ISpatialReference spatialReference, EnvelopeSyn initialExtent, Map<String, AResourceLayer<ServiceVariants.Rest>> resourceLayers)
	{
		this.serviceConfig = null;
		this.spatialReference = spatialReference;
		// A null or empty map is replaced by a fresh ordered map, so buildLayerDescs can always
		// iterate it.
		this.resourceLayers = ((MapUtils.isEmpty(resourceLayers)) ? new LinkedHashMap<>() : resourceLayers);
		// Must run after resourceLayers is set, because it reads every entry.
		buildLayerDescs();
		this.initialExtent = initialExtent;

		this.visibility = new ServiceConfiguration();
		// A new description starts invalidated, so it counts as enabled until setEnabled is first
		// called; the timeout stays 0 until set.
		this.isInvalidated = true;
	}

	public MapDescription withServiceConfig(MapService<ServiceVariants.Rest> service)
	{
		return new MapDescription(this, (AbstractMapService) service);
	}

	public MapDescription copyDescription()
	{
		return new MapDescription(this, this.serviceConfig);
	}

	private void buildLayerDescs()
	{
		this.layerDescs = new LinkedHashMap<>();
		for (String id : resourceLayers.keySet())
		{
			AResourceLayer layer = resourceLayers.get(id);
			AbstractLayerDescription layerDesc = null;
			// Composite layers become group descriptions (feature-edit groups or plain groups);
			// non-composite feature-edit layers become descriptions only if they are spatial
			// containers, and are otherwise skipped; annotation sublayers and everything else get
			// their own description types.
			if (layer.isComposite())
			{
				if (layer.isFeatureEditLayer())
					layerDesc = new RestFeatureLayerGroup((FeatureLayerRest) layer, TocNode.NodeType.LAYER_CONFIG);
				else
				{
					layerDesc = new RestGroupLayerDescription((GroupLayer) layer);
				}
			}
			else if (layer.isFeatureEditLayer())
			{
				FeatureLayerRest rest = (FeatureLayerRest) layer;
				if (rest.isSpatialContainer())
				{
					layerDesc = new RestFeatureLayerDescription(rest, TocNode.NodeType.LAYER_CONFIG);
				}
			}
			else if (layer instanceof AnnotationSubLayer)
			{
				layerDesc = new RestSublayerDescription(layer, TocNode.NodeType.LAYER_CONFIG);
			}
			else
			{
				layerDesc = new DynamicLayer(layer, TocNode.NodeType.LAYER_CONFIG);
			}

			if (layerDesc != null)
			{
				this.layerDescs.put(id, layerDesc);
			}
		}
		// Parent and child links are wired only after every description exists, so a child may
		// appear before its parent in the map.
		LayerUtil.resolveHierarchy(this.layerDescs, this.resourceLayers.values());
	}

	@Override
	public EImageFormat getImageFormat()
	{
		if (this.serviceConfig != null)
		{
			return this.serviceConfig.getImageFormat();
		}
		return null;
	}

	@Override
	public Iterator<AbstractLayerDescription<ServiceVariants.Rest>> getLayerIterator()
	{
		// Yields only entries without a parent, while getVisibleLayerIterator yields every entry
		// in map order.
		return LayerUtil.getRootLayers(this.layerDescs.values());
	}

	@Override
	public Iterator<AbstractLayerDescription<ServiceVariants.Rest>> getVisibleLayerIterator()
	{
		return this.layerDescs.values().iterator();
	}

	@Override
	public com.tormerel.functions.geoserver.TocNode<ServiceVariants.Rest> findNode(String id)
	{
		return this.layerDescs.get(id);
	}

	@Override
	public boolean isEnabled()
	{
		// An invalidated map is always enabled; otherwise it is enabled only if LayerUtil finds
		// basemap content among the visibility and the descriptions.
		if (this.isInvalidated)
		{
			return true;
		}

		if (LayerUtil.hasBasemapContent(this.visibility, this.layerDescs))
		{
			return true;
		}
		return false;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// Passing false changes no visibility state; it only clears the invalidation flag, after
		// which isEnabled depends on layer content.
		if (enabled)
		{
			this.visibility.setEnabled(enabled);

			for (AbstractLayerDescription layerDesc : layerDescs.values())
			{
				layerDesc.getVisibility().setEnabled(enabled);
				// Refreshable descriptions also carry render info that must be enabled together
				// with their visibility.
				if (layerDesc instanceof RefreshableLayer)
				{
					((RefreshableLayer) layerDesc).getRenderInfo().setEnabled(enabled);
				}
			}
		}
		this.isInvalidated = false;
	}

	@Override
	public void toggle()
	{
		this.isInvalidated = true;
	}

	@Override
	public EnvelopeSyn getExtent()
	{
		return this.initialExtent;
	}

	@Override
	public MapService<ServiceVariants.Rest> getLayerTree()
	{
		return this.serviceConfig;
	}

	@Override
	public ISpatialReference getSpatialReference()
	{
		// A resolved reference is cached; when the registry has no ArcSpatialReference match, the
		// base reference is returned uncached and the lookup repeats on the next call.
		if (this.resolvedSpatialReference != null)
		{
			return this.resolvedSpatialReference;
		}

		// Only a registered entry that is an ArcSpatialReference is accepted as the resolved
		// reference.
		Optional registered = SpatialReferenceRegistry.findRegistered(this.spatialReference);
		registered = registered.filter(ArcSpatialReference.class::isInstance);
		registered = registered.map(ArcSpatialReference.class::cast);

		if (registered.isPresent())
		{
			this.resolvedSpatialReference = ((ISpatialReference) registered.get());
			return this.resolvedSpatialReference;
		}

		return this.spatialReference;
	}

	public ISpatialReference getBaseSpatialReference()
	{
		return this.spatialReference;
	}

	@Override
	public RendererHolder getLegendHolder()
	{
		return this.visibility;
	}

	@Override
	public void setDpi(int dpi)
	{
		this.timeout = dpi;
	}

	@Override
	public int getDpi()
	{
		return this.timeout;
	}

	@Override
	public TocSubGroup<ServiceVariants.Rest> addLayerGroup(ChildLayer<ServiceVariants.Rest> childLayer)
	{
		// The child's descriptions are built and linked in a separate map first so they can be
		// placed ahead of the existing ones.
		LinkedHashMap temporaryLayers = buildTemporaryLayers(childLayer);

		LinkedHashMap merged = new LinkedHashMap();
		merged.putAll(temporaryLayers);
		// Existing entries go after the new ones; on a duplicate id the existing description
		// replaces the new value but keeps the front position.
		merged.putAll(this.layerDescs);
		this.layerDescs = merged;

		// The group returned is the one built for the child's own identifier in the temporary map.
		return (TocSubGroup) temporaryLayers.get(childLayer.getIdentifier());
	}

	private LinkedHashMap<String, MapLayerBase<ServiceVariants.Rest>> buildTemporaryLayers(ChildLayer<ServiceVariants.Rest> childLayer)
	{
		AbstractLayer abstractLayer = (AbstractLayer) childLayer;
		LinkedHashMap map = new LinkedHashMap();

		for (AbstractLayer child : (List<AbstractLayer>) abstractLayer.getChildLayers())
		{
			// Each child creates its own view bound to this description; the view's identifier
			// becomes the key.
			TocSubGroup view = child.createView(this);
			map.put(view.getIdentifier(), (MapLayerBase) view);
		}

		LayerUtil.resolveHierarchy(map, abstractLayer.getChildLayers());

		return map;
	}

	@Override
	public void setLayerProperty(String layerId, int position)
	{
		// Splits entries into three ordered buckets: roots whose running count is within position
		// go before, the target root goes in the middle, the rest after. A non-root entry falls
		// into the same bucket as the most recent root before it in map order.
		LinkedHashMap ordered = new LinkedHashMap();
		LinkedHashMap before = new LinkedHashMap();
		LinkedHashMap target = new LinkedHashMap();
		LinkedHashMap after = new LinkedHashMap();
		int index = 0;
		boolean found = false;

		for (String identifier : this.layerDescs.keySet())
		{
			AbstractLayerDescription layerDesc = (AbstractLayerDescription) this.layerDescs.get(identifier);
			// Only roots move the counter and the found flag, so children follow the root they
			// come after.
			if (layerDesc.getParentGroup() == null)
			{
				found = layerDesc.getIdentifier().equals(layerId);
				if (!found)
				{
					// Counts non-target roots seen so far. Example: roots A, B, C, moving C to 1:
					// A has count 1, goes before; B has count 2, goes after; C is the target. The
					// result is A, C, B.
					index++;
				}
			}

			if (found)
			{
				target.put(identifier, layerDesc);
			}
			else if (index <= position)
			{
				before.put(identifier, layerDesc);
			}
			else
			{
				after.put(identifier, layerDesc);
			}
		}
		ordered.putAll(before);
		ordered.putAll(target);
		ordered.putAll(after);

		this.layerDescs = ordered;
	}

	@Override
	public TocSubGroup<ServiceVariants.Rest> findGroup(String layerId)
	{
		// Removes the description and, for groups, all descendants first; despite the name it
		// returns the removed group.
		AbstractLayerDescription layerDesc = (AbstractLayerDescription) this.layerDescs.get(layerId);
		if (layerDesc == null)
		{
			// An unknown id fails with an exception instead of returning null.
			throw ThrowableUtil.create("failed to remove layer description (ID: " + layerId + ") because it was not found in map description ("
			        + toString() + ")");
		}

		// Only temporary sublayer views can be removed; configured descriptions are rejected with
		// an exception.
		if (!(layerDesc instanceof TocSubGroup))
		{
			throw ThrowableUtil
			        .create("failed to remove layer description (ID: " + layerId + ", name: " + layerDesc.getResourceLayer().getName() + ") because it is not a temporary layer description");
		}

		TocSubGroup subGroup = (TocSubGroup) layerDesc;
		if (subGroup instanceof TocGroup)
		{
			((TocGroup<?>) subGroup).getChildren().forEach(p -> MapDescription.this.findGroup(p.getIdentifier()));
		}

		this.layerDescs.remove(layerId);
		return subGroup;
	}

	@Override
	public void reload()
	{
		for (RefreshableLayer layer : getTopLevelNodes())
		{
			layer.refresh();
		}

		// Refreshing the top-level nodes invalidates the map, so it counts as enabled again.
		toggle();
	}

	@Override
	public List<RefreshableLayer<ServiceVariants.Rest>> getTopLevelNodes()
	{
		List list = new ArrayList();

		for (AbstractLayerDescription layerDesc : this.layerDescs.values())
		{
			if (layerDesc instanceof RefreshableLayer)
			{
				RefreshableLayer refreshable = (RefreshableLayer) layerDesc;
				// Only refreshable descriptions with a source provider are returned, in map order.
				if (refreshable.getSourceProvider() != null)
				{
					list.add(refreshable);
				}
			}
		}

		return list;
	}

	@Override
	public int getLayerCount()
	{
		return this.layerDescs.size();
	}

	@Override
	public boolean isModified()
	{
		return false;
	}

	@Override
	public boolean acceptsScale(double dScale)
	{
		return true;
	}

	@Override
	public IAngle getRotation()
	{
		return Angles.zero();
	}

	@Override
	public void refresh()
	{
		// Drops all descriptions but keeps resourceLayers.
		this.layerDescs.clear();
	}

	@Override
	public boolean supportsDataTypes(List<? extends CenteredPolygon> list)
	{
		// True when the collector, filtered by the given polygons, finds at least one layer in
		// this map.
		return SynLayerCollector.create(this).withFilters(list).hasLayers();
	}

	@Override
	public String toString()
	{
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("mapServiceConfig", this.serviceConfig);
		builder.append("resourceLayers", this.resourceLayers);
		builder.append("layerDescs", this.layerDescs);
		// Shows the cached resolved reference, which is null until getSpatialReference has found a
		// registered one.
		builder.append("spatialReference", this.resolvedSpatialReference);
		builder.append("initialExtent", this.initialExtent);
		builder.append("visibility", this.visibility);
		builder.append("timeout", this.timeout);
		builder.append("isInvalidated", this.isInvalidated);
		return builder.toString();
	}

	@Override
	public boolean isRotated()
	{
		// The answer comes from the bound service's acquireToken.
		return this.serviceConfig.acquireToken();
	}

	public Map<String, AResourceLayer<ServiceVariants.Rest>> getResourceLayers()
	{
		return this.resourceLayers;
	}

	@Override
	public MapDocument duplicate()
	{
		return copyDescription();
	}

	@Override
	public MapDocument withLayerTree(MapService service)
	{
		return withServiceConfig(service);
	}

	@Override
	public IObjectCopy copy()
	{
		return copyDescription();
	}

	/**
	 * The visibility of the map as a whole.
	 */
	public ServiceConfiguration getVisibility()
	{
		return this.visibility;
	}

	/**
	 * The timeout of export requests for this map in seconds.
	 */
	public int getTimeout()
	{
		return this.timeout;
	}
}
