package com.tormerel.functions.controller.maptip;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.data.query.condition.AbstractColumnCondition;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.SpatialLayer;
import com.tormerel.functions.impl.querying.Query2;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.user.UserQuerySource;
import com.tormerel.functions.impl.visibility.ProcessingSource;

/**
 * A maptip query over one spatial layer; the cache key, the authorized user and the container
 * default to the layer config, the user layer and the data source.
 */
public interface QueryDescription extends Query2<AbstractQueryResult>, ProcessingSource {

    SpatialLayer<?> getDataSource();

    public MAPTIP_Config getMaptipConfig();

    public LAYER_Config getLayerConfig();

    AuthorizableUserLayer getUserLayer();

    public void addCondition(AbstractColumnCondition condition);

    @Override
    default ConfigParameter getConfigParameter() {
        return getLayerConfig();
    }

    @Override
    default UserQuerySource getAuthorizedUser() {
        return getUserLayer();
    }

    /**
     * The result columns of the maptip query; the same as {@link #getResultColumns()}.
     */
    default AbstractQueryResult getQueryResult() {
        return getResultColumns();
    }

    /**
     * The description of the result rows; the same as {@link #getQuery()}.
     */
    default ResultDescription getColumnSet() {
        return getQuery();
    }

    @Override
    default DataTable getContainer() {
        return getDataSource();
    }

    /**
     * Whether the result geometries may be generalized to the display scale: if the query's
     * geometry mode allows it.
     */
    default GeometryGeneralization getGeometryGeneralization() {
        return GeometryGeneralization.of(getGeometryMode());
    }

    /**
     * The map service of the queried layer; same as {@link #getMapService()}.
     */
    default MapService<?> getService() {
        return getMapService();
    }

}
