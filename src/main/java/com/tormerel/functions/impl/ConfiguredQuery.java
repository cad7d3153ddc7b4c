/*
 * Builds an attribute query over a set of features, or a SQL filter, together with the result
 * fields to return and a ResultDescription holding project, layer, fields and row count, all
 * handed to the base AttributeQuery. Constructors taking a layer and map service look the feature
 * layer up in the service and size the description to the number of feature ids. Constructors
 * taking a configuration parameter resolve the query and map service from it and take result
 * fields and row limit from the query config. Every constructor reads the current group project,
 * so one must be active. Many accessors are aliases over the same few values.
 */
package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.comm.beans.wocomm_cs.M_Values;
import com.tormerel.comm.beans.wocomm_cs.M_Values_Key;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULTS_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.query.QueryConfig;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.geoserver.wfs.xml.EditLayerSource;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.querying.user.QueryContainerResolver;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.querying.user.result.QueryResultResolver;
import com.tormerel.functions.impl.projection.ProjectionSelection;
import com.tormerel.functions.impl.visibility.ProcessingSource;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ConfiguredQuery extends AttributeQuery<AbstractQueryResult> implements ProcessingSource {
	/**
	 * Built once in each constructor and returned by getQuery and its aliases.
	 */
	private final ResultDescription queryResult;
	private final AbstractQueryResult resultFields;
	/**
	 * Set only by the two key-taking constructors; getProcessing reads it to choose the processing
	 * mode.
	 */
	private final M_Values_Key valuesKey;
	/**
	 * Set only by two configuration constructors; elsewhere it stays false. isPaged returns it.
	 */
	private boolean eventsEnabled;

	public ConfiguredQuery(QueryableLayer<?> dataSource, MapService<?> dataProvider, List<String> featureIds, M_Values_Key key) {
		// The feature layer is looked up in the map service by parsing the data source's
		// identifier.
		super(dataSource, null, LayerResources.findFeatureLayer(dataProvider, Identifiers.parseNativeLayer(dataSource.getIdentifier())), dataProvider, featureIds);
		// The container must be a SpatialLayer for this cast; geometry is left out here.
		resultFields = new ResultFieldsQueryNoProject((SpatialLayer) getContainer(), false, true);
		// The row count equals the number of feature ids, e.g. three ids give a count of 3;
		// requireGroupProject needs an active group project.
		queryResult = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(getContainer()).setField(resultFields).setCount(featureIds.size())
			.build();
		valuesKey = key;
	}

	public ConfiguredQuery(QueryableLayer<?> dataSource, MapService<?> dataProvider, List<String> featureIds, boolean includeGeometry) {
		super(dataSource, null, LayerResources.findFeatureLayer(dataProvider, Identifiers.parseNativeLayer(dataSource.getIdentifier())), dataProvider, featureIds);
		// Same as the key constructor, except the caller chooses whether geometry is included and
		// no key is set.
		resultFields = new ResultFieldsQueryNoProject((SpatialLayer) getContainer(), includeGeometry, true);
		queryResult = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(getContainer()).setField(resultFields).setCount(featureIds.size())
			.build();
		valuesKey = null;
	}

	public ConfiguredQuery(QueryableLayer<?> dataSource, MapService<?> dataProvider, List<String> featureIds) {
		// Queries the features without geometry.
		this(dataSource, dataProvider, featureIds, false);
	}

	public ConfiguredQuery(QueryableLayer<?> dataSource, MapService<?> dataProvider, List<String> featureIds, boolean includeGeometry, List<? extends DataColumn> columns) {
		super(dataSource, null, LayerResources.findFeatureLayer(dataProvider, Identifiers.parseNativeLayer(dataSource.getIdentifier())), dataProvider, featureIds);
		// Restricts the result fields to the given columns, read from the data source rather than
		// the container.
		resultFields = new ResultFieldsQueryNoProject(dataSource, includeGeometry, true, true, columns);
		queryResult = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(getContainer()).setField(resultFields).setCount(featureIds.size())
			.build();
		valuesKey = null;
	}

	/**
	 * The query of the given features of a layer, whose map service is the one of the layer
	 * information (see {@link QueryableLayer#getMapServiceConfig()}).
	 */
	public ConfiguredQuery(QueryableLayer<?> dataSource, QueryableLayer<?> layerInfo, List<String> featureIds, boolean includeGeometry, List<? extends DataColumn> columns) {
		this(dataSource, layerInfo.getMapServiceConfig(), featureIds, includeGeometry, columns);
	}

	public ConfiguredQuery(QueryableLayer<?> dataSource, MapService<?> dataProvider, EditLayerSource editSource, List<String> featureIds, boolean includeGeometry, List<? extends DataColumn> columns) {
		super(dataSource, null, editSource, dataProvider, featureIds);
		resultFields = new ResultFieldsQueryNoProject(dataSource, includeGeometry, true, true, columns);
		// The edit source is supplied rather than looked up, and the data source itself is the
		// description's layer.
		queryResult = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(dataSource).setField(resultFields).setCount(featureIds.size()).build();
		valuesKey = null;
	}

	public ConfiguredQuery(QueryableLayer<?> dataSource, MapService<?> dataProvider, List<String> featureIds, boolean includeGeometry, M_Values_Key valuesKey, List<? extends DataColumn> columns) {
		super(dataSource, null, LayerResources.findFeatureLayer(dataProvider, Identifiers.parseNativeLayer(dataSource.getIdentifier())), dataProvider, featureIds);
		resultFields = new ResultFieldsQueryNoProject(dataSource, includeGeometry, true, true, columns);
		queryResult = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(getContainer()).setField(resultFields).setCount(featureIds.size())
			.build();
		this.valuesKey = valuesKey;

	}

	public ConfiguredQuery(DataTable geometryTable, ConfigParameter source, QUERYRESULT_Config queryResult, List<String> featureIds, boolean appendMissingKeyColumns) {
		// Query and map service are both resolved from the configuration; either may come back
		// null.
		super(geometryTable, source, resolveQuery(source), resolveLayer(source), featureIds);
		// This flag also makes isPaged true.
		eventsEnabled = appendMissingKeyColumns;
		final QUERY_Config queryConfig = QueryConfig.from(getConfigParameter());
		// Stays 0 when there is no query configuration.
		int maxRecords = 0;
		QUERYRESULT_Config config = queryResult;
		if (queryConfig != null) {
			if (config == null) {
				// Without an explicit result configuration, the query's named views for the source
				// type are used.
				config = QueryResultResolver.getNamedViews(queryConfig, getSourceType());
			}
			// The row count is the query's maximum features returned, e.g. 500, not the number of
			// ids.
			maxRecords = queryConfig.getMaxfeaturesreturned().intValue();
		}
		// createResult may be overridden, and the override runs before the subclass's own fields
		// are set, so it must not read them.
		resultFields = createResult(config, null, VisibilityMode.DONT_USE);
		this.queryResult = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(getContainer()).setField(resultFields).setCount(maxRecords).build();
		valuesKey = null;
	}

	public ConfiguredQuery(QueryableLayer<?> container, ConfigParameter source, QUERYRESULT_Config queryResult, List<String> featureIds, QUERY_Config query) {
		super(container, source, resolveQuery(source), resolveLayer(source), featureIds);
		// Queries built by this constructor are always paged.
		eventsEnabled = true;
		int maxRecords = 0;
		QUERYRESULT_Config config = queryResult;
		if (query != null) {
			if (config == null) {
				config = QueryResultResolver.getNamedViews(query, getSourceType());
			}
			maxRecords = query.getMaxfeaturesreturned().intValue();
		}
		resultFields = createResult(config, null, VisibilityMode.DONT_USE);
		this.queryResult = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(getContainer()).setField(resultFields).setCount(maxRecords).build();
		valuesKey = null;
	}

	public ConfiguredQuery(QueryableLayer<?> container, ConfigParameter source, QUERYRESULT_Config queryResult, String sqlInFilter, QUERY_Config query) {
		// Filters by SQL IN text instead of feature ids; eventsEnabled keeps its default false.
		super(container, source, resolveQuery(source), resolveLayer(source), sqlInFilter);
		int maxRecords = 0;
		QUERYRESULT_Config config = queryResult;
		if (query != null) {
			if (config == null) {
				config = QueryResultResolver.getNamedViews(query, getSourceType());
			}
			maxRecords = query.getMaxfeaturesreturned().intValue();
		}
		resultFields = createResult(config, null, VisibilityMode.DONT_USE);
		this.queryResult = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(getContainer()).setField(resultFields).setCount(maxRecords).build();
		valuesKey = null;
	}

	public ConfiguredQuery(EditableLayer<?> layer, List<String> featureIds) {
		// Uses the editable layer as edit source and takes resource and map service from it;
		// geometry is included.
		super(layer.getResource(), null, layer, layer.getMapService(), featureIds);
		resultFields = new ResultFieldsQueryNoProject((SpatialLayer) getContainer(), true, true);
		queryResult = new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject()).setLayer(layer.getResource()).setField(resultFields).setCount(featureIds.size())
			.build();
		valuesKey = null;
	}

	@Override
	public M_Values getValues() {
		// The key is returned as the values; null when none was given.
		return valuesKey;
	}

	@Override
	public M_Processing getProcessing() {
		// ATTRIBUTIVE with a key, NONE without one.
		if (valuesKey != null) {
			return M_Processing.ATTRIBUTIVE;
		} else {
			return M_Processing.NONE;
		}
	}

	@Override
	public boolean isPaged() {
		return eventsEnabled;
	}

	/**
	 * Without a result configuration on the layer's definition, queries the layer with its columns
	 * plus the shape column. Otherwise it scans the sibling result configurations for the given
	 * id. No match returns null.
	 */
	public static ConfiguredQuery forQueryResult(AbstractSelectionLayer layer, String idQueryResult) {
		QUERYRESULT_Config config = layer.getDefinition().getQueryResult();
		ConfiguredQuery ret = null;

		if (config == null) {
			SpatialLayer spatialLayer = (SpatialLayer<?>) layer.getDefinition().getLayer();
			ret = new ConfiguredQuery(spatialLayer, layer.getService(), layer.getFeatureIds(), false, collectColumns(layer, spatialLayer));
		} else {
			// The parent holds all result configurations of the query, so the requested one may
			// differ from the layer's own.
			for (QUERYRESULT_Config queryResult : ((QUERYRESULTS_Config) config.getParent()).getQUERYRESULTS()) {
				// Ids compare as strings, so 42 matches "42".
				if (String.valueOf(queryResult.getId_Queryresult()).equals(idQueryResult)) {
					final QUERY_Config queryCfg = queryResult.getAncestor(QUERY_Config.class);
					final QUERY_Config query = queryCfg;
					// get() throws when no query container is found for the query's parent.
					final UserQuerySource container = QueryContainerResolver.findByConfig(query.getParent()).get();

					// Passes true as appendMissingKeyColumns, so the query is paged.
					ret = new ConfiguredQuery(container.getDataSource(), query.getParent(), queryResult, layer.getFeatureIds(), true);
					break;
				}
			}
		}

		return ret;
	}

	/** Return the layer's columns, with the shape column added if it is missing */
	private static List<DataColumn> collectColumns(AbstractSelectionLayer layer, SpatialLayer<?> spatialLayer) {
		final List<DataColumn> existingColumns = layer.getColumns();
		final LayerField shapeColl = spatialLayer.getShapeField();

		List<DataColumn> ret = null;
		// The shape column is appended only when no column shares its name: [id, name] becomes
		// [id, name, shape]. Both branches copy, so the layer's list is never changed.
		if (shapeColl != null && existingColumns.stream().noneMatch(col -> col.getName().equals(shapeColl.getName()))) {
			ret = new ArrayList<>();
			ret.addAll(existingColumns);
			ret.add(shapeColl);
		} else {
			ret = new ArrayList<>();
			ret.addAll(existingColumns);
		}
		return ret;
	}

	@Override
	public ResultDescription getQuery() {
		return queryResult;
	}

	public AbstractQueryResult getResultFields() {
		return resultFields;
	}

	/** Find the map service for the given ConfigParameter */
	private static MapService<?> resolveLayer(ConfigParameter config) {
		// Null when no layer mapping can be created from the configuration.
		return Optional.ofNullable(LayerMappingFactory.createFromParameter(config)).map(MapServiceResolver::getMapService).orElseGet(() -> null);
	}

	/** Find query for the given ConfigParameter */
	private static UserQuerySource resolveQuery(ConfigParameter config) {
		// Null for a null configuration or when no query container matches.
		return config != null ? QueryContainerResolver.findByConfig(config).orElseGet(() -> null) : null;
	}

	public void release() {
		// Adds the default columns to the result fields.
		if (resultFields != null) {
			resultFields.addDefaultColumns();
		}
	}

	@Override
	public AbstractQueryResult getFieldSet() {
		return getResultFields();
	}

	/**
	 * The key of the requested values; null when the full features are queried.
	 */
	public M_Values_Key getValuesKey() {
		return valuesKey;
	}

	/**
	 * @return the result fields of the query, see {@link #getResultFields()}
	 */
	public AbstractQueryResult hasNoColumns() {
		return getResultFields();
	}

	/**
	 * @return the result fields of the query, see {@link #getResultFields()}
	 */
	public AbstractResultColumn getResultColumn() {
		return getResultFields();
	}

	/**
	 * The result fields the description is built for, see {@link #getResultFields()}.
	 */
	public AbstractResultColumn<?> getPrimaryField() {
		return getResultFields();
	}

	/**
	 * The identifiers of the features queried, see {@link #getValues2()}.
	 */
	public List<String> getFieldNames() {
		return getValues2();
	}

	/**
	 * The description (row limits, sort order) of the results; same as {@link #getQuery()}.
	 */
	public ResultDescription buildDescription() {
		return getQuery();
	}

	/**
	 * @return the map service the features are read from
	 */
	public MapService<?> getFeatureService() {
		return getGroupKey();
	}

	/**
	 * Same as {@link #getFeatureService()}.
	 */
	public MapService<?> getIdColumn() {
		return getFeatureService();
	}

	/**
	 * @return the configuration the query was built from, see {@link #getConfigParameter()}
	 */
	public ConfigParameter getSource() {
		return getConfigParameter();
	}

	/**
	 * @return the layer configuration the query was built from, null when it was not built from a layer
	 */
	public LAYER_Config getLayerConfig() {
		// Only a layer configuration is returned; any other configuration gives null.
		return getConfigParameter() instanceof LAYER_Config ? (LAYER_Config) getConfigParameter() : null;
	}

	/**
	 * @return the highlight of the selection, see {@link #findHighlight()}
	 */
	public Optional<ProjectionSelection> getOptions() {
		return findHighlight();
	}

	/**
	 * Same as {@link #getOptions()}.
	 */
	public Optional<ProjectionSelection> getResultConfig() {
		return getOptions();
	}

	/**
	 * @return the identifiers of the features queried
	 */
	public List<String> getLayerNames() {
		return getValues2();
	}

	/**
	 * @return the identifier of the queried view, null without a container
	 */
	public GenIdentifier getIdentifier() {
		return getContainer() != null ? getContainer().getNewGenIdentifier() : null;
	}

	/**
	 * @return the row limits of the query, see {@link #getQuery()}
	 */
	public ResultDescription getLimits() {
		return getQuery();
	}

	/**
	 * Completes the result fields once the results are built, see {@link #release()}.
	 */
	public void finish() {
		// Delegates to release, so the default columns are added.
		release();
	}
}
