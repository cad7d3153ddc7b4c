/*
 * Describes the query that feeds the edit form. It reads every record of a copy-from layer's data
 * container, returns the label column built from that layer, and sorts the rows ascending by that
 * column's display column. The constructor derives the fields, condition and sort once from the
 * copy-from layer, and those getters hand the same objects back on each call. The group key,
 * container and config parameter are read from the layer again on every call. The query targets
 * the edit form, carries no geometry and reports itself as persisted.
 */
package com.tormerel.functions.impl.editing.query2;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.RecordComparator;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.CompConstant;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.editing.copyfrom2.CopyFromLayer;
import com.tormerel.functions.impl.editing.labelcolumn.LabelColumnData;
import com.tormerel.functions.impl.querying.AbstractQuery;
import com.tormerel.functions.impl.querying.GeometryMode;

import java.util.Objects;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Definition of the input form query for editing data.
 *
 */
public class EditFormQuery extends AbstractQuery<AbstractResultColumn<?>> {

    private final CopyFromLayer copyFromLayer;
    private final ResultDescription resultDescription;
    private final AbstractResultColumn<?> resultFields;
    private final Condition condition;

    public EditFormQuery(CopyFromLayer copyFromLayer) {
        // Fails fast with a NullPointerException that names the argument, because every field set
        // below and several getters use this layer.
        this.copyFromLayer = Objects.requireNonNull(copyFromLayer, "copyFromLayer");
        // No filtering: the always-true condition selects all records of the container.
        this.condition = CompConstant.alwaysTrue();
        this.resultFields = LabelColumnData.create(copyFromLayer);
        // Must run after resultFields is assigned, because the sort column is taken from its
        // display column; swapping the two lines would call a method on null.
        this.resultDescription = forColumn(this.resultFields.getDisplayColumn());
    }

    @Override
    public ResultDisplayTarget getSourceType() {
        return ResultDisplayTarget.EDITFORM;
    }

    /**
     * Builds a new description whose only setting is an ascending sort on the given column.
     */
    private static ResultDescription forColumn(DataColumn column) {
        final ResultDescription resultDescription = ResultDescription.create();
        resultDescription.setSortOrder(RecordComparator.ascending(column));
        return resultDescription;
    }

    @Override
    public MapService<?> getGroupKey() {
        // The group key is the map service of the copy-from layer's user layer, so queries on
        // layers of the same service share a key.
        final AuthorizableUserLayer layer = this.copyFromLayer.getUserLayer();

        return layer.getMapService();
    }

    @Override
    public ResultDescription getQuery() {
        return this.resultDescription;
    }

    @Override
    public DataTable getContainer() {
        return copyFromLayer.getDataContainer();
    }

    @Override
    public ConfigParameter getConfigParameter() {
        final AuthorizableUserLayer layer = this.copyFromLayer.getUserLayer();

        return layer.getConfig();
    }

    @Override
    public AbstractResultColumn<?> getFieldSet() {
        return this.resultFields;
    }

    @Override
    public Condition getCondition() {
        return this.condition;
    }

    @Override
    public boolean isPersisted() {
        return true;
    }

    @Override
    public GeometryMode getGeometryMode() {
        return GeometryMode.NO_GEOMETRY;
    }

    @Override
    public String toString() {
        final ToStringBuilder toStringBldr = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        toStringBldr.append("condition", this.condition);
        toStringBldr.append("resultFields", this.resultFields);
        toStringBldr.append("resultDescription", this.resultDescription);
        return toStringBldr.toString();
    }
}
