/*
 * Chooses the EditService that will apply edits, working either from the three create, update and
 * delete batches or from a single query. Feature-service layers, WFS services and other REST map
 * services each get their own kind of editor. The private constructor keeps the class static-only.
 */
package com.tormerel.functions.geoserver.agsrest.edit;

import com.tormerel.core.authorization.layerlists.EditLayerFactory;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.editing.EditOperations;
import com.tormerel.functions.geoserver.agsrest.service.FeatureServiceUtil;
import com.tormerel.functions.geoserver.agsrest.editing.AgsEditingService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.wfs.capabilities.WfsService;
import com.tormerel.functions.geoserver.wfs.xml.WfsEditingService;
import com.tormerel.functions.impl.AttributeQuery;
import com.tormerel.functions.impl.editing.EditService;
import com.tormerel.functions.impl.editing.batch.BaseEditBatch;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.queries.AbstractEditingQuery;

import org.apache.commons.lang3.Validate;

class EditServiceFactory {

    private EditServiceFactory() {
        // hide
    }

    /**
     * Resolves one layer from the three batches and tests it in order. A feature layer gets the
     * shared AgsEditingService instance, and a layer whose config ID marks it as WFS gets a new
     * WfsEditingService. Anything else gets an EditOperations over the service, which must then be
     * a MapServiceRest or the cast throws ClassCastException. Unlike the query overload, this one
     * does not validate the service.
     */
    public static EditService createEditor(MapServiceLayer<? extends ServiceMarker> service, final BaseEditBatch<AbstractEditingQuery> createQuery,
            final BaseEditBatch<AbstractEditingQuery> updateQuery, final BaseEditBatch<AbstractEditingQuery> delQuery) {

        EditableLayer layer = EditLayerFactory.resolveApplyEditsLayer(createQuery, updateQuery, delQuery);
        if (FeatureServiceUtil.isFeatureLayer(layer)) {
            return AgsEditingService.getInstance();
        } else if (layer.getServiceLayer().getConfigID().isWfs()) {
            return new WfsEditingService();
        } else {
            return new EditOperations((MapServiceRest) service);
        }
    }

    /**
     * The checks are ordered: a query whose editing data is a feature layer goes to
     * AgsEditingService even when the service is a WfsService. Only the last branch casts the
     * service to MapServiceRest.
     */
    public static EditService createEditor(MapServiceLayer<? extends ServiceMarker> service,
            AbstractEditingQuery query) {

        validateArguments(service, query);

        if (isReadOnly(query)) {
            return AgsEditingService.getInstance();
        } else if (service instanceof WfsService) {
            return new WfsEditingService();
        } else {
            return new EditOperations((MapServiceRest) service);
        }
    }

    private static boolean isReadOnly(AbstractEditingQuery query) {
        return FeatureServiceUtil.isFeatureLayer(query.getEditingData());
    }

    /**
     * Validate.notNull throws NullPointerException with the given message, so both arguments must
     * be present before any editor is chosen.
     */
    private static void validateArguments(MapServiceLayer<? extends ServiceMarker> service, AttributeQuery<?> query) {
        Validate.notNull(service, "Argument with service must not be null!");
        Validate.notNull(query, "Argument with query description must not be null!");
    }
}
