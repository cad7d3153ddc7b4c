package com.tormerel.functions.geoserver;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.value.DescribedBoolean;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * A field of a queryable layer, with display name, default value and an optional numeric range.
 */
public interface LayerField<T extends ServiceMarker> extends DataColumn, ColumnTypeProvider {
    QueryableLayer<T> getLayer();

    /**
     * The field type of the column, as {@link DataColumn#getFieldType()}.
     */
    @Override
    default EConcreteType getFieldType() {
        return DataColumn.super.getFieldType();
    }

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

    /**
     * Whether the field can be edited, as {@link #isEditable2()}.
     */
    default DescribedBoolean getEditability() {
        return DescribedBoolean.of(isEditable2());
    }

    /**
     * Whether both digit counts of the field ({@link #getRangeMin()} and {@link #getRangeMax()}) are known.
     */
    default boolean hasPrecision() {
        return getRangeMin() != null && getRangeMax() != null;
    }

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

    /**
     * The name of the field to show, as {@link #getDisplayName4()}.
     */
    default String getDisplayName() {
        return getDisplayName4();
    }

    default String getCaption() {
        return getDisplayName4();
    }

    /**
     * The key of the field in its layer: its name (the field name may be its alias).
     */
    default String getKey() {
        return getName();
    }

    /**
     * The message that names the field to the user, as {@link #getLabel()}.
     */
    default String getMessage() {
        return getLabel();
    }

    default boolean isEditable() {
        return isEditable2();
    }

    /**
     * A field that may not be null must be given.
     */
    default boolean isRequired() {
        return !isNullable2();
    }

    /**
     * A field that may stay empty is optional, as {@link #isNullable2()}.
     */
    default boolean isOptional() {
        return isNullable2();
    }

    /**
     * The name of the property the field stands for, as {@link #getFieldName()}.
     */
    default String getPropertyName() {
        return getFieldName();
    }

    /**
     * The most characters a value of the field may have, as {@link #getMaxLength()}.
     */
    default int getLength() {
        return getMaxLength();
    }

    /**
     * Whether the field is not shown as a value: a field whose values are binary (geometry, blob,
     * raster) is hidden.
     */
    default boolean isHidden() {
        return getFieldType().getGenericType() == EGenericType.BINARY;
    }

    /**
     * Whether the values of the field are copied when a feature is copied, with the reason when
     * they are not: taken from the field type (see {@link EConcreteType#isCopyable()}).
     */
    default DescribedBoolean getCopyFlag() {
        final EConcreteType type = getFieldType();
        return type.isCopyable() ? DescribedBoolean.TRUE
                : new DescribedBoolean(false, "values of a " + type + " field are not copied");
    }
}
