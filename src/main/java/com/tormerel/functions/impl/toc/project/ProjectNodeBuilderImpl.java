/*
 * Builds project TOC nodes: basemap nodes, layer trees from TOC groups, and the map-service,
 * service-group and portal-item nodes configured for map views. buildTree runs three stages in a
 * fixed order: service groups, then ungrouped service references, then portal item references.
 * Each stage's nodes are added to a running set of previous nodes, so an equal node made later is
 * logged as IGNORE and dropped. Each reference is resolved to a service or item and rejected, with
 * its reference disabled, when it is unsupported or disabled. Otherwise it is wrapped in a node
 * and its TOC state is logged. Exceptions while building a node are logged as FAILED and handed to
 * ErrorUtil.handleThrowable.
 */
package com.tormerel.functions.impl.toc.project;

import com.google.inject.Singleton;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.AGS_PORTAL_ITEM_REFERENCE_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_BLANK_Config;
import com.tormerel.core.config.project.BASEMAP_MODEL_Config;
import com.tormerel.core.config.project.MAPSERVICE_GROUP_Config;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_WMS_Config;
import com.tormerel.core.config.project.Mapservice_Reference_Base;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.LayerInfo;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.PortalItemUtils;
import com.tormerel.functions.geoserver.TocRootGroup;
import com.tormerel.functions.geoserver.TocSubGroup;
import com.tormerel.functions.geoserver.agsrest.service.AgsServiceFactory;
import com.tormerel.functions.impl.toc.basemap.node.BasemapNodeImpl;
import com.tormerel.functions.impl.toc.node.MapViewNode;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.text.TocUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

@Singleton
public class ProjectNodeBuilderImpl implements ProjectNodeBuilder {

	/**
	 * Divider written to the log before each service group, each ungrouped service reference and
	 * each portal item reference, so the messages of one node can be told apart.
	 */
	private static final String SEPARATOR = "************************************************************************************";

	@Override
	public ProjectBasemapToc createBlankBasemap(final BASEMAP_MODEL_BLANK_Config blankConfig, final ProjectTocSettings tocSettings, final TimedAction log) {
		// A null config is replaced by a fresh default one, and the blank basemap gets no child
		// nodes.
		final BASEMAP_MODEL_BLANK_Config blankConfig2 = Optional.ofNullable(blankConfig).orElseGet(BASEMAP_MODEL_BLANK_Config::new);
		return new BasemapTocAdapter(BasemapNodeImpl.createBlankBasemapNode(blankConfig2, Collections.emptySet()));
	}

	@Override
	public ProjectBasemapToc createBasemap(final BASEMAP_MODEL_Config basemapConfig, final ProjectTocSettings tocSettings,
			final NodeCacheAccess nodeCache, final TimedAction log) {
		// The config must not be null, since Optional.get throws NoSuchElementException for an
		// empty Optional. The basemap config serves as both basemap and map view. Previous nodes
		// start empty and no default TOC is given, so no state is copied from default nodes.
		final BASEMAP_MODEL_Config basemapConfig2 = Optional.ofNullable(basemapConfig).get();
		final Collection<ProjectItem<?>> nodes = buildTree(
				basemapConfig2,
				new HashSet<>(),
				basemapConfig2,
				basemapConfig2.getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMSAndMAPSERVICE_GROUPS(),
				null,
				tocSettings,
				nodeCache,
				log);

		return new BasemapTocAdapter(BasemapNodeImpl.createBasemapNode(basemapConfig2, nodes));
	}

	@Override
	public Collection<ProjectItem<?>> createTree(final Collection<ProjectItem<?>> previousNodes, final ProjectConfigParameter mapViewConfig,
			final List<ProjectConfigParameter> nextMapViews, final Collection<ProjectItem<?>> defaultTocNodes,
			final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log) {
		// A null basemap config marks these as map-view nodes. They are checked against
		// previousNodes and copy state from matching service nodes of defaultTocNodes.
		return buildTree(null, previousNodes, mapViewConfig, nextMapViews, defaultTocNodes, tocSettings, nodeCache, log);
	}

	@Override
	public MapServiceNode createMapServiceNode(final MapService<?> mapService, final Status_On_Off_List tocVisible, final Status_On_Off_List mapVisible,
			final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache) {
		return new MapServiceNode(mapService, tocVisible, mapVisible, tocSettings, nodeCache);
	}

	@Override
	public MapServiceNode createMapServiceNodeIfSupported(final Collection<ProjectItem<?>> nodes, final MapService<?> mapService,
			final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log) {
		// A null service returns null without logging. After that, disabled, non-read-only and
		// already-present services are rejected in that order, each with its own log tag.
		if (mapService == null) {
			return null;
		}

		if (mapService.getServiceConfig().isDisabled()) {
			log.addIndentedMessage(String.format("DISABLED :: %s", mapService.getLabel()));
			return null;
		}

		if (!mapService.isReadOnly()) {
			log.addIndentedMessage(String.format("UNSUPPORTED :: %s", mapService.getLabel()));
			return null;
		}

		MapServiceNode result = null;
		try {
			// Both statuses are ON. Whether the node counts as already created follows
			// MapServiceNode's equality against the given nodes.
			result = new MapServiceNode(mapService, Status_On_Off_List.ON, Status_On_Off_List.ON, tocSettings, nodeCache);

			if (nodes.contains(result)) {
				log.addIndentedMessage(String.format("IGNORE :: %s :: node already created", result.getIdentifier()));
				return null;
			}

			final boolean visibleInTOC = result.isTocVisible();
			final boolean active = result.isMapVisible();
			final boolean switchable = result.isTocSwitchable();
			final boolean expandable = result.isExpanded();
			// A node made directly from a service has no configured layer references, so the log
			// shows n/a.
			final String refIds = "n/a";
			log.addIndentedMessage(String.format("OK :: %s :: %s :: visible in TOC: %s :: active: %s :: switchable: %s :: expanded: %s :: layerRefs: %s",
					result.getIdentifier(), mapService.getLabel(), visibleInTOC, active, switchable, expandable, refIds));
		} catch (Exception e) {
			log.addIndentedMessage(String.format("FAILED :: %s", mapService.getLabel()));
			ErrorUtil.handleThrowable(e);
		}

		return result;
	}

	@Override
	public LayerTocNode<?> createLayerNode(final TocSubGroup<?> tocSubGroup, final ProjectTocSettings tocSettings) {
		// A root group becomes a ProjectLayerNode whose children come from recursing into each sub
		// group. Nested groups therefore give a node tree of the same shape.
		if (tocSubGroup instanceof TocRootGroup) {
			final TocRootGroup<?> root = (TocRootGroup<?>) tocSubGroup;
			final ProjectLayerNode layerNode = new ProjectLayerNode(root);

			for (final TocSubGroup<?> child : root.getChildren()) {
				layerNode.addChild(createLayerNode(child, tocSettings));
			}

			return layerNode;
		}

		// Any other sub group becomes a grouped layer node. It is expandable, with one LegendNode
		// per layer info, only when its settings are a ConfigurableLayer. Otherwise it is not
		// expandable and gets no children.
		List<LayerInfo> subNodes = null;
		boolean expandable = false;
		final Object settings = tocSubGroup.getSettings();
		if (settings instanceof ConfigurableLayer) {
			subNodes = ((ConfigurableLayer) settings).getLayerConfig().getLayerInfos();
			expandable = true;
		}

		final ProjectGroupedLayerNode groupedLayer = new ProjectGroupedLayerNode(tocSubGroup, expandable);
		if (subNodes != null) {
			for (LayerInfo info : subNodes) {
				groupedLayer.addChild(createLayerInfoNode(info));
			}
		}

		return groupedLayer;
	}

	@Override
	public LegendNode createLayerInfoNode(final LayerInfo layerInfo) {
		return new LegendNode(layerInfo);
	}

	@Override
	public TruncatedLegendNode createNodeFromName(final String name) {
		return new TruncatedLegendNode(name);
	}

	private static Collection<ProjectItem<?>> buildTree(

			final ProjectConfigParameter basemapConfig, final Collection<ProjectItem<?>> previousNodes, final ProjectConfigParameter mapViewConfig,
			final List<ProjectConfigParameter> nextMapViews, final Collection<ProjectItem<?>> defaultTocNodes, final ProjectTocSettings tocSettings,
			final NodeCacheAccess nodeCache, final TimedAction log) {

		// Both sets are LinkedHashSets. result keeps stage order and drops equal nodes.
		// localPrevious is a copy, so the caller's previousNodes collection is not modified here.
		final Collection<ProjectItem<?>> result = new LinkedHashSet<>();
		final Collection<ProjectItem<?>> localPrevious = new LinkedHashSet<>(previousNodes);

		// mapservice nodes of the default TOC
		final Collection<MapServiceNode> defaultNodes = defaultTocNodes == null ? Collections.emptySet()
				: defaultTocNodes.stream().filter(n -> n instanceof MapServiceNode).map(n -> (MapServiceNode) n).collect(Collectors.toList());

		// building TOC groups
		final Collection<ProjectItem<?>> groupNodes = buildGroups(basemapConfig, localPrevious, mapViewConfig,
				LayerDescriptorFactory.getMapServiceGroups(nextMapViews), defaultNodes, tocSettings, nodeCache, log);

		// Each stage's nodes are added before the next stage runs, so ungrouped references skip
		// services already placed in a group.
		localPrevious.addAll(groupNodes);
		result.addAll(groupNodes);

		// build MapServices for Nodes
		final Collection<Mapservice_Reference_Base> references = LayerDescriptorFactory.getMapServiceReferences(nextMapViews);
		// These are the references that occur more than once in the list. For each reference,
		// membership in this collection is passed on to its node, paired with the reference.
		final Collection<Mapservice_Reference_Base> duplicates = TocUtils.findDuplicateReferences(references);
		final Collection<MapServiceNode> mapServiceNodes = buildMapServices(basemapConfig, localPrevious, mapViewConfig, references, duplicates,
				defaultNodes, null, tocSettings, nodeCache, log);

		localPrevious.addAll(mapServiceNodes);
		result.addAll(mapServiceNodes);

		// build PortalItems for Nodes
		final Collection<AGS_PORTAL_ITEM_REFERENCE_Config> portalItemReferences = LayerDescriptorFactory.getPortalItemReferences(nextMapViews);
		// Portal items are deduplicated only against earlier portal items, because
		// buildPortalItems keeps only that type from the previous nodes.
		final Collection<PortalItemNode> portalItemNodes = buildPortalItems(localPrevious, mapViewConfig, portalItemReferences, log);

		localPrevious.addAll(portalItemNodes);
		result.addAll(portalItemNodes);

		return result;
	}

	private static Collection<ProjectItem<?>> buildGroups(final ProjectConfigParameter basemapConfig, final Collection<ProjectItem<?>> previousNodes,
			final ProjectConfigParameter mapViewConfig, final Collection<MAPSERVICE_GROUP_Config> groups,
			final Collection<MapServiceNode> defaultNodes, final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log) {

		final Collection<ProjectItem<?>> result = new LinkedHashSet<>();
		final Collection<ProjectItem<?>> localPrevious = new LinkedHashSet<>(previousNodes);

		// Each group looks for duplicates only among its own references, while localPrevious grows
		// across groups. A service already placed in an earlier group is therefore ignored in a
		// later one. A group node is still added when none of its references yields a node.
		for (final MAPSERVICE_GROUP_Config group : groups) {
			log.addMessage(SEPARATOR);
			log.addMessage(String.format("PROJECT TOC :: %s :: create TOC node for grouped mapservice", mapViewConfig.getClass().getSimpleName()));

			final List<Mapservice_Reference_Base> references = group.getMAPSERVICE_REFERENCESAndMAPSERVICE_REFERENCE_WMS();
			final List<MapServiceNode> children = new ArrayList<>(references.size());
			final Collection<Mapservice_Reference_Base> duplicates = TocUtils.findDuplicateReferences(references);
			final Collection<MapServiceNode> groupNodes = buildMapServices(basemapConfig, localPrevious, mapViewConfig, references, duplicates, defaultNodes,
					group, tocSettings, nodeCache, log);

			localPrevious.addAll(groupNodes);
			children.addAll(groupNodes);

			result.add(new MapServiceGroupNode(basemapConfig, group, children));
		}

		return result;
	}

	private static Collection<MapServiceNode> buildMapServices(final ProjectConfigParameter basemapConfig, final Collection<ProjectItem<?>> previousNodes,
			final ProjectConfigParameter mapViewConfig, final Collection<Mapservice_Reference_Base> references,
			final Collection<Mapservice_Reference_Base> duplicates, final Collection<MapServiceNode> defaultTocNodes, final MAPSERVICE_GROUP_Config group,
			final ProjectTocSettings tocSettings, final NodeCacheAccess nodeCache, final TimedAction log) {
		final Collection<MapServiceNode> result = new LinkedHashSet<>();
		final Collection<ProjectItem<?>> localPrevious = new LinkedHashSet<>(previousNodes);

		for (final Mapservice_Reference_Base reference : references) {
			// Ungrouped references each log their own header. Grouped ones share the single header
			// logged by buildGroups.
			if (group == null) {
				log.addMessage(SEPARATOR);
				final String mapView = MapViewNode.toMapViewLabel(mapViewConfig.getClass().getSimpleName());
				log.addMessage(String.format("PROJECT TOC :: %s :: create TOC node for mapservice", mapView));
			}

			// Disabled references are skipped with a warning and never reach createReferenceNode.
			if (reference.isDisabled()) {
				log.addMessage(new StringBuilder().append("WARN :: rowId: ").append(reference.getRowID()).append(" :: remove disabled mapservice reference")
						.toString());
				continue;
			}
			// create the node, if not disabled
			final MapServiceNode node = createReferenceNode(basemapConfig, localPrevious, reference, group, duplicates.contains(reference), tocSettings,
					nodeCache, log);
			// Null means the reference was rejected, duplicated an earlier node, or failed before
			// a node was built.
			if (node == null) {
				continue;
			}

			// A default-TOC node with an equal service passes its state to the new node through
			// copyStateFrom. If there are several matches, findAny picks one of them.
			Optional<MapServiceNode> defaultNode = defaultTocNodes.stream().filter(n -> n.getService().equals(node.getService())).findAny();
			if (defaultNode.isPresent()) {
				log.addIndentedMessage("INFO :: the same service already exists in the default TOC within a different grouping -> copying metadata");
				MapServiceNode sameServiceNode = defaultNode.get();
				node.copyStateFrom(sameServiceNode);
			}

			result.add(node);
			// Adding the node here makes a later reference to the same service in this list come
			// out as IGNORE.
			localPrevious.add(node);
		}

		return result;
	}

	private static Collection<PortalItemNode> buildPortalItems(final Collection<ProjectItem<?>> previousNodes, final ProjectConfigParameter mapViewConfig,
			final Collection<AGS_PORTAL_ITEM_REFERENCE_Config> references, final TimedAction log) {
		final Collection<PortalItemNode> result = new LinkedHashSet<>();
		// Only portal items are kept from the previous nodes, collected into a set for the
		// duplicate check.
		final Collection<PortalItemNode> localPrevious = previousNodes.stream().filter(n -> n instanceof PortalItemNode).map(n -> (PortalItemNode) n)
				.collect(Collectors.toSet());

		for (final AGS_PORTAL_ITEM_REFERENCE_Config reference : references) {
			log.addMessage(SEPARATOR);
			final String mapView = MapViewNode.toMapViewLabel(mapViewConfig.getClass().getSimpleName());
			log.addMessage(String.format("PROJECT TOC :: %s :: create TOC node for portal item", mapView));

			if (reference.isDisabled()) {
				log.addMessage(
						new StringBuilder().append("WARN :: rowId: ").append(reference.getRowID()).append(" :: remove disabled portal item reference").toString());
				continue;
			}

			// create the node, if not disabled
			final PortalItemNode node = createPortalItemNode(localPrevious, reference, log);
			if (node == null) {
				continue;
			}

			result.add(node);
			localPrevious.add(node);
		}

		return result;
	}

	private static MapServiceNode createReferenceNode(final ProjectConfigParameter basemapConfig, final Collection<ProjectItem<?>> previousNodes,
			final Mapservice_Reference_Base reference, final MAPSERVICE_GROUP_Config group, final boolean defaultToc, final ProjectTocSettings tocSettings,
			final NodeCacheAccess nodeCache, final TimedAction log) {
		MapServiceNode result = null;
		MapService<?> mapService = null;

		try {
			// The reference's service is cast to Service. AGS services are built by
			// AgsServiceFactory, and all others are resolved from the reference by
			// MapServiceResolver.
			final Service resource = (Service) reference.getRef_Mapservice();
			if(LayerDescriptorFactory.isAgsService(resource)) {
				mapService = AgsServiceFactory.create(resource);
			} else {
				mapService = MapServiceResolver.getMapService(reference);
			}

			// Read-only is checked before the disabled flag, the reverse of
			// createMapServiceNodeIfSupported, and each rejection also disables the reference. For
			// example, a service that is both disabled and not read-only is logged as UNSUPPORTED
			// and disabled with NOT_SUPPORTED.
			if (!mapService.isReadOnly()) {
				log.addIndentedMessage(String.format("UNSUPPORTED :: rowId: %s", reference.getRowID()));
				reference.disable("unsupported service", null, LOG_ERROR_CODE.NOT_SUPPORTED);
				return null;
			}

			if (mapService.getServiceConfig().isDisabled()) {
				log.addIndentedMessage(String.format("DISABLED :: %s", mapService.getLabel()));
				reference.disable("disabled", null, LOG_ERROR_CODE.INVALID_CONFIG);
				return null;
			}

			result = new MapServiceNode(basemapConfig, group, mapService, Pair.of(reference, defaultToc), tocSettings, nodeCache);

			// previousNodes already holds the nodes made earlier for the same reference list, so a
			// second reference to one service is dropped here.
			if (previousNodes.contains(result)) {
				log.addIndentedMessage(String.format("IGNORE :: %s :: node already created", result.getIdentifier()));
				return null;
			}

			final boolean visibleInTOC = result.isTocVisible();
			final boolean active = result.isMapVisible();
			final boolean switchable = result.isTocSwitchable();
			final boolean expandable = result.isExpanded();
			// For a WMS reference, the configured layer ids replace n/a unless they are blank.
			// Other reference types always log n/a.
			String refIds = "n/a";
			if (reference instanceof MAPSERVICE_REFERENCE_WMS_Config) {
				final String layerIds = TocUtils.layerIds((MAPSERVICE_REFERENCE_WMS_Config) reference);
				refIds = StringUtils.isNotBlank(layerIds) ? layerIds : refIds;
			}

			log.addIndentedMessage(String.format("OK :: %s :: %s :: visible in TOC: %s :: active: %s :: switchable: %s :: expanded: %s :: configuredLayers: %s",
					result.getIdentifier(), mapService.getLabel(), visibleInTOC, active, switchable, expandable, refIds));
		} catch (Exception e) {
			// If the failure came before a service was obtained, there is no label to show, so the
			// reference itself is logged instead.
			log.addIndentedMessage(String.format("FAILED :: %s", mapService != null ? mapService.getLabel() : reference));
			ErrorUtil.handleThrowable(e);
		}

		return result;
	}

	/**
	 * Items that are not editable, or that are not queryable, are rejected and their reference is
	 * disabled; any other item is deduped against earlier portal items.
	 */
	private static PortalItemNode createPortalItemNode(final Collection<PortalItemNode> previousNodes, final AGS_PORTAL_ITEM_REFERENCE_Config reference,
			final TimedAction log) {
		LayerConfig portalItem = null;
		PortalItemNode node = null;

		try {
			portalItem = PortalItemUtils.getPortalItemByReference(reference);
			if (!portalItem.isEditable()) {
				log.addIndentedMessage(String.format("UNSUPPORTED :: rowId: %s", reference.getRowID()));
				reference.disable("unsupported portal item", null, LOG_ERROR_CODE.NOT_SUPPORTED);
				return null;
			}
			if (!portalItem.isQueryable()) {
				log.addIndentedMessage(String.format("DISABLED :: %s", portalItem.getTitle()));
				reference.disable("disabled", null, LOG_ERROR_CODE.INVALID_CONFIG);
				return null;
			}
			node = PortalItemNode.fromItemConfig(portalItem, reference);
			// Equality with a portal item from the previous nodes, or with one built earlier in
			// this call, decides whether this node is dropped.
			if (previousNodes.contains(node)) {
				log.addIndentedMessage(String.format("IGNORE :: %s :: node already created", node.getIdentifier()));
				return null;
			}
			final boolean visibleInTOC = node.isTocVisible();
			final boolean active = node.isMapVisible();
			final boolean switchable = node.isTocSwitchable();
			final boolean expandable = node.isExpanded();
			log.addIndentedMessage(String.format("OK :: %s :: %s :: item id: %s :: %s :: visible in TOC: %s :: active: %s :: switchable: %s :: expanded: %s",
					node.getIdentifier(), node.getItemPortalUrl(), node.getItemId(), node.getDisplayName(), visibleInTOC, active, switchable,
					expandable));

		} catch (Exception e) {
			// The reference is logged because the item may never have been loaded. node stays null
			// unless the exception came after the node was built.
			log.addIndentedMessage(String.format("FAILED :: %s", reference));
			ErrorUtil.handleThrowable(e);
		}

		return node;
	}
}
