package com.tormerel.functions.impl;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.functions.data.field.AbstractFieldContainer;
import com.tormerel.functions.data.field.fake.FakeField;
import com.tormerel.functions.impl.querying.result.ResultFields;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Holder for a result column plus its relation to other columns in the same
 * result table. The purpose is to represent the "primary" column and connect to
 * the relation columns.
 */
public abstract class AbstractResultColumn<CONFIGPARAM extends ConfigParameter> extends
        AbstractFieldContainer<ConfigurableColumn<CONFIGPARAM>, CONFIGPARAM> implements FieldExtension {

    /**
     * The primary column is registered through getOrCreateColumn, so it is also part of the column
     * list returned by getColumns().
     */
    public AbstractResultColumn(DataTable layer, CONFIGPARAM defaultConfig) {
        super(layer);
        DataColumn defColumn = layer.getPrimaryColumn();
        this.primaryColumn = getOrCreateColumn(defColumn, defaultConfig);
        // Only a searchable primary column is enabled for map visualization. Other columns get
        // this only through the wantSearchable flag of getOrCreateColumn.
        if (defColumn.isSearchable()) {
            this.primaryColumn.enableMapVisualization();
        }
        // Records are sorted ascending by the primary column by default. setComparator replaces
        // this order.
        this.comparator = RecordComparator.ascending(layer.getPrimaryColumn());
    }

    private final ConfigurableColumn<CONFIGPARAM> primaryColumn;

    private RecordComparator comparator;

    /**
     * @return the comparator used to sort the result records
     */
    public RecordComparator getComparator() {
        return comparator;
    }

    /**
     * A null comparator is rejected, so getComparator never returns null.
     */
    public void setComparator(RecordComparator comparator) {
        if (comparator == null) {
            throw new IllegalArgumentException("comparator is missing");
        }
        this.comparator = comparator;
    }

    public abstract boolean isSingleValued();

    public abstract FieldValueConcatenator getDefaultValue();

    public abstract String getLabel();

    /**
     * {@inheritDoc}
     */
    @Override
    public GenIdentifier getNewGenIdentifier() {
        return getContainer().getNewGenIdentifier();
    }

    /**
     * @return the primary column
     */
    public ConfigurableColumn<CONFIGPARAM> getPrimaryColumnItem() {
        return primaryColumn;
    }

    /**
     * An existing column with this identifier is returned as it is, and wantSearchable is ignored
     * for it. Only a newly created column can have map visualization enabled here.
     */
    public ConfigurableColumn<CONFIGPARAM> getOrCreateColumn(String identifier, boolean wantSearchable) {
        ConfigurableColumn<CONFIGPARAM> c = getColumn(identifier);
        if (c == null) {
            final DataColumn base = getContainer().getColumn(identifier);
            c = ResultFields.createField(this, base);
            addColumn(c);
            if (wantSearchable) {
                c.enableMapVisualization();
            }
        }
        return c;
    }

    /**
     * Creates the column of a field for the data column and its configuration, as
     * {@link #createColumn(DataColumn, ConfigParameter)}.
     */
    protected ConfigurableColumn<CONFIGPARAM> createField(DataColumn column, CONFIGPARAM config) {
        return createColumn(column, config);
    }

    public boolean isSpatial() {
        return getContainer().isSpatialContainer();
    }

    public boolean isMapVisualizable() {
        return getContainer().canBeVisualizedOnMap();
    }

    public DataTable getLayer() {
        return getContainer();
    }

    public void addField(FakeField field) {
        // A FakeField is added only once. A second call with the same field returns the column
        // that already exists.
        getOrCreateColumn(field, null);
    }

    /**
     * Columns are matched by identifier, not by identity. The first match in column order wins.
     */
    public Optional<ConfigurableColumn<CONFIGPARAM>> findColumnByField(FakeField field) {
        return getColumns().stream().filter(col -> col.getIdentifier().equals(field.getIdentifier())).findFirst();
    }

    @Override
    public String toString() {
        final ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        b.appendSuper(super.toString());
        b.append("primaryColumn", primaryColumn);
        return b.toString();
    }

    /**
     * The primary column is exposed as a DataColumn, which is the ConfigurableColumn created in
     * the constructor.
     */
    @Override
    public DataColumn getPrimaryColumn() {
        return getPrimaryColumnItem();
    }

    /**
     * Same as {@link #getDefaultValue()}.
     */
    public FieldValueConcatenator getDisplayValue() {
        return getDefaultValue();
    }

    /**
     * Same as {@link #getDefaultValue()}.
     */
    public FieldValueConcatenator getFieldConcatenator() {
        return getDefaultValue();
    }

    /**
     * Same as {@link #getDefaultValue()}.
     */
    public FieldValueConcatenator getConcatenator() {
        return getDefaultValue();
    }

    /**
     * Same as {@link #getDefaultValue()}.
     */
    public FieldValueConcatenator getColumnFormatter() {
        return getDefaultValue();
    }

    /**
     * Same as {@link #getDefaultValue()}.
     */
    public FieldValueConcatenator getColumnInfo() {
        return getDefaultValue();
    }

    /**
     * Same as {@link #getLayer()}.
     */
    public DataTable getDataTable() {
        return getContainer();
    }

    /**
     * @return the key column of the result, see {@link #getPrimaryColumn()}
     */
    public DataColumn getKeyColumn() {
        return getPrimaryColumn();
    }

    /**
     * Removes all columns, so the fields can be built anew.
     */
    public void resetFields() {
        getColumns().clear();
    }
}
