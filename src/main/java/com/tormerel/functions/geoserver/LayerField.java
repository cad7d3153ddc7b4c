package com.tormerel.functions.geoserver;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * A field of a queryable layer, with display name, default value and an optional numeric range.
 */
public interface LayerField<T extends ServiceMarker> extends DataColumn, ColumnTypeProvider {
    QueryableLayer<T> getLayer();

    /**
     * The layer whose features carry this field, i.e. the layer an edit of the field goes to.
     */
    default QueryableLayer<T> getEditableLayer() {
        return getLayer();
    }

    String getFieldName();

    String getDisplayName4();

    Object getDefaultValue();

    Integer getRangeMin();

    Integer getRangeMax();

    default boolean supportsDomain() {
        return false;
    }

    /**
     * True only when domains are supported and both range ends are set; the default supportsDomain
     * of false makes it false for implementations that do not override it.
     */
    default boolean hasRangeDomain() {
        return supportsDomain() && getRangeMin() != null && getRangeMax() != null;
    }

    boolean isNullable2();

    boolean isEditable2();

    boolean isCompatibleWith(LayerField<T> targetField);

    default boolean isSearchable3() {
        return false;
    }

    /**
     * Shows the display name alone when it equals the field name exactly, otherwise e.g. Street
     * Name ('STREET').
     */
    @Override
    default String getLabel() {
        String displayName = getDisplayName4();
        String fieldName = getFieldName();
        if (displayName.equals(fieldName)) {
            return getDisplayName4();
        }
        return String.format("%s ('%s')", displayName, fieldName);
    }
}
