package com.tormerel.functions.impl.filtering.layers;

import com.tormerel.functions.impl.filtering.FilterCombineMode;

/**
 * Holds how a filter is combined with another filter, with search, with spatial selection and with
 * editing.
 */
public class CombineOperators {

    private final FilterCombineMode withAnotherFilter;
    private final FilterCombineMode withSearch;
    private final FilterCombineMode withSpatialSelection;
    private final FilterCombineMode withEditing;

    /**
     * Built only by CombineOperatorsFactory within this package; values are stored as given.
     */
    CombineOperators(FilterCombineMode withAnotherFilter, FilterCombineMode withSearch, FilterCombineMode withSpatialSelection, FilterCombineMode withEditing) {
        this.withAnotherFilter = withAnotherFilter;
        this.withSearch = withSearch;
        this.withSpatialSelection = withSpatialSelection;
        this.withEditing = withEditing;
    }

    public FilterCombineMode getWithAnotherFilter() {
        return withAnotherFilter;
    }

    public FilterCombineMode getWithSearch() {
        return withSearch;
    }

    public FilterCombineMode getWithSpatialSelection() {
        return withSpatialSelection;
    }

    public FilterCombineMode getWithEditing() {
        return withEditing;
    }

    /**
     * How the filter is combined with another filter; same as {@link #getWithAnotherFilter()}.
     */
    public FilterCombineMode getCombineMode() {
        return withAnotherFilter;
    }

    /**
     * How the filter is combined when editing; same as {@link #getWithEditing()}.
     */
    public FilterCombineMode getEditingCombineMode() {
        return withEditing;
    }

    /**
     * How the filter is combined with an attributive query; same as {@link #getWithSearch()}.
     */
    public FilterCombineMode getAttributiveMode() {
        return withSearch;
    }

    /**
     * How the filter is combined with a spatial selection; same as {@link #getWithSpatialSelection()}.
     */
    public FilterCombineMode getSpatialMode() {
        return withSpatialSelection;
    }

    /**
     * How the filter is combined when editing; same as {@link #getWithEditing()}.
     */
    public FilterCombineMode getEditingMode() {
        return withEditing;
    }

    /**
     * How the filter is combined with the other filters of the map content; same as
     * {@link #getWithAnotherFilter()}.
     */
    public FilterCombineMode getMapContentMode() {
        return withAnotherFilter;
    }
}
