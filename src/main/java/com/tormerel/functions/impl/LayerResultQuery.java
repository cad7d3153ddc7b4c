/*
 * Describes a query against one spatial layer through a set of final values: the result fields, a
 * result description, an optional limit condition, and a processing mode. The result description
 * is built from the project, the data table, the fields and a row limit. Each constructor derives
 * these values differently: from an expected row count, from the layer's query config and the
 * user's current selection, from an explicit column list, or from a query-result config.
 * getCondition combines the inherited condition with the limit condition. Several accessors expose
 * the same layer, rights holder or result description under other names.
 */
package com.tormerel.functions.impl;

import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.comm.beans.wocomm_cs.Selection_Type_List;
import com.tormerel.core.authorization.AuthorizationContext;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.ColumnSet;
import com.tormerel.core.data.query.condition.BooleanExpression;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.BooleanCombiner;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordset.AbstractSelectionLayer;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Layer2;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.querying.result.ResultFields;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;
import com.tormerel.functions.impl.querying.result.QueryResult;
import com.tormerel.functions.impl.querying.user.config.QueryResultConfigs;
import com.tormerel.functions.impl.visibility.ProcessingSource;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.math.BigInteger;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Presentation of a layer query.
 */
public class LayerResultQuery extends SpatialQuery implements ProcessingSource
{
	/**
	 * SPATIAL for editable layers in the two config-based constructors; NONE in the others.
	 */
	private final M_Processing processing;

	/**
	 * The row-count constructor keeps this default; the other constructors overwrite it.
	 */
	private ResultDisplayTarget resultType = ResultDisplayTarget.RESULTS;

	private final ResultDescription resultDescription;

	private final AbstractQueryResult resultFields;

	/**
	 * Set only by the selection-type constructor; getCondition ANDs it with the inherited
	 * condition.
	 */
	private final Condition limitCondition;

	public LayerResultQuery(final MapService<?> mapService, final Layer2 dataSource, final BigInteger selectionId)
	{
		// Resolves the feature layer for the service and data source, then uses selectionId as the
		// expected row count.
		this(LayerResources.findFeatureLayer(mapService, dataSource), selectionId);
	}

	/**
	 * @param geometryLayer
	 *            layer table to select
	 * @param layerFIDs
	 *            expected number of result rows, may be null
	 */
	public LayerResultQuery(final UserLayer geometryLayer, final BigInteger layerFIDs)
	{
		super(geometryLayer);

		// query description (result listing)
		final int expectedRowCount = (layerFIDs != null) ? layerFIDs.intValue() : 0;
		this.resultFields = new ResultFieldsQueryNoProject(getSpatialLayer(), false, true);
		final ResultQueryBuilder b = new ResultQueryBuilder();
		// A null count becomes 0 max rows. BigInteger.intValue keeps only the low 32 bits, so a
		// count beyond int range wraps.
		this.resultDescription = b.withProject(AuthorizationContext.requireGroupProject().markStarted())
				.withDataTable(getSpatialLayer()).withResultFields(this.resultFields)
				.withMaxRows(expectedRowCount).build();

		this.limitCondition = null;
		this.processing = M_Processing.NONE;
	}

	public LayerResultQuery(final UserLayer layer, final ResultDisplayTarget resultTarget, final Selection_Type_List selectionType)
	{
		super(layer);
		this.resultType = resultTarget;

		// The config is cast to LAYER_Config. If it is null, qconfig stays null and the project
		// limit applies below.
		final LAYER_Config layerConf = (LAYER_Config) layer.getConfig2();
		QUERY_Config qconfig = null;
		if (layerConf != null)
		{
			qconfig = layerConf.getQUERY();
		}
		AbstractQueryResult query_qrs = null;
		final int maxFeatures;
		// The layer's own maxfeaturesreturned takes precedence. Example: a configured 500 gives
		// 500 whatever the project setting is.
		if (qconfig != null && qconfig.getMaxfeaturesreturned() != null)
		{
			maxFeatures = qconfig.getMaxfeaturesreturned().intValue();
		}
		else
		{
			maxFeatures = AuthorizationContext.requireGroupProject().markStarted().getMaxFeaturesReturned();
		}
		// For any selection type other than NEW, the layer's existing selection sets are checked.
		// A set's definition is reused as the result fields only when exactly one set exists and,
		// if it is a QueryResult, it has no joins.
		if (selectionType != Selection_Type_List.NEW)
		{
			final List recordSets = ClientRecords.get().getSelectionLayers(
					getSpatialLayer().getNewGenIdentifier());
			if (recordSets.size() == 1)
			{
				final AbstractSelectionLayer selSet = (AbstractSelectionLayer) recordSets.get(0);
				query_qrs = selSet.getLayerDefinition();
				if (query_qrs instanceof QueryResult)
				{
					if (!((QueryResult) query_qrs).getJoins().isEmpty())
					{
						query_qrs = null;
					}
				}
				if (selectionType == Selection_Type_List.ADD)
				{
					// This runs whenever a single set was found, even if its definition was
					// dropped above for having joins.
					selSet.checkSelectionLimit(maxFeatures);
				}
			}
		}
		if (query_qrs != null)
		{
			this.resultFields = query_qrs;
		}
		else
		{
			// resultType is assigned before this point, so getDisplayTarget already returns
			// resultTarget when the config is chosen.
			this.resultFields = createResult(QueryResultConfigs.forQuery(qconfig,
					getDisplayTarget()), null, selectionModeFor(layer));
		}
		// Runs for both reused and newly created field sets, before the result description
		// captures them.
		this.resultFields.initColumns();
		this.processing = layer.isEditable() ? M_Processing.SPATIAL : M_Processing.NONE;

		this.limitCondition = getLimitCondition(selectionType);

		// query description (result listing)

		final ResultQueryBuilder b = new ResultQueryBuilder();
		// The same maxFeatures passed to the ADD check becomes the result row limit.
		this.resultDescription = b.withProject(AuthorizationContext.requireGroupProject().markStarted())
				.withDataTable(getSpatialLayer()).withResultFields(this.resultFields)
				.withMaxRows(maxFeatures).build();
	}

	/**
	 * @param sel
	 *            layer table to select
	 * @param geometryExact
	 *            flag forwarded to the result fields
	 * @param resultType
	 *            display target of the results
	 * @param fields the fields that are returned by the query
	 */
	public LayerResultQuery(final UserLayer sel, final boolean geometryExact, final ResultDisplayTarget resultType,
			final List<? extends DataColumn> fields)
	{
		super(sel);
		this.resultType = resultType;

		this.resultFields = new ResultFieldsQueryNoProject(sel.getResource(), geometryExact, true, true, fields);
		final ResultQueryBuilder b = new ResultQueryBuilder();
		// No withMaxRows call is made here, so the row limit is left to the builder.
		this.resultDescription = b.withProject(AuthorizationContext.requireGroupProject().markStarted())
				.withDataTable(getSpatialLayer()).withResultFields(this.resultFields).build();

		this.limitCondition = null;
		this.processing = M_Processing.NONE;
	}

	public LayerResultQuery(final UserLayer layer, final QUERYRESULT_Config qconfig,
	        final ResultDisplayTarget applyVisibility)
	{
		super(layer);
		this.resultType = applyVisibility;

		// There is no fallback here, so the layer config, its QUERY element and
		// maxfeaturesreturned must all be non-null. The config must also be a LAYER_Config, or
		// construction throws.
		int maxFeatures = ((LAYER_Config) layer.getConfig2()).getQUERY().getMaxfeaturesreturned().intValue();
		this.processing = layer.isEditable() ? M_Processing.SPATIAL : M_Processing.NONE;
		this.resultFields = createResult(qconfig, null, selectionModeFor(layer));
		this.limitCondition = null;
		final ResultQueryBuilder b = new ResultQueryBuilder();
		this.resultDescription = b.withProject(AuthorizationContext.requireGroupProject().markStarted())
				.withDataTable(getSpatialLayer()).withResultFields(this.resultFields)
				.withMaxRows(maxFeatures).build();
	}

	@Override
	public ResultDisplayTarget getDisplayTarget()
	{
		return this.resultType;
	}

	public SpatialLayer<?> getSpatialLayer()
	{
		// The inherited table is cast, so the layer given to the constructors must be a
		// SpatialLayer at run time.
		return (SpatialLayer) super.getDataTable();
	}

	@Override
	public M_Processing getProcessing()
	{
		return this.processing;
	}

	@Override
	public Condition getCondition()
	{
		// Example: inherited condition A and limit L give a new AND expression holding A and L. A
		// null A gives L alone, and no limit gives A unchanged.
		if (this.limitCondition != null)
		{
			if (super.getCondition() != null)
			{

				final BooleanExpression result = new BooleanExpression(BooleanCombiner.AND, false);
				result.add(super.getCondition());
				result.add(this.limitCondition);
				return result;
			}
			else
			{
				return this.limitCondition;
			}
		}
		return super.getCondition();
	}

	@Override
	public ResultDescription getResultDescription()
	{
		return this.resultDescription;
	}

	public AbstractQueryResult getResultFields()
	{
		return this.resultFields;
	}

	/**
	 * Sets the expected result count.
	 *
	 * @param count
	 *            new expected count
	 */
	public void setExpectedCount(final int count)
	{
		// Changes the shared description in place, so callers already holding getResultDescription
		// or getLimits see the new limit.
		this.resultDescription.setMaxRows(count);
	}

	public void resetResultFields()
	{
		// A null field set is left as it is; otherwise the shape column is added to the existing
		// fields.
		if (this.resultFields != null)
		{
			this.resultFields.addShapeColumn();
		}
	}

	/**
	 * @param layer
	 *            queried layer
	 * @return visibility mode applied at this layer
	 */
	private static VisibilityMode selectionModeFor(final UserLayer layer)
	{
		// Used only by the two config-based constructors when they create result fields.
		return layer.isEditable() ? VisibilityMode.USE_VISIBLE : VisibilityMode.DONT_USE;
	}

	@Override
	public String toString()
	{
		final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		sb.appendSuper(super.toString());
		sb.append("resultDescription", this.resultDescription);
		sb.append("resultFields", this.resultFields);
		sb.append("mProcessing", this.processing);
		sb.append("limitToCurrentCondition", this.limitCondition);
		return sb.toString();
	}

	@Override
    public DataTable getDataTable() {
		// getSpatialLayer reads super.getDataTable() rather than this override, which is why the
		// two methods do not recurse.
		return getSpatialLayer();
	}

	@Override
    public AbstractResultColumn getResultColumns() {
		return getResultFields();
	}

	/**
	 * The queried layer; same as {@link #getSpatialLayer()}.
	 */
	public SpatialLayer<?> asQueryable()
	{
		return getSpatialLayer();
	}

	/**
	 * The layer the query runs on, with the user's rights; same as {@link #getAuthorizedUser()}.
	 */
	public UserQuerySource getUserLayer()
	{
		return getAuthorizedUser();
	}

	/**
	 * Same as {@link #getUserLayer()}.
	 */
	public UserQuerySource getLayer()
	{
		return getAuthorizedUser();
	}

	/**
	 * The map service of the queried layer; same as {@link #getGroupKey()}.
	 */
	public MapService<?> getMapService()
	{
		return getGroupKey();
	}

	/**
	 * The configuration of the queried layer; same as {@link #getConfigParameter()}.
	 */
	public ConfigParameter getLayerConfig()
	{
		return getConfigParameter();
	}

	/**
	 * The extra condition of the selection type: for SUBTRACT the records of the current
	 * selection, else none.
	 */
	protected Condition getLimitCondition(final Selection_Type_List selectionType)
	{
		return createSubtractCondition(selectionType);
	}

	/**
	 * The columns of the queried layer.
	 */
	public ColumnSet getColumnSet()
	{
		return getSpatialLayer();
	}

	/**
	 * The row limits of the query; same as {@link #getResultDescription()}.
	 */
	public ResultDescription getLimits()
	{
		return getResultDescription();
	}

	/**
	 * Switches the results to centroid mode: the centroid column is added to the result fields
	 * unless it is there already.
	 */
	public void useCentroid()
	{
		final ConfigurableColumn<RESULTFIELD_Config> centroid = ResultFields.createCentroidField();
		// Matching is by identifier, so repeated calls add the centroid only once, although a new
		// field object is created on each call.
		if (this.resultFields.getColumn(centroid.getIdentifier()) == null)
		{
			this.resultFields.addColumn(centroid);
		}
	}
}
