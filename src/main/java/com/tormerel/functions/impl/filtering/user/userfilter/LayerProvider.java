package com.tormerel.functions.impl.filtering.user.userfilter;

import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.ConditionFilter;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;

/**
 * Interface for providing the corresponding layer for a filter<br>
 * <br>
 * Can be implemented by filters
 */
@FunctionalInterface
public interface LayerProvider {

    UserLayer<?, ?> getLayer();

    /**
     * Get the actual filter according to a certain purpose and domain (or query) filter settings.
     *
     * @param filterPurpose not null
     * @return not null
     *
     */
    default Filter2 filter(FilterPurpose filterPurpose) {
        // Providers that do not override this method return the EMPTY filter, which FilterBuilder
        // skips entirely.
        return ConditionFilter.EMPTY;
    }

    /**
     * Builds the filter for the purpose; same as {@link #filter(FilterPurpose)}.
     */
    default Filter2 createFilter(FilterPurpose filterPurpose) {
        return filter(filterPurpose);
    }
}
