/*
 * Handles a client request that assigns a coordinate system to an uploaded geodata package held in
 * the session's TemporaryLayers. setProjection takes the map service group of the current group
 * project. applyProjection finds the pending package by layer id, resolves the requested
 * projection to a spatial reference, and asks GeodataUploadController to build a layer with it,
 * optionally from named X/Y fields. A resulting layer is added under the group's upload source and
 * described in the response. A missing spatial reference only produces a user message.
 */
package com.tormerel.functions.controller.geodata;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.SET_PROJECTION_GEODATA_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.DynamicLayer;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.map.layer.AbstractLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geodata.GeoDataPackage;
import com.tormerel.functions.impl.projection.Projection;
import com.tormerel.geom.ISpatialReference;

import java.util.Optional;

public class ProjectionProcessor extends AbstractRequestHandler {

    /** Legt ein neues Koordinatensystem für das Upload-Geodatenpaket fest. */
    public void setProjection(SET_PROJECTION_GEODATA_Client requestBean, RES_Client resBean) {
        MapServiceGroup<?> serviceGroup = GroupProjectSession.requireGroupProject().getServiceConfig().getMapServiceGroup();
        applyProjection(requestBean, serviceGroup, resBean);
    }

    /**
     * Generic in T so that the package, the group and the controller share one ServiceMarker type;
     * the wildcard group from setProjection is captured here.
     */
    private static <T extends ServiceMarker> void applyProjection(SET_PROJECTION_GEODATA_Client requestBean, MapServiceGroup<T> serviceGroup,
            RES_Client resBean) {

        final TemporaryLayers container = TemporaryLayers.current();

        // Both lookups run before the try block. A missing layer id, a mismatching package or an
        // unknown projection is therefore thrown straight to the caller and never turned into a
        // user message.
        GeoDataPackage<T> pkg = findGeoDataPackage(container,
                getLayerId(requestBean).orElseThrow(() -> ThrowableUtil.create("no layerID specified in request")));

        ISpatialReference sref = findSpatialReference(requestBean.getId_Projection(), serviceGroup)
                .orElseThrow(() -> ThrowableUtil.create("invalid projection config in client request (" + requestBean.getId_Projection() + ")"));

        try {

            final String[] xy;
            // Coordinates from attribute fields are used only when both field names are given. If
            // either is void, null is passed, so createLayer receives no field pair.
            if (Objects.isVoid(requestBean.getX_Field()) || Objects.isVoid(requestBean.getY_Field())) {
                xy = null;
            } else {
                xy = new String[] { requestBean.getX_Field(), requestBean.getY_Field() };
            }

            Optional<?> reprjc = Optional.ofNullable(new GeodataUploadController<T>().createLayer(pkg, serviceGroup, sref, xy));

            // createLayer may return null; then nothing is added and the response carries no
            // geodata.
            if (!reprjc.isPresent()) {
                return;
            }

            // Only AbstractLayer results are registered. The same object is then treated as a
            // ChildLayer for the container and as a DynamicLayer for its renderer and the
            // response.
            if (reprjc.get() instanceof AbstractLayer) {
                container.addLayer(serviceGroup.getUploadSource(), (ChildLayer) reprjc.get(),
                        ((DynamicLayer) reprjc.get()).getRenderer2());
                resBean.setCOMPLETE_GEODATA(new GeodataUploadController<T>().buildCompleteGeodata((DynamicLayer) reprjc.get()));
            }

        } catch (UncheckedException e) {
            // Only NO_SPATIAL_REF is turned into a user message; every other UncheckedException
            // code is rethrown unchanged.
            if (e.isCode(LOG_ERROR_CODE.NO_SPATIAL_REF)) {
                // no spatial reference available: only the user is informed
                StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.PROJECTION_GEODATA_FAILED);
                return;
            }

            throw e;
        }
    }

    /**
     * The container holds one source package, and the request's layer id must equal its
     * identifier. For example, id pkgA against a stored pkgB fails, and the message names both
     * ids.
     */
    private static <T extends ServiceMarker> GeoDataPackage<T> findGeoDataPackage(final TemporaryLayers container, final String layerId) {
        @SuppressWarnings("unchecked")
        GeoDataPackage<T> pkg = (GeoDataPackage<T>) container.getSource();
        if (pkg == null) {
            throw ThrowableUtil.create("incompleteGeoDataPackage is null");
        }
        if (!pkg.getIdentifier().equals(layerId)) {
            throw ThrowableUtil.create("the geoDataPackage ID specified (" + layerId
                    + ") does not match the geoDataPackage ID stored in TemporaryLayerContainer (" + pkg.getIdentifier() + ")");
        }
        return pkg;
    }

    private static Optional<String> getLayerId(SET_PROJECTION_GEODATA_Client requestBean) {
        // Empty when there is no selection, no layer id, or a layer id that Objects.isVoid
        // rejects.
        return Optional.ofNullable(requestBean.getSELECTION()).map(SELECTION_Client::getLayerid).filter(lid -> !Objects.isVoid(lid));
    }

    private static <T extends ServiceMarker> Optional<ISpatialReference> findSpatialReference(final String projId,
            final MapServiceGroup<T> serviceGroup) {
        final ISpatialReference pRef;
        // The fixed id "trtooprj" selects the service group's own spatial reference. Any other id
        // is matched against the configured projections; the first match wins, and no match yields
        // an empty Optional.
        if (!projId.equals("trtooprj")) {
            ISpatialReference temp = null;
            for (final Projection p : serviceGroup.getProjectionSettings().getProjections()) {
                if (p.getConfig().getId_Projection().equals(projId)) {
                    temp = p.getSpatialReference();
                    break;
                }
            }
            pRef = temp;
        } else {
            pRef = serviceGroup.getSpatialReference();
        }
        return Optional.ofNullable(pRef);
    }

    @Override
    public void process(Request requestBean, RES_Client resBean) {
        // Casts the generic request to the projection request type and delegates.
        setProjection((SET_PROJECTION_GEODATA_Client) requestBean, resBean);
    }
}
