package com.tormerel.functions.geoserver.agsrest.query;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.PointCollectionProvider;
import com.tormerel.core.data.iterator.AbstractRowIterator;
import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.markup.MarkupFeature;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Row iterator over built FeatureQuery rows, with optional markup columns and an optional point
 * collection.
 */
public final class ResultTable extends AbstractRowIterator<FeatureQuery> implements GroupedRowIterator<FeatureQuery>,
                                                                        PointCollectionProvider {
    private final AbstractResultColumn<?> resultFields;

    private List<MarkupFeature> extraFields;

    private final boolean partial;

    private final IPointColl pointColl;

    /**
     * Creates an instance of the {@code ResultTable}.
     */
    public ResultTable(final List<FeatureQuery> rows, final AbstractResultColumn<?> fields, final boolean isPartial,
            final IPointColl pointColl) {
        super(rows);
        this.extraFields = new ArrayList<>();
        this.resultFields = fields;
        this.partial = isPartial;
        this.pointColl = pointColl;
    }

    public ResultTable filtered(final Predicate<? super FeatureQuery> predicate) {
        // The filtered table keeps the fields, the partial flag and the points, but not the extra
        // fields.
        return new ResultTable(filterRows(predicate), this.resultFields, this.partial, this.pointColl);
    }

    /**
     * The number of features of the table.
     */
    public int getFeatureCount() {
        return rowCount();
    }

    @Override
    public DisplayableColumnSet getDataSet() {
        return this.resultFields;
    }

    @Override
    public boolean isClosed() {
        // isClosed reports the partial flag given at construction.
        return this.partial;
    }

    /**
     * @param fields The fields argument to use.
     * @see #extraFields
     */
    public void setExtraFields(final List<? extends MarkupFeature> fields) {
        // A null or empty list leaves the previous extra fields in place instead of clearing them.
        if (CollectionUtils.isNotEmpty(fields)) {
            this.extraFields = new ArrayList<>(fields);
        }
    }

    @Override
    public List<com.tormerel.functions.impl.markup.Feature2> getColumns() {
        return java.util.Collections.unmodifiableList(this.extraFields);
    }

    @Override
    public IPointColl getPoints() {
        return this.pointColl;
    }

    @Override
    public String toString() {
        final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        sb.append("resultFields", this.resultFields);
        sb.append("isPartial", this.partial);
        sb.append("getRowCount", this.getRowCount());
        return sb.toString();
    }

    /**
     * The row at the current position, as {@link #current()}.
     */
    public FeatureQuery getCurrent() {
        return current();
    }

    /**
     * Moves to the first row, as {@link #reset()}.
     */
    public void moveToFirst() {
        reset();
    }

    /**
     * Visits every feature from the first row on, as {@link #forEachTypedRow(Consumer)}.
     */
    public void forEachFeature(final Consumer<FeatureQuery> consumer) {
        forEachTypedRow(consumer);
    }

    /**
     * The table of the rows matching the predicate, as {@link #filtered(Predicate)}.
     */
    public ResultTable filter(final Predicate<? super FeatureQuery> predicate) {
        return filtered(predicate);
    }

    /**
     * The columns of the table, as {@link #getDataSet()}.
     */
    public DisplayableColumnSet getSchema() {
        return getDataSet();
    }

    /**
     * The columns of the table, as {@link #getDataSet()}.
     */
    public DisplayableColumnSet getTableDefinition() {
        return getDataSet();
    }

    /**
     * The first row of the table, or null for an empty table.
     */
    public FeatureQuery getPartial() {
        return isEmpty() ? null : getRow(0);
    }
}
