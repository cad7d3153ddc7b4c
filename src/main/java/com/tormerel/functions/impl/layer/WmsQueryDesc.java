/*
 * Describes a spatial query on a WMS layer. It wraps the user's WmsLayerQuery, always targets the
 * results display, and exposes a WmsResultSet, set after construction, as both its container and
 * its field set. It has no ResultDescription, and its group key is the superclass group key cast
 * to AbstractWmsService.
 */
package com.tormerel.functions.impl.layer;

import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.query.ResultDescription;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.SpatialQuery;
import com.tormerel.functions.impl.querying.user.layer.WmsLayerQuery;

public class WmsQueryDesc
    extends SpatialQuery
{
    private final WmsLayerQuery query;
    private WmsResultSet resultSet;

    public WmsQueryDesc( WmsLayerQuery userQuery )
    {
        super( userQuery );
        query = userQuery;
    }

    @Override
    public ResultDisplayTarget getSourceType()
    {
        return ResultDisplayTarget.RESULTS;
    }

    @Override
    public ResultDescription getQuery()
    {
        return null;
    }

    @Override
    public DataTable getContainer()
    {
        // Returns null until setResultSet has been called.
        WmsResultSet set = getResultSet();
        return set == null ? null : set.getDataTable();
    }

    public WmsResultSet getResultSet()
    {
        if( resultSet == null )
            Logs.UTIL.trace( "result fields not set on QueryDescWMS", null );
        return resultSet;
    }

    public void setResultSet( WmsResultSet voResultFields )
    {
        resultSet = voResultFields;
    }

    public AResourceLayerWms<?, ?> getLayerResource()
    {
        return query.initThematicRequest();
    }

    public AbstractWmsService hasNoColumns()
    {
        // Throws ClassCastException if the superclass group key is not an AbstractWmsService.
        return (AbstractWmsService) super.getGroupKey();
    }

    @Override
    public AbstractResultColumn getFieldSet()
    {
        return getResultSet();
    }

    @Override
    public MapService getGroupKey()
    {
        return hasNoColumns();
    }
}
