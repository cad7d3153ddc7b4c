/*
 * Pushes the raster values selected in the current call into the user's query filters. The
 * semicolon-separated raster target values are split into a list. Every QueryFilter whose query
 * key equals the call's raster layer id then receives each value and is refreshed through
 * SetRasterChoiceController. Filters of other kinds, or with other keys, are left untouched.
 */
package com.tormerel.functions.controller.filter;

import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.functions.controller.SetRasterChoiceController;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class UserFilterApplier {

    private UserFilterApplier() {
    }

    public static void applyUserFilters(CallParameters connection, UserFilterSet userFilterSet) {
        String rasterSelection = connection.getRasterTargetValues();
        // A null or blank selection means there is nothing to apply, so the method returns before
        // splitting.
        if (StringUtils.isBlank(rasterSelection)) {
            return;
        }

        // For example, "3;7" gives ["3", "7"]. A trailing ";" adds nothing because split drops
        // trailing empty strings, but "3;;7" keeps an empty middle value.
        List<String> checkedValues = Arrays.asList(rasterSelection.split(";"));
        String spatialsearchfield = connection.getRasterLayerId();
        for (AbstractFilterCollection filter : userFilterSet.getFilters()) {
            if (filter instanceof QueryFilter) {
                QueryFilter queryFilter = (QueryFilter) filter;
                applyFilterValues(spatialsearchfield, checkedValues, queryFilter);
            }
        }
    }

    private static void applyFilterValues(String spatialsearchfield, List<String> checkedValues, QueryFilter queryFilter) {
        // A filter with a blank key never matches, even if the raster layer id is blank too. A
        // null layer id makes equals false.
        if (StringUtils.isNotBlank(queryFilter.getQueryKey()) && queryFilter.getQueryKey().equals(spatialsearchfield)) {
            for (String checkedValue : checkedValues) {
                queryFilter.addValue(checkedValue);
            }
            SetRasterChoiceController.refreshLayerFilter(queryFilter);
        }
    }

}
