/*
 * Holds the choosable values of one value domain and the layers filtered by it. The constructor
 * runs the domain's FILTER query once and turns the first column of every row into a DomainValue.
 * The values are keyed by each one's generated identifier and ordered by label through
 * DomainValueSorter. Callers toggle values by that identifier; each toggle marks the cached
 * selection stale and keeps the filter enabled only while some value is selected.
 * getSelectedValues rebuilds the selection list lazily, passing each selected value through the
 * domain's resolveName.
 */
package com.tormerel.functions.impl.filtering.user.filter.domain;

import com.tormerel.core.config.project.FILTER_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DomainUsage;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.layer.user.UserLayer;
import com.tormerel.functions.impl.filtering.user.tablefilter.UnsupportedTableFilter;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.userfilter.ChoiceFunction;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * this is what you call our FIELD FilterItem
 *
 */
public class DomainFilter extends AbstractFilterCollection<ChoiceFunction, UnsupportedTableFilter> {

    /**
     * Keyed by DomainValue identifier, not by value text; iteration follows the sorted label
     * order.
     */
    private final Map<String, DomainValue> domainValues;

	private final ValueConverter domain;

	/**
	 * Cached result of getSelectedValues, rebuilt only when needsRefresh is set.
	 */
	private List<String> selectedValues;

	private boolean needsRefresh;

    public DomainFilter(FILTER_Config configuration, ValueConverter domain){

    	super(StringUtil.createUID(), configuration);

        this.domain = domain;

        final RowIterator rows = domain.buildQuery(DomainUsage.FILTER);

        // The first column of the query result is taken as the value column.
        DataColumn valueColumn = (DataColumn) rows.getDataSet().getColumns().get(0);

        // Every value starts unselected, since false is passed for the selection flag.
        domainValues = DomainValueSorter.sortByLabel(loadDomainValues(rows, valueColumn, false));

        this.needsRefresh = true;
    }

	private static Map<String, DomainValue> loadDomainValues(final RowIterator rows, DataColumn valueColumn, boolean selected) {

		Map<String, DomainValue> values = new LinkedHashMap<>();

	    // reset then do-while: the current row is read before the first moveNext.
	    rows.reset();

        do {

            final ValueSource aValueSource = rows.current();

            final DomainValue aValue = new DomainValue(String.valueOf(aValueSource.evaluate(valueColumn)), selected);

            values.put(aValue.getIdentifier(), aValue);

        } while (rows.moveNext());
        
		return values;
		
	}

    public void addLayer(UserLayer<?, ?> layer, DataColumn column) {

    	// Each layer gets a ChoiceFunction bound to this filter and to that layer's column.
    	addLayerFilter(new ChoiceFunction(this, layer, column));

    }

    public void setValueSelected(String id, boolean select) {

		// An unknown identifier throws a wrapped error naming the filter and value identifiers;
		// nothing changes in that case.
		if (domainValues.containsKey(id)) {

			domainValues.get(id).setSelected(select);

			needsRefresh = true;

			updateSelectionState();

			return;

		}

		throw ThrowableUtil.wrap("failed to get domain value (filter id: " + getIdentifier() + ", domain value id (" + id + ")", (Throwable) null);

	}

    /**
     * Selects or deselects the domain value with the given identifier; same as
     * {@link #setValueSelected(String, boolean)}.
     */
    public void setDomainValueActive(String id, boolean active) {
        setValueSelected(id, active);
    }

    private void updateSelectionState() {

        for (Map.Entry<String, DomainValue> anEntry : domainValues.entrySet()) {

            // For example, deselecting the last selected value finds no selected entry and
            // disables the filter.
            if (anEntry.getValue().isSelected()) {

                setEnabled(true);

                return;

            }

        }

        setEnabled(false);

    }

    public final List<String> getSelectedValues() {

		// Until the next toggle, the same list instance is returned on every call.
		if (needsRefresh) {

			this.selectedValues = new ArrayList<>();

			for (final DomainValue aValue : domainValues.values()) {

				if (aValue.isSelected()) {

					// Stores the string from domain.resolveName for the value text, not the text
					// itself.
					selectedValues.add(domain.resolveName(aValue.getValue()));

				}
			}

			needsRefresh = false;

		}

		return selectedValues;

	}

    public Map<String, DomainValue> getDomainValues() {
		return domainValues;
	}

}
