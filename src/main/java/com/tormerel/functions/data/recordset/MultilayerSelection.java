/*
 * Wraps a query result whose rows may come from several layers as a recordset of MultiRecordItem.
 * The constructor walks the row iterator once and creates one item per row. Along the way it keeps
 * the iterator's exception, its extra display features and its point collection when the iterator
 * offers them. getOverlays combines the extra features with per-record highlights, drawn with the
 * layer's table-of-contents symbol. The query settings that give the table name and external call
 * id come from whichever supported config type is attached.
 */
package com.tormerel.functions.data.recordset;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.PointCollectionProvider;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.ExceptionSupplier;
import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.Translations;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.MultiRecordItem;
import com.tormerel.functions.data.OverridingMultiItem;
import com.tormerel.functions.data.RecordSetAdapter;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.recordsets.OverlayProvider;
import com.tormerel.functions.data.recordsets.SelectionResultsCollection;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.LayerItem;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SymbologyLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.impl.DynamicSelectionImage;
import com.tormerel.functions.impl.DynamicSelectionRegistry;
import com.tormerel.functions.impl.fts.result.SearchHit;
import com.tormerel.functions.impl.markup.Feature2;
import com.tormerel.functions.impl.markup.FeatureDisplayFactory;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A selection containing features from different layers
 */

public class MultilayerSelection extends AbstractRecordset<AbstractQueryResult, MultiRecordItem> implements OverlayProvider,
		UserTocServiceLocator {
	private final Queryable queryLayer;
	private final RESOURCE_BUNDLE bundle;

	/**
	 * Read by getOverlays, which adds per-record highlights only when isFidsetSelected is true.
	 */
	private final SelectionResultsCollection renderOptions;
	private IPointColl pointColl;

	/**
	 * Features supplied by a GroupedRowIterator; they are added to every overlay list ahead of the
	 * highlights.
	 */
	private final List<Feature2> extraItems = new ArrayList<>();
	/**
	 * Taken after all rows are read, and null when the iterator is not an ExceptionSupplier.
	 */
	private final UncheckedException exception;

	public MultilayerSelection(SelectionResultsCollection itemsToLoad, MapService<?> service, GenIdentifier genIdentifier, String srs,
	                           AbstractQueryResult queryResult,
	                           ConfigParameter config, RowIterator items, RESOURCE_BUNDLE bundle) {
		this(itemsToLoad, service, genIdentifier, srs, queryResult, config, items, bundle, KeyType.QUERY);
	}

	public MultilayerSelection(SelectionResultsCollection itemsToLoad, MapService<?> service, GenIdentifier genIdentifier, String srs,
	                           AbstractQueryResult queryResult,
	                           ConfigParameter config, RowIterator items, RESOURCE_BUNDLE bundle, KeyType type) {
		super(service, type, genIdentifier, srs, queryResult, config);
		this.renderOptions = itemsToLoad;
		queryResult.getLayer();
		this.queryLayer = (Queryable) queryResult.getLayer();
		this.bundle = bundle;
		if (!items.hasNoRows()) {
			final DataColumn col = items.getDataSet().getPrimaryColumn();
			// reset makes the first row current, so the do-while reads it before nextRow advances;
			// the loop stops when nextRow returns false. For three rows, the body runs three
			// times.
			items.reset();
			do {
				ValueSource s = items.current();
				addRecord(createItem(s.evaluate(col).toString(), s, queryLayer));
			} while (items.nextRow());
		}
		this.exception = (items instanceof ExceptionSupplier) ? ((ExceptionSupplier) items).getException() : null;
		if (Logs.SELECTION.isTraceEnabled()) {
			Logs.SELECTION.trace(this.toString() + " created");
		}
		if (items instanceof GroupedRowIterator) {
			final List<Feature2> list = ((GroupedRowIterator) items).getColumns();
			if (list != null) {
				this.extraItems.addAll(list);
			}
		}
		if (items instanceof PointCollectionProvider) {
			// Stays null for iterators that are not PointCollectionProvider, and getPoints then
			// returns null.
			pointColl = ((PointCollectionProvider) items).getPoints();
		}
	}

	private QUERY_Config getQueryConfig() {
		final ConfigParameter config = getConfig();
		QUERY_Config cfg = null;

		// The checks are independent ifs, so a config matching several types gets the QUERY of the
		// last match; any other config type yields null.
		if (config instanceof LAYER_Config) {
			cfg = ((LAYER_Config) config).getQUERY();
		}
		if (config instanceof TABLE_ARCGIS_MAPSERVICE_Config) {
			cfg = ((TABLE_ARCGIS_MAPSERVICE_Config) config).getQUERY();
		}
		if (config instanceof TABLE_ARCGIS_FEATURESERVICE_Config) {
			cfg = ((TABLE_ARCGIS_FEATURESERVICE_Config) config).getQUERY();
		}

		return cfg;
	}

	@Override
	public String getTableName() {

		QUERY_Config cfg = getQueryConfig();

		return cfg != null ? String.valueOf(cfg.getId_Query()) : null;
	}

	public String getExtCallId() {
		QUERY_Config cfg = getQueryConfig();

		return cfg != null ? String.valueOf(cfg.getExtcallid()) : null;
	}

	@Override
	public DynamicSelectionImage getKey() {
		final ConfigParameter config = getConfig();
		if (config instanceof LAYER_Config) {
			final LAYER_Config cfg = (LAYER_Config) config;
			// A group-project selection key is returned only for layer configs that pass this
			// check; every other case returns null.
			if (GroupProject.getDataField(cfg)) {
				return GroupProjectSession.requireGroupProject().getProject().getDynamicSelectionRegistry()
						.getSelection(DynamicSelectionRegistry.SelectionType.TIBCO_MULTI);
			}
		}
		return null;
	}

	@Override
	public SymbologyLayer getGeoSource() {
		return null;
	}

	protected MultiRecordItem createItem(String displayValue, ValueSource rr, Queryable qLayer) {
		// a full-text search hit is the record and overrides it with its name and score (the suggestions read them)
		if (rr instanceof SearchHit) {
			// Every item, search hit or not, gets a fresh generated identifier from the query
			// layer, wrapped as a view identifier.
			return new OverridingMultiItem(this, Identifiers.ofView(qLayer.getNewGenIdentifier()), displayValue, rr, rr);
		}
		return new MultiRecordItem(this, Identifiers.ofView(qLayer.getNewGenIdentifier()), displayValue, rr);
	}

	public List<MultiRecordItem> getItems() {
		// Copies the current records into a new list, so later changes to the recordset do not
		// alter the returned list.
		final Iterator<MultiRecordItem> it = recordIterator();
		final List<MultiRecordItem> items = new ArrayList<>();
		while (it.hasNext()) {
			items.add(it.next());
		}
		return items;
	}

	public UncheckedException getException() {
		return this.exception;
	}

	public String getLabel() {
		String label = null;
		if (this.bundle != null) {
			label = Translations.getDefaultValue(this.bundle);
		}
		// The translated bundle default is used first; a missing bundle or a void translation
		// falls back to the query layer's name.
		if (Objects.isVoid(label)) {
			label = this.queryLayer.getName();
		}
		return label;
	}

	public ShapeType getGeometryType() {
		if (this.queryLayer instanceof SpatialLayer) {
			return ((SpatialLayer) this.queryLayer).getGeometryType();
		}
		return null;
	}

	@Override
	public List<Feature2> getOverlays() {
		List<Feature2> overlayItems = new ArrayList<>();
		final MapService<?> service = getService();
		// Without a service, or when the definition's layer is not spatial, the result is an empty
		// list; getRenderer is reached only after this check, which its SpatialLayer cast relies
		// on.
		if (service == null || !(getDefinition().getLayer() instanceof SpatialLayer)) {
			return overlayItems;
		}
		final ResolvableSymbol<?, ?> renderer = getRenderer(service);
		overlayItems.addAll(this.extraItems);
		if (this.renderOptions.isFidsetSelected()) {
			final List<Feature2> geos = buildHighlights(renderer);
			overlayItems.addAll(geos);
		}
		return overlayItems;
	}

	private List<Feature2> buildHighlights(final ResolvableSymbol<?, ?> maybeSymbol) {
		final Iterator<MultiRecordItem> it = recordIterator();
		final List<Feature2> shapes = new ArrayList<>();
		while (it.hasNext()) {
			MultiRecordItem item = it.next();
			final FeatureDescription feature = item.getFeatureDesc();
			// Records without a feature description are skipped and only logged at debug level, so
			// the list can be shorter than the record count.
			if (feature != null) {
				shapes.add(FeatureDisplayFactory.create(feature, maybeSymbol));
			} else {
				ThrowableUtil.logDebug(Logs.GEOSERVER, String.format(
						"could not retrieve feature '%s' or feature geometry from layer '%s' to be used for multilayer selection rendering. Possibly no SHAPE information for this feature available.",
						item.getViewName(), getDefinition().getLayer().getName()), null);
			}
		}
		return shapes;
	}

	private ResolvableSymbol<?, ?> getRenderer(MapService<?> service) {
		final SpatialLayer searchLayer = (SpatialLayer) getDefinition().getLayer();
		final UserTocServiceLocator me = this;
		// The table-of-contents child for the search layer is cast to LayerItem, and its symbol is
		// requested with a null name.
		return ((LayerItem) me.getUserTocService().getTocRoot().getServiceNode(service).getChild(searchLayer.getIdentifier()))
				.getSymbol((String) null);
	}

	@Override
	public synchronized RecordSetAdapter<AbstractQueryResult, MultiRecordItem> selectByKeys(Set<FeatureRecordKey> records) {
		// Runs before the superclass selection so the selection built from the loaded records is
		// refreshed first.
		loadItems(records);
		return super.selectByKeys(records);
	}

	protected void loadItems(Set<FeatureRecordKey> items) {
		final Iterator<MultiRecordItem> it = recordIterator();
		// The builder receives every record currently loaded; the key set passed in is not used to
		// filter them.
		final Set<MultiRecordItem> actRecords = new HashSet<>();
		while (it.hasNext()) {
			actRecords.add(it.next());
		}
		new SelectionBuilder<MultiRecordItem>().addRecords(actRecords).build().refresh();
	}

	@Override
	protected RecordsetType getType() {
		return RecordsetType.MULTILAYER;
	}

	@Override
	public boolean requiresUserFilter() {
		// Unlike the map-tip recordset, this one does not require a user filter.
		return false;
	}

	@Override
	public IPointColl getPoints() {
		return this.pointColl;
	}
}
