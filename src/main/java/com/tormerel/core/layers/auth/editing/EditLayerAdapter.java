/*
 * Adapts the service-item access filter to edit layers, for callers authorized by an
 * AuthorizationIdentity rather than a user token. The base class receives the layer's data source
 * as the service to check. Access checks are redirected through findEditableLayer, so a layer that
 * passes the base check is still dropped once the authorizer's access is no longer valid.
 */
package com.tormerel.core.layers.auth.editing;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.Resource;
import com.tormerel.core.resource.group.ServiceItemAccessFilter;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.Optional;

class EditLayerAdapter extends ServiceItemAccessFilter {

    EditLayerAdapter(AuthorizationIdentity identity, TimedAction logger) {
        super(identity, logger);
    }

    @Override
    public Class<EditableLayer> getResourceClass() {
        return EditableLayer.class;
    }

    /**
     * The layer's data source is what the base class checks as the service.
     */
    public ServiceDescriptor toGeoLayer(EditableLayer dsc) {
        return dsc.getDataSource2();
    }

    public String layerName(EditableLayer dsc) {
        return dsc.getQuotedName();
    }

    protected Optional<EditableLayer> findEditableLayer(EditableLayer src) {
        // A layer passing the access check is kept only if the authorizer's access is still valid
        // (as in FeatureServiceResource.filterByLayer).
        return super.checkAccess(src)
                .filter(layer -> getAuthorizer().getAccess().isValid());
    }

    public Optional<EditableLayer> findLayer(EditableLayer src) {
        return super.findMatch(src);
    }

    /**
     * Every call to checkAccess, including calls made by the base class, goes through the validity
     * filter. Resources other than EditableLayer throw ClassCastException.
     */
    @Override
    protected Optional checkAccess(Resource resource) {
        return findEditableLayer((EditableLayer) resource);
    }

    @Override
    protected ServiceDescriptor getService(Resource resource) {
        return toGeoLayer((EditableLayer) resource);
    }

    @Override
    public Optional findMatch(Resource resource) {
        return findLayer((EditableLayer) resource);
    }

    @Override
    public String getResourceId(Resource resource) {
        // Ids are quoted layer names, matching the token-based authorizer.
        return layerName((EditableLayer) resource);
    }

}
