/*
 * Links a configured feature type to a WFS service. loadWfsFeatureType builds the service from the
 * config's map-service reference on first use and fetches its capabilities through an injected
 * WfsService. findWfsFeatureType then matches the configured qualified name against the advertised
 * types. Validity, resolution, delegate creation and target creation for the base table view all
 * go through that lookup. getResource can pre-fill value caches for search fields whose
 * stored-query comparisons use list inputs, and hasCacheableStoredQuery applies the same
 * list-input test statically to a query configuration. Lookup failures surface as
 * UncheckedException, while caching failures are only logged at WARN.
 */
package com.tormerel.functions.impl.featuretype;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.NAMESPACE_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.SEARCHFIELD_Config;
import com.tormerel.core.config.project.STOREDQUERY_Config;
import com.tormerel.core.config.project.SYN_CONDITION_Config;
import com.tormerel.core.config.project.Syn_Comparison;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.config.project.table.WfsFeatureTypeConfigParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.data.table.view.AbstractTableView;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.ogc.ComparisonOperator;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.WfsService;
import com.tormerel.functions.geoserver.wfs.WfsServiceFromConfig;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.user.UserStoredQuery;
import com.tormerel.functions.impl.querying.user.fields.SearchField;

import java.util.List;
import java.util.Optional;

import javax.xml.namespace.QName;

import org.apache.log4j.Level;

/**
 * <p>
 * Represent a WFS Feature Type bound to a MapService which needs to be
 * resolvable through the Capabilities document it defines. The instance takes a
 * {@link FEATURE_TYPE_Config project configuration} and provides functionality
 * to ask the underlying WFS service for information about this Feature Type.
 */
public class WfsFeatureType extends AbstractTableView<Queryable, FEATURE_TYPE_Config> implements FeatureTypeSource {

	/**
	 * Built on the first loadWfsFeatureType call and reused afterwards; until then it is null, so
	 * getWfsService also returns null before any lookup has happened.
	 */
	private WfsServiceFromConfig wfsService;

	public WfsFeatureType(FEATURE_TYPE_Config config) {
		super(new WfsFeatureTypeConfigParameter(config));
	}
	
	/**
	 * Called by the Queryable overload below after its cast; the result is the identifier of the
	 * type's primary column.
	 */
	protected String getPrimaryColumnName(com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType<?, ?> query) {
		return query.getPrimaryColumn().getIdentifier();
	}
	
	@Override
	public void getResource() {
		// Any missing link in the chain (no user query, no cache config, caching disabled, no
		// search field configs) short-circuits, and nothing is cached.
		if (getUserQuery() != null && getUserQuery().getCacheConfig() != null && getUserQuery().getCacheConfig().isCache_Search_Values() && getUserQuery().getSearchFieldConfigs() != null) {
				cacheSearchFieldValues();
		}
	}
	
	@Override
	public boolean isValid() {
		try {
			// Every lookup failure, including a service that is not yet initialized or a type the
			// service does not advertise, is passed to ErrorUtil and turned into false instead of
			// being propagated.
			return findWfsFeatureType().isUsable();
		} catch (UncheckedException ex) {
			ErrorUtil.handleThrowable((Throwable) ex);
			return false;
		}
	}
	
	private void cacheSearchFieldValues() {
		try {			
			// Only a field that getField resolves and that is a SearchField gets cached; unknown
			// or other fields are skipped. An exception here stops the remaining fields and is
			// only logged.
			for (SEARCHFIELD_Config fieldConfig : getUserQuery().getSearchFieldConfigs()) {
				Optional.ofNullable(getField(fieldConfig.getSelfield())).filter(SearchField.class::isInstance)
					.ifPresent(this::cacheFieldValues);
			}
		} catch (UncheckedException ex) {
			if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
				Logs.GEOSERVER.warn(String.format("Cannot fetch (cache) values for the WFS feature type %s",getIdentifier()), ex);
			}
		}
	}
	
	private void cacheFieldValues(FilterableField field) {
		// The same field is checked against every stored query of the user query, so it can be
		// fetched once per stored query that compares on it.
		for (UserStoredQuery storedQuery : getUserQuery().getStoredQueries()) {
			cacheFieldValuesForQuery(field, storedQuery);
		}
	}
	
	private void cacheFieldValuesForQuery(FilterableField field, UserStoredQuery storedQuery) {
		// A null comparison means this stored query does not use the field. A failed fetch is
		// logged and does not stop the loop over the other stored queries.
		Syn_Comparison conditionComparison = storedQuery.findComparison(field);
		if (conditionComparison != null && needsValueCache(conditionComparison)) {
			// The try-with-resources closes the timer even when the fetch throws. The fetch is
			// capped by the query config's maxfeaturesreturned.
			try (TimedAction timer = new TimedAction("Initializing value cache of the WFS search field: " + field.getFieldName(), Logs.GEOSERVER)) {
				((SearchField)field).buildLoggedFilter(ConditionFilter.EMPTY, hasBigInputList(conditionComparison), ((SearchField)field).fetchWithLimit(getQueryConfig().getMaxfeaturesreturned(), false), timer);
			} catch (UncheckedException ex) {
				if (Logs.GEOSERVER.isEnabledFor(Level.WARN)) {
					Logs.GEOSERVER.warn("Failed to fetch values for field " + field.getFieldName() + ", the programm will try again later when the query / search is opened for the first time.", ex);
				}
			}
		}
	}

	private static boolean hasBigInputList(Syn_Comparison conditionComparison) {
		return conditionComparison.getBIG_INPUT_LIST() != null;
	}

	private static boolean needsValueCache(Syn_Comparison conditionComparison) {
		// Example: INPUT_LIST set and no hierarchical position gives true via hasListInput.
		// Hierarchical_Pos "2" fails both checks and gives false.
		return hasListInput(conditionComparison) || isHierarchicalListOnly(conditionComparison);
	}

	/** 
	 * Checks whether the comparison has a (big) input list and no hierarchical position.
	 */
	private static boolean hasListInput(Syn_Comparison conditionComparison) {
		return conditionComparison.getHierarchical_Pos() == null && (hasBigInputList(conditionComparison) || conditionComparison.getINPUT_LIST() != null);
	}

	/**
	 * Checks whether the comparison sits on the first hierarchical position and has neither an input text
	 * nor an advanced input list.
	 */
	private static boolean isHierarchicalListOnly(Syn_Comparison conditionComparison) {
		// Only the exact string "1" counts; any other position, or null, gives false.
		return "1".equals(conditionComparison.getHierarchical_Pos())
				&& conditionComparison.getINPUT_TEXT() == null && conditionComparison.getINPUT_LIST_ADVANCED() == null;
	}
	
	protected com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType<?,?> findWfsFeatureType() {
		WfsCapabilitiesParser<?> wfs = loadWfsFeatureType();
		QName typeName = getQualifiedName();
		
		// An uninitialized service raises SERVICE_NOT_INITIALIZED instead of disabling the config,
		// so the type is not marked undefined just because the service is not ready yet.
		if (wfs.getConnectionStatus() == ServiceStatus.NOT_INITIALIZED) {
			throw new UncheckedException("The WFS feature type " + typeName + " may be initialized later, after the initialization of " + wfs.toString(), null, LOG_ERROR_CODE.SERVICE_NOT_INITIALIZED);
		}

		List<? extends com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType<?,?>> types = wfs.getFeatureTypes();
		String exceptionMessage = "The service defines no Feature Type.";
		if (types != null) {
			for (com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType<?,?> type : types) {
				// The first match wins: either full QName equality, or, when the advertised type
				// has no namespace, equal local parts alone. For example, a configured {ns}roads
				// matches an advertised roads that has no namespace.
				if (type.getTypeName().equals(typeName) || (!type.hasNamespace() && type.getTypeName().getLocalPart() != null && type.getTypeName().getLocalPart().equals(typeName.getLocalPart()))) {
					return type;
				}
			}
			// Reached only when a list exists but nothing matched, so the message lists what the
			// service does advertise.
			exceptionMessage = "The service defines following Feature Types: " + types.toString();
		}
		
		String message = String.format("No WFS feature type %s defined on the service %s. %s", typeName, wfs, exceptionMessage);
		// The exception returned by the config's disable call is thrown, so this method never
		// returns null.
		throw getConfig().disable(message, null, CLIENT_ERROR_CODE.WFS_FEATURE_TYPE_NOT_DEFINED, typeName);
	}

	protected FeatureTypeDelegate createDelegate(String configFile) {
		com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType<?,?> wfs = findWfsFeatureType();
		// The delegate wraps the matched type together with that type's own spatial reference
		// config.
		return new FeatureTypeDelegate(wfs, wfs.getSpatialReferenceConfig());
	}
	
	@Override
	public boolean isResolved() {
		com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType<?,?> wfsFeatureType = findWfsFeatureType();
		// findWfsFeatureType throws rather than returning null, so in practice this is false only
		// when the type has no columns.
		return wfsFeatureType != null && wfsFeatureType.getColumns() != null;
	}

	@Override
	public String getIdentifier() {
		// The QName string form is "{namespaceUri}technicalName", for example {ns}roads.
		return String.valueOf(getQualifiedName());
	}

	public QName getQualifiedName() {
		return new QName(getNamespaceUri(), getConfig().getTechnical_Name());
	}

	@Override
	public boolean isSpatial() {
		// getDelegate casts the base class's queryable, so this relies on createQuery having
		// produced a FeatureTypeDelegate.
		return getDelegate().getDescription() != null;
	}

	@Override
	public boolean isEditable() {
		// Because of the short-circuit, the capabilities are loaded only for spatial types, and
		// editing additionally requires the service to support the EQUALS comparison.
		return isSpatial()
				&& loadWfsFeatureType().getFilterCapabilities().supports(ComparisonOperator.EQUALS);
	}

	@Override
	public String getName() {
		return getIdentifier();
	}

	@Override
	public FeatureTypeDelegate getDelegate() {
		return (FeatureTypeDelegate) super.getQueryable();
	}
	
	private String getNamespaceUri() {
		// The referenced namespace must be a NAMESPACE_Config; anything else fails the cast.
		return ((NAMESPACE_Config) getConfig().getRef_Namespace()).getUri();
	}
	
	@Override
	public WfsServiceFromConfig getWfsService() {
		return wfsService;
	}
	
	@SuppressWarnings("unchecked")
	private WfsCapabilitiesParser<?> loadWfsFeatureType() {
		if (wfsService == null) {
			wfsService = new WfsServiceFromConfig((WFS_SERVICE_Config) getConfig().getRef_Mapservice());
		}
		// The WfsService bound with the ConfigBinding annotation is taken from the Guice injector
		// on each call.
		WfsService configWfsService = InjectorHolder.getInjector().getInstance(Key.get(WfsService.class, ConfigBinding.class));
		WfsCapabilitiesParser<?> parser = configWfsService.getCapabilities(wfsService);
		// An error recorded on the parser is rethrown, so callers receive only a parser with no
		// recorded error.
		UncheckedException ex = parser.getError();
		if (ex != null) {
			throw ex;
		}
		return parser;
	}
	
	public static boolean hasCacheableStoredQuery(QUERY_Config queryConfig) {
		// Null-safe at every level; the loop returns true at the first stored query that has a
		// cacheable condition.
		if (queryConfig != null && queryConfig.getSTOREDQUERIES() != null && queryConfig.getSTOREDQUERIES().getSTOREDQUERIES() != null) {
			for (STOREDQUERY_Config storedQueryConfig : queryConfig.getSTOREDQUERIES().getSTOREDQUERIES()) {
				if (hasCacheableCondition(storedQueryConfig)) {
					return true;
				}
			}
		}
		return false;
	}
	
	private static boolean hasCacheableCondition(STOREDQUERY_Config sQuery) {
		for (ProjectConfigParameter config : sQuery.getConditions()) {
			// A condition qualifies either as a comparison that needs a value cache itself, or as
			// a SYN_CONDITION_Config with at least one such nested comparison.
			if (isCacheableComparisonParameter(config) || isCacheableParameter(config)) {
				return true;
			}
		}
		return false;
	}
	
	private static boolean isCacheableParameter(ProjectConfigParameter parameter) {
		return parameter instanceof SYN_CONDITION_Config && hasCacheableComparison((SYN_CONDITION_Config)parameter);
	}
	
	private static boolean isCacheableComparisonParameter(ProjectConfigParameter parameter) {
		return parameter instanceof Syn_Comparison && needsValueCache((Syn_Comparison)parameter);
	}

	private static boolean hasCacheableComparison(SYN_CONDITION_Config className) {
		for (Syn_Comparison comparison : className.getConditions()) {
			if (needsValueCache(comparison)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Queryable getQueryable() {
		// This override returns the delegate, and getDelegate calls super.getQueryable, so there
		// is no recursion.
		return getDelegate();
	}

	@Override
	protected Queryable createQuery(String arbitraryString) {
		// Creating the query runs the full service lookup and can throw in the same cases as
		// findWfsFeatureType.
		return createDelegate(arbitraryString);
	}

	@Override
	protected Queryable createTarget() {
		// The target is the matched WFS feature type itself, not the delegate around it.
		return findWfsFeatureType();
	}

	@Override
	protected String getPrimaryColumnName(Queryable query) {
		// The cast fails for any Queryable that is not a WFS feature type.
		return getPrimaryColumnName((com.tormerel.functions.geoserver.wfs.featuretype.WfsFeatureType<?, ?>)query);
	}

	@Override
	public DataTable getDataSource() {
		return getDelegate();
	}
}
