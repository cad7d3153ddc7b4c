package com.tormerel.gui5.condition;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.project.Input_List_Advanced;
import com.tormerel.core.data.ValueList;
import com.tormerel.gui.InputType;
import com.tormerel.gui5.catalog.SearchFieldEntry;
import com.tormerel.gui5.catalog.SearchOperator;

import java.util.List;

/**
 * A single search input of a form, either one compared field or a combination of them.
 */
public interface SearchField extends SearchItem {

    public boolean isApplyDefaults();

    /**
     * Returns null when the field has no value at that list position.
     */
    public String getValue(int listIndex);

    public SearchFieldEntry getField();

    public EGenericType getType();

    public int getColumnIndex();

    public String getIdentifier();

    public int getPrecision();

    /**
     * @return The {@link Input_List_Advanced} element which corresponds to the
     *         search field.
     */
    public Input_List_Advanced getAdvancedList();

    public String getLabel();

    /**
     * @return The way the search field should be compared
     */
    public SearchOperator getComparison();

    /**
     * @return A list of all the related conditions
     */
    public List<ComparisonCondition> getChildren();

    public InputType getDisplayType();

    /**
     * @return in case the search field is represented by a List, contains the
     *         values to choose from
     */
    public ValueList getDomain();

    public boolean isDependsOnClient();

    public boolean isSearchable();

    public boolean isEnabled();

    public boolean isHidden();

    /**
     * Fields without resettable state keep this no-op.
     */
    default void reset() {
        // Do nothing
    }

}
