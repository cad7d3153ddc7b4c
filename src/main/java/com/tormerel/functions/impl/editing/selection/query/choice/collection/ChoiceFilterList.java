/*
 * Wraps one or many ChoiceFilter queries as a Query2 by handing a list to SpatialQueryBase. The
 * constructor is private, so instances come only from the two factories.
 */
package com.tormerel.functions.impl.editing.selection.query.choice.collection;

import com.tormerel.functions.impl.editing.selection.query.choice.ChoiceFilter;
import com.tormerel.functions.impl.querying.spatial.Query2;
import com.tormerel.functions.impl.querying.spatial.SpatialQueryBase;

import java.util.ArrayList;
import java.util.List;

public class ChoiceFilterList extends SpatialQueryBase<ChoiceFilter> {
    private ChoiceFilterList(List<ChoiceFilter> filters) {
        super(filters);
    }

    public static Query2<ChoiceFilter> ofSingle(ChoiceFilter filter) {
        // Builds a one-element list sized exactly for the single filter.
        final List<ChoiceFilter> list = new ArrayList<>(1);
        list.add(filter);
        return new ChoiceFilterList(list);
    }

    /**
     * This factory hands the caller's list over as is, without copying it itself.
     */
    public static Query2<ChoiceFilter> of(List<ChoiceFilter> filters) {
        return new ChoiceFilterList(filters);
    }
}
