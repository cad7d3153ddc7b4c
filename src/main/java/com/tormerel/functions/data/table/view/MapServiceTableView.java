/*
 * Exposes an ArcGIS map service table as a read-only, non-spatial table view. Each call to
 * getMapService looks the table layer up afresh through LayerResolver, using a layer mapping built
 * from the project config, and throws when none is found. That same TableLayer serves as query,
 * target, resource and data source. It also leads to its queryable data store and to its owning
 * map service. The primary column is the layer's own, and a layer without one fails instead of
 * yielding null.
 */
package com.tormerel.functions.data.table.view;

import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.config.project.table.ArcGisMapServiceTableParameter;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.layer.LayerResolver;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.ServiceFilter;
import com.tormerel.functions.geoserver.ServiceLayer;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.feature.variants.ServiceVariant;
import com.tormerel.functions.impl.filtering.user.filter.MapServiceFilters;
import com.tormerel.functions.impl.querying.Queryable;
import com.tormerel.functions.impl.querying.user.QueryContainer;

import java.util.Optional;

public class MapServiceTableView extends AbstractTableView<Queryable, TABLE_ARCGIS_MAPSERVICE_Config>
        implements QueryContainer {

    protected MapServiceTableView(ArcGisMapServiceTableParameter config) {
        super(config);
    }

    /**
     * For example, a primary column with identifier "ID" gives "ID"; a null primary column throws
     * the created exception instead.
     */
    protected String getPrimaryColumnName(TableLayer table) {
        return Optional.ofNullable(table.getPrimaryColumn())
                .map(Identifiable::getIdentifier)
                .orElseThrow(() -> ThrowableUtil.create(
                        "Cannot get the primary column for the ArcGIS map service table " + table.getIdentifier()));
    }

    @Override
    public boolean isResolved() {
        return getMapService() != null;
    }

    @Override
    public String getIdentifier() {
        return getMapService().getIdentifier();
    }

    public TableLayer getMapService() {
        // Nothing is cached, so the mapping and the lookup are repeated by every getter that goes
        // through here.
        TableLayer table = (TableLayer) LayerResolver
                .findResourceLayer(LayerMappingFactory.create(getProjectConfig()));
        // A failed lookup throws rather than returning null.
        if (table == null) {
            throw ThrowableUtil.create(
                    "Cannot get the ArcGIS map service table configured in " + getProjectConfig());
        }
        return table;
    }

    /**
     * The primary column name is not used; the query is simply the resolved layer.
     */
    protected TableLayer resolveTable(String primaryColumnName) {
        return getMapService();
    }

    @Override
    public String getSourceIdentifier() {
        return getIdentifier();
    }

    @Override
    public boolean isSpatial() {
        return false;
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    public AgsRestDataStore<?> getMapQueryService() {
        return getMapService().getQueryableService();
    }

    @Override
    public QueryableLayer<?> getResource() {
        return getMapService();
    }

    @Override
    public ServiceFilter<?> getServiceFilter() {
        // Built from the project config on each call.
        return MapServiceFilters.create(getProjectConfig());
    }

    @Override
    public Queryable getQueryable() {
        // Query, target, resource and data source all come from the same lookup of the TableLayer.
        return getResource();
    }

    @Override
    protected Queryable createQuery(String primaryColumnName) {
        return resolveTable(primaryColumnName);
    }

    @Override
    public Queryable createTarget() {
        return getMapService();
    }

    @Override
    protected String getPrimaryColumnName(Queryable queryable) {
        // Relies on the queryable being the TableLayer that createTarget returns.
        return getPrimaryColumnName((TableLayer) queryable);
    }

    @Override
    public DataTable getDataSource() {
        return getResource();
    }

    /** Same as {@link #getMapQueryService()}. */
    public AgsRestDataStore<?> getQueryableService() {
        return getMapQueryService();
    }

    /** Same as {@link #getMapQueryService()}. */
    public AgsRestDataStore<?> getQueryableService3() {
        return getMapQueryService();
    }

    /**
     * The map service the table belongs to.
     */
    @Override
    public MapService<?> getDataSource2() {
        // Reached through the looked-up layer's map service config.
        return getMapService().getMapServiceConfig();
    }
}
