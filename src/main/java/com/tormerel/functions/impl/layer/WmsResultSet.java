/*
 * Adapts a WmsLayer to the AbstractQueryResult contract so that WMS query results can be handled
 * like other results. Columns are the layer's WmsPrimaryKey columns, read through getDataTable()
 * cast to WmsLayer, and name lookups go to the layer's findColumn. Layer config, filter, feature
 * source and column creation all return null, and the result is neither layer based nor
 * identifiable. External apps attached to columns act as dynamic segments and can be moved between
 * two result sets by matching column names.
 */
package com.tormerel.functions.impl.layer;

import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.RESULTFIELD_Config;
import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.wms.WmsLayer;
import com.tormerel.functions.geoserver.wms.WmsPrimaryKey;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.FieldValueConcatenator;
import com.tormerel.functions.impl.NamedColumn;
import com.tormerel.functions.impl.ResultDisplayTarget;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.externalapp2.OgcExternalApp;
import com.tormerel.functions.impl.filtering.user.filter.query.QueryFilter;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.visibility.VisibilityMode;

import java.util.ArrayList;
import java.util.List;

public class WmsResultSet
    extends AbstractQueryResult
{
    /**
     * One formatter per instance, built from WmsPrimaryKey.DEFAULT; getDefaultValue returns this
     * same object.
     */
    private FieldValueConcatenator columnFormatter = FieldValueConcatenator.of( WmsPrimaryKey.DEFAULT );
    private String                 layerName;

    public WmsResultSet( WmsLayer layer )
    {
        super( layer, null, null, ResultDisplayTarget.RESULTS, VisibilityMode.DONT_USE );
        // The layer name is captured once and later serves as the result key.
        layerName = layer.getName();
    }

    @Override
    protected ConfigurableColumn<RESULTFIELD_Config> createColumn( DataColumn column, RESULTFIELD_Config columnConfig )
    {
        // Returning null means no columns are built from data columns; columns come only from the
        // layer.
        return null;
    }

    public ConfigurableColumn<RESULTFIELD_Config> findLayerColumn( String name )
    {
        // getDataTable() is cast to WmsLayer, so any other table type throws ClassCastException
        // here.
        return (( WmsLayer )getDataTable()).findColumn( name );
    }

    @Override
    public List<ConfigurableColumn<RESULTFIELD_Config>> getColumns()
    {
        // A new list on each call, so callers can change it without altering the layer's own
        // column collection.
        List<ConfigurableColumn<RESULTFIELD_Config>> columns = new ArrayList<>();
        for( WmsPrimaryKey column : (( WmsLayer )getDataTable()).getColumns() )
            columns.add( column );
        return columns;
    }

    @Override
    public boolean supportsDynamicSegments()
    {
        // Reports no dynamic segments to generic result handling; loadDynamicSegments is a
        // separate public method, used by copyFieldsFrom.
        return false;
    }

    @Override
    public NamedColumn getFeatureSource()
    {
        return null;
    }

    @Override
    public LAYER_Config getLayerConfig()
    {
        return null;
    }

    @Override
    public String getKey()
    {
        return layerName;
    }

    @Override
    public FieldValueConcatenator getColumnFormatter()
    {
        return columnFormatter;
    }

    @Override
    public List<ExternalAppBase<?, RESULTFIELD_Config>> getResultFields()
    {
        // A fresh empty list on each call, so this result exposes no configured result fields.
        return new ArrayList<ExternalAppBase<?, RESULTFIELD_Config>>();
    }

    @Override
    public boolean isLayerBased()
    {
        return false;
    }

    @Override
    public boolean isIdentifiable()
    {
        return false;
    }

    @Override
    public QueryFilter getFilter()
    {
        return null;
    }

    public List<OgcExternalApp> loadDynamicSegments()
    {
        // Columns with null children are skipped, and the other columns' children are joined in
        // column order. For example, two columns with 1 and 2 apps give a list of 3.
        List<OgcExternalApp> list = new ArrayList<>();
        for( WmsPrimaryKey column : (( WmsLayer )getDataTable()).getColumns() )
            if( column.getChildren() != null )
                list.addAll( column.getChildren() );
        return list;
    }

    public void copyFieldsFrom( WmsResultSet source )
    {
        WmsLayer layer = ( WmsLayer )getDataTable();
        // attach each external app of the source to the column of the same name in this layer
        for( OgcExternalApp app : source.loadDynamicSegments() )
            layer.findColumn( app.getDisplayName() ).addExternalApp( app );
    }

    @Override
    public ConfigurableColumn<RESULTFIELD_Config> getColumn( String name )
    {
        // Uses the same layer lookup as findLayerColumn.
        return findLayerColumn( name );
    }


    /**
     * The display value of the result; see {@link #getColumnFormatter()}.
     */
    @Override
    public FieldValueConcatenator getDefaultValue() {
        return getColumnFormatter();
    }
}
