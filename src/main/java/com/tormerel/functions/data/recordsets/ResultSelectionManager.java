package com.tormerel.functions.data.recordsets;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.RecordSetAdapter;
import com.tormerel.functions.data.keys.CompositeKey;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.data.recordset.BufferRecordset;
import com.tormerel.functions.data.recordset.QuerySelection;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.map.buffer.DelegatingFeature;
import com.tormerel.functions.impl.markup.Feature2;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.results.ResultsQuery;
import com.tormerel.functions.impl.ResultDisplayTarget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;

/**
 * The selection layers (query results) of the session: creates them from query results, keeps them by
 * key, and applies the client's selections (fid sets) to them. One instance per subsession, see
 * {@link ClientRecords}.
 */
public class ResultSelectionManager extends RecordsetCollection<AbstractQueryResult, AbstractSelectionLayer>
		implements OverlayProvider {

	private boolean persistState;
	private boolean buffered;

	protected ResultSelectionManager() {
	}

	/*
	 * Keys
	 */

	protected KeyType defaultKeyType() {
		return KeyType.QUERY;
	}

	protected KeyType relateKeyType() {
		return KeyType.RELATE;
	}

	/**
	 * @return the identifier of the view the rows of a result belong to
	 */
	protected GenIdentifier identifierFor(final ColumnSet col) {
		return col.getNewGenIdentifier();
	}

	/**
	 * @return the key the selection of the given layer is kept under; a relate key keeps the
	 *         selection apart from the plain results of the layer
	 */
	protected String selectionKey(final Selection_Type_List type, final FeatureRecordKey k, final String layerId) {
		return k == null ? layerId : layerId + "_" + k.getRecordsetKey();
	}

	protected String buildKey(final AbstractRecordset r) {
		return r.getKeyString();
	}

	/**
	 * Prepares this manager for the results of the relate query: they are kept as relate results.
	 * The relate tree also takes its key from the query's relate (see {@link RelateTree}).
	 */
	public void buildKey(final ResultsQuery query) {
		setBuffered(true);
	}

	@Override
	protected String keyOf(final AbstractSelectionLayer e) {
		return buildKey(e);
	}

	/*
	 * State
	 */

	/**
	 * While set, a new selection is merged into the selection kept under the same key instead of
	 * replacing it.
	 */
	public void setPersistState(final boolean persistState) {
		this.persistState = persistState;
	}

	/**
	 * When set, the next selection created is kept as a relate (browser) result; creating it clears
	 * the flag, so the selections of later requests keep their own keys.
	 */
	public void setBuffered(final boolean buffered) {
		this.buffered = buffered;
	}

	protected void setRecordset(final AbstractSelectionLayer layer) {
		addRecordset(layer);
	}

	public void applyRecordset(final AbstractRecordset r) {
		setRecordset((AbstractSelectionLayer) r);
	}

	/**
	 * Drops all selection layers.
	 */
	public void reset() {
		clearRecordsets();
	}

	/*
	 * Creating selections
	 */

	/**
	 * Creates the selection layer of a query result, applies the rows with the selection type and keeps
	 * it in the session.
	 */
	public AbstractSelectionLayer createSelection(final Selection_Type_List rt, final MapService<?> s, final AbstractQueryResult result,
			final ConfigParameter owner, final RowIterator rowIterator, final SELECTION_Client selectionClient, final FeatureRecordKey key,
			final Optional<ProjectionSelection> projnSelection) {
		final Selection_Type_List type = rt == null ? Selection_Type_List.NEW : rt;
		final KeyType keyType = buffered || key != null ? relateKeyType() : defaultKeyType();
		buffered = false;
		final GenIdentifier viewId = identifierFor((ColumnSet) rowIterator.getDataSet());
		final String resultId = selectionKey(type, key, result.getKey());

		AbstractSelectionLayer layer = new QuerySelection(s, keyType, viewId, resultId, result, owner,
				projnSelection == null ? Optional.empty() : projnSelection);
		final String layerKey = buildKey(layer);
		final AbstractSelectionLayer existing = findById(layerKey);
		// Anything but a new selection builds on the records kept for the same key.
		if (existing != null && (persistState || type != Selection_Type_List.NEW)) {
			layer = existing;
		}
		layer.applySelection(type, rowIterator);
		layer.flushPending();
		setRecordset(layer);
		if (selectionClient != null && StringUtils.isNotBlank(selectionClient.getFidset())) {
			applyClientSelection(selectionClient);
		}
		return layer;
	}

	public AbstractSelectionLayer createSelectionLayer(final Selection_Type_List rt, final MapService<?> s, final AbstractQueryResult result,
			final ConfigParameter owner, final RowIterator rowIterator, final SELECTION_Client selectionClient, final FeatureRecordKey key,
			final Optional<ProjectionSelection> projnSelection) {
		return createSelection(rt, s, result, owner, rowIterator, selectionClient, key, projnSelection);
	}

	public AbstractSelectionLayer startSelection(final Selection_Type_List rt, final MapService<?> s, final AbstractQueryResult result,
			final ConfigParameter owner, final RowIterator rowIterator, final SELECTION_Client selectionClient, final FeatureRecordKey key,
			final Optional<ProjectionSelection> projnSelection) {
		return createSelection(rt, s, result, owner, rowIterator, selectionClient, key, projnSelection);
	}

	/**
	 * Selects the rows spatially (add or remove) in the selection layer of the result.
	 */
	public AbstractSelectionLayer selectSpatial(final Selection_Type_List rt, final MapService<?> s, final AbstractQueryResult result,
			final ConfigParameter owner, final RowIterator rowIterator, final SELECTION_Client selectionClient, final FeatureRecordKey key,
			final Optional<ProjectionSelection> projnSelection) {
		return createSelection(rt, s, result, owner, rowIterator, selectionClient, key, projnSelection);
	}

	/**
	 * Adds a new selection of the rows of a layer result, kept under its own key.
	 */
	public QuerySelection addSelection(final MapService<?> service, final GenIdentifier viewId, final String resultId,
			final AbstractQueryResult result, final UserQuerySource source, final ResultDisplayTarget displayTarget,
			final RowIterator rows) {
		final QuerySelection selection = new QuerySelection(service, defaultKeyType(), viewId, resultId, result, configOf(source),
				Optional.empty());
		selection.applySelection(Selection_Type_List.NEW, rows);
		selection.flushPending();
		addRecordset(selection);
		return selection;
	}

	/**
	 * @return the configuration of the source: its layer configuration for a user layer, else its
	 *         query configuration; null without a source
	 */
	private static ConfigParameter configOf(final UserQuerySource source) {
		if (source == null) {
			return null;
		}
		if (source instanceof FilterableParameter) {
			return ((FilterableParameter<?>) source).getConfig2();
		}
		return source.getQueryConfig();
	}

	/**
	 * Creates the selection layer of the rows found for a layer (a neighbour search, for example).
	 */
	public AbstractSelectionLayer createLayerResult(final MapService<?> service, final AbstractQueryResult result,
			final LAYER_Config layerConfig, final RowIterator rows) {
		return createSelection(Selection_Type_List.NEW, service, result, layerConfig, rows, null, null, Optional.empty());
	}

	/*
	 * Buffers
	 */

	/**
	 * Replaces the buffer result of the session with the rows found in the buffer.
	 */
	public BufferRecordset createBufferRecordset(final MapService<?> service, final AbstractQueryResult result,
			final LAYER_Config layerConfig, final RowIterator rows, final DelegatingFeature buffer, final boolean showBuffer,
			final AbstractSelectionLayer baseLayer, final Set<FeatureRecordKey> baseFeatures) {
		removeBufferRecordSets();
		final BufferRecordset recordset = new BufferRecordset(service, result, layerConfig, rows, buffer, showBuffer, baseLayer,
				baseFeatures);
		recordset.applySelection(Selection_Type_List.NEW, rows);
		recordset.flushPending();
		addRecordset(recordset);
		return recordset;
	}

	public BufferRecordset applyBufferLayer(final MapService<?> service, final AbstractQueryResult result,
			final LAYER_Config layerConfig, final RowIterator rows, final DelegatingFeature buffer, final boolean showBuffer,
			final AbstractSelectionLayer baseLayer, final Set<FeatureRecordKey> baseFeatures) {
		return createBufferRecordset(service, result, layerConfig, rows, buffer, showBuffer, baseLayer, baseFeatures);
	}

	/**
	 * Keeps the buffer built around base features of a selection layer as the buffer result of the
	 * session, when the features found in the buffer are handed on elsewhere (e.g. to a document
	 * service): its records are the records of the base layer (whose source layer is layerSource), so
	 * the buffer is shown with the base features.
	 */
	public BufferRecordset handleBufferResults(final MapService<?> service, final QueryableLayer<?> layerSource,
			final LAYER_Config layerConfig, final DelegatingFeature buffer, final boolean showBuffer,
			final AbstractSelectionLayer baseLayer, final Set<FeatureRecordKey> baseFeatures) {
		final List<CliRecordItem> records = new ArrayList<>();
		baseLayer.itemIterator().forEachRemaining(records::add);
		return createBufferRecordset(service, baseLayer.getDefinition(), layerConfig,
				new RecordSetAdapter<AbstractQueryResult, CliRecordItem>(baseLayer, records), buffer, showBuffer, baseLayer,
				baseFeatures);
	}

	/**
	 * @return the first buffer result of the session, or null
	 */
	public BufferRecordset getFirstBufferRecordSet() {
		for (final Iterator<AbstractSelectionLayer> it = recordsetIterator(); it.hasNext(); ) {
			final AbstractSelectionLayer layer = it.next();
			if (layer instanceof BufferRecordset) {
				return (BufferRecordset) layer;
			}
		}
		return null;
	}

	public void removeBufferRecordSets() {
		final List<String> keys = new ArrayList<>();
		for (final Iterator<AbstractSelectionLayer> it = recordsetIterator(); it.hasNext(); ) {
			final AbstractSelectionLayer layer = it.next();
			if (layer instanceof BufferRecordset) {
				keys.add(keyOf(layer));
			}
		}
		removeRecordsets(keys);
	}

	/*
	 * Lookups
	 */

	public Iterator<AbstractSelectionLayer> recordSetIterator() {
		return recordsetIterator();
	}

	public AbstractSelectionLayer getLayer(final CompositeKey key) {
		return getRecordset(key);
	}

	/**
	 * @return the selection layer holding the record with the key
	 */
	public AbstractSelectionLayer getLayerFor(final FeatureRecordKey key) {
		return getRecordset(key);
	}

	/**
	 * @return the selection layer kept under the key; fails for an unknown key
	 */
	public AbstractSelectionLayer findRecordSet(final String key) {
		return getRecordset(key);
	}

	/**
	 * @return the selection layer kept under the key, or null for an unknown key
	 */
	public AbstractSelectionLayer findById(final String key) {
		for (final Iterator<AbstractSelectionLayer> it = recordsetIterator(); it.hasNext(); ) {
			final AbstractSelectionLayer layer = it.next();
			if (StringUtils.equals(keyOf(layer), key)) {
				return layer;
			}
		}
		return null;
	}

	/**
	 * @return the selection layer of the query configured with the external call id, or null
	 */
	public AbstractSelectionLayer missingKeyException(final String extcallid) {
		if (extcallid == null) {
			return null;
		}
		for (final Iterator<AbstractSelectionLayer> it = recordsetIterator(); it.hasNext(); ) {
			final AbstractSelectionLayer layer = it.next();
			final QUERY_Config config = layer.getDefinition() == null ? null : layer.getDefinition().getQueryConfig();
			if (config != null && extcallid.equals(config.getExtcallid())) {
				return layer;
			}
		}
		return null;
	}

	/**
	 * @return the selection layers of the service
	 */
	public List<AbstractSelectionLayer> collectOverlays(final ServiceDescriptor<?> service) {
		return findByLayer(service);
	}

	/*
	 * Selecting
	 */

	/**
	 * Marks every record of every selection layer selected or not selected.
	 */
	public void setAllFlags(final boolean selected) {
		for (final Iterator<AbstractSelectionLayer> it = recordsetIterator(); it.hasNext(); ) {
			it.next().setAllSelected(selected);
		}
	}

	/**
	 * Unselects all records.
	 *
	 * @return true if a record was selected
	 */
	public boolean clearSelection() {
		final boolean any = anyRecordSetMatches();
		setAllFlags(false);
		return any;
	}

	/**
	 * @return true if a record of any selection layer is selected
	 */
	public boolean anyRecordSetMatches() {
		for (final Iterator<AbstractSelectionLayer> it = recordsetIterator(); it.hasNext(); ) {
			if (!it.next().getSelectedFeatures().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true if any selection layer has records
	 */
	public boolean hasSelection() {
		return anyRecordsetActive();
	}

	/**
	 * Selects exactly the features of the client's fid set: all others are unselected.
	 */
	public void applyClientSelection(final SELECTION_Client sel) {
		if (sel == null) {
			return;
		}
		setAllFlags(false);
		final Set<FeatureRecordKey> keys = FeatureRecordKey.fromSelection(sel);
		if (keys == null) {
			return;
		}
		for (final FeatureRecordKey key : keys) {
			final AbstractSelectionLayer layer = findById(key.getRecordsetKey());
			if (layer != null) {
				layer.setFeatureSelected(key, true);
			}
		}
	}

	@Override
	public void applySelection(final SELECTION_Client sel) {
		applyClientSelection(sel);
	}

	/**
	 * Selects exactly the records of the container: all others are unselected.
	 */
	public void applySelection(final SelectionContainer<?> selection) {
		setAllFlags(false);
		for (final AbstractRecordItem<?> item : selection.getAllRecords()) {
			if (item.getRecordSet() instanceof AbstractSelectionLayer) {
				((AbstractSelectionLayer) item.getRecordSet()).setFeatureSelected(item.getSymbol(), true);
			}
		}
	}

	public void processSelection(final SelectionContainer<CliRecordItem> selection) {
		applySelection(selection);
	}

	/**
	 * @return the selected records of all selection layers
	 */
	public SelectionContainer<CliRecordItem> collectSelection() {
		final Set<CliRecordItem> selected = new HashSet<>();
		for (final Iterator<AbstractSelectionLayer> it = recordsetIterator(); it.hasNext(); ) {
			selected.addAll(it.next().getSelectedFeatures());
		}
		return new SelectionBuilder<CliRecordItem>().addRecords(selected).build();
	}

	/**
	 * @return the features drawn for the selected records
	 */
	public List<Feature2> snapshot() {
		final List<Feature2> features = new ArrayList<>();
		for (final Iterator<AbstractSelectionLayer> it = recordsetIterator(); it.hasNext(); ) {
			features.addAll(it.next().getRenderables());
		}
		return features;
	}

	@Override
	public List<Feature2> getOverlays() {
		final List<Feature2> overlays = new ArrayList<>();
		for (final Iterator<AbstractSelectionLayer> it = recordsetIterator(); it.hasNext(); ) {
			overlays.addAll(it.next().getOverlays());
		}
		return overlays;
	}

	public BufferRecordset createBufferResults(final MapService<?> service, final AbstractQueryResult result,
			final LAYER_Config layerConfig, final RowIterator rows, final DelegatingFeature buffer, final boolean showBuffer,
			final AbstractSelectionLayer baseLayer, final Set<FeatureRecordKey> baseFeatures) {
		return createBufferRecordset(service, result, layerConfig, rows, buffer, showBuffer, baseLayer, baseFeatures);
	}

	/**
	 * @return an iterator over all selection layers
	 */
	public Iterator<AbstractSelectionLayer> getLayers() {
		return recordsetIterator();
	}

	public Iterator<AbstractSelectionLayer> layerIterator() {
		return recordsetIterator();
	}

	public Stream<AbstractSelectionLayer> stream() {
		return recordsetStream();
	}

	/**
	 * @return the selection layers of the view
	 */
	public List<AbstractSelectionLayer> getSelectionLayers(final GenIdentifier viewId) {
		return findByIdentifier(viewId);
	}

	public List<AbstractSelectionLayer> findRecordsets(final GenIdentifier viewId) {
		return findByIdentifier(viewId);
	}

	/**
	 * @return the selection layer holding the record with the key; fails for an unknown key
	 */
	public AbstractSelectionLayer findRecordset(final FeatureRecordKey key) {
		return getRecordset(key);
	}

	public AbstractSelectionLayer layerFor(final FeatureRecordKey key) {
		return getRecordset(key);
	}

	/**
	 * @return the selection layer kept under the key; fails for an unknown key
	 */
	public AbstractSelectionLayer find(final String key) {
		return getRecordset(key);
	}

	/**
	 * Selects or unselects all records.
	 */
	public void setFidsetSelected(final boolean selected) {
		setAllFlags(selected);
	}

	/**
	 * @return the layer of the base features of the buffer result of the session; fails when there is
	 *         no buffer result or its base features were records of a buffer
	 */
	public AbstractSelectionLayer getBufferBase() {
		final BufferRecordset buffer = getFirstBufferRecordSet();
		if (buffer == null || buffer.getGeoLayer() == null) {
			throw ThrowableUtil.create("no buffer base selection present");
		}
		return buffer.getGeoLayer();
	}

	/**
	 * Drops the buffer result and keeps its base layer in the session again, with the base features
	 * selected, so a new buffer is built around the same features.
	 */
	public void restoreBaseBufferRecordSet() {
		final BufferRecordset buffer = getFirstBufferRecordSet();
		if (buffer == null) {
			return;
		}
		final AbstractSelectionLayer base = buffer.getGeoLayer();
		removeBufferRecordSets();
		if (base != null) {
			addRecordset(base);
			for (final FeatureRecordKey key : buffer.hideFromToc()) {
				base.setFeatureSelected(key, true);
			}
		}
	}

	/**
	 * The buffer is to be built around another feature: the buffer result built around the old base
	 * features is dropped.
	 *
	 * @param baseKey the key of the new base feature
	 */
	public void switchBufferBase(final FeatureRecordKey baseKey) {
		final BufferRecordset buffer = getFirstBufferRecordSet();
		if (buffer != null && !buffer.hideFromToc().contains(baseKey)) {
			removeBufferRecordSets();
		}
	}

	/**
	 * @return the selection layer holding the record with the key; the same as
	 *         {@link #getLayerFor(FeatureRecordKey)}
	 */
	public AbstractSelectionLayer getSelectionLayer(final FeatureRecordKey key) {
		return getLayerFor(key);
	}

	/**
	 * Keeps the client's selection: exactly the features of its fid set are selected.
	 */
	public void storeSelection(final SELECTION_Client sel) {
		applyClientSelection(sel);
	}
}
