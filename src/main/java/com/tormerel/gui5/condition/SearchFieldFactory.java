/*
 * Static shortcuts that build ComparisonConditions through SearchFieldBuilder with defaults
 * applied and no filter set.
 */
package com.tormerel.gui5.condition;

import com.tormerel.core.config.project.Syn_Between;
import com.tormerel.core.config.project.Syn_Equals;
import com.tormerel.gui5.catalog.SearchFieldEntry;

class SearchFieldFactory {

    private SearchFieldFactory() {
        // Class with only static methods
    }

    /**
     * An equality condition that accepts several values, used for each read-only column in
     * ColumnSearchItems.
     */
    static ComparisonCondition createEquals(SearchFieldEntry field) {
        return new SearchFieldBuilder()
                .withField(field)
                .withComparison(new Syn_Equals())
                .withMultiValued(true)
                .withDefaults(true)
                .build();
    }

    /**
     * A between condition that accepts a single value, used by StoredQuerySearchItems for its
     * dependent field.
     */
    static ComparisonCondition createBetween(SearchFieldEntry field) {
        return new SearchFieldBuilder()
                .withField(field)
                .withComparison(new Syn_Between())
                .withMultiValued(false)
                .withDefaults(true)
                .build();
    }

}
