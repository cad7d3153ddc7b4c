/*
 * Keeps a query result's records as a map selection layer. The constructor picks an init path by
 * the kind of linked configuration and stores the geo source, configuration, permissions and edit
 * handlers in one shared LayerContext. applySelection folds a row iterator into the record set for
 * one selection mode. It records added and removed keys, keys waiting for the map, renderable
 * features and a point collection. flushPending passes the waiting keys to addAll, and getOverlays
 * turns selected records into display features using the geo source's symbols. Result-only
 * table-of-contents nodes are shown when a selection starts anew and hidden when records are
 * cleared.
 */
package com.tormerel.functions.data.recordset;

import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.comm.beans.wocomm_cs.M_Value_Key;
import com.tormerel.comm.beans.wocomm_cs.M_Values_Key;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.AttachableDataTable;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.PointCollectionProvider;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.keys.FeatureRecordKey;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.data.layermapping.LayerMappingLookup;
import com.tormerel.functions.data.recordsets.OverlayProvider;
import com.tormerel.functions.geoserver.DelegatingFeatureCache;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureDescriptionStore;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerLookupService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.SelectionSymbolized;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.SymbologyLayer;
import com.tormerel.functions.geoserver.TocNode;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifier;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.NameLists;
import com.tormerel.functions.geoserver.geolocator.description.GeolocatorDescriptionCache;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorFeatureQuery;
import com.tormerel.functions.geoserver.wfs.description.FeatureTypeDescriptions;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.DynamicSelectionImage;
import com.tormerel.functions.impl.DynamicSelectionRegistry;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.data.editlayer.EditLayerLookup;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.data.edittable.EditTableLookup;
import com.tormerel.functions.impl.featuretype.FeatureTypeDelegate;
import com.tormerel.functions.impl.markup.Feature2;
import com.tormerel.functions.impl.markup.FeatureDisplayFactory;
import com.tormerel.functions.impl.markup.style.ResolvableSymbol;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.QueryResult;
import com.tormerel.functions.impl.querying.user.UserQuery;
import com.tormerel.functions.impl.toc.text.LayerDescriptorFactory;
import com.tormerel.functions.impl.toc.user.UserTocNode;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.ImmutablePair;

/**
 * Record set of CliRecordItem rows built from an AbstractQueryResult; subclasses decide
 * editability and may widen isSupported.
 */
public abstract class AbstractSelectionLayer extends
		AbstractRecordset<AbstractQueryResult, CliRecordItem> implements
		OverlayProvider, UserTocServiceLocator {

	/**
	 * Filled only by the init methods during construction; every handler, config and geo source
	 * getter below reads from it.
	 */
	private final LayerContext state = new LayerContext();
	/**
	 * Both lists are replaced on each rebuildSelection and stay null until the first
	 * applySelection.
	 */
	private List<String> addedKeys;
	private List<String> removedKeys;
	/**
	 * Keys of records newly added by queueForRender that have not yet been passed to addAll by
	 * flushPending.
	 */
	private final List<FeatureRecordKey> pendingSelections = new ArrayList<>();
	/**
	 * Kept from the last iterator that provided points; an iterator without points leaves the
	 * previous value in place.
	 */
	private IPointColl pointColl;
	/**
	 * Guarded by this: written under the lock in applySelection and clearRecords, copied under it
	 * in getRenderables.
	 */
	private final List<Feature2> renderables = new ArrayList<>();
	private final Optional<ProjectionSelection> style;

	public AbstractSelectionLayer(MapService<?> service, KeyType keyType,
			final GenIdentifier genIdentifier, String resultId,
			AbstractQueryResult queryResult, ConfigParameter linkedConfig,
			final Optional<ProjectionSelection> style) {
		// The superclass must be set up first because isSupported and the init methods call
		// getService and getDefinition.
		super(service, keyType, genIdentifier, resultId, queryResult,
				linkedConfig);

		// Order matters: isSupported is true for any non-map-service config while a service
		// exists. A FEATURE_TYPE_Config or GEOLOCATOR_Config reaches its own branch only when
		// getService() is null. Map and feature service tables always fall through to the last
		// branch.
		if (isSupported(linkedConfig)) {
			initFromQueryResult(service, queryResult);
		} else if (isFeatureType(linkedConfig)) {
			setJoinKey(queryResult);
		} else if (isGeolocator(linkedConfig)) {
			initGeolocator(queryResult, linkedConfig);
		} else if (isMapService(linkedConfig)) {
			initFeatureService(service);
		}

		this.style = style;
	}

	private void initFromQueryResult(MapService<?> service,
			AbstractQueryResult queryResult) {
		// Null unless the query definition's layer is itself a MapLayer.
		MapLayer<?> geoLayer = getGeoLayer();

		if (geoLayer == null) {
			// look the layer up by the view of the result
			LayerLookupService layerReader = (LayerLookupService) GeoServerFacade.INSTANCE
					.loadRaw((ServiceDescriptor) service);
			// Lookup by the view identifier of the result's layer; a layer found this way only
			// gets its geo source bound, with no config id, config or edit handlers.
			geoLayer = layerReader.getLayerById(Identifiers
					.ofView(queryResult.getLayer().getNewGenIdentifier()));

			if (geoLayer == null) {
				// fall back to the temporary layers
				geoLayer = TemporaryLayers.current().findLayer(
						Identifiers.ofView(queryResult.getLayer()
								.getNewGenIdentifier()));
			}

			if (geoLayer != null) {
				bindFeatureType(service, geoLayer);
			}
		} else {
			initLayer(service, geoLayer);
		}

		// getLayerConfig is non-null only if initLayer stored a LAYER_Config, so a layer found by
		// lookup passes null here.
		state.setPermissions(GroupProject.getPermissions(getLayerConfig()));
	}

	protected void initLayer(final MapService<?> service, MapLayer<?> geoLayer) {
		state.setConfigId(geoLayer.getConfigID());
		LayerMapping lookup;
		// The mapping links the service layer to the project configurations that refer to it;
		// without one no config or handlers are set.
		lookup = LayerMappingLookup.findMappingForService(service, geoLayer);
		List<LAYER_Config> rapLayers = null;

		if (lookup != null) {
			rapLayers = lookup.findReferrers(LAYER_Config.class);
		}

		if (CollectionUtils.isNotEmpty(rapLayers)) {
			// When several layer configs refer to the same service layer, only the first one
			// supplies the config and handlers.
			state.setConfig(rapLayers.get(0));
			// A missing edit or delete layer is stored as null, so getEditHandler and
			// getDeleteHandler may return null; no create handler is set on this path.
			state.setEditHandler(EditLayerLookup
					.findEditLayer(rapLayers.get(0), EditAction.EDIT)
					.orElseGet(() -> null));
			state.setDeleteHandler(EditLayerLookup
					.findEditLayer(rapLayers.get(0), EditAction.DELETE)
					.orElseGet(() -> null));
		}

		// Runs even without a mapping, so the geo source can still be bound.
		bindFeatureType(service, geoLayer);
	}

	private void bindFeatureType(final MapService<?> service,
			MapLayer<?> geoLayer) {
		// Finds the user's TOC child for this layer under the node of its service.
		TocNode tocLayer = getUserTocService().getUserToc()
				.getServiceNode(service).getChild(geoLayer.getIdentifier());

		// Both casts are needed for the delegating cache; if either check fails the geo source is
		// left unset and getOverlays returns an empty list.
		if (tocLayer instanceof SelectionSymbolized
				&& geoLayer instanceof FeatureDescriptionStore) {
			state.setGeoSource(new DelegatingFeatureCache(
					(SelectionSymbolized) tocLayer,
					(FeatureDescriptionStore) geoLayer));
		}
	}

	private void setJoinKey(AbstractQueryResult queryResult) {
		// The feature type comes from the query layer, which must be a FeatureTypeDelegate for
		// this cast to hold.
		state.setGeoSource(FeatureTypeDescriptions.getInstance()
				.getDescription(((FeatureTypeDelegate) queryResult.getLayer()).getFeatureType()));
		GenIdentifier newGenIdentifier = queryResult.getSourceTable()
				.getNewGenIdentifier();

		// The first edit layer source of the current user whose identifier equals the source
		// table's is kept; with no match none is stored.
		for (EditLayerSource source : EditLayersAccess
				.getForCurrentUser().getSources()) {
			if (newGenIdentifier
					.equals(source.getNewGenIdentifier())) {
				state.setEditLayerSource(source);
				break;
			}
		}
	}

	private void initGeolocator(AbstractQueryResult queryResult,
			ConfigParameter linkedConfig) {
		// The container of the geolocator query supplies the cached description used as geo
		// source.
		state.setGeoSource(GeolocatorDescriptionCache.getInstance().getDescription(
				(((GeolocatorFeatureQuery) queryResult.getLayer())
						.requireContainer())));
		state.setPermissions(GroupProject
				.getPermissions((GEOLOCATOR_Config) linkedConfig));
	}

	private void initFeatureService(MapService<?> service) {
		MapLayer<?> geoLayer = getGeoLayer();
		// Without a map layer nothing is bound, so the config and all three handlers stay unset.
		if (geoLayer == null) {
			return;
		}

		state.setConfigId(geoLayer.getConfigID());
		LayerMapping lookup;
		lookup = LayerMappingLookup
				.findMappingForService(service, geoLayer);
		List<TABLE_ARCGIS_FEATURESERVICE_Config> tables = null;

		if (lookup != null) {
			tables = lookup.findReferrers(TABLE_ARCGIS_FEATURESERVICE_Config.class);
		}

		if (CollectionUtils.isNotEmpty(tables)) {
			// As in initLayer only the first referring table config is used, but create, edit and
			// delete handlers all come from EditTableLookup.
			state.setConfig(tables.get(0));
			state.setCreateHandler(EditTableLookup
					.findEditTable(tables.get(0), EditAction.CREATE)
					.orElseGet(() -> null));
			state.setEditHandler(EditTableLookup
					.findEditTable(tables.get(0), EditAction.EDIT)
					.orElseGet(() -> null));
			state.setDeleteHandler(EditTableLookup
					.findEditTable(tables.get(0), EditAction.DELETE)
					.orElseGet(() -> null));
		}
	}

	private static boolean isFeatureType(ConfigParameter linkedConfig) {
		return linkedConfig instanceof FEATURE_TYPE_Config;
	}

	private static boolean isGeolocator(ConfigParameter linkedConfig) {
		return linkedConfig instanceof GEOLOCATOR_Config;
	}

	public Optional<ProjectionSelection> getStyle() {
		return style;
	}

	/**
	 * Returns an image only while the context flag checked here is set. Two or more selected
	 * records give the multi image, exactly one gives the single image, and none gives null.
	 */
	@Override
	public DynamicSelectionImage getKey() {
		// getSelectedFeatures rebuilds its set on each call, so the record list is walked up to
		// twice.
		if (state.isTibcoEnabled()) {
			if (getSelectedFeatures().size() > 1) {
				return GroupProjectSession.current().getProject()
						.getSelectionRegistry().getImage(DynamicSelectionRegistry.SelectionType.TIBCO_MULTI);
			} else if (getSelectedFeatures().size() == 1) {
				return GroupProjectSession.current().getProject()
						.getSelectionRegistry().getImage(DynamicSelectionRegistry.SelectionType.TIBCO_SINGLE);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public SymbologyLayer getGeoSource() {
		return this.state.getGeoSource();
	}

	/**
	 * False when the result has no query configuration or the current user has no query with that
	 * id; otherwise the user query decides.
	 */
	public boolean matchesUserQuery(String qQuery) {
		QUERY_Config qconf = getDefinition().getQueryConfig();

		if (qconf != null) {
			Optional<UserQuery> qDesc = SessionUsers
					.getCurrentOrThrow().findQuery(qconf.getId_Query().toString());

			return qDesc.isPresent() ? qDesc.get().matches(qQuery) : false;
		}

		return false;
	}

	private MapLayer<?> getGeoLayer() {
		DataTable queryLayer = getDefinition().getLayer();
		return queryLayer instanceof MapLayer ? (MapLayer<?>) queryLayer : null;
	}

	/**
	 * Overridable; the constructor calls it before any other branch test.
	 */
	protected boolean isSupported(ConfigParameter conf) {
		return getService() != null && !isMapService(conf);
	}

	private static boolean isMapService(ConfigParameter conf) {
		return conf instanceof TABLE_ARCGIS_MAPSERVICE_Config
				|| conf instanceof TABLE_ARCGIS_FEATURESERVICE_Config;
	}

	@Override
	protected String getTableName() {
		return state.getTableName();
	}

	public abstract boolean isEditable();

	/**
	 * NEW and ADDREMOVE___ATTRIBUTIVE start from an empty record set and make result-only TOC
	 * nodes visible. Other modes change the existing records.
	 */
	public void applySelection(final Selection_Type_List selectionType,
			final RowIterator rowIterator) {
		if (selectionType.equals(Selection_Type_List.NEW)
				|| selectionType
						.equals(Selection_Type_List.ADDREMOVE___ATTRIBUTIVE)) {
			clearRecords();
			showTocNodes();
		}
		// Records are sorted only after all rows have been merged.
		rebuildSelection(selectionType, rowIterator);
		sortRecords();
		synchronized (this) {
			renderables.clear();

			// Only a GroupedRowIterator provides renderables; any other iterator leaves the list
			// empty after the clear.
			if (rowIterator instanceof GroupedRowIterator) {
				List<Feature2> columns = ((GroupedRowIterator) rowIterator)
						.getColumns();

				if (columns != null) {
					renderables.addAll((columns));
				}
			}
		}

		if (rowIterator instanceof PointCollectionProvider) {
			pointColl = ((PointCollectionProvider) rowIterator).getPoints();
		}
	}

	@Override
	public synchronized boolean clearRecords() {
		super.clearRecords();
		boolean hideFromToc = hideFromToc();
		renderables.clear();
		return hideFromToc;
	}

	/**
	 * Builds keys for every row with a non-blank primary key and applies the selection mode to
	 * them. It also resets addedKeys, removedKeys and the pending list. For example ADD with three
	 * rows adds three records, lists their ids in addedKeys and queues their keys for the map.
	 */
	private void rebuildSelection(final Selection_Type_List selectionType,
			final RowIterator iterator) {
		addedKeys = new ArrayList<>();
		removedKeys = new ArrayList<>();
		pendingSelections.clear();

		// With no rows only ADD and SUBTRACT change anything: ADD gives addedKeys ["-1"] and
		// SUBTRACT gives removedKeys ["-1"].
		if ((iterator == null) || iterator.isEmpty()) {
			// no rows: mark the change with a placeholder key
			switch (selectionType) {
			case ADD:
				addedKeys.add("-1");
				break;
			case SUBTRACT:
				removedKeys.add("-1");
				break;
			case NEW:
			case ADDREMOVE___ATTRIBUTIVE:
			case ADDREMOVE___SPATIAL:
			case SHOW:
			default:
				break;
			}
		} else {
			final GenIdentifier qRes = iterator.getDataSet()
					.getNewGenIdentifier();
			// The iterator is rewound because the do-while reads current() before the first
			// moveNext; the isEmpty check above guarantees a first row.
			iterator.reset();

			// SHOW first deactivates every record, so after the loop only records matching a row
			// in the iterator are active.
			if (selectionType == Selection_Type_List.SHOW) {
				Iterator<CliRecordItem> iter = recordIterator();

				while (iter.hasNext()) {
					iter.next().setActive(false);
				}
			}

			// The primary column is looked up once from the data set and used for every row.
			final DataColumn pkResCol = iterator
					.getDataSet().getPrimaryColumn();

			do {
				final ValueSource currentRes = iterator.current();
				final String qId = this.readPrimaryKey(currentRes, pkResCol);

				// Rows whose key is null, empty or whitespace are skipped in every mode.
				if (!StringUtils.isBlank(qId)) {
					FeatureRecordKey newKey;
					// Rows with from and to measure columns get keys that include both measures,
					// so the same id with different ranges forms different keys.
					final ImmutablePair<DataColumn, DataColumn> measColumns = AbstractRecordItem
							.findMeasureColumns(currentRes, iterator.getDataSet());
					if (measColumns != null) {
						// The measure values must be Doubles; Double.toString turns 12.5 into
						// "12.5" and 3 into "3.0".
						final String fromMeasValue = Double
								.toString(((Double) currentRes
										.evaluate(measColumns.getLeft()))
										.doubleValue());
						final String toMeasValue = Double
								.toString(((Double) currentRes
										.evaluate(measColumns.getRight()))
										.doubleValue());
						newKey = RecordKeys.createKey(this.getSourceType(),
								this.getServiceId(), qRes, this.getResultId(),
								qId, fromMeasValue, toMeasValue);
					} else {
						newKey = RecordKeys.createKey(this.getSourceType(),
								this.getServiceId(), qRes, this.getResultId(),
								qId);
					}

					switch (selectionType) {
					case NEW:
					case ADDREMOVE___ATTRIBUTIVE:
						// These two modes come after clearRecords, so the records are added as not
						// selected and nothing is listed in addedKeys.
						this.queueForRender(new CliRecordItem(this, qRes, qId,
								currentRes, false));
						break;

					case ADD:
						// Only ADD creates records with the flag set to true.
						this.queueForRender(new CliRecordItem(this, qRes, qId,
								currentRes, true));
						addedKeys.add(qId);
						break;

					case SUBTRACT:
						// Unlike ADD, subtraction passes the key to addAll right away instead of
						// queueing a new record.
						this.addAll(newKey);
						removedKeys.add(qId);
						break;

					case SHOW:
						this.getRecord(newKey).setActive(true);
						break;
					case ADDREMOVE___SPATIAL:
						// Toggles each row: a row already in the set goes the subtract way and
						// lands in removedKeys, a new row is queued and lands in addedKeys.
						if (this.containsRecord(newKey)) {
							this.addAll(newKey);
							removedKeys.add(qId);
						} else {
							this.queueForRender(new CliRecordItem(this, qRes,
									qId, currentRes, false));
							addedKeys.add(qId);
						}
						break;
					default:
						break;
					}
				}
			} while (iterator.moveNext());
		}
	}

	protected String readPrimaryKey(ValueSource statsRow, DataColumn column) {
		// Null values give a null id, which rebuildSelection then skips as blank.
		final Object id = statsRow.evaluate(column);
		return id != null ? id.toString() : null;
	}

	private void queueForRender(final CliRecordItem selectedItem) {
		// The key is queued only when addRecord reports that the record was added.
		if (this.addRecord(selectedItem)) {
			this.pendingSelections.add(selectedItem.getSymbol());
		}
	}

	/**
	 * Passes each queued key to addAll in queue order, then empties the queue so a second call
	 * does nothing.
	 */
	public void flushPending() {
		for (FeatureRecordKey key : pendingSelections) {
			this.addAll(key);
		}

		this.pendingSelections.clear();
	}

	public Set<CliRecordItem> getSelectedFeatures() {
		// Holds only records whose selected flag is set, not every record in the set.
		final Set<CliRecordItem> selected = new HashSet<CliRecordItem>();

		for (Iterator<CliRecordItem> it = recordIterator(); it
				.hasNext();) {
			final CliRecordItem feat = it.next();

			if (feat.isSelected()) {
				selected.add(feat);
			}
		}

		return selected;
	}

	/**
	 * Consumes the iterator and returns null when it is empty or when the first record's
	 * definition lacks the FROM or TO field. Columns come from the first record's definition and
	 * are applied to every record.
	 */
	public static M_Values_Key buildValuesKey(Iterator<CliRecordItem> iterator) {
		if (iterator.hasNext()) {
			CliRecordItem first = iterator.next();
			AbstractResultColumn result = first.getRecordSet()
					.getDefinition();
			DataColumn from = result.getColumn(FakeFieldConstants.FROM_FIELD
					.getFieldName());
			DataColumn to = result.getColumn(FakeFieldConstants.TO_FIELD.getFieldName());

			if (from != null && to != null) {
				DataColumn key = result.getKeyColumn();
				List<CliRecordItem> everything = new ArrayList<>();
				everything.add(first);

				while (iterator.hasNext()) {
					everything.add(iterator.next());
				}

				M_Values_Key valueKey = new M_Values_Key();
				valueKey.setKeyname(key.getColumnName());

				for (CliRecordItem rec : everything) {
					M_Value_Key value = new M_Value_Key();
					// Each record gives one key value and a measure range; a field that is null
					// becomes the string "null", which Double.valueOf rejects with a
					// NumberFormatException.
					value.setKeyvalue(String.valueOf(rec.getDataField(key)));
					value.setM_From(Double.valueOf(String.valueOf(rec
							.getDataField(from))));
					value.setM_To(Double.valueOf(String.valueOf(rec
							.getDataField(to))));
					valueKey.getM_VALUES().add(value);
				}

				return valueKey;
			}
		}

		return null;
	}

	public boolean hasMarkedFeatures() {
		// Stops at the first selected record instead of building the full set like
		// getSelectedFeatures.
		Iterator<CliRecordItem> it = recordIterator();

		while (it.hasNext()) {
			if (it.next().isSelected()) {
				return true;
			}
		}

		return false;
	}

	private boolean showTocNodes() {
		Optional<UserTocNode<?>> oTocLayer = findTocLayer();
		// applySelection does not use the returned flag.
		oTocLayer.ifPresent(AbstractSelectionLayer::showOnMap);
		return oTocLayer.isPresent();
	}

	private boolean hideFromToc() {
		Optional<UserTocNode<?>> oTocLayer = findTocLayer();
		oTocLayer.ifPresent(AbstractSelectionLayer::hideFromMap);
		return oTocLayer.isPresent();
	}

	/**
	 * Only result-only layers are considered. A LAYER_Config gives its own node, and a
	 * TABLE_Config with a joined layer gives the node of its first result-only joined layer that
	 * has one. Any other config gives empty.
	 */
	private Optional<UserTocNode<?>> findTocLayer() {
		Optional<UserTocNode<?>> oTocLayer = Optional.empty();

		if (getConfig() instanceof LAYER_Config) {
			if (((LAYER_Config) getConfig()).isDisplay_With_Result_Only()) {
				oTocLayer = Optional.ofNullable(getTocLayer());
			}
		} else if (getConfig() instanceof TABLE_Config) {
			TABLE_Config table = (TABLE_Config) getConfig();

			if (table.isUse_Joined_Layer()) {
				oTocLayer = QueryResult.getLayers(table).stream()
						.filter(LAYER_Config::isDisplay_With_Result_Only)
						.collect(Collectors.toList()).stream()
						.map(this::findTocLayerFor)
						.filter(Optional::isPresent).map(Optional::get)
						.findFirst();
			}
		}

		return oTocLayer;
	}

	private static void showOnMap(UserTocNode<?> loc) {
		loc.show();
	}

	private static void hideFromMap(UserTocNode<?> loc) {
		loc.hide();
	}

	private UserTocNode<?> getTocLayer() {
		final String serviceId = getServiceId();
		// The node is looked up by service id and the view id of the selection.
		final String identifier = getViewId().toString();
		return getUserTocService().getUserToc()
				.findNode(serviceId, identifier);
	}

	public Optional<UserTocNode<?>> findTocLayerFor(LAYER_Config layer) {
		// The mapping is built twice from the same config, once to resolve the service and once
		// for the resource layer.
		MapService<?> service = MapServiceResolver.getMapService(LayerMappingFactory
				.create(layer));
		String id = LayerResources.findResourceLayer(LayerMappingFactory.create(layer)).getIdentifier();
		// The TOC key combines the service identifier with the resource layer identifier.
		String tocKey = LayerDescriptorFactory.createKey(service.getIdentifier(), id);

		return (Optional<UserTocNode<?>>) Optional.ofNullable(getUserTocService().getUserToc().findNodeByKey(
				tocKey));
	}

	public FeatureDescription describeFeature(String viewID) {
		// Null whenever the constructor bound no geo source.
		if (state.getGeoSource() != null) {
			return state.getGeoSource().getFeatureDescription(viewID);
		} else {
			return null;
		}
	}

	public synchronized List<Feature2> getRenderables() {
		// Copied under the lock so callers keep a snapshot that a later applySelection or
		// clearRecords does not change.
		return new ArrayList<>(this.renderables);
	}

	@Override
	public List<Feature2> getOverlays() {
		final List<Feature2> sels = new ArrayList<Feature2>();

		// Without a geo source no symbols can be resolved, so no overlays are produced at all.
		if (state.getGeoSource() == null) {
			return sels;
		} else if (!InjectorHolder.getInjector()
				.getInstance(GuiResolver.class).isFlexjs()) {
			// Renderables are included unless GuiResolver.isFlexjs() is true; selected records are
			// drawn below in both cases.
			sels.addAll(getRenderables());
		}

		for (CliRecordItem record : getSelectedFeatures()) {
			// The symbol comes from the geo source for the record's view name.
			ResolvableSymbol symbol = state.getGeoSource()
					.resolveSymbol(record.getViewName());
			final FeatureDescription feat = record.getFeatureDesc();

			if (null == feat) {
				ThrowableUtil.logDebug(Logs.GEOSERVER, String.format("could not retrieve feature '%s' or feature geometry from layer '%s' to be used for selection rendering. Possibly no SHAPE information for this feature available."
						, record.getViewName(), getDefinition().getLayer()
						.getNewGenIdentifier().toString()), null);

				// Records without a feature description are skipped, so the result can hold fewer
				// features than there are selected records.
				continue;
			}

			// Invalidated descriptions are registered with the spatial query service as a configured
			// query on this layer before being drawn. This assumes the service implements
			// SpatialQueryService and the geo layer is a SpatialLayer.
			if (feat.isInvalidated()) {
				final SpatialQueryService service = (SpatialQueryService) GeoServerFacade.INSTANCE
						.loadRaw((ServiceDescriptor) getService());
				service.addLayers(Collections
						.singletonList(new ConfiguredQuery(
								(SpatialLayer) getGeoLayer(), getService(),
								Collections.singletonList(feat
										.getDescription()))));
			}

			sels.add(FeatureDisplayFactory.create(feat, symbol));
		}

		return sels;
	}

	public String[] getSelectedIds() {
		// Lists the view names of all records, selected or not.
		Iterator<CliRecordItem> it = recordIterator();
		List<String> ids = new ArrayList<>();

		while (it.hasNext()) {
			ids.add(it.next().getViewName());
		}

		return ids.toArray(new String[ids.size()]);
	}

	public synchronized void setFeatureSelected(final FeatureRecordKey key,
			final boolean selected) {
		// Keys that are not in the record set are ignored.
		if (this.containsRecord(key)) {
			this.getRecord(key).setSelected(selected);
		}
	}

	public synchronized void setAllSelected(final boolean selected) {
		// Synchronized like setFeatureSelected, so a bulk change does not interleave with single
		// ones.
		final Iterator<CliRecordItem> it = recordIterator();

		while (it.hasNext()) {
			it.next().setSelected(selected);
		}
	}

	public List<String> getFeatureIds() {
		return NameLists.collectNames(recordIterator());
	}

	@Override
	public boolean requiresUserFilter() {
		return false;
	}

	public EditableLayer<?> getCreateHandler() {
		return state.getCreateHandler();
	}

	public EditableLayer<?> getDeleteHandler() {
		return state.getDeleteHandler();
	}

	public EditableLayer<?> getEditHandler() {
		return state.getEditHandler();
	}

	public LAYER_Config getLayerConfig() {
		// Null when the stored config is a feature service table or nothing was bound.
		return state.isLayerConfig()
				? (LAYER_Config) state.getConfig() : null;
	}

	public TABLE_ARCGIS_FEATURESERVICE_Config getFeatureServiceConfig() {
		// Null when the stored config is a layer config or nothing was bound.
		return state.isFeatureServiceConfig()
				? (TABLE_ARCGIS_FEATURESERVICE_Config) state.getConfig() : null;
	}

	public Identifier getLayerInfo() {
		return state.getIdentifier();
	}

	/**
	 * The lists are replaced, not cleared, by the next rebuild, so a list already returned keeps
	 * its old contents.
	 */
	public List<String> getAddedKeys() {
		return addedKeys;
	}

	public List<String> getRemovedKeys() {
		return removedKeys;
	}

	@Override
	public IPointColl getPoints() {
		return pointColl;
	}

	public boolean hasAttachments() {
		// False when there is no definition, no layer, or the layer is not an AttachableDataTable.
		return getDataSource().filter(AttachableDataTable.class::isInstance)
				.map(AttachableDataTable.class::cast)
				.map(AttachableDataTable::hasAttachments).orElseGet(() -> false);
	}

	public Optional<DataTable> getDataSource() {
		return Optional.ofNullable(getDefinition())
				.map(AbstractResultColumn::getLayer);
	}

	public void checkSelectionLimit(final int addedCount) {
		// Throws once the record count has reached the given number. With 500, a set of 500
		// records throws and a set of 499 passes.
		if (getRecordCount() >= addedCount) {
			throw new UncheckedException(
					"Cannot add features to current selection, maximum of "
							+ addedCount + " reached.", null,
					CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND, 0);
		}
	}

	/**
	 * @return the data table of the layer, if it has one; the same as {@link #getDataSource()}
	 */
	public Optional<DataTable> getDataTable() {
		return getDataSource();
	}

	/**
	 * @return the keys of the features selected since the map image was last brought up to date
	 */
	public synchronized List<FeatureRecordKey> getPendingMapUpdates() {
		return new ArrayList<>(pendingSelections);
	}

	/**
	 * @return the id of the query result configuration the records were queried with
	 */
	public String getQueryConfigId() {
		return getDefinition().getId();
	}

	/**
	 * @return the id of the query result the selection was built from; same as
	 *         {@link #getResultId()}
	 */
	public String getBaseResultId() {
		return getResultId();
	}

	/**
	 * @return the columns of the layer's data table; empty without a data table
	 */
	public List<DataColumn> getColumns() {
		// The copy lets callers change the returned list without touching the table's column list.
		return getDataTable().map(table -> (List<DataColumn>) new ArrayList<DataColumn>(table.getColumns()))
				.orElseGet(ArrayList::new);
	}

	/**
	 * @return the configuration (layer or feature service table) the selection layer was bound to,
	 *         or null
	 */
	public ConfigParameter getSourceConfig() {
		return state.getConfig();
	}

	/**
	 * @return the configuration the selection belongs to; same as {@link #getSourceConfig()}
	 */
	public ConfigParameter getConfigParameter() {
		return getSourceConfig();
	}

	/**
	 * @return the map service of the selection; same as {@link #getMapService()}
	 */
	public MapService<?> getSelectionMapService() {
		return getMapService();
	}

	/**
	 * @return the queryable map layer the selection was read from, or null
	 */
	public QueryableLayer<?> getLayerSource() {
		final MapLayer<?> geoLayer = getGeoLayer();
		// Null both when there is no map layer and when the map layer is not queryable.
		return geoLayer instanceof QueryableLayer ? (QueryableLayer<?>) geoLayer : null;
	}

	/**
	 * @return whether null values are shown for a selection of a feature service table; false
	 *         unless its configuration says so
	 */
	public boolean isShowNullValues() {
		final TABLE_ARCGIS_FEATURESERVICE_Config config = getFeatureServiceConfig();
		return config != null && Boolean.TRUE.equals(config.isShow_Null_Values());
	}

	/**
	 * @return the map service the selection is applied to; same as {@link #getMapService()}
	 */
	public MapService<?> getTargetLayer() {
		return getMapService();
	}

	/**
	 * @return the query result the selection was built from; same as {@link #getDefinition()}
	 */
	public AbstractQueryResult getLayerDefinition() {
		return getDefinition();
	}

	/**
	 * @return the query result (with its configuration) the selection starts from; same as
	 *         {@link #getDefinition()}
	 */
	public AbstractQueryResult getInitialExtent() {
		return getDefinition();
	}
}
