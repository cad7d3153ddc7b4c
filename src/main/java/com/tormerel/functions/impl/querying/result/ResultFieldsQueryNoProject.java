package com.tormerel.functions.impl.querying.result;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.LogBuffer;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.data.source.cache.DatabaseTable;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.layer.FeatureLayerRest;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.geoserver.wfs.schema.SchemaProperty;
import com.tormerel.functions.impl.AUserResultField;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.FieldValueConcatenator;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Level;

/**
 * Query result fields for attribute searches that are not configured in a
 * project.
 */
public class ResultFieldsQueryNoProject extends AbstractQueryResult {

	private FieldValueConcatenator displayValue;

	/**
	 * Default case, starts with the primary column of the resource layer.
	 */
	public ResultFieldsQueryNoProject(final QueryableLayer< ? > resourceLayer,
			final boolean addNumberedSkField,
			final boolean visualizable) {
		// No query result config, search category or visibility mode is passed, so isLayerBased is
		// false for this instance.
		super(resourceLayer, null, null, ResultDisplayTarget.INTERNAL, VisibilityMode.DONT_USE);

		// The primary column goes in first, so it leads the column order before the numbered SK
		// field and the subtype column.
		initPrimaryColumn();

		this.visualizable = visualizable;
		initFields(addNumberedSkField, true);
	}

	/**
	 * Result fields for the columns of a data table.
	 */
	public ResultFieldsQueryNoProject(final DataTable dataTable,
			final QUERYRESULT_Config queryResultConfig,
			final RESOURCE_BUNDLE searchCategoryConditionsValues,
			final ResultDisplayTarget resultDisplayTarget,
			final VisibilityMode visibilityMode) {
		super(dataTable, queryResultConfig, searchCategoryConditionsValues, resultDisplayTarget, visibilityMode);

		// This must be set before initFields, which can reach overridable code. The field is final
		// and assigned in every constructor.
		this.visualizable = dataTable.canBeVisualizedOnMap();

		final DataColumn primaryColumn = dataTable.getPrimaryColumn();
		/**
		 * The display column is handled separately.
		 */
		final DataColumn displayColumn = dataTable.getDisplayColumn();
		// The display column is created ahead of the others and skipped in the loop, so it is
		// never added twice.
		if (null != displayColumn) {
			getOrCreateColumn(displayColumn, null);
		}

		boolean visible = true;
		for (final DataColumn dataColumn : dataTable.getColumns()) {
			/**
			 * Namespaced schema properties are skipped.
			 */
			if (dataColumn.equals(displayColumn) || (dataColumn instanceof SchemaProperty && ((SchemaProperty) dataColumn).isNamespaced())) {
				continue;
			}
			if (dataColumn.equals(primaryColumn) || !dataColumn.isSearchable()) {
				// Only the primary and non-searchable columns get result fields. The loop leaves
				// visible holding whether the last such column is shown (not hidden), and the
				// record comparator receives that value. With no such column it stays true.
				visible = !((AUserResultField) getOrCreateColumn(dataColumn, null)).isHidden();
			}
		}

		final List<DataColumn> nonSearchableColumns = new ArrayList<>();
		for (final DataColumn resultField : getColumns()) {
			// Binary columns are left out of the comparator's sort columns, even when they are not
			// searchable.
			if (!resultField.isSearchable() && EGenericType.BINARY != resultField.getDbCoreType()) {
				nonSearchableColumns.add(resultField);
			}
		}

		super.setRecordComparator(RecordComparator.create(visible, nonSearchableColumns.toArray(new DataColumn[nonSearchableColumns
				.size()])));
		
		// No numbered SK field is added here. initFields still calls addColumnsIfNeeded, which
		// covers the case where the primary column was not created in the loop above.
		initFields(false, true);
	}

	/**
	 * Special case, only a subset of resource layer fields are used.
	 */
	public ResultFieldsQueryNoProject(final QueryableLayer< ? > resourceLayer,
			final boolean addNumberedSkField,
			final boolean visualizable,
			final boolean addPrimaryColumn,
			final List< ? extends DataColumn> dataFields) {
		super(resourceLayer, null, null, ResultDisplayTarget.INTERNAL, VisibilityMode.DONT_USE);
		addFields(dataFields);

		this.visualizable = visualizable;
		initFields(addNumberedSkField, addPrimaryColumn);
	}

	/**
	 * Special case, only a subset of resource table fields are used.
	 */
	public ResultFieldsQueryNoProject(final DataTable dataTable,
			final List< ? extends DataColumn> dataColumns) {
		super(dataTable, null, null, ResultDisplayTarget.INTERNAL, VisibilityMode.DONT_USE);

		addFields(dataColumns);

		this.visualizable = false;
		// The display value stays null for subset tables. Callers of getDisplayValue have to
		// handle that.
		displayValue = null;
	}

	/**
	 * Creates from the data table of the copy-from layer.
	 */
	public ResultFieldsQueryNoProject(final CopyFromLayer layer,
			final List< ? extends DataColumn> columnNames) {
		this(layer.getLayer().getDataTable(), columnNames);
	}

	/**
	 * Special case, only a subset of database table fields are used.
	 */
	public ResultFieldsQueryNoProject(final DatabaseTable dataTable,
			final List< ? extends DataColumn> dataColumns) {
		super(dataTable, null, null, ResultDisplayTarget.INTERNAL, VisibilityMode.DONT_USE);

		addFields(dataColumns);

		this.visualizable = false;
		displayValue = null;
	}

	/**
	 * @return {@link ResultFieldsQueryNoProject} for all fields of the layer, shown on the map
	 */
	public static ResultFieldsQueryNoProject forLayer(final QueryableLayer< ? > layer) {
		return new ResultFieldsQueryNoProject(layer, false, true);
	}

	/**
	 * @return {@link ResultFieldsQueryNoProject} for the primary column
	 */
	public static final ResultFieldsQueryNoProject ofPrimaryColumn(final QueryableLayer< ? > layer) {
		// Only the primary column is added, with no SK field and the map display flag off.
		return new ResultFieldsQueryNoProject(layer, false,
				false, true,
				Arrays.asList(layer.getPrimaryColumn()));
	}

	private void initPrimaryColumn() {
		createResultField(getResourceLayer().getPrimaryColumn(), null);
	}

	/**
	 * Adds a result field for each given column.
	 */
	private void addFields(final List< ? extends DataColumn> fields) {
		fields.forEach(f -> getOrCreateColumn(f, null));
	}

	/**
	 * Creates the display value for the given column.
	 */
	protected FieldValueConcatenator createDisplayValue(final DataColumn field) {
		return getDefaultColumn(field);
	}

	/**
	 * The display value built from the column; subclasses with a fixed display column override this.
	 */
	protected FieldValueConcatenator getDefaultColumn(final DataColumn column) {
		return FieldValueConcatenator.of(column);
	}

	/**
	 * It is declared here but assigned in every constructor before any call to isVisualized. The
	 * superclass can still turn visualization on.
	 */
	private final boolean visualizable;

	@Override
	public boolean isVisualized() {
		return visualizable || super.isVisualized();
	}

	/**
	 * Adds the optional numbered SK field, creates the display value,
	 * optionally adds the primary column and finally the subtype column.
	 */
	private void initFields(final boolean addNumberedSkField, final boolean addPrimaryColumn) {
		// The SK field is added before the display value and the primary column. This step is what
		// places it ahead of them.
		if (addNumberedSkField) {
			addField(FakeFieldConstants.NUMBERED_SK_FIELD);
		}
		try {
			this.displayValue = createDisplayValue(getResourceLayer().getDisplayColumn());
		} catch (final Exception e) {
			ThrowableUtil.wrap(e).log();
		}
		if (addPrimaryColumn) {
			addColumnsIfNeeded();
		}
		addSubtypeColumn();
	}

	protected ConfigurableColumn<RESULTFIELD_Config> createResultField(final DataColumn field, final RESULTFIELD_Config configurationFromProject) {
		// Project configuration is ignored here. Every field is built from the column alone, and a
		// non-null argument only produces a warning.
		if (configurationFromProject != null) {
			if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
				Logs.CONFIG.warn("Argument 'configurationFromProject' should always be 'null'!");
			}
		}
		return ResultFields.createField(this, field);
	}

	@Override
	public DataColumn getDisplayColumn() {
		// The resource layer's display column, when it has one, wins over the superclass choice.
		if (getResourceLayer() != null && getResourceLayer().getDisplayColumn() != null) {
			return getResourceLayer().getDisplayColumn();
		}
		return super.getDisplayColumn();
	}

	@Override
	public LAYER_Config getLayerConfig() {
		if (!hasLayerConfig()) {
			return null;
		}
		try {
			// The matching layer is found by scanning every layer configuration of the session
			// project and comparing resource layers. The first match is returned, and null means
			// no configured layer uses this resource layer.
			final Project project = GroupProjectSession.requireGroupProject().markStarted();

			for (final LAYER_Config layer : project.getProjectContext().getConfiguration().getLayerConfigs()) {
				if (super.getResourceLayer().equals(LayerResources.findResourceLayer(LayerMappingFactory.create(layer)))) {
					return layer;
				}
			}
			return null;
		} catch (final UncheckedException e) {
			// Any other unchecked error is rethrown.
			if (e.getUserMessage().getErrorCode() == LOG_ERROR_CODE.ATTRIBUTE_NOT_IN_SESSION) {
				/**
				 * Without the session attribute no layer config can be found.
				 */
				return null;
			}
			throw e;
		}
	}

	@Override
	public String getKey() {
		/**
		 * This is a kind of anonymous result fields! Therefore use a generated
		 * ID!
		 */
		return getNewGenIdentifier().toString();
	}

	@Override
	public FieldValueConcatenator getDisplayValue() {
		return displayValue;
	}

	@Override
	public List<RelateSource> getDataFields() {
		/**
		 * Only relationships on layer level are added.
		 */
		final List<RelateSource> returnValue = new ArrayList<>();
		if (getResourceLayer() instanceof FeatureLayerRest) {
			for (final RelationshipLayer layer : ((FeatureLayerRest) getResourceLayer()).getRelationships()) {
				if (layer.isLayerLevel()) {
					returnValue.add(layer);
				}
			}
		}
		return returnValue;
	}

	@Override
	public boolean isLayerBased() {
		if (getQueryResultConfig() != null) {
			return getQueryResultConfig().isShow_Filter_Control();
		}
		return false;
	}

	/**
	 * @return Pretty print string
	 */
	@Override
	public String toString() {
		return new LogBuffer("result fields").append("fields", getColumns()).toString();
	}

	@Override
	public List<ExternalAppBase<?, RESULTFIELD_Config>> getResultFields() {
		// A new empty list is returned each time. Callers may change it without touching this
		// instance.
		return new ArrayList<>();
	}

	@Override
	public boolean isIdentifiable() {
		return false;
	}

	@Override
	public NamedColumn getFeatureSource() {
		return null;
	}

	@Override
	public QueryFilter getFilter() {
		return null;
	}

	@Override
	protected ConfigurableColumn<RESULTFIELD_Config> createColumn(final DataColumn column, final RESULTFIELD_Config configFromProject) {
		return createResultField(column, configFromProject);
	}

    /**
     * The display value of the result; see {@link #getDisplayValue()}.
     */
    @Override
    public FieldValueConcatenator getDefaultValue() {
        return getDisplayValue();
    }
}
