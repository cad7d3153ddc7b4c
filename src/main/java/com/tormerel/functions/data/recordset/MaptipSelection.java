/*
 * Wraps a single map-tip query result for one spatial layer as a recordset. It builds one
 * MapTipRecordItem per result row and tracks at most one selected record key. The constructor
 * resolves the layer's symbolized table-of-contents node into a feature cache and finds edit and
 * delete settings from the layer mapping. getRenderItems uses that cache to turn the selected
 * record into a display feature. When that feature is invalidated, getRenderItems also registers a
 * query for it with the service's render service.
 */
package com.tormerel.functions.data.recordset;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.MapTipRecordItem;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingLookup;
import com.tormerel.functions.geoserver.DelegatingFeatureCache;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureDescriptionStore;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SelectionSymbolized;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.SymbologyLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.DynamicSelectionImage;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditLayerLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.markup.Feature2;
import com.tormerel.functions.impl.markup.FeatureDisplayFactory;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class MaptipSelection
		extends AbstractRecordset<AbstractQueryResult, MapTipRecordItem>
		implements UserTocServiceLocator {

	private final SpatialLayer layer;
	private FeatureRecordKey selection;

	/**
	 * Null when the layer's table-of-contents node is not SelectionSymbolized or the layer is not
	 * a FeatureDescriptionStore; getRenderItems then always returns an empty list.
	 */
	private final DelegatingFeatureCache geoLayer;

	/**
	 * Both configs stay null unless a layer mapping exists and has at least one LAYER_Config
	 * referrer.
	 */
	private EditableLayer<?> editConfig;
	private EditableLayer<?> deleteConfig;

	public MaptipSelection(MapService<?> service, GenIdentifier genIdentifier, String srs, AbstractQueryResult queryResult, LAYER_Config config) {
		super(service, KeyType.QUERY, genIdentifier, srs, queryResult, config);
		this.layer = (SpatialLayer) queryResult.getLayer();
		// The lookup needs the layer field assigned on the line above, so these two assignments
		// must stay in this order.
		this.geoLayer = findGeoLayer(service, layer).orElse(null);

		final LayerMapping layerMapping = LayerMappingLookup.findMappingForService(service, layer);
		List<LAYER_Config> referrers = null;
		if (layerMapping != null) {
			referrers = layerMapping.findReferrers(LAYER_Config.class);
		}
		if (CollectionUtils.isNotEmpty(referrers)) {
			// Only the first referrer is consulted; any further referrers are ignored for edit and
			// delete lookups.
			this.editConfig = EditLayerLookup.findEditLayer(referrers.get(0), EditAction.EDIT).orElse(null);
			this.deleteConfig = EditLayerLookup.findEditLayer(referrers.get(0), EditAction.DELETE).orElse(null);
		}
	}

	public static MaptipSelection create(MapService<?> service, GenIdentifier genIdentifier, String srs, AbstractQueryResult queryResult, LAYER_Config config, final RowIterator rows) {
		final MaptipSelection result = new MaptipSelection(service, genIdentifier, srs, queryResult, config);
		result.loadItems(rows);
		if (Logs.SELECTION.isTraceEnabled()) {
			Logs.SELECTION.trace(result.toString() + " created");
		}
		return result;
	}

	private void loadItems(RowIterator rows) {
		// An empty result leaves the recordset without records and never reads the primary column.
		if (!rows.hasNoRows()) {
			final DataColumn col = rows.getDataSet().getPrimaryColumn();
			final String identifier = layer.getIdentifier();
			// Every row is cast to FeatureGeometryProvider, and its primary-column value becomes
			// the item's display text; all items share the layer identifier.
			rows.forEachRow(v -> addRecord(createItem(identifier, col, (FeatureGeometryProvider) v)));
		}
	}

	private MapTipRecordItem createItem(String identifier, DataColumn col, FeatureGeometryProvider s) {
		String displayValue = s.evaluate(col).toString();
		return new MapTipRecordItem(this, identifier, displayValue, s);
	}

	public void setSelection(final FeatureRecordKey key) {
		this.selection = key;
	}

	// keeps only the selected item when more than one record is loaded
	public synchronized void refresh() {
		// With zero or one record there is nothing to trim, and the current selection is left
		// untouched.
		if (getRecordCount() > 1) {
			final Optional<MapTipRecordItem> maybeItem = getSelectedItem();
			maybeItem.ifPresent((item) -> {
				// clearRecords also nulls the selection, so the key is set again after the item is
				// re-added.
				clearRecords();
				addRecord(item);
				setSelection(item.getRecordKey());
			});
		}
	}

	public FeatureRecordKey getSelection() {
		return this.selection;
	}

	public boolean hasSelection() {
		return this.selection != null;
	}

	@Override
	public synchronized boolean clearRecords() {
		this.selection = null;
		return super.clearRecords();
	}

	public Optional<MapTipRecordItem> getSelectedItem() {
		// Empty both when no key is selected and when the key has no loaded record, because
		// Optional.map turns a null getRecord result into empty.
		return Optional.ofNullable(this.selection).map(this::getRecord);
	}

	@Override
	protected String getTableName() {
		if (getLayerConfig().getQUERY() != null) {
			// The query id is returned as text; a layer config without a QUERY yields null.
			return String.valueOf(getLayerConfig().getQUERY().getId_Query());
		}
		return null;
	}

	@Override
	public DynamicSelectionImage getKey() {
		return null;
	}

	private Optional<DelegatingFeatureCache> findGeoLayer(MapService<?> service, MapLayer<?> myLayer) {
		UserTocServiceLocator tocService = this;
		// Walks from the user's table-of-contents root to this service's node, then to the child
		// named by the layer identifier.
		final TocNode nodeFound = tocService.getUserTocService().getTocRoot().getServiceNode(service).getChild(myLayer.getIdentifier());
		if (nodeFound instanceof SelectionSymbolized && myLayer instanceof FeatureDescriptionStore) {
			return Optional.of(new DelegatingFeatureCache((SelectionSymbolized) nodeFound, (FeatureDescriptionStore) myLayer));
		}
		return Optional.empty();
	}

	@Override
	public SymbologyLayer getGeoSource() {
		return geoLayer;
	}

	public List<Feature2> getRenderItems(final FeatureRecordKey selectionKey) {
		final SymbologyLayer targetGeoLayer = getGeoSource();
		if (targetGeoLayer == null) {
			return Collections.emptyList();
		}
		// Each guard returns an empty list, so the result is either empty or a single feature
		// styled with the symbology for the item's view name.
		final MapTipRecordItem item = getRecord(selectionKey);
		if (item == null) {
			return Collections.emptyList();
		}
		final FeatureDescription feature = item.getFeatureDesc();
		if (feature == null) {
			return Collections.emptyList();
		}
		// Only invalidated features are added to the render service; others are still
		// returned for display.
		if (feature.isInvalidated()) {
			highlightFeature(feature);
		}
		return Collections
				.singletonList(FeatureDisplayFactory.create(feature, targetGeoLayer.getSymbologyFor(item.getViewName())));
	}

	/**
	 * Adds a query for the given feature of this layer to the render service of the owning service.
	 *
	 * @param feature
	 */
	private void highlightFeature(FeatureDescription feature) {
		final SpatialQueryService renderService = (SpatialQueryService) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) getService());
		final ConfiguredQuery searchedLayer = new ConfiguredQuery(layer, getService(), Collections.singletonList(feature
				.getDescription()));
		renderService.addLayers(Collections.singletonList(searchedLayer));
	}

	public LAYER_Config getLayerConfig() {
		// Must call super.getConfig(): getConfig() is overridden below to delegate here, so
		// calling it would recurse without end.
		return (LAYER_Config) super.getConfig();
	}

	/*
	 * Recordset standards
	 */

	@Override
	protected RecordsetType getType() {
		return RecordsetType.MAPTIP;
	}

	@Override
	public boolean requiresUserFilter() {
		return true;
	}

	@Override
	public IPointColl getPoints() {
		return null;
	}

	public Optional<EditableLayer<?>> getEditConfig() {
		return Optional.ofNullable(editConfig);
	}

	public Optional<EditableLayer<?>> getDeleteConfig() {
		return Optional.ofNullable(deleteConfig);
	}

	/**
	 * Collects every loaded record, not just the selected key; after a refresh that found its
	 * item, this is that one item.
	 */
	public Set<MapTipRecordItem> getSelectedItems() {
		final HashSet<MapTipRecordItem> items = new HashSet<>();
		for (final Iterator<MapTipRecordItem> it = recordIterator(); it.hasNext(); ) {
			items.add(it.next());
		}
		return items;
	}

	@Override
	public ConfigParameter getConfig() {
		return getLayerConfig();
	}

}
