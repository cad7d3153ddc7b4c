/*
 * Wraps the result of a query that must return exactly one feature, and exposes it as a
 * RowIterator together with its id and measure range. There are two factories: one uses the first
 * feature id of a client selection, the other a list of feature identifiers. Both pass a measure
 * range to the query. The constructor checks the row count, so construction fails unless the query
 * returned exactly one row.
 */
package com.tormerel.functions.impl.editing.copyfrom2;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.impl.editing.query2.ExactIdentifyQuery;
import com.tormerel.functions.impl.editing.query2.SingleFeatureQuery;
import com.tormerel.functions.impl.querying.spatial.EditGeometryQuery;
import com.tormerel.functions.impl.querying.spatial.EditObjectQuery;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Encapsulates querying a Layer for a single Feature, eg.for (virtually or physically) copying the selected feature.
 */
public class SourceFeature implements RowIterator {

    private final RowIterator iterator;

    /**
     * size() is read once for the check and again for the message. For example, two rows give "2
     * features found instead of exactly 1 expected".
     */
    protected SourceFeature(RowIterator iterator) {
        this.iterator = Objects.requireNonNull(iterator, "SourceFeature cannot be based on a null iterator");

        if (iterator.size() != 1) throw ThrowableUtil.create(iterator.size() + " features found instead of exactly 1 expected");
    }

    /**
     * Only the first id of the fid set is used; if none can be parsed, an exception is thrown.
     * Every failure, including the constructor's count check, is rethrown wrapped with the same
     * message.
     */
    protected static SourceFeature queryByFid(CopyFromLayer layer, SELECTION_Client feature, Double min, Double max) {
        try {
            //queries the layer for the selected feature by its ID
            SingleFeatureQuery query = Optional.ofNullable(FeatureIdentifier.parseFirst(feature.getFidset()))
                    .map(id -> new SingleFeatureQuery(layer, id, min, max))
                    .orElseThrow(() -> ThrowableUtil.create("Failed to build queryDescription for Feature ID " + feature.getFidset()));

            RowIterator featureQuery = layer.queryWith(query, EditGeometryQuery::of);
            return new SourceFeature(featureQuery);

        } catch (Exception exc) {
            throw ThrowableUtil.wrap("Failed to query SourceFeature", exc);
        }
    }

    /**
     * Unlike queryByFid, failures here propagate without wrapping, including the count check from
     * the constructor.
     */
    protected static SourceFeature queryByGeometry(CopyFromLayer layer, List<FeatureIdentifier> matches, Double min, Double max) {
        // queries that layer for a series of feature IDs
        ExactIdentifyQuery query = ExactIdentifyQuery.create(layer, matches, min, max);
        RowIterator iterator = layer.queryWith(query, EditObjectQuery::of);
        return new SourceFeature(iterator);
    }

    @Override
    public DisplayableColumnSet getDataSet() {
        return iterator.getDataSet();
    }

    @Override
    public void reset() {
        iterator.reset();
    }

    @Override
    public boolean next() {
        return iterator.next();
    }

    @Override
    public ValueSource current() {
        return iterator.current();
    }

    @Override
    public int size() {
        return iterator.size();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("sourceIterator", iterator);
        return builder.toString();
    }

    public String getIdentifier() {
        return firstRow().getIdentifier();
    }

    public Double getFrom() {
        // The cast requires the min field to hold a Double; any other type throws
        // ClassCastException.
        return (Double) firstRow().evaluate(FakeFieldConstants.MIN_FIELD);
    }

    public Double getTo() {
        return (Double) firstRow().evaluate(FakeFieldConstants.MAX_FIELD);
    }

    /**
     * Resets the wrapped iterator, so a caller walking this feature loses its position.
     */
    private ValueSource firstRow() {
        reset();
        return current();
    }

    /**
     * The id of the source feature; same as {@link #getIdentifier()}.
     */
    public String getSourceId() {
        return getIdentifier();
    }
}
