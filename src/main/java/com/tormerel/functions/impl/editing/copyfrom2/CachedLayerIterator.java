/*
 * Builds row access and feature selection for one copy-from source layer. It wraps the row
 * iterator produced by an edit-form query on the layer, and each overridden RowIterator method
 * delegates to that iterator or to an empty data set until load() has run. load() replaces the
 * wrapped iterator each time it is called, and the reading methods do not synchronize with it.
 * Source features are selected by feature ids, by selection geometry (only on linear-referenced
 * layers), or by a predicate over the loaded rows. Each route takes a min/max measure range or
 * hands it on to a SourceFeature query.
 */
package com.tormerel.functions.impl.editing.copyfrom2;

import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.DataSets;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.FeatureIdentifier;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.LayerResultQuery;
import com.tormerel.functions.impl.editing.query2.EditFormQuery;
import com.tormerel.functions.impl.editing.query2.IdentifySelectionQuery;
import com.tormerel.functions.impl.querying.spatial.EditAttributeQuery;
import com.tormerel.functions.impl.querying.spatial.GenericQuery;
import com.tormerel.functions.impl.querying.request.QueryRequest;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.PointColl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CachedLayerIterator implements RowIterator {

    private final CopyFromLayer layer;
    /**
     * Stays null until load() runs; getIterator() then substitutes an empty data set, so early
     * callers see zero rows instead of a NullPointerException.
     */
    private RowIterator iterator;

    CachedLayerIterator(CopyFromLayer layer) {
        this.layer = Objects.requireNonNull(layer, "layer");
    }

    /**
     * Runs a fresh EditFormQuery and replaces any earlier result. CopyFromLayer.getIterator()
     * calls this on every access, so the layer is queried again each time.
     */
    public synchronized void load() {
        EditFormQuery query = new EditFormQuery(layer);
        this.iterator = this.layer.queryWith(query, EditAttributeQuery::of);
    }

    @Override
    public DisplayableColumnSet getDataSet() {
        return getIterator().getDataSet();
    }

    private RowIterator getIterator() {
        return iterator == null ? DataSets.empty() : iterator;
    }

    @Override
    public void reset() {
        getIterator().reset();
    }

    @Override
    public boolean next() {
        return getIterator().next();
    }

    @Override
    public ValueSource current() {
        return getIterator().current();
    }

    @Override
    public int size() {
        return getIterator().size();
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        builder.append("sourceIterator", getIterator());
        return builder.toString();
    }

    /**
     * Feature ids take precedence: when the selection carries a fid set, its geometry is ignored.
     * The geometry route uses the spatial reference of the current session's map service group.
     * With neither present, the exception built by ThrowableUtil is thrown.
     */
    public RowIterator selectFeatures(SELECTION_Client feature, Double min, Double max) {
        if (feature.getFidset() != null) {
            return SourceFeature.queryByFid(layer, feature, min, max);
        } else if (feature.getGEOMETRY() != null) {
            return selectByGeometry(feature, MapServiceGroup.fromCurrentSession().getSpatialReference());
        } else {
            throw ThrowableUtil.create("Failed to select SourceFeature for copying - neither FeatureIds nor Geometry available");
        }
    }

    /**
     * Same as {@link #selectFeatures(SELECTION_Client, Double, Double)}.
     */
    public RowIterator select(SELECTION_Client feature, Double min, Double max) {
        return selectFeatures(feature, min, max);
    }

    /**
     * A layer without linear referencing yields an empty result rather than an error. Otherwise an
     * identify query built from the selection and the user layer runs with the geometry request
     * below.
     */
    private RowIterator selectByGeometry(SELECTION_Client feature, ISpatialReference sr) {

        if (!layer.isLinearReferenced()) {
            return DataSets.empty();
        }

        IdentifySelectionQuery query = IdentifySelectionQuery.create(feature, layer.getUserLayer());
        return layer.<LayerResultQuery>queryWith(query, q -> buildGeometryQuery(q, feature, sr));
    }

    /**
     * Wraps the query in a generic request and attaches the selection geometry, parsed in the
     * given spatial reference, so the service filters spatially.
     */
    private static QueryRequest<LayerResultQuery> buildGeometryQuery(LayerResultQuery query, SELECTION_Client feature, ISpatialReference factory) {
        QueryRequest<LayerResultQuery> result = GenericQuery.of(query);
        result.setSelectionGeometry(PointColl.parseCommGeometry(feature.getGEOMETRY(), factory, RequestContext.getInstance()));
        return result;
    }

    /**
     * Reads current() before the first next(), as reset() leaves the iterator on the first row. On
     * an empty set the predicate is never called.
     */
    List<ValueSource> collect(Predicate<ValueSource> predicate) {

        List<ValueSource> result = new ArrayList<>();
        // Guards the do-while below, which reads current() before any next() call and so must not
        // run on an empty set.
        if (getIterator().isEmpty()) {
            return Collections.unmodifiableList(result);
        }
        getIterator().reset();
        do {
            ValueSource row = getIterator().current();
            if (predicate.test(row)) {
                result.add(row);
            }
        } while (getIterator().next());

        // The local list is wrapped, so callers cannot modify the result; the empty case returns
        // the same unmodifiable shape.
        return Collections.unmodifiableList(result);
    }

    /**
     * Collects matching rows from the loaded set, parses each row identifier into a
     * FeatureIdentifier and queries those features with the measure range. For example, rows
     * labelled A, B and A with a predicate accepting A give two identifiers. With no match, an
     * empty list is still passed to queryByGeometry.
     */
    public SourceFeature selectByPredicate(Predicate<ValueSource> predicate, double min, double max) {

        List<FeatureIdentifier> matches = collect(predicate).stream()
                .map(Identifiable::getIdentifier)
                .map(FeatureIdentifier::parse)
                .collect(Collectors.toList());

        return SourceFeature.queryByGeometry(layer, matches, min, max);
    }
}
