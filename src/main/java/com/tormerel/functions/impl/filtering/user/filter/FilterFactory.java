/*
 * Static helpers that build the filter objects. Each method hands its arguments, in the same
 * order, to one constructor and returns the new object, and no state is kept between calls.
 */
package com.tormerel.functions.impl.filtering.user.filter;

import com.tormerel.core.config.project.EXT_FILTER_Config;
import com.tormerel.core.config.project.FILTER_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.impl.filtering.user.filter.condition.LayerConditionFilter;
import com.tormerel.functions.impl.filtering.user.filter.config.ConfigFilter;
import com.tormerel.functions.impl.filtering.user.filter.domain.DomainFilter;
import com.tormerel.functions.impl.filtering.user.filter.layer.LayerFilter;
import com.tormerel.functions.impl.filtering.user.filter.lookup.ParameterizedFilter;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.util.StringUtil;

/**
 *
 * <p>
 * A factory for filters
 * </p>
 *
 */
public final class FilterFactory {

    /**
     * A private constructor keeps the class from being instantiated, so only the static methods
     * are used.
     */
    private FilterFactory() {
    	
    }
    
    /**
     * <p>
     * Creates a new {@link LayerConditionFilter}
     * </p>
     *
     * @param owner
     *            the layer to filter
     * @return a new {@link LayerConditionFilter} object
     */
    public static LayerConditionFilter createLayerFilter(AuthorizableUserLayer owner) {

        // Each call makes a fresh identifier with StringUtil.createUID, so two filters created for
        // the same layer still get different identifiers.
        return new LayerConditionFilter(StringUtil.createUID(), owner);

    }

    public static LayerFilter createExtFilter(EXT_FILTER_Config configuration, AuthorizableUserLayer owner) {

        return new LayerFilter(configuration, owner);

    }

    /**
     * Builds a ParameterizedFilter from the filter configuration alone; conditions for each layer
     * are added to it afterwards.
     */
    public static ParameterizedFilter createConditionFilter(FILTER_Config configuration) {

        return new ParameterizedFilter(configuration);

    }

    /**
     * Builds a DomainFilter that shares one value converter across all of its layers.
     */
    public static DomainFilter createFieldFilter(FILTER_Config configuration, ValueConverter domain) {

        return new DomainFilter(configuration, domain);

    }

    /**
     * Builds a ConfigFilter from the configuration only.
     */
    public static ConfigFilter createDomainFilter(FILTER_Config configuration) {

        return new ConfigFilter(configuration);

    }

    /**
     * Builds a QueryFilter that links a column of the owner layer to a column of the target table.
     */
    public static QueryFilter createColumnFilter(String identifier, DataColumn filterColumn, AuthorizableUserLayer owner, DataColumn targetFilterColumn, String targetTable) {

        return new QueryFilter(identifier, filterColumn, owner, targetFilterColumn, targetTable);

    }

}
