package com.tormerel.functions.geoserver.agsrest.query;

import com.tormerel.comm.beans.esri.Feature;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.service.FeatureQuery;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.querying.GeometryMode;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Collects the query inputs and produces a ResultTable, skipping row building when there are no
 * features.
 */
class ResultTableBuilder {
    private QueryableLayer<?> layer;
    private AbstractResultColumn<?> resultFields;
    private ResultDescription resultDescription;
    private List<? extends Feature> features;
    private boolean useLayerColumns;
    private boolean includeNulls;
    private GeometryMode queryContext;
    private IPointColl pointColl;

    /**
     * Creates an instance of the {@code ResultTableBuilder}.
     */
    public ResultTableBuilder() {}

    /**
     * @param newLayer The layer argument to use.
     * @return Returns the {@code this} instance.
     * @see #layer
     */
    ResultTableBuilder setLayer(final QueryableLayer<?> newLayer) {
        this.layer = newLayer;
        return this;
    }

    /**
     * @param newResultFields The resultFields argument to use.
     * @return Returns the {@code this} instance.
     * @see #resultFields
     */
    ResultTableBuilder setResultFields(final AbstractResultColumn<?> newResultFields) {
        this.resultFields = newResultFields;
        return this;
    }

    /**
     * @param newResultDescription The resultDescription argument to use.
     * @return Returns the {@code this} instance.
     * @see #resultDescription
     */
    ResultTableBuilder setResultDescription(final ResultDescription newResultDescription) {
        this.resultDescription = newResultDescription;
        return this;
    }

    /**
     * @param newFeatures The features argument to use.
     * @return Returns the {@code this} instance.
     * @see #features
     */
    ResultTableBuilder setFeatures(final List<? extends Feature> newFeatures) {
        this.features = newFeatures;
        return this;
    }

    /**
     * @param newUseLayerColumns The useLayerColumns argument to use.
     * @return Returns the {@code this} instance.
     * @see #useLayerColumns
     */
    ResultTableBuilder setUseLayerColumns(final boolean newUseLayerColumns) {
        this.useLayerColumns = newUseLayerColumns;
        return this;
    }

    /**
     * @return Returns the {@code this} instance.
     * @see #includeNulls
     */
    ResultTableBuilder enableIncludeNulls() {
        this.includeNulls = true;
        return this;
    }

    /**
     * @param newQueryContext The queryContext argument to use.
     * @return Returns the {@code this} instance.
     * @see #queryContext
     */
    ResultTableBuilder setQueryContext(final GeometryMode newQueryContext) {
        this.queryContext = newQueryContext;
        return this;
    }

    /**
     * @param pointColl The pointColl argument to use.
     * @return Returns the {@code this} instance.
     * @see #pointColl
     */
    ResultTableBuilder setPointColl(final IPointColl pointColl) {
        this.pointColl = pointColl;
        return this;
    }

    /**
     * Builds the {@code ResultTable}.
     */
    ResultTable build() {
        // Covers null and empty lists; the empty table is never partial and has no points.
        if (CollectionUtils.isEmpty(this.features)) {
            return buildEmpty();
        }
        final List<FeatureQuery> rows = new FeatureResultBuilder()
                                            .setFeatures(this.features)
                                            .setLayer(this.layer)
                                            .setResultFields(this.resultFields)
                                            .setResultDescription(this.resultDescription)
                                            .setUseLayerColumns(this.includeNulls)
                                            .setQueryContext(this.queryContext)
                                            .buildRows();
        // The partial flag of the table is taken from useLayerColumns.
        return new ResultTable(rows, this.resultFields, this.useLayerColumns, this.pointColl);
    }

    private ResultTable buildEmpty() {
        return new ResultTable(new ArrayList<FeatureQuery>(), this.resultFields, false, null);
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
