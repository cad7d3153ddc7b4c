package com.tormerel.functions.impl.toc.node;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.MAPSERVICE_REFERENCE_WMS_Config;
import com.tormerel.core.config.project.Mapservice_Reference_Base;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Status_On_Off_List;
import com.tormerel.core.config.project.WMS_LAYERS_Config;
import com.tormerel.core.config.project.WMS_LAYER_Config;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.geoserver.wms.WmsEntryService;
import com.tormerel.functions.geoserver.wms.WmsLayerContainer;
import com.tormerel.functions.impl.toc.TocEntry;
import com.twelvemonkeys.lang.Validate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.tuple.Pair;

/**
 * TOC node for a WMS service reference. Configured layers become layer nodes. Parents needed to
 * make a visible layer show become basemap nodes switched on, and every other layer of the service
 * becomes a basemap node switched off.
 */
public class WmsServiceViewNode extends ServiceRefNode<Mapservice_Reference_Base>
{
	private final ViewKind viewNodeType = ViewKind.VIEW_SERVICE;
	private final Mapservice_Reference_Base reference;
	private final Collection<TocLayerInfo> layerNodes = new ArrayList<>();

	WmsServiceViewNode(TocEntry entry,
					   AbstractWmsService wmsService,
					   Pair<Mapservice_Reference_Base, Boolean> reference,
					   String mapGroupId)
	{
		super(entry, wmsService, reference, false, mapGroupId);
		this.reference = reference.getKey();
		loadWmsLayers();
	}

	@Override
	public ViewKind getViewKind()
	{
		return viewNodeType;
	}

	/**
	 * True only for a WMS reference whose layer settings ask for listed layers only and actually
	 * list at least one layer.
	 */
	public boolean hasVisibleListedLayers()
	{
		Optional<WMS_LAYERS_Config> layersOpt = getWmsLayers();
		if( layersOpt.isPresent() )
		{
			return layersOpt
					.map(WMS_LAYERS_Config::isToc_Visible_Listed_Layers_Only)
					.get() && !layersOpt.get().getWMS_LAYERS().isEmpty();
		}

		return false;
	}

	/**
	 * All WMS layer nodes created from the configured layers of the node
	 */
	public Collection<TocLayerInfo> getLayerNodes()
	{
		return layerNodes;
	}

	public Collection<TocLayerInfo> filterLayerNodes(Predicate<TocLayerInfo> predicate)
	{
		return layerNodes
				.stream()
				.filter(predicate)
				.collect(Collectors.toList());
	}

	private Optional<WMS_LAYERS_Config> getWmsLayers() {
		Optional<WMS_LAYERS_Config> layersOpt = Optional.empty();
		if( reference instanceof MAPSERVICE_REFERENCE_WMS_Config )
			layersOpt = Optional.ofNullable(((MAPSERVICE_REFERENCE_WMS_Config)reference).getWMS_LAYERS());
		return layersOpt;
	}

	private void loadWmsLayers()
	{
		WmsLayerContainer<WmsEntryService> factory = InjectorHolder
				.getInjector()
				.getInstance(Key.get(WmsLayerContainer.class, ConfigBinding.class));

		// create the WMS service for the entry
		WmsEntryService<?,?> entryService = factory.create((AbstractWmsService)getService());

		// collect the WMS layers registered for the entry service...
		Set<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> layers = collectLayers(entryService);
		// A service without layers gets no child nodes at all.
		if( layers.isEmpty() )
			return;

		// shall we add all layers or are only explicit layers defined?
		getWmsLayers().ifPresent(layersSetting -> applyWmsLayers(entryService, layersSetting, layers));

		// add the remaining layers as switched off nodes
		layers.forEach(layer -> addChild(createBasemapNode(layer, Status_On_Off_List.OFF)));
	}

	private void applyWmsLayers(WmsEntryService<?, ?> entryService,
								WMS_LAYERS_Config layersSetting,
								Set<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> layers)
	{
		// create the layer nodes from layers configuration of the entry service...
		if( layersSetting.getWMS_LAYERS().isEmpty() )
			return;

		// resolve the selected layers from entry service and collect the layers which are missing
		// from the parent chain for the selected layers
		var result = resolveLayers(entryService, layersSetting.getWMS_LAYERS());

		var selectedLayers = result.getLeft();
		List<WmsLayerTocNode> layerNodes = new ArrayList<>(selectedLayers.size());
		selectedLayers
				.entrySet()
				.forEach(entry -> layerNodes.add(createLayerNode(entry.getKey(), entry.getValue())));

		// Besides adding the child, this removes the layer from the shared set, so it is not added
		// again as a switched-off node.
		layerNodes.forEach(node -> addLayerNode(node, layers));

		// register the resource bundles
		entryService.addResourceBundles(resourceBundles(layerNodes));

		var missingLayers = result.getRight();
		List<WmsBasemapTocNode> basemapNodesMissingLayers = new ArrayList<>(missingLayers.size());
		// A parent that is also a configured layer was already removed from the set above. It is
		// skipped here, as it already has a layer node.
		missingLayers.stream()
			.filter(layer -> !selectedLayers.containsKey(layer))
			.forEach(layer ->
				basemapNodesMissingLayers.add(createBasemapNode(layer, Status_On_Off_List.ON))
			);
		basemapNodesMissingLayers.forEach(node ->
			addBasemapNode(node, layers)
		);
	}

	private void addLayerNode(WmsLayerTocNode node, Set<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> layers)
	{
		Validate.notNull(node);
		Validate.notNull(layers);
		addChild(node);
		layerNodes.add(node);
		layers.remove(node.getWmsLayer());
	}

	private void addBasemapNode(WmsBasemapTocNode node, Set<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> layers)
	{
		Validate.notNull(node);
		Validate.notNull(layers);
		addChild(node);
		layers.remove(node.getWmsLayer());
	}

	/**
	 * Keyed by the layer filter. If two nodes share a filter, the later one's bundle wins.
	 */
	private static Map<String, RESOURCE_BUNDLE> resourceBundles(List<WmsLayerTocNode> layerNodes)
	{
		Map<String, RESOURCE_BUNDLE> result = new HashMap<>();
		layerNodes.stream()
				.filter(layerNode -> layerNode.getResourceBundle().isPresent())
				.forEach(layerNode -> result.put(layerNode.getWmsLayer().getFilter(), layerNode.getResourceBundle().get())
		);

		return result;
	}

	private WmsLayerTocNode createLayerNode(MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant> wmsLayer,
											WMS_LAYER_Config layerCfg)
	{
		return new WmsLayerTocNode(getEntry(),
								   getService(),
								   wmsLayer,
								   layerCfg,
								   mapGroupId);
	}

	private WmsBasemapTocNode createBasemapNode(MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant> wmsLayer,
												Status_On_Off_List layerNodeDefaultVisible)
	{
		return new WmsBasemapTocNode(getEntry(),
									 getService(),
									 wmsLayer,
									 layerNodeDefaultVisible,
									 mapGroupId);
	}

	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// private utility functions
	//

	private static Set<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> collectLayers(WmsEntryService<?, ?> entryService)
	{
		// Insertion order keeps the service's layer order for the switched-off nodes added last.
		Set<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> layers = new LinkedHashSet<>();
		entryService.layerIterator().forEachRemaining(layers::add);
		return layers;
	}

	private static
		Pair<Map<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>, WMS_LAYER_Config>,
		Set<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>>>
				resolveLayers(WmsEntryService<?,?> entryService,
						  						  List<WMS_LAYER_Config> layersCfg)
	{
		// Insertion order keeps the configuration order of the selected layers.
		Map<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>, WMS_LAYER_Config> result = new LinkedHashMap<>();
		Set<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> missingParents = new HashSet<>();

		for( WMS_LAYER_Config layerCfg : layersCfg )
		{
			Optional<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> opt = entryService.findLayerByNativeName(layerCfg.getLyid());
			// Configured ids that the service does not know are skipped without notice.
			if (!opt.isPresent()) {
				continue;
			}
			result.put(opt.get(), layerCfg);
			// Do we have to collect the parents for this layer as well?
			missingParents.addAll(collectParents(entryService, layerCfg, opt.get()));
		}
		return Pair.of(result, missingParents);
	}

	private static Set<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> collectParents(WmsEntryService<?, ?> entryService,
																								 WMS_LAYER_Config layerCfg,
																								 MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant> layer) {
		// Only a layer configured as on needs its parent chain. Any other value adds no parents.
		if( layerCfg.getLyvis() != Status_On_Off_List.ON ) {
			return Collections.emptySet();
		}

		// lyvis == "on"?
		// -> add the parent chain of the selected layer as non-selectable layer to the
		//    list in here; we do this because of the fact, that if we don't do that, we have no
		//    info about whether
		//      1.) the parents for the selected layer are not visible and/or
		//      2.) we don't only enable the visibility of the selected layer, but we have to
		//	       enable the visibility for the layer parents as well to make the selected layer
		//	       visible
		Set<MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant>> parentLayers = new HashSet<>();
		MapLayer<ServiceVariants.ServiceVariantBase.LayerVariant> currentLayer = layer;
		// Walks up until the parent id equals the root id, so the root itself is never added.
		// Example: root R, then A, then B, then the layer. Starting at the layer adds B and A,
		// then stops at A, whose parent is R.
		while( !currentLayer.getRootLayerID().equals(currentLayer.getParentLayerID()) )
		{
			currentLayer = entryService.getLayerById(currentLayer.getParentLayerID());
			parentLayers.add(currentLayer);
		}
		return parentLayers;
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		builder.append("viewNodeType", viewNodeType);
		return builder.toString();
	}
}
