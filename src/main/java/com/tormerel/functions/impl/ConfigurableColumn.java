package com.tormerel.functions.impl;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;

import java.util.List;

/**
 * A data column having a reference to a configuration parameter.
 */
public interface ConfigurableColumn<C extends ConfigParameter> extends DataColumn {

    /**
     * @return the behind datacollection field id if exist, null otherwise
     */
    Long getId();

    /**
     * @return the display name
     */
    public String getDisplayName();

    /**
     * Enables the map visualization for the column.
     */
    void enableMapVisualization();

    /**
     * Clears cached information of the column.
     */
    void clearCache();

    /**
     * @return the child elements of this column
     */
    List<? extends ExternalAppBase<?, C>> getChildren();

    /**
     * Mark the denoted column as searchable or remove this marker.
     * 
     * @param wantSearchable
     */
    void setSearchable(boolean wantSearchable);

    /**
     * @return <code>true</code> if this column holds multiple values
     */
    boolean isMultiValued();

    /**
     * Sets the label of the column
     * 
     * @param caption
     */
    public void setLabel(String caption);

    /**
     * @return Returns the alias of the column.
     */
    public String getAlias();

    /**
     * @return Returns the DataColumn from which this column was created.
     */
    public DataColumn getSourceColumn();

    /**
     * @return a flag stating whether the item is sortable
     */
    public default boolean isSortable() {
        // These defaults make every column sortable and filterable with no display pattern unless
        // an implementation overrides them.
        return true;
    }

    /**
     * @return a flag stating whether the item is filterable
     */
    public default boolean isFilterable() {
        return true;
    }

    /**
     * @return format pattern
     */
    public default String getDisplayPattern() {
        return "";
    }


    /**
     * @return the display name, see {@link #getDisplayName()}
     */
    public default String getDisplayLabel() {
        return getDisplayName();
    }

    /**
     * @return the display name, see {@link #getDisplayName()}
     */
    public default String getDisplayName4() {
        return getDisplayName();
    }

    /**
     * Whether the column can be shown on the map; by default only searchable columns, unless
     * {@link #enableMapVisualization()} is honoured by the implementation.
     */
    public default boolean isMapVisualizable() {
        return isSearchable();
    }

    /**
     * Whether the column holds the geometry; the calculated flag of the column by default.
     */
    public default boolean isSpatial() {
        return isCalculated();
    }

    /**
     * @return <code>true</code> if this column holds a single value, see {@link #isMultiValued()}
     */
    public default boolean isSingleValued() {
        return !isMultiValued();
    }

    /**
     * @return <code>true</code> if the column is not shown
     */
    public default boolean isHidden() {
        return false;
    }

    /**
     * @return <code>true</code> if the column is exported even when it is hidden
     */
    public default boolean isAlwaysExported() {
        return false;
    }

    /**
     * @return <code>true</code> if the column is left out of the results; hidden columns are
     */
    public default boolean isExcluded() {
        return isHidden();
    }

    /**
     * @return <code>true</code> if the column is not passed on (e.g. to map tips); hidden columns are not
     */
    public default boolean isPortOff() {
        return isHidden();
    }

    /**
     * @return <code>true</code> if the column is carried for the map only, not as a value column of
     *         the records (the record metadata lists the other columns), see {@link #isMapVisualizable()}
     */
    public default boolean isVirtual() {
        return isMapVisualizable();
    }

    /**
     * @return the type the values of the column are compared by
     */
    public default EGenericType getComparator() {
        return getGenericType();
    }

    /**
     * @return the maximum length of the values, see {@link #getMaxLength()}
     */
    public default int getLength() {
        return getMaxLength();
    }

    /**
     * @return the size of the column, see {@link #getMaxLength()}
     */
    public default int getColumnSize() {
        return getMaxLength();
    }

    /**
     * @return the identifier of the key column this column stands for
     */
    public default String getPrimaryKeyValue() {
        return getSourceColumn() != null ? getSourceColumn().getIdentifier() : getIdentifier();
    }

    /**
     * Appends the given text to the label of the column.
     */
    public default void setSuffix(String suffix) {
        if (suffix != null) {
            setLabel(getDisplayName() + suffix);
        }
    }

    /**
     * Same as {@link #setSuffix(String)}.
     */
    public default void setPostfix(String postfix) {
        setSuffix(postfix);
    }
}
