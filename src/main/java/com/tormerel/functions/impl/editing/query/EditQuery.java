/*
 * A configured query over the resource and map service of a CopyFromLayer from the older copyfrom
 * package, limited to the given comm layer ids. Its description combines the current group
 * project, the primary field, and the field result built from the layer's copy fields, with the
 * number of field names as the count. It supplies no M values.
 */
package com.tormerel.functions.impl.editing.query;

import com.tormerel.comm.beans.wocomm_cs.M_Values;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.editing.copyfrom.CopyFromLayer;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultFieldsQueryNoProject;
import com.tormerel.functions.impl.querying.result.ResultQueryBuilder;

import java.util.List;

public class EditQuery extends ConfiguredQuery {

    private final CopyFromLayer layer;

    public EditQuery(CopyFromLayer layer, List<String> commLayerIds) {
        super(layer.getLayer().getResource(), layer.getLayer().getMapService(), commLayerIds);
        this.layer = layer;
    }

    @Override
    public M_Values getValues() {
        return null;
    }

    @Override
    public ResultDescription buildDescription() {

        // The field result from hasNoColumns is passed to setLayer, and getFieldNames supplies the
        // count.
        return new ResultQueryBuilder().setProject(GroupProjectSession.requireGroupProject().getProject())
                .setField(getPrimaryField())
                .setLayer(hasNoColumns()).setCount(getFieldNames().size()).build();
    }

    @Override
    public AbstractQueryResult hasNoColumns() {
        // Builds a new, project-free field result from the layer's copy fields on every call.
        return new ResultFieldsQueryNoProject(layer, layer.getCopyFields());
    }

    @Override
    public AbstractResultColumn getResultColumn() {
        // Returns a fresh instance on every call, built the same way as in hasNoColumns.
        return hasNoColumns();
    }
}
