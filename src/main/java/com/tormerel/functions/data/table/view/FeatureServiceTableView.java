/*
 * Shows a table of an ArcGIS feature service as a read-only, non-spatial table view. The table
 * layer is looked up through the layer resolver, from a mapping built from the configuration, anew
 * on each call, since the class keeps no reference to it. While the base constructor runs,
 * createTarget resolves the layer and the primary column is read from it. createQuery then
 * resolves the layer again as the query, so constructing the view throws when the layer cannot be
 * found or has no primary column.
 */
package com.tormerel.functions.data.table.view;

import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.table.ArcGisFeatureServiceTableParameter;
import com.tormerel.core.util.Identifiable;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.layer.LayerResolver;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.agsrest.AgsRestDataStore;
import com.tormerel.functions.geoserver.agsrest.featurelayer.TableLayer;
import com.tormerel.functions.geoserver.feature.variants.ServiceVariant;
import com.tormerel.functions.impl.querying.Queryable;

import java.util.Optional;

public class FeatureServiceTableView extends AbstractTableView<Queryable, TABLE_ARCGIS_FEATURESERVICE_Config> {

    protected FeatureServiceTableView(ArcGisFeatureServiceTableParameter config) {
	super(config);
    }

    /**
     * Yields the identifier of the layer's primary column; a layer without one makes this throw
     * rather than return null.
     */
    protected String getPrimaryColumnName(TableLayer table) {
	return Optional.ofNullable(table.getPrimaryColumn())
		.map(Identifiable::getIdentifier)
		.orElseThrow(() -> ThrowableUtil.create(
			"Cannot get the primary column for the ArcGIS feature service table " + table.getIdentifier()));
    }

    @Override
    public boolean isResolved() {
	// Since getFeatureServiceTable throws when the layer is missing, this is either true or the
	// call throws.
	return getFeatureServiceTable() != null;
    }

    @Override
    public String getIdentifier() {
	return getFeatureServiceTable().getIdentifier();
    }

    public TableLayer getFeatureServiceTable() {
	TableLayer table = (TableLayer) LayerResolver
		.findResourceLayer(LayerMappingFactory.createFromParameter(getProjectConfig()));
	if (table == null) {
	    throw ThrowableUtil.create(
		    "Cannot get the ArcGIS feature service table configured in " + getProjectConfig());
	}
	return table;
    }

    /**
     * The column name is not used; the query of the view is the table layer itself.
     */
    protected TableLayer resolveTable(String primaryColumnName) {
	return getFeatureServiceTable();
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

    public AgsRestDataStore<?> getFeatureQueryService() {
	return getFeatureServiceTable().getQueryableService();
    }

    @Override
    protected Queryable createQuery(String primaryColumnName) {
	return resolveTable(primaryColumnName);
    }

    @Override
    public Queryable createTarget() {
	return getFeatureServiceTable();
    }

    @Override
    protected String getPrimaryColumnName(Queryable queryable) {
	// The cast holds because createTarget passes the resolved TableLayer here.
	return getPrimaryColumnName((TableLayer) queryable);
    }

    /** The table the view shows; same as {@link #getFeatureServiceTable()}. */
    public TableLayer getResource() {
	return getFeatureServiceTable();
    }

    /** Same as {@link #getFeatureQueryService()}. */
    public AgsRestDataStore<?> getQueryableService() {
	return getFeatureQueryService();
    }

    /** Same as {@link #getFeatureQueryService()}. */
    public AgsRestDataStore<?> getQueryableService2() {
	return getFeatureQueryService();
    }
}
