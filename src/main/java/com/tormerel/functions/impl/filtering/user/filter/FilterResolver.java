/*
 * Turns one filter configuration into at most one filter collection. It checks each configured
 * filter layer against the layers that the project lets the user display. Each layer is either
 * disabled in its configuration or placed in one of three maps: constant conditions, parameterized
 * where clauses, or field columns that share an equivalent value converter. After the loop, the
 * first non-empty map in the order simple, field, where builds the result. If every map is empty,
 * the filter configuration itself may be disabled and nothing is returned. The maps and
 * commonDomain are filled during resolve and never reset.
 */
package com.tormerel.functions.impl.filtering.user.filter;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.project.FILTERLAYER_Config;
import com.tormerel.core.config.project.FILTER_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.ParameterizedCondition;
import com.tormerel.core.data.query.parsing.where.WhereClauseParser;
import com.tormerel.core.data.query.parsing.where.tokens.QueryOperator;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerItem;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialService;
import com.tormerel.functions.geoserver.agsrest.domain.impl.DomainEquality;
import com.tormerel.functions.impl.filtering.user.filter.config.ConfigFilter;
import com.tormerel.functions.impl.filtering.user.filter.domain.DomainFilter;
import com.tormerel.functions.impl.filtering.user.filter.lookup.ParameterizedFilter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class FilterResolver {

	/**
	 * The same condition text from this configuration is applied to every filter layer, through
	 * getConditionText.
	 */
	private final FILTER_Config filterConfig;
	
    private final GroupProject projectRef;
    
    /**
     * Set from the first field layer's column; every later field layer must have an equivalent
     * converter.
     */
    private ValueConverter commonDomain;
    
    /**
     * Filled with parsed conditions that are not parameterized and not constant false.
     */
    private Map<UserLayer<?,?>,Condition> simpleConditions;
    
    /**
     * Filled with ParameterizedCondition results from the where clause parser.
     */
    private Map<UserLayer<?,?>,Condition> whereConditions;
	
    /**
     * Filled with field columns keyed by layer; emptied completely when two layers have converters
     * that are not equivalent.
     */
    private Map<UserLayer<?,?>,DataColumn> columnsByLayer;
    
    public FilterResolver(FILTER_Config filterConfig, GroupProject projectRef) {
    	
    	this.simpleConditions = new HashMap<>();
    	this.whereConditions = new HashMap<>();
    	this.columnsByLayer = new HashMap<>();
    	
    	this.filterConfig = filterConfig;
    	this.projectRef = projectRef;
    	
    }
    
    /**
     * ofNullable is needed because resolveLayers returns null when no layer qualified.
     */
    public Optional<AbstractFilterCollection<?, ?>> resolve() {
    	
    	if (isNotFilterable()) {
    		
    		return Optional.empty();
    		
    	} 
    	
    	return Optional.ofNullable(resolveLayers());
    	
    }
    
    private boolean isNotFilterable() {
    	
    	return filterConfig == null || filterConfig.getFILTERLAYERS() == null;
    }
    
    private AbstractFilterCollection<?, ?> resolveLayers() {

        // Must run before findFilter, because the loop is what fills the maps that findFilter
        // reads.
        iterateLayers();

        Optional<AbstractFilterCollection<?, ?>> filter = findFilter();

        if (filter.isPresent()) {

            return filter.get();

        }

        return excludeAllLayers();

    }

    /**
     * Stops early only when processLayer returns false, which happens only on a converter mismatch
     * in resolveFieldLayer.
     */
    private void iterateLayers() {

		Iterator<FILTERLAYER_Config> iterator = filterConfig.getFILTERLAYERS().getFILTERLAYERS().iterator();
		boolean moreLayers = true;
		
		while (iterator.hasNext() && moreLayers) {
			
			FILTERLAYER_Config flConfig = iterator.next();
			
			moreLayers = processLayer(flConfig);
			
		}
	}

	/**
	 * Returns whether iteration should continue. Every path returns true except the result passed
	 * on from dispatchCondition.
	 */
	private boolean processLayer(FILTERLAYER_Config flConfig) {
	
		LayerMapping restLayer = LayerMappingFactory.create(flConfig);

		try {

			// A layer whose service is cached cannot display filters; this branch excludes it as
			// cached unless already disabled, and the else branch handles the other layers.
			if (!canDisplayFilters(restLayer)) {

				if (!flConfig.isDisabled()) {
					
					excludeCachedLayer(restLayer, flConfig);
					
				}

			} else {

				UserLayer<?, ?> userLayer = findAuthorizedLayer(flConfig);

				// A user layer whose service layer is a LayerItem is treated as a group layer and
				// disabled.
				if (isServiceLayer(userLayer)) { 

					excludeGroupLayer(restLayer, flConfig);

				} else if (userLayer == null || flConfig.isDisabled()) {

					// A missing layer is only logged, not disabled, and nothing is logged when the
					// read connection is present or the layer is already disabled.
					if (!UserManager.hasReadConnection() && !flConfig.isDisabled()) {

						logLayerUnavailable(restLayer);

						// The layer is skipped, but iteration continues.
						return true;
					}

				} else {

					return dispatchCondition(flConfig, restLayer, userLayer);

				}
			}
		} catch (Exception e) {

			// Any exception, including the one findAuthorizedLayer throws when no map service
			// exists, disables only this layer, and the loop goes on.
			excludeLayerOnError(restLayer, e, flConfig);

		}

		return true;
	}

    /**
     * Returns null, so resolve yields an empty Optional. If createFieldFilter has already disabled
     * the configuration, isDisabled stops a second disable.
     */
    private AbstractFilterCollection<?, ?> excludeAllLayers() {

        // With a read connection the filter is left enabled, matching the per-layer check above.
        if (!UserManager.hasReadConnection() && !filterConfig.isDisabled()) {

            filterConfig.disable("excluding a filter because none of the layers has been qualified as valid filter layer", null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);

        }
        
        return null;
        
    }

    private void logLayerUnavailable(LayerMapping restLayer) {

        // Builds the error with its code and only logs it; the filter layer configuration is left
        // enabled.
        ThrowableUtil.wrapWithCode(String.format("excluding a filterlayer (%s) from filter (%s) because the appropriate layer is not available", 
        										restLayer.getLayerIdentifier(),
        										ResourceLookup.getDefaultValue(filterConfig.getFilter_Name())), null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED).log();

    }

    private static void excludeCachedLayer(LayerMapping restLayer, FILTERLAYER_Config flConfig) {

        flConfig.disable(String.format("excluding a filterlayer (%s) from filter because the underlying service is cached and thus can not display filters",
                restLayer.getLayerIdentifier()), null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);

    }

    private static void excludeGroupLayer(LayerMapping restLayer, FILTERLAYER_Config flConfig) {

        flConfig.disable(String.format("excluding a filterlayer (%s) from filter because the layer is a group layer and on a group layer is no filter supported",
                restLayer.getLayerIdentifier()), null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);

    }

    private static void excludeLayerOnError(LayerMapping restLayer, Exception e, FILTERLAYER_Config flConfig) {

        flConfig.disable(String.format("excluding a filterlayer (%s) from filter.", restLayer.getLayerIdentifier()), e, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);

    }

    private static boolean isServiceLayer(UserLayer<?, ?> userLayer) {
        return (userLayer != null && (userLayer.getServiceLayer() instanceof LayerItem));
    }

    private boolean dispatchCondition(FILTERLAYER_Config flConfig, LayerMapping restLayer,
            UserLayer<?, ?> userLayer) {

        // For example, a condition of "STATUS" is read as a field name, while "STATUS = 1"
        // contains whitespace and is parsed as a where clause.
        if (!isFieldName(getConditionText())) {

        	return parseConditionLayer(flConfig, restLayer, userLayer);
        	
        } 
        	
        return resolveFieldLayer(flConfig, restLayer, userLayer);

    }

    protected static boolean isFieldName(final String condition) {
        
		String nCondition = StringUtils.trimToEmpty(condition);

		// a condition without whitespace and without SQL operators is taken as a field name
		// rather than as a where clause

        return !StringUtils.containsWhitespace(nCondition) && !containsSqlOperator(nCondition);
    }

	private static boolean containsSqlOperator(String condition) {
		
		Stream<QueryOperator> operators = Stream.of(QueryOperator.values());
		
		// A plain substring test, so a name that contains the text of any QueryOperator counts as
		// a where clause.
		return operators.anyMatch(s -> condition.contains(s.toString()));
	}

    private boolean resolveFieldLayer(FILTERLAYER_Config flConfig, LayerMapping restLayer,
            UserLayer<?, ?> userLayer) {

		if (Logs.CONFIG.isDebugEnabled()) {

			Logs.CONFIG.debug("condition (" + getConditionText()
					+ ") contains no whitespaces, trying to parse it as a field name");

		}
		
        try {

            // The condition text is used as a column name on the layer; if the lookup fails, the
            // catch below disables the layer.
            final DataColumn column = userLayer.getColumn(getConditionText());

            final ValueConverter domain = ValueConverter.converterOf(column);

            if (domain == null) {

                flConfig.disable(String.format("excluding a filterlayer (%s) from filter because neither a condition is configured nor a domain is available on the layer",
                        restLayer.getLayerIdentifier()), null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);
                
		        return true;
                
            }
            
            // The first field layer to get here sets the reference converter for all later ones.
            if (commonDomain == null) {
            	
            	commonDomain = domain;
            	
            }

			// Example with layers A, B and C: A sets commonDomain, B is equivalent and is added, C
			// is not, so A and B are removed and iteration stops. No field filter results, but the
			// simple and where maps keep their entries.
			if (DomainEquality.areEquivalent(domain, commonDomain)) {

				columnsByLayer.put(userLayer, column);

				return true;

			}

			columnsByLayer.clear();

            flConfig.disable(String.format("discontinuing layer iteration for filter because the layers do not have comparable domains (%s <-> %s)",
                    domain, commonDomain), null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);

	        return false;
            
        } catch (Exception e) {

            // The layer is disabled and the throwable is also passed to ErrorUtil, then iteration
            // continues.
            flConfig.disable(String.format("excluding a filterlayer (%s) from filter because the condition (%s) contains no whitespaces (therefore is no valid SQL where clause) but does not contain a field name either",
                            restLayer.getLayerIdentifier(), getConditionText()), e, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);

            ErrorUtil.handleThrowable(e);

	        return true;
	        
        }

    }

    private boolean parseConditionLayer(FILTERLAYER_Config flConfig, LayerMapping restLayer, UserLayer<?, ?> userLayer) {

        // The text is parsed against this user layer, so the same clause can give a different
        // condition for each layer.
        final Condition condition = WhereClauseParser.parse(getConditionText(), userLayer);

        if (condition instanceof ParameterizedCondition) {

            whereConditions.put(userLayer, condition);

        } else if (Boolean.FALSE.equals(condition.getConstantValue())) {

            // A condition whose constant value is false could match nothing, so the layer is
            // dropped. Constant true and non-constant conditions fall through to the simple map.
            flConfig.disable(String.format(
                        "excluding a filterlayer (%s) from filter because the condition (%s) could not be parsed or returned nothing", 
                        restLayer.getLayerIdentifier(), getConditionText()), null, LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);

        } else {

            simpleConditions.put(userLayer, condition);

        }

        // Where-clause layers never stop iteration, whatever the parse result.
        return true;

    }

    private static boolean canDisplayFilters(LayerMapping restLayer) {

        MapService mapService = MapServiceResolver.getMapService(restLayer);
        
        // The raw service layer is loaded before the test runs, even when acquireToken alone
        // decides the result. Filters are displayable when a token is acquired, when the layer is
        // not a SpatialService, or when it has no tile cache.
        MapServiceLayer layer = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
                
        // The same test as FilterBuilder.canDisplayFilters: false when the service is cached.
        return mapService.acquireToken() || !(layer instanceof SpatialService) || !((SpatialService)layer).hasTileCache();
        
    }
    
    private String getConditionText() {
    	
		return filterConfig.getCondition();
		
	}
    
    
	private Optional<AbstractFilterCollection<?, ?>> findFilter() {

		
		// Only the first non-empty map is used. For example, one layer with a constant condition
		// and another with a parameterized one gives just a ConfigFilter holding the first.
		if (MapUtils.isNotEmpty(simpleConditions)) {

			return createSimpleFilter(filterConfig, simpleConditions);

		}

		if (MapUtils.isNotEmpty(columnsByLayer)) {

			// commonDomain is non-null here, because a column is stored only after it was set.
			return createFieldFilter(filterConfig, commonDomain, columnsByLayer);

		}

		if (MapUtils.isNotEmpty(whereConditions)) {

			return createConditionFilter(filterConfig, whereConditions);

		}

		return Optional.empty();
		
	}

	private static Optional<AbstractFilterCollection<?, ?>> createSimpleFilter(FILTER_Config filterConfig,
			Map<UserLayer<?, ?>, Condition> simpleConditions) {
				
        final ConfigFilter newFilter = new ConfigFilter(filterConfig);

        for (Map.Entry<UserLayer<?, ?>, Condition> entry : simpleConditions.entrySet()) {

            newFilter.addLayerCondition(entry.getKey(), entry.getValue());

        }

        return Optional.of(newFilter);

	}

	private static Optional<AbstractFilterCollection<?, ?>> createFieldFilter(FILTER_Config filterConfig, ValueConverter commonDomain,
			Map<UserLayer<?, ?>, DataColumn> columnsByLayer) {
		
		try {

			final DomainFilter newFilter = new DomainFilter(filterConfig, commonDomain);

			for (Map.Entry<UserLayer<?, ?>, DataColumn> entry : columnsByLayer.entrySet()) {

				newFilter.addLayer(entry.getKey(), entry.getValue());

			}

			return Optional.of(newFilter);
			
		} catch (Exception e) {

			// A failure while building disables the whole filter configuration and returns empty,
			// with no fallback to the where conditions.
			if (Logs.CONFIG.isInfoEnabled()) {

				Logs.CONFIG.info(e);

			}

			filterConfig.disable(String.format("excluding a filter (%s)", 
					ResourceLookup.getDefaultValue(filterConfig.getFilter_Name())), e,
					LOG_ERROR_CODE.FILTERLAYER_EXCLUDED);

		}

		return Optional.empty();
		
	}

	static Optional<AbstractFilterCollection<?, ?>> createConditionFilter(FILTER_Config filterConfig, Map<UserLayer<?, ?>, Condition> whereConditions) {

		// Package-private and static, so it guards against a null configuration itself.
		if (filterConfig == null ) {
	
			return Optional.empty();
			
		}
		
        final ParameterizedFilter filter = new ParameterizedFilter(filterConfig);

        for (Map.Entry<UserLayer<?, ?>, Condition> entry : whereConditions.entrySet()) {

            filter.addCondition(entry.getKey(), entry.getValue());

        }
	
        return Optional.of(filter);
        
	}

    /**
     * Builds its own LayerMapping from the configuration and returns the first DISPLAY-authorized
     * layer with an equal map service and the same layer identifier, or null when none matches.
     */
    private UserLayer<?, ?> findAuthorizedLayer(FILTERLAYER_Config flConfig) {

    	// find the displayable layer with the same map service and layer identifier
    	
        LayerMapping restLayer = LayerMappingFactory.create(flConfig);
        
        MapService ref = MapServiceResolver.getMapService(restLayer);
        
        if (null == ref) {
        	
        	// A missing map service is an error rather than a null result; processLayer catches it
        	// and disables the layer.
        	throw ThrowableUtil.create("cannot get a map service configuration of the layer " + restLayer.getRestLayer());
        }
        
        for (AuthorizableUserLayer userDefinedLayer : projectRef.getGroupFilter().getLayerRegistry().getAuthorizedLayers(EAuthorizableAction.DISPLAY)) {
        	
        	if (userDefinedLayer.getMapService().equals(ref) 
        			&& userDefinedLayer.getIdentifier().equals(restLayer.getLayerIdentifier()) ) {
        		
                return userDefinedLayer;
            }
        }

        return null;
    }


}
