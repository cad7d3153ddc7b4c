/*
 * Builds the columns, sort order, joins, external apps and user filter for one configured query
 * result over a data table, almost all of it inside the constructor. The constructor first
 * resolves an optional desktop-integrator column, then creates a column for each resolvable result
 * field while collecting sort positions, the sort direction and a per-field user filter; with no
 * result fields configured it uses the table's non-searchable columns instead. It then attaches
 * external apps, resolves joins through JoinFactory, orders the sort columns and builds the record
 * comparator and the value concatenator from them. The static helpers walk a table config to
 * collect its result fields, the joins that refer to them, and the layers owning those joins.
 */
package com.tormerel.functions.impl.querying.result;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.Externalapp_;
import com.tormerel.core.config.project.Geolocator_Field_List;
import com.tormerel.core.config.project.JOIN_Config;
import com.tormerel.core.config.project.Key_Target;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULTS_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.Queryresult_Restriction_Type_List;
import com.tormerel.core.config.project.RELATE_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.config.project.TABLE_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.join.AbstractJoin;
import com.tormerel.functions.data.join.JoinFactory;
import com.tormerel.functions.data.join.kind.JoinType;
import com.tormerel.functions.data.relate.RelateImpl;
import com.tormerel.functions.data.relate.RelateSource;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.data.field.fake.NumberedSkField;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.geoserver.agsrest.RelationshipLayer;
import com.tormerel.functions.geoserver.agsrest.RestTableLayer;
import com.tormerel.functions.geoserver.geolocator.query.GeolocatorFeatureQuery;
import com.tormerel.functions.geoserver.wfs.schema.SchemaProperty;
import com.tormerel.functions.impl.AUserResultField;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.FieldValueConcatenator;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.ExternalAppFactory;
import com.tormerel.functions.impl.featuretype.FeatureTypeDelegate;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Logger;

/**
 * The results of one configured query result: resolves its result fields,
 * joins, external apps and user filters against the data table.
 */
public class QueryResult extends AbstractQueryResult
{
	private static final Logger logger = Logs.CONFIG;

	/**
	 * Built once, at the end of the constructor, from the ordered sort columns (or the primary
	 * column when there are none); getDefaultValue returns it.
	 */
	private final FieldValueConcatenator resultSet;
	/**
	 * Filled once by the constructor from createJoinResults; getJoins hands out this list itself.
	 */
	private final List<AbstractJoin> relatedResults = new ArrayList<AbstractJoin>();
	/**
	 * Holds only standalone external apps; apps that are not standalone are attached to a result
	 * column instead (see registerExternalApp).
	 */
	private final List<ExternalAppBase<?, RESULTFIELD_Config>> attachedApps = new ArrayList<>();
	/**
	 * Stays null unless the desktop-integrator tool is available, the query has an extcallid and
	 * the integrator's result field resolves to a table column.
	 */
	private final NamedColumn desktopIntegrator;
	/**
	 * The first filter found for a result field, else the filter registered for the whole query;
	 * may be null.
	 */
	private final QueryFilter userFilter;
	/**
	 * Set to true once any registered app is identifiable and never reset; isIdentifiable returns
	 * it.
	 */
	private boolean hasAttachedApp;
	

	public QueryResult(DataTable dataTable,
		QUERYRESULT_Config layerQueryResult,
		RESOURCE_BUNDLE bundle,
		ResultDisplayTarget targetDisplay,
		boolean addFilters,
		VisibilityMode initialVisibility)
	{
		// The superclass is set up first because every later step reads the config, data source
		// and columns through its getters.
		super(dataTable, layerQueryResult, bundle, targetDisplay, initialVisibility);

		NamedColumn newDesktopIntegrator = null;
        ConfigurableColumn desktopIntegratorResultField = null;
        final QUERYRESULT_Config queryResultConfig = this.getQueryResultConfig();
        // The integrator is only considered when the config has an integrator client config and
        // the session's group project grants the DESKTOP_INTEGRATOR tool.
        if (queryResultConfig != null && queryResultConfig.getINTEGRATORCLIENTCONFIG() != null
            && GroupProjectSession.requireGroupProject().hasFunctionality(TOOL.DESKTOP_INTEGRATOR))
        {
            // The extcallid becomes the name of the NamedColumn, so a void value leaves the
            // integrator unset and only logs a warning.
            if(!Objects.isVoid(this.getQueryConfig().getExtcallid())){
                final RESULTFIELD_Config desktopIntegratorField = 
                    (RESULTFIELD_Config) queryResultConfig.getINTEGRATORCLIENTCONFIG().getRef_Resultfield();
                        
                // The integrator's result field is looked up in the table by its selfield; an
                // unknown field logs a warning and leaves the integrator unset.
                DataColumn integratorColumn = dataTable.getColumn(desktopIntegratorField.getSelfield());
                if(integratorColumn != null){
                    desktopIntegratorResultField =  this.createField(integratorColumn, desktopIntegratorField);
                    newDesktopIntegrator = new NamedColumn(this.getQueryConfig().getExtcallid(), desktopIntegratorResultField);
                }else{
                	ThrowableUtil.logWarn(logger,  "DESKTOP_INTEGRATOR can not be attached to queryresult ("
                			+ queryResultConfig.getId_Queryresult()
                			+ ") because the respective result field ("
                			+ desktopIntegratorField.getSelfield() + ") could not be resolved", null);
                }
            }else {
            	ThrowableUtil.logWarn(logger,  "DESKTOP_INTEGRATOR can not be attached to queryresult ("
            			+ queryResultConfig.getId_Queryresult()
            			+ ") because the respective query config ("
            			+ this.getQueryConfig().getId_Query()
            			+ ") has no valid excallid configured", null);
            }
        }

        desktopIntegrator = newDesktopIntegrator;
        // Captured before the field loop so that the identity check below can tell when a
        // configured result field is the object-id column.
        final ConfigurableColumn objectIdColumn = this.getObjectIdColumn();
        // The numbered-selection column is only added for spatial containers whose config asks for
        // numbered selection.
        if(dataTable.isSpatialContainer() && queryResultConfig != null && queryResultConfig.isNumbered_Selection()) {
            this.getOrCreateColumn(NumberedSkField.getInstance(), null);
        }
        
        final Map<Integer, ConfigurableColumn<RESULTFIELD_Config>> sorting;
		Boolean descending = null;
		QueryFilter feature = null;
		// Starts true and is cleared when the object-id column is configured as a display field,
		// when no result fields are configured, or when at most one column resolved.
		boolean isFid = true;
		if (queryResultConfig.getRESULTFIELDS() != null) {

			// Maps each configured sort position to its column; sized to the number of configured
			// result fields.
			sorting = new HashMap<Integer, ConfigurableColumn<RESULTFIELD_Config>>(queryResultConfig.getRESULTFIELDS().getRESULTFIELDS().size());
			for (final RESULTFIELD_Config currentResult : queryResultConfig.getRESULTFIELDS().getRESULTFIELDS())
				try {
					DataColumn fieldSchema = dataTable.getColumn(currentResult.getSelfield());
					// Fields the table does not know are skipped without a warning, unlike fields
					// whose creation throws, which the catch below logs.
					if (fieldSchema == null) {
						continue;
					}

					ConfigurableColumn<RESULTFIELD_Config> dataField = this.createField(fieldSchema, currentResult);
					if(dataField == null) {
						continue;
					}

					// If the object-id field is itself a displayed result field, isFid becomes
					// false and the extra map visualization below is not enabled for it.
					if (dataField == objectIdColumn) {
						isFid = !currentResult.isDispfield();
					}
					
					// The first field created successfully decides the sort direction for the
					// whole comparator; later fields' flags are ignored, and with no field at all
					// the direction defaults to descending.
					if(descending == null) {
						descending = ((AUserResultField<RESULTFIELD_Config>)dataField).isSortDescending() ? Boolean.TRUE : Boolean.FALSE;
					}
					
					final String configuredPlacement = currentResult.getSortorder();
					if (configuredPlacement != null) {
						// The sort order is parsed with Integer.valueOf, so a non-numeric value
						// throws into the catch below. On a duplicate position the later field
						// replaces the earlier one: fields A and B both at "1" leave B in the map
						// and warn "Ignore A", and hasWarning keeps this warning from being added
						// twice to the same result field.
						ConfigurableColumn<RESULTFIELD_Config> formerElement = sorting.put(Integer.valueOf(configuredPlacement), dataField);
						if (formerElement != null && !currentResult.hasWarning(LOG_ERROR_CODE.FIELDS_HAVE_SAME_ORDER)) {
							String currentLabel = dataField.getName();
							String unwantedLabel = formerElement.getName();
							currentResult.addWarning("The result fields " + unwantedLabel + " and " + currentLabel
									+ " have the same sort order. Ignore " + formerElement, null, LOG_ERROR_CODE.FIELDS_HAVE_SAME_ORDER);
						}
					}
					
					// Only the first result field with a registered user filter is used.
					if (feature == null)
						feature = findUserFilter(currentResult);
				}
				catch (Exception e) {
					// The warning names the field by its translated alias, falling back to the
					// selfield when the translation is void.
					String fieldName = ResourceLookup.translate(currentResult.getDispfieldalias());
					if (Objects.isVoid(fieldName))
						fieldName = currentResult.getSelfield();

					UncheckedException ex = ThrowableUtil.wrap(e);
					ex.setUserMessage(CLIENT_ERROR_CODE.MISSING_FIELD, fieldName);
					ThrowableUtil.logWarn(Logs.CONFIG, "Skip " + fieldName + " from the results", ex);
				}
			
		} else {
			// Without configured result fields there are no sort positions, the object id gets no
			// forced map visualization, and the table's columns are added wholesale.
			sorting = Collections.emptyMap();
			isFid = false;
			addAllColumns(dataTable);
		}

		
		// fall back to the filter registered for the whole query
		if (feature == null)
			feature = isMapWidgetActive();
		// Set exactly once here, after both lookups, because the field is final.
		userFilter = feature;

		// With no columns or a single column, isFid is cleared so the object-id visualization step
		// below is skipped, and a warning is logged.
		if ((getColumns() == null || getColumns().size() == 1) && isFid) {
			isFid = false;
			// Placeholder used in the warning only when there is no query result config to take
			// the id from.
			String queryResultId = "<queryresultId>";
			if (this.getQueryResultConfig() != null)
				queryResultId = String.valueOf(this.getQueryResultConfig().getId_Queryresult());
			ThrowableUtil.logWarn(logger, "no valid resultfields resolved from queryresult (" + queryResultId
				+ "), the objectid will be served to the client to avoid query failure.", null);
		}
		
		// make sure that this field is transfered to the client

		if (isFid)
			objectIdColumn.enableMapVisualization();
		
		// The integrator column is added only when no column of the same name exists yet, and is
		// then made visible to the map.
		if(desktopIntegratorResultField != null && this.getColumn(desktopIntegratorResultField.getName()) == null) {
			this.addColumn(desktopIntegratorResultField);
			desktopIntegratorResultField.enableMapVisualization();
		}

		// deal with external apps
		this.attachExternalApps(targetDisplay);
        
		// show me the joins
        this.relatedResults.addAll(this.createJoinResults(addFilters, this.getQueryConfig(),
            this.getQueryResultConfig(), this.getTargetDisplay(), dataTable));
        
        // getOrCreateColumn leaves existing columns alone, so columns already created from result
        // fields are not duplicated here.
        if(isVisualized(this.getQueryResultConfig())) {
        	// when the result is visualized, every non-searchable column of the table becomes a result column
        	for(DataColumn column : dataTable.getColumns()) {
        		if(!column.isSearchable()) {
        			this.getOrCreateColumn(column, null);
        		}
        	}
        }
		
		// Sort columns are picked only after all columns exist, because without configured sort
		// positions selectColumns scans getColumns for its default.
		DataColumn[] orderedFields = QueryResult.selectColumns(dataTable, sorting, getColumns());
		if (descending == null) {
			descending = Boolean.TRUE;
		}
		// The comparator is built before the primary-column fallback below, so that fallback feeds
		// only the concatenator and never adds a sort key.
		super.setRecordComparator(RecordComparator.create(descending.booleanValue(), orderedFields));
		
		// Gives the concatenator at least one column: the table's primary column when no sort
		// column was found.
		if (orderedFields.length == 0)
			orderedFields = new DataColumn[]{dataTable.getPrimaryColumn()};

        resultSet = createResultSet(orderedFields);
		this.addColumnsIfNeeded();
		this.addSubtypeColumn();
		addCentroidColumn();
	}
	
	/**
	 * Used when no result fields are configured; getOrCreateColumn keeps the display and primary
	 * columns from being added twice when they are the same column.
	 */
	private void addAllColumns(DataTable dataTable) {
		// display and primary column first, then all remaining non-searchable columns
		this.getOrCreateColumn(dataTable.getDisplayColumn(), null);
		this.getOrCreateColumn(dataTable.getPrimaryColumn(), null);
		
		for(DataColumn column : dataTable.getColumns()) {
			// Geometry properties of a schema and searchable columns are left out, as are the
			// display and primary columns added above.
			if(	!column.equals(dataTable.getPrimaryColumn()) 
				&& !column.equals(dataTable.getDisplayColumn())
				&& (!(column instanceof SchemaProperty) || !((SchemaProperty) column).isGeometry())
				&& !column.isSearchable()) {
				this.getOrCreateColumn(column, null);
			}
		}
	}
	
	/**
	 * Returns the columns to sort by, in order. Explicit positions are sorted ascending and
	 * compacted, so positions {5, 2, 9} give the fields at 2, 5 and 9 as indices 0, 1 and 2.
	 * Without positions a geolocator query sorts by its address column, a feature-type delegate
	 * gets an empty array, and any other table uses its first non-searchable column whose name is
	 * not a fake-field name.
	 */
	private static DataColumn[] selectColumns(DataTable dataTable, 
			Map<Integer, ConfigurableColumn<RESULTFIELD_Config>> columnOrder,
			List<ConfigurableColumn<RESULTFIELD_Config>> columns){
		DataColumn[] orderedFields = new DataColumn[0];
		
		if (columnOrder.isEmpty()) {
			if(dataTable instanceof GeolocatorFeatureQuery) {
				// we need to add the address as sortable by default
				DataColumn column = dataTable.getColumn(Geolocator_Field_List.ADDRESS.value());
				orderedFields = new DataColumn[]{column};
			}else if(!(dataTable instanceof FeatureTypeDelegate)) {
				for(DataColumn column : columns) {
					if(!column.isSearchable() && !FakeFieldConstants.isFakeFieldName(column.getName())) {
						orderedFields = new DataColumn[]{column};
						break;
					}
				}
			}
		} else {
			// The map's keys are sorted rather than used as array indexes, so gaps and negative
			// positions still fill the array from index 0.
			final Integer[] order = columnOrder.keySet().toArray(new Integer[]{});
			Arrays.sort(order);
			orderedFields = new DataColumn[columnOrder.size()];
			int currentExpectedIndex = 0;
			for(Integer currentOrder : order) {
				orderedFields[currentExpectedIndex] = columnOrder.get(currentOrder);
				currentExpectedIndex++;
			}
		}
		
		return orderedFields;
	}
        
	/**
	 * Asks JoinFactory for every join config and join type that applies to this query result, then
	 * resolves each one; joins for which JoinFactory.create returns empty are dropped.
	 */
	private List<AbstractJoin> createJoinResults(final boolean addJoinResultFields, QUERY_Config queryConfig,
		final QUERYRESULT_Config queryResult, final ResultDisplayTarget resultDisplay, final DataTable dataTable) {
		final Map<JOIN_Config, JoinType> joins = JoinFactory.createJoins(addJoinResultFields, queryConfig,
				queryResult, resultDisplay, dataTable.isSpatialContainer());

		final List<AbstractJoin> results = new ArrayList<AbstractJoin>();

		for (Map.Entry<JOIN_Config, JoinType> currentJoinEntry : joins.entrySet()) {
			this.resolveJoinResult(dataTable, currentJoinEntry).ifPresent(results::add);
		}

		return results;
	}
	
	private Optional<AbstractJoin> resolveJoinResult(final DataTable dataTable, final Map.Entry<JOIN_Config, JoinType> currentJoinEntry) {
		// The join column is null when the join field is not among the configured result fields or
		// not in the table; JoinFactory.create receives that null.
		ConfigurableColumn<?> field = this.resolveJoinColumn(dataTable, currentJoinEntry.getKey(), currentJoinEntry.getValue()).orElseGet(() -> null);
		return JoinFactory.create(currentJoinEntry.getValue(), currentJoinEntry.getKey(), field);
	}

	/**
	 * Matches the join's field to a configured result field by selfield, looks it up in the table,
	 * and makes sure the join key exists as a column of this result, built with the matched result
	 * field config.
	 */
	private Optional<ConfigurableColumn<RESULTFIELD_Config>> resolveJoinColumn(final DataTable dataTable, final JOIN_Config join,
			final JoinType joinType) {
		final Optional<RESULTFIELD_Config> sourceColumn = QueryResult.findSameField(JoinFactory.getJoinField(join, joinType),
			this.getResultFields2());
		return sourceColumn.flatMap((currentResultField) -> {
			return QueryResult.findJoinColumn(dataTable, currentResultField);
		}).map((currentFieldSchema) -> {
			return this.getOrCreateColumn(currentFieldSchema, sourceColumn.get());
		});
	}
        
    /**
     * Looks a column up by the schema name and creates and adds one only when it is missing;
     * callers pass a null config for columns that have no result field.
     */
    protected ConfigurableColumn<RESULTFIELD_Config> getOrCreateColumn(final DataColumn fieldSchema,
		final RESULTFIELD_Config sourceResultField) {
		ConfigurableColumn<RESULTFIELD_Config> dataField = this.getColumn(fieldSchema.getName());
		if (dataField == null) {
			dataField = this.createColumn(fieldSchema, sourceResultField);
			this.addColumn(dataField);
		}
		return dataField;
	}

	/**
	 * Any exception from the table lookup is logged under the field's translated alias (or its
	 * selfield) and becomes an empty Optional, so the join is still created, only without a
	 * column.
	 */
	private static Optional<DataColumn> findJoinColumn(final DataTable dataTable, final RESULTFIELD_Config resultField) {
		try {
			return Optional.ofNullable(dataTable.getColumn(resultField.getSelfield()));
		} catch (final Exception e) {
			String fieldName = ResourceLookup.translate(resultField.getDispfieldalias());
			if (Objects.isVoid(fieldName))
				fieldName = resultField.getSelfield();

			ThrowableUtil.logWarn(Logs.CONFIG, "Cannot use field " + fieldName + " for join", e);
			return Optional.empty();
		}
	}

	/**
	 * Returns the first result field with the same selfield as the join field; a null join field
	 * always gives empty.
	 */
	private static Optional<RESULTFIELD_Config> findSameField(final RESULTFIELD_Config joinField,
		final List<RESULTFIELD_Config> resultFields) {
		for (final RESULTFIELD_Config currentResultField : resultFields)
			if (joinField != null && joinField.getSelfield().equals(currentResultField.getSelfield()))
				return Optional.of(currentResultField);
		return Optional.empty();
	}
	
	/**
	 * Finds the query-level user filter keyed by the query config and this result's query index;
	 * returns null when the session has no user filters, there is no query config, or the stored
	 * filter is not a QueryFilter.
	 */
	private QueryFilter isMapWidgetActive() {
		Optional<?> optUserFilters = SessionUserFilters.current();
		if(optUserFilters.isPresent() && this.getQueryConfig() != null) {
			UserFilterSet userFilters = (UserFilterSet)optUserFilters.get();
			Optional<?> optFilter = userFilters.findFilter(QueryFilter.buildQueryKey(this.getQueryConfig(), this.getQueryIndex()));
			if(optFilter.isPresent()) {
				if(optFilter.get() instanceof QueryFilter) {
					return (QueryFilter)optFilter.get();
				}
			}
		}
		
		return null;
	}
        
    /**
     * Looks up the session filter stored under the result field's id as a string; returns null
     * when none exists or it is not a QueryFilter.
     */
    private static QueryFilter findUserFilter(final RESULTFIELD_Config resultFieldConfig) {
    	Optional<?> optUserFilters = SessionUserFilters.current();
		if(optUserFilters.isPresent()) {
			UserFilterSet userFilters = (UserFilterSet)optUserFilters.get();
			Optional<?> optFilter = userFilters.findFilter(String.valueOf(resultFieldConfig.getId_Resultfield()));
			if(optFilter.isPresent()) {
				if(optFilter.get() instanceof QueryFilter) {
					return (QueryFilter)optFilter.get();
				}
			}
		}

		return null;
    }
    
    /**
     * External app configs the factory cannot turn into an app (a null result) are skipped.
     */
    private void attachExternalApps(final ResultDisplayTarget resultDisplay) {
        if (this.getQueryResultConfig() != null && this.getQueryResultConfig().getEXTERNALAPPS() != null) {
            for (final Externalapp_ currentApp : this.getQueryResultConfig().getEXTERNALAPPS().getExternalApps()) {
                final ExternalAppBase<?, RESULTFIELD_Config> potentialApp =
                    ExternalAppFactory.createExternalApp(currentApp, resultDisplay, this);
                if (potentialApp != null) {
                    this.registerExternalApp(potentialApp);
                }
            }
        }
    }
    
    /**
     * Standalone apps are kept in attachedApps; all others are attached to the column of their
     * single used field.
     */
    private void registerExternalApp(final ExternalAppBase<?, RESULTFIELD_Config> newApp) {
        if (newApp.isStandalone()) {
            this.attachedApps.add(newApp);
        } else {
            this.attachExternalApp(newApp);
        }
        
        if(newApp.isIdentifiable()) {
        	this.hasAttachedApp = true;
        }
    }
    
    @Override
	public boolean isIdentifiable() {
    	return hasAttachedApp;
    }

    /**
     * Expects exactly one used field (the assert is only checked with assertions enabled) and
     * attaches the app to the column named by that field's selfield. An empty list, a missing
     * column (null then dereferenced) or a column that is not a ConfigResultField all end in the
     * catch, which logs the failure and sends the user the field's translated alias, or its
     * selfield, through the session's StatusTracker.
     */
    private void attachExternalApp(final ExternalAppBase<?, RESULTFIELD_Config> potentialParams) {
        RESULTFIELD_Config displaySearchField = null;
        try {
        	List<RESULTFIELD_Config> allUsedFields = potentialParams.getUsedFields();
        	assert allUsedFields.size() == 1 : "invalid resultfield count for attachable external app config";
        	displaySearchField = allUsedFields.get(0);
        	
            final ConfigResultField currentField = (ConfigResultField)this.getColumn(String.valueOf(displaySearchField.getSelfield()));
            currentField.attachExternalApp(potentialParams);
        } catch (Exception e) {
            final String fieldName = displaySearchField == null ? "" : displaySearchField.getSelfield();
            ThrowableUtil.logWarn(logger,
                "No external application field " + fieldName + " in the result " + this.toString(), e);
            String displayFieldAlias = fieldName;
            if (displaySearchField != null && displaySearchField.getDispfieldalias() != null)
                displayFieldAlias = ResourceLookup.translate(displaySearchField.getDispfieldalias());

            final StatusTracker broker = StatusTracker.getInstanceFromSession();
            broker.setUserMessage(CLIENT_ERROR_CODE.EXTCALL_SEARCHFIELD_UNRESOLVABLE, displayFieldAlias);
        }
    }
        
    /**
     * Walks config, container and list separately so that any missing level yields an empty
     * FixedList instead of null.
     */
    private List<RESULTFIELD_Config> getResultFields2() {
		List<RESULTFIELD_Config> allFields = new FixedList<>();
    	if(this.getQueryResultConfig() != null) {
    		if(this.getQueryResultConfig().getRESULTFIELDS() != null) {
    			if(this.getQueryResultConfig().getRESULTFIELDS().getRESULTFIELDS() != null) {
    				allFields = this.getQueryResultConfig().getRESULTFIELDS().getRESULTFIELDS();
    			}
    		}
    	}
    	
		return allFields;
    }

	/**
	 * Combines the configured result-field container with the ordered columns the constructor
	 * passes in.
	 */
	protected FieldValueConcatenator createResultSet(final DataColumn[] fieldSchema) {
		return FieldValueConcatenator.create(this.getQueryResultConfig()
			.getRESULTFIELDS(), fieldSchema);
	}
	
	/**
	 * Chains the three helpers: all result fields of the table's query results, the joins that
	 * refer to them, and the layers that own those joins.
	 */
	public static Set<LAYER_Config> getLayers(final TABLE_Config tableConfig) {
        List<RESULTFIELD_Config> allResultFields = getAllResultFields(tableConfig);
        List<JOIN_Config> allJoins = findJoins(allResultFields);
		return collectLayers(allJoins);
	}

    /**
     * Each join's parent is cast to a query result config and its enclosing layer taken; joins
     * with no layer ancestor are skipped, and the set removes duplicate layers.
     */
    public static Set<LAYER_Config> collectLayers(List<JOIN_Config> joins) {
        final Set<LAYER_Config> fields = new HashSet<LAYER_Config>();
        for(final JOIN_Config currentJoin : joins) {
            final LAYER_Config targetSchema =
                ((QUERYRESULT_Config) currentJoin.getParent()).getAncestor(LAYER_Config.class);
            if (targetSchema != null) {
                fields.add(targetSchema);
            }
        }
        return fields;
    }

    /**
     * Collects the JOIN_Config enclosing each Key_Target that refers to a result field; a join
     * referred to by several fields appears once per reference, and collectLayers removes those
     * duplicates.
     */
    public static List<JOIN_Config> findJoins(List<RESULTFIELD_Config> resultfields) {
        final List<JOIN_Config> joins = new ArrayList<JOIN_Config>();
        for (final RESULTFIELD_Config currentField : resultfields) {
            for(final Key_Target currentReferer : currentField.getReferers(Key_Target.class)) {
                final JOIN_Config currentParent = currentReferer.getAncestor(JOIN_Config.class);
                if(currentParent != null) {
                    joins.add(currentParent);
                }
            }
        }
        return joins;
    }

    /**
     * Gathers the result fields of every query result of the table, keeping the first occurrence
     * of each; the contains check is a linear scan per field.
     */
    public static List<RESULTFIELD_Config> getAllResultFields(final TABLE_Config table) {
        final List<RESULTFIELD_Config> fields = new ArrayList<RESULTFIELD_Config>();
        for (final QUERYRESULT_Config currentResult : getQueryResults(table)) {
            for (final RESULTFIELD_Config currentField : currentResult.getRESULTFIELDS().getRESULTFIELDS()) {
                if (!fields.contains(currentField)) {
                    fields.add(currentField);
                }
            }
        }
        return fields;
    }

    /**
     * Returns an empty list when the table has no query or no query-results container.
     */
    private static List<QUERYRESULT_Config> getQueryResults(final TABLE_Config tableConfig) {
        if (tableConfig.getQUERY() != null && tableConfig.getQUERY().getQUERYRESULTS() != null) {
            return tableConfig.getQUERY().getQUERYRESULTS().getQUERYRESULTS();
        }
        return new ArrayList<QUERYRESULT_Config>();
    }
        
    /**
     * Reports the result as hidden whenever the list of standalone external apps is not void.
     */
    @Override
    public boolean isHidden() {
        return !Objects.isVoid(getResultFields());
    }
        
    /**
     * A feature-type delegate decides for itself; a spatial layer is visualized when the
     * superclass says so or when the result is restricted for labeling; any other data source is
     * not.
     */
    @Override
    public boolean isVisualized() {
		if (this.getDataSource() instanceof FeatureTypeDelegate) {
			return this.getDataSource().canBeVisualizedOnMap();
		}

        if (this.getDataSource() instanceof SpatialLayer) {
			if (super.isVisualized()) {
				return true;
			}

			return this.getQueryResultConfig() != null && this.getQueryResultConfig().getRestricted_For() != null
					&& this.getQueryResultConfig().getRestricted_For() == Queryresult_Restriction_Type_List.K_5___LABELING;
        }

        return false;
    }

    @Override
    public LAYER_Config getLayerConfig() {
        // The layer is the nearest LAYER_Config above the query config.
        return this.getQueryConfig().getAncestor(LAYER_Config.class);
    }

	@Override
	public List<ExternalAppBase<?, RESULTFIELD_Config>> getResultFields() {
		// Returns the standalone-app list itself, not a copy.
		return this.attachedApps;
	}

	@Override
	public NamedColumn getFeatureSource() {
		return desktopIntegrator;
	}

	@Override
	public QueryFilter getFilter() {
		return userFilter;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final ConfigurableColumn<RESULTFIELD_Config> createColumn(final DataColumn fieldSchema,
		final RESULTFIELD_Config sourceResultfield) {
		// Every column this class creates goes through ResultFields.createField; the method is
		// final so subclasses cannot change how columns are built.
		return ResultFields.createField(this, fieldSchema, sourceResultfield);
	}

	/**
	 * Creates map-visible columns for the result fields of the sibling query
	 * results that are not yet part of this result.
	 */
	public void loadDynamicSegments(){
		QUERYRESULTS_Config queryResultsConfig = this.getQueryResultConfig().getAncestor(QUERYRESULTS_Config.class);
		// There is nothing to add when the parent holds one query result or none.
		if(!(queryResultsConfig.getQUERYRESULTS().size() > 1)) return;
		for(final QUERYRESULT_Config currentResult : queryResultsConfig.getQUERYRESULTS()){
			if(currentResult.getRESULTFIELDS() == null) continue;
			for(final RESULTFIELD_Config currentField : currentResult.getRESULTFIELDS().getRESULTFIELDS()){
				// Fields already present as columns, and fields unknown to the data source, are
				// skipped; the rest get a column without a result field config that is made
				// map-visible.
				final ConfigurableColumn<RESULTFIELD_Config> dataColumn = this.getColumn(currentField.getSelfield());
				if(dataColumn == null){
					final DataColumn fieldSchema = this.getDataSource().getColumn(currentField.getSelfield());
					if(fieldSchema == null) continue;
					final ConfigurableColumn<RESULTFIELD_Config> newColumn =
						this.createColumn(fieldSchema, null);
					newColumn.enableMapVisualization();
				}
			}
		}
	}
	

	@Override
	public String getKey() {
		// The query result id is cast to String, so an id of another type throws
		// ClassCastException.
		return (String) this.getQueryResultConfig().getId_Queryresult();
	}

	
	@Override
	public FieldValueConcatenator getDefaultValue() {
		return resultSet;
	}
	
	public List<AbstractJoin> getJoins() {
		return relatedResults;
	}

	/**
	 * Configured relates come first, keeping only those RelateImpl.create returns as non-null and
	 * valid; then the valid relationships of an ArcGIS REST layer are appended.
	 */
	@Override
	public List<RelateSource> getDataFields() {
		List<RelateSource> result = new ArrayList<>();

		// configured relates
		QUERYRESULT_Config queryResult = this.getQueryResultConfig();
		if (queryResult != null) {
			for (RELATE_Config currentRelate : queryResult.getRELATES()) {
				RelateSource rel = RelateImpl.create(currentRelate);
				if (rel != null && rel.isValid()) {
					result.add(rel);
				}
			}
		}
		
		// relationships of an ArcGIS REST layer
		if (this.getDataSource() instanceof RestTableLayer) {
			RestTableLayer agsLayer = (RestTableLayer)getDataSource();

			for (RelationshipLayer currentRel : agsLayer.getRelationships()) {
				if (currentRel.isValid()) {
					result.add(currentRel);
				}
			}
		}

		return result;
	}
	
	@Override
	public boolean isLayerBased() {
		// Follows the show-filter-control flag of the query result config directly.
		return this.getQueryResultConfig().isShow_Filter_Control();
	}

	@Override
	public String toString() {
		// Prints the superclass's fields in multi-line style; the warning in attachExternalApp
		// uses this text.
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.appendSuper(super.toString());
		return builder.toString();
	}
}
