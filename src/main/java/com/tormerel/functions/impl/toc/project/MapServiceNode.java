package com.tormerel.functions.impl.toc.project;

import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.appli.IMAGE_BLENDING;
import com.tormerel.core.config.project.LAYERGROUPING_Config;
import com.tormerel.core.config.project.LAYERGROUP_Config;
import com.tormerel.core.config.project.MAPSERVICE_GROUP_Config;
import com.tormerel.core.config.project.Mapservice_Reference_Base;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.config.project.Toc_Baselayer;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.LogLevelMapping;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.text.TextConstants;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerLookupService;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.impl.scale.ScaleRanges;
import com.tormerel.functions.impl.toc.text.BasemapUtils;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.measure.ScaleRange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Level;

/**
 * Representation of a map service configured by the project.
 */
public class MapServiceNode extends ProjectItem<LayerTocNode<?>> {

    private static final long serialVersionUID = 8941235850894375654L;

    private final MapService<?> service;
    private final List<Toc_Baselayer> baseLayers;

    private RESOURCE_BUNDLE name;
    private RESOURCE_BUNDLE baseUrl;
    private RESOURCE_BUNDLE shortInfo;

    private final boolean selectable;
    private final boolean mapVisible;
    private final boolean tocVisible;

    private final boolean tocSwitchable;
    private boolean expanded;
    private final boolean expandable;

    private final boolean allowLegend;
    private final Transparency transparency;

    private final int timeoutSec;
    private final ScaleRange<Double> scaleRange;

    private Object mapServiceId;
    private final List<LayerTocNode<?>> childNodes;

    private ProjectTocSettings layerNodeFactory;

    private final NodeCacheAccess nodeCache;

    private static final boolean defaultLegendVisible = new Toc_Baselayer().isLegend_Visible();

    /**
     * Constructor.
     *
     * @param projectConfigParam project configuration
     * @param mapserviceGroupConfig group configuration
     * @param mapservice map service
     * @param visibilities visibility options for map service
     * @param layerNodeFactory associated project TOC settings
     * @param layerCache node provider
     */
    MapServiceNode(final ProjectConfigParameter projectConfigParam, 
    		   final MAPSERVICE_GROUP_Config mapserviceGroupConfig,
           final MapService<?> mapservice, final Pair<Mapservice_Reference_Base, Boolean> visibilities,
           final ProjectTocSettings layerNodeFactory,
           final NodeCacheAccess layerCache) {
        // The identifier combines the group, the service and the reference configuration; the
        // legend flag is taken from that reference.
        this(BasemapUtils.layerGroupId(projectConfigParam, mapserviceGroupConfig, mapservice), 
             mapservice, visibilities,
             visibilities.getKey().getVisible(), visibilities.getKey().getToc_Visible(),
             visibilities.getKey().getToc_Switchable(), 
             LayerDescriptorFactory.isLegendVisible(visibilities.getKey()),
             layerNodeFactory, layerCache);
    }

    /**
     * Constructor.
     * @param service map service
     * @param mapVisible whether map service layer is drawn in map
     * @param tocVisible whether map service layer is visible in TOC
     * @param layerNodeFactory associated project TOC settings
     * @param layerCache node provider
     */
    MapServiceNode(final MapService<?> service, final Status_On_Off_List mapVisible, final Status_On_Off_List tocVisible,
                   final ProjectTocSettings layerNodeFactory,
                   final NodeCacheAccess layerCache) {
        // Used without a reference configuration: switchability stays AUTO, the legend uses the
        // Toc_Baselayer default, the scale range is unlimited and no base layers are set.
        this(service.getIdentifier(), service, null,
                mapVisible, tocVisible, Status_On_Off_List.AUTO, defaultLegendVisible, layerNodeFactory, layerCache);
    }

    private MapServiceNode(final String groupId, final MapService<?> service, final Pair<Mapservice_Reference_Base, Boolean> visibilities,
            final Status_On_Off_List mapVisible, final Status_On_Off_List tocVisible, final Status_On_Off_List tocSwitchable,
            final boolean loadLegend,
            final ProjectTocSettings layerNodeFactory,
            final NodeCacheAccess layerCache) {
        // Without visibilities the reference is null and the second flag false.
        super(LayerDescriptorFactory.nodeIdentifier(groupId, visibilities != null ? visibilities.getKey() : null, visibilities != null ? visibilities.getValue() : false));
        this.service = service;

        this.name = service.getBundle();
        this.baseUrl = (RESOURCE_BUNDLE) service.getBaseUrl();
        this.selectable = service.isSelectable();
        this.shortInfo = (RESOURCE_BUNDLE) service.getShortInfo();

        Status_On_Off_List exp = Status_On_Off_List.AUTO;
        // The application-wide blending transparency applies unless the reference sets its own.
        Transparency trans = Transparency.ofBigInteger(DefaultApplicationConfiguration.getInstance().getConfig(IMAGE_BLENDING.class).getTransparency());
        boolean exble = true;

        Mapservice_Reference_Base mapserviceVisibilityConfig = visibilities != null ? visibilities.getKey() : null;
        if (mapserviceVisibilityConfig != null) {
            // An AUTO status falls back to the service's expanded-by-default setting further down.
            exp = mapserviceVisibilityConfig.getIsexpd();
            if (mapserviceVisibilityConfig.isSetTransparency()) {
                trans = Transparency.ofBigInteger(mapserviceVisibilityConfig.getTransparency());
            }
            exble = mapserviceVisibilityConfig.isExpandable();
            LAYERGROUPING_Config layerGrouping = LayerDescriptorFactory.layerGrouping(mapserviceVisibilityConfig, layerNodeFactory);
            // baseLayers stays null when no layer grouping is configured; loadChildren then skips
            // base-layer matching.
            this.baseLayers = layerGrouping != null ? layerGrouping.getElements() : null;

            this.scaleRange = ScaleRanges.toScaleRange(mapserviceVisibilityConfig);
        } else {
            this.scaleRange = ScaleRange.NO_LIMIT;
            this.baseLayers = null;
        }

        this.allowLegend = loadLegend;

        // AUTO statuses resolve to the given default; visibility and switchability default to
        // true.
        this.expanded = LayerDescriptorFactory.resolveStatus(exp, LayerDescriptorFactory.isExpandedByDefault((ConfigParameter) service.getConfig()));
        this.expandable = exble;
        this.mapVisible = LayerDescriptorFactory.resolveStatus(mapVisible, true);

        this.tocVisible = LayerDescriptorFactory.resolveStatus(tocVisible, true);
        this.tocSwitchable = LayerDescriptorFactory.resolveStatus(tocSwitchable, true);
        this.transparency = trans;

        this.timeoutSec = service.getTimeoutSec();
        // Synchronized because children may be loaded later from loadChildrenIfReady.
        this.childNodes = Collections.synchronizedList(new ArrayList<LayerTocNode<?>>());
        this.layerNodeFactory = layerNodeFactory;
        this.nodeCache = layerCache;

        // Runs at the end of the constructor, after every field it uses has been set; loadChildren
        // reads baseLayers, nodeCache and layerNodeFactory, so this must stay last.
        final MapServiceLayer<?> serviceResource = getInitialResource();
        if (serviceResource.getConnectionStatus().isInitialized()) {
            // load immediately, if connected
            if (mapServiceId == null) {
                loadChildren(serviceResource);
            }
        }
    }

    /**
     * Copies status of another node to this node. Children of another node also are copied.
     *
     * @param other another node
     */
    public void copyStateFrom(final MapServiceNode other) {
        // The other node's overrides replace this node's values, including null ones.
        this.setName(other.getName());
        this.setBaseUrl(other.getBaseUrl());
        this.setShortInfo(other.getShortInfo());

        // Only children equal to one in the other node receive that node's state; unmatched
        // children keep their own.
        this.forEach((child) -> {
            final Optional<LayerTocNode<?>> otherChild = other.childNodes.stream()
                    .filter((node) -> node.equals(child)).findAny();
            if (otherChild.isPresent()) {
                child.copyStateFrom(otherChild.get());
            }
        });
    }

    /**
     * Assigns a name for this service (i.e. used instead of the default name of this service,
     * configured at {@link MapService#getBundle()}).
     *
     * @param name name, or <code>null</code> to reset
     */
    public void setName(final RESOURCE_BUNDLE name) {
        this.name = name;
    }

    /**
     * Assigns an alternative base url (used instead of default base url of this service,
     * configured at {@link MapService#getBaseUrl()}).
     *
     * @param baseUrl custom base url, or <code>null</code> to reset
     */
    public void setBaseUrl(final RESOURCE_BUNDLE baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Assigns a short description for this service (i.e. used instead of the default short info, configured at {@link MapService#getShortInfo()}).
     *
     * @param shortInfo short info, or <code>null</code> to reset
     */
    public void setShortInfo(final RESOURCE_BUNDLE shortInfo) {
        this.shortInfo = shortInfo;
    }

    /** {@inheritDoc} */
    @Override
    public List<MapServiceNode> getMapServiceNodes() {
        // Returns a new mutable list holding only this node.
        final List<MapServiceNode> list = new ArrayList<MapServiceNode>();
        list.add(this);
        return list;
    }

    public RESOURCE_BUNDLE getName() {
        return this.name;
    }

    /** {@inheritDoc} */
    @Override
    public String getDisplayName() {
        if (name != null) {
            final String defaultName = ResourceLookup.getDefaultValue(name);
            if (StringUtils.isNotBlank(defaultName)) {
                return defaultName;
            }
        }
        return service.getDisplayName();
    }

    /**
     * Returns the configured base url or the one of {@link MapService#getBaseUrl()}.
     *
     * @return base url (may be <code>null</code>)
     */
    public RESOURCE_BUNDLE getBaseUrl() {
        return this.baseUrl;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isSelectable() {
        return selectable;
    }

    /**
     * Returns the configured short info or the one of {@link MapService#getShortInfo()}.
     *
     * @return short info (may be <code>null</code>)
     */
    public RESOURCE_BUNDLE getShortInfo() {
        return this.shortInfo;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isExpandable() {
        return expandable;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /** {@inheritDoc} */
    @Override
    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

    /** {@inheritDoc} */
    @Override
    void forceVisible() {
        // nothing to do
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLayerNode() {
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isMapVisible() {
        return mapVisible;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTocVisible() {
        return this.tocVisible;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isTocSwitchable() {
        return this.tocSwitchable;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isLegendAllowed() {
        return allowLegend;
    }

    /** {@inheritDoc} */
    @Override
    public Iterator<LayerTocNode<?>> iterator() {
        return childNodes.iterator();
    }

	/**
     * Adds a child to this map service node; the child is forced visible if
     * {@link #isChildVisibilityForced()} applies.
     *
     * @param childNode child node
	 */
	@Override
	void addChild(final LayerTocNode<?> childNode) {
		childNodes.add(childNode);
		// Forcing is checked each time a child is added, which fetches the service resource again.
		if (isChildVisibilityForced()) {
			childNode.forceVisible();
		}
	}

	/**
     * Returns child node count.
     *
     * @return child node count
	 */
	public int getChildCount() {
		return childNodes.size();
	}

	/**
	 * Returns the transparency for this map service.
	 *
     * @return transparency
	 */
	public Transparency getTransparency() {
		return transparency;
	}

	/**
	 * Returns the map service request timeout in seconds.
	 * @return timeout
	 */
	public int getTimeoutSec() {
	    return timeoutSec;
	}

	/**
	 * Returns whether child nodes are forced to show, regardless their individual visibility setting:
	 * never for a map service acquiring a token, else only if the service resource is reprojectable.
	 *
	 * @return <code>true</code> if child nodes are forced to be visible else <code>false</code>
	 */
	public boolean isChildVisibilityForced() {
	    // A service that acquires a token never forces its children visible.
	    if (service.acquireToken()) {
	        return false;
	    } else {
	        final MapServiceLayer<?> resource = getServiceResource();
	        if (resource instanceof SpatialService) {
	            return ((SpatialService) resource).hasTileCache();
	        } else {
	            return false;
	        }
	    }
	}

	/**
     * Returns the associated map service.
     *
     * @return map service, never <code>null</code>
	 */
	public MapService<?> getService() {
		return service;
	}

	/**
	 * Returns the scale range configured for this map service, or {@link ScaleRange#NO_LIMIT}
	 * if no map service reference is configured.
	 *
	 * @return scale range (i.e. min/max scale)
	 */
	public ScaleRange<Double> getScaleRange() {
	    return scaleRange;
	}

	/**
	 * Returns the map service identifier.
	 *
	 * @return map service identifier, or <code>null</code> if children are not loaded yet
	 */
	public Object getMapServiceId() {
	    return mapServiceId;
	}

	/**
     * Performs a lookup for child node with a matching identifier.
     *
     * @param resourceId layer identifier
     * @return index of child node matching the given identifier, or <code>-1</code> if not found
	 */
	public int indexOf(final Object resourceId) {
	    // Compares against String.valueOf, so a null id matches only a layer whose identifier is
	    // the text "null".
	    final String identifier = String.valueOf(resourceId);
	    for (int childIndex = 0; childIndex < childNodes.size(); childIndex++) {
	        final LayerTocNode<?> childNode = childNodes.get(childIndex);
	        if (childNode.getLayerEntry().getLayer().getIdentifier().equals(identifier)) {
	            return childIndex;
	        }
	    }
	    return -1;
	}

    /**
     * Returns the error that occurred loading this map service.
     *
     * @return load error of the service resource
     */
    public UncheckedException getLoadError() {
        final MapServiceLayer<?> resource = getServiceResource();
        return resource.getLoadError();
    }

    /**
     * Returns the error of the service resource if it was loaded with fallback.
     *
     * @return fallback error of the service resource
     */
    public UncheckedException getLoadWarning() {
        final MapServiceLayer<?> resource = getServiceResource();
        return resource.getFallbackError();
    }

	/**
     * Checks if map service has been initialized and loads the children if not done yet.
     *
     * @return <code>true</code> if map service was initialized, else <code>false</code>
     * @see MapServiceLayer#getConnectionStatus()
	 */
	public boolean loadChildrenIfReady() {
        // Uses the raw load, unlike the constructor, which uses the validated fetch.
        final MapServiceLayer<?> resource = getServiceResource();
		final boolean isInitialized = resource.getConnectionStatus().isInitialized();
		if (isInitialized) {
			// load children if service ready
			if (mapServiceId == null) {
				loadChildren(resource);
			}
		}
		return isInitialized;
	}

	private <T extends ServiceMarker> void loadChildren(final MapServiceLayer<T> serviceResource) {
        // The unchecked cast relies on the resource and the service sharing the marker type T.
        final MapDocument<T> mapDocument = serviceResource.withLayerTreeView((MapService<T>) service);

		final Iterator<? extends TocNode<T>> nodeIt = mapDocument.getLayerIterator();
		final Map<TocNode<?>, Toc_Baselayer> baseLayersByLayerNode = new HashMap<TocNode<?>, Toc_Baselayer>();

		// Base-layer mapping only works for resources that support layer lookup; for any other
		// resource the map stays empty.
		if (baseLayers != null && serviceResource instanceof LayerLookupService) {
		    baseLayersByLayerNode.putAll(collectBaseLayers((LayerLookupService<?>) serviceResource, mapDocument, baseLayers));
		}

		while (nodeIt.hasNext()) {
		    final TocNode<?> mapServiceNode = nodeIt.next();
		    // Only WMS services create children with a transparency of their own.
		    final boolean isLayerWithTransparency = service instanceof AbstractWmsService;
		    final LayerTocNode<?> childNode = createNode(nodeCache, serviceResource, mapServiceNode, baseLayersByLayerNode, isLayerWithTransparency, layerNodeFactory);
		    addChild(childNode);
		}
		// Set only after every child has been added, so a non-null id means loading finished; a
		// failure part way leaves it null and a later call adds the children again.
		this.mapServiceId = serviceResource.getIdentifier();
	}

	/**
	 * Returns true only when this call did the loading; it returns false both when already loaded
	 * and when the service is not ready.
	 */
	public boolean ensureLoaded() {
        if (mapServiceId == null) {
            loadChildrenIfReady();
            return mapServiceId != null; // loaded?
        }
        return false; // already loaded
	}

    private MapServiceLayer<?> getServiceResource() {
        return (MapServiceLayer<?>) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) service);
    }

    private MapServiceLayer<?> getInitialResource() {
        return (MapServiceLayer<?>) GeoServerFacade.INSTANCE.fetchValidated((ServiceDescriptor) service);
    }

    private static Map<TocNode<?>, Toc_Baselayer> collectBaseLayers(final LayerLookupService<?> serviceResource, final MapDocument<?> serviceTree, final List<Toc_Baselayer> baseLayers) {
        final Map<TocNode<?>, Toc_Baselayer> baseLayersByLayerNode = new HashMap<TocNode<?>, Toc_Baselayer>();
        final Map<String, UncheckedException> ignoredBaseLayers = new HashMap<>();
        // Each entry fails on its own: the error is logged and recorded, and the rest continue.
        for (Toc_Baselayer baseLayer : baseLayers) {
            LayerMapping baseLayerMapping = null;
            try {
                if (!LayerDescriptorFactory.isExcluded(baseLayer)) {
                    baseLayerMapping = LayerMappingFactory.createFromBaselayer(baseLayer);
                    final MapLayer<?> baseLayerDescriptor = serviceResource.getLayerByDefinition(baseLayerMapping);
                    checkResource(baseLayerDescriptor, baseLayerMapping);
                    // A group's own node is mapped, and then its elements are mapped recursively.
                    baseLayersByLayerNode.put(serviceTree.findNode(baseLayerDescriptor.getIdentifier()), baseLayer);
                    if (baseLayer instanceof LAYERGROUP_Config) {
                        baseLayersByLayerNode.putAll(collectBaseLayers(serviceResource, serviceTree, ((LAYERGROUP_Config) baseLayer).getElements()));
                    }
                }
            } catch (final UncheckedException uex) {
                if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                    Logs.CONFIG.warn(uex.getMessage());
                }
                // Failures that happen before a mapping exists are logged but cannot be listed by
                // layer.
                recordFailure(baseLayerMapping, uex, ignoredBaseLayers);
            } catch (final Exception ex) {
                final UncheckedException uex = ThrowableUtil.wrap(ex);
                uex.log();
                recordFailure(baseLayerMapping, uex, ignoredBaseLayers);
            }
        }
        if (!ignoredBaseLayers.isEmpty()) {
            logIncompleteLayers(ignoredBaseLayers);
        }
        return baseLayersByLayerNode;
    }

    private static void logIncompleteLayers(Map<String, UncheckedException> ignoredBaseLayers) {
        if (isIncompleteLogEnabled()) {
            final StringBuilder msg = new StringBuilder("IGNORE configured TOC layer");
            final String[] layerIds = ignoredBaseLayers.keySet().toArray(new String[0]);
            // Sorted so the report order does not depend on HashMap order.
            Arrays.sort(layerIds);
            for (String layerId : layerIds) {
                msg.append(String.format("%s - name: %s (%s)", TextConstants.NEW_LINE, layerId, ignoredBaseLayers.get(layerId)));
            }
            ThrowableUtil.wrapWithCode(msg.toString(), null, LOG_ERROR_CODE.TOC_INCOMPLETE).log();
        }
    }

    private static boolean isIncompleteLogEnabled() {
        return LOG_ERROR_CODE.TOC_INCOMPLETE.getLogger().isEnabledFor(LogLevelMapping.toLog4jLevel(LOG_ERROR_CODE.TOC_INCOMPLETE.getLevel()));
    }

    private static void recordFailure(LayerMapping baseLayerMapping, final UncheckedException uex,
            Map<String, UncheckedException> ignoredBaseLayers) {
        // Skips entries that failed before being mapped, since they have no layer identifier to
        // record.
        if (baseLayerMapping != null) { // not yet mapped?
            ignoredBaseLayers.put(baseLayerMapping.getLayerIdentifier(), uex);
        }
    }

    private static void checkResource(final MapLayer<?> layer, final LayerMapping mapping) {
        if (layer == null) {
            throw ThrowableUtil.create(String.format("Layer resource '%s' is not available", mapping != null ? mapping.getLayerIdentifier() : "N/A"));
        }

    }

	/** {@inheritDoc} */
	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("name", this.name);
		builder.append("tocVisible", this.tocVisible);
		builder.append("tocSwitchable", this.tocSwitchable);
		builder.append("mapVisible", this.mapVisible);
		builder.append("expandable", this.expandable);
		builder.append("expanded", this.expanded);
		builder.append("baseUrl", this.baseUrl);
		builder.append("shortInfo", this.shortInfo);
		builder.append("allowLegend", this.allowLegend);
		builder.append("mapServiceId", this.mapServiceId);
		builder.append("timeoutSec", this.timeoutSec);

		builder.append("transparency", this.transparency);
		builder.append("childNodes", this.childNodes.size());
		builder.append("scaleRange", this.scaleRange);
		return builder.toString();
	}

    /** {@inheritDoc} */
    @Override
    public Object getShortInfoValue() {
        return getShortInfo();
    }

    /** {@inheritDoc} */
    @Override
    public Object getBaseUrlValue() {
        return getBaseUrl();
    }

    /**
     * Marks all children loaded, recursively.
     */
    @Override
    void markLoaded() {
        for (final LayerTocNode<?> childNode : this) {
            childNode.markLoaded();
        }
    }

    /**
     * Same as {@link #getTransparency()}.
     */
    public Transparency getTransparency2() {
        return getTransparency();
    }
}
