/*
 * Describes an internal query on a spatial layer that selects the rows whose given field equals a
 * given value and returns that layer's primary column. Its field set starts as the given attribute
 * fields with processing NONE. enableFullProcessing, or prepare, which forwards to it, resets the
 * field set to the from, to, min and max fake fields and switches processing to FULL, so it has to
 * run before the query is used if those fields are wanted. getGroupKey hands out the map service
 * and getContainer the spatial layer.
 */
package com.tormerel.functions.impl.trackview;

import com.tormerel.comm.beans.wocomm_cs.M_Processing;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.functions.data.field.fake.FakeFieldConstants;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.visibility.ProcessingSource;

import java.util.List;

public class TrackViewQuery
        extends AbstractQuery
        implements ProcessingSource
{
    private final MapService<?> layer;
    /**
     * The same object is returned by getResultFields and getFieldSet, so changes made by
     * enableFullProcessing show through both.
     */
    private final ResultFieldsQueryNoProject resultFields;
    private final ResultDescription resultQuery;

    private final SpatialLayer<?> spatialLayer;
    private final Condition condition;
    /**
     * Not final because enableFullProcessing changes it from NONE to FULL.
     */
    private M_Processing processing;

    public TrackViewQuery(MapService<?> layer,
                          SpatialLayer<?> spatialLayer,
                          DataColumn field,
                          Comparable<?> value,
                          List<? extends DataColumn> attributeFields)
    {
        this.layer = layer;
        this.spatialLayer = spatialLayer;
        this.resultFields = new ResultFieldsQueryNoProject(this.spatialLayer, attributeFields);
        this.resultQuery = ResultDescription.forColumn(this.spatialLayer.getPrimaryColumn());
        // The condition compares the given field to the given value with EQUAL_TO.
        this.condition = new CompOneParam(field, ComparisonOperator.EQUAL_TO, false, value);
        this.processing = M_Processing.NONE;
    }

    @Override
    public ResultDisplayTarget getSourceType()
    {
        return ResultDisplayTarget.INTERNAL;
    }

    public void enableFullProcessing()
    {
        // resetFields runs before the four fake fields are added, so the attribute fields given to
        // the constructor are replaced, not extended.
        this.resultFields.resetFields();
        this.resultFields.addField(FakeFieldConstants.FROM_FIELD);
        this.resultFields.addField(FakeFieldConstants.TO_FIELD);
        this.resultFields.addField(FakeFieldConstants.MIN_FIELD);
        this.resultFields.addField(FakeFieldConstants.MAX_FIELD);
        this.processing = M_Processing.FULL;
    }

    /**
     * Prepares the query to be run; same as {@link #enableFullProcessing()}.
     */
    public void prepare()
    {
        enableFullProcessing();
    }

    @Override
    public M_Processing getProcessing()
    {
        return this.processing;
    }

    @Override
    public MapService<?> getGroupKey()
    {
        return this.layer;
    }

    @Override
    public ResultDescription getQuery()
    {
        return this.resultQuery;
    }

    @Override
    public DataTable getContainer()
    {
        return this.spatialLayer;
    }

    @Override
    public ConfigParameter getConfigParameter()
    {
        // This query has no config parameter and returns null.
        return null;
    }

    public ResultFieldsQueryNoProject getResultFields()
    {
        return this.resultFields;
    }

    @Override
    public Condition getCondition()
    {
        return this.condition;
    }

    @Override
    public AbstractResultColumn getFieldSet()
    {
        return getResultFields();
    }
}
