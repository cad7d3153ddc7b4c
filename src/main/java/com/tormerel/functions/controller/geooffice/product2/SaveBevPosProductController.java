/*
 * Handles the save-POS-product request by turning the request polygon into a GeoOffice Online
 * document. It checks the folder and product ids and verifies that the configured input projection
 * is reachable from the map's spatial reference. It then parses the polygon, reprojects it into
 * the input projection, validates it and converts it to a GeoOffice coordinate string. Finally it
 * submits the string through the inherited service and user environment, together with the
 * configured input and output projection indexes. Each failure logs a warning, sets a user message
 * and returns without putting a product record on the response; on success a login Url may be
 * added.
 */
package com.tormerel.functions.controller.geooffice.product2;

import com.google.common.annotations.VisibleForTesting;
import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_PRODUCT_Client;
import com.tormerel.comm.beans.wocomm_cs.GEOOFFICE_SAVE_BEV_POS_PRODUCT_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.TOOL_AGDA_GEOOFFICE_ONLINE_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.G;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.geooffice2.AbstractRequestController;
import com.tormerel.functions.controller.projection2.CoordValidator;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.impl.geooffice.projection.GeoOfficeProjections;
import com.tormerel.functions.impl.service2.GeoOfficeService;
import com.tormerel.functions.impl.service2.ServiceEndpoint;
import com.tormerel.functions.geoserver.projection.SpatialReferenceRegistry;
import com.tormerel.geom.EPointCollType;
import com.tormerel.geom.GeometryStringParser;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointColl;

import java.rmi.RemoteException;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Controller to handle request GEOOFFICE_SAVE_BEV_POS_PRODUCT.
 *
 * @see GEOOFFICE_SAVE_BEV_POS_PRODUCT_Client
 */
public class SaveBevPosProductController extends AbstractRequestController {
    @Inject
    public SaveBevPosProductController(GeoOfficeService service) {
        super(service);
    }

    /**
     * Saves a POS product in GeoOffice Online for the polygon geometry of the request.
     */
    public void saveBevPosProduct(GEOOFFICE_SAVE_BEV_POS_PRODUCT_Client request, RES_Client response) {

        // check parameters
        if (request.getFolder_Id() == null) {
            // The id checks run before any project or session lookup, so a bad call costs nothing
            // further.
            logWrongParam("null", "folder_id");
            return;
        }
        if (request.getProduct_Id() == null) {
            logWrongParam("null", "product_id");
            return;
        }

        // The current group project supplies both the map context (its spatial reference is the
        // source projection) and the GeoOffice tool configuration.
        Project project = GroupProjectSession.requireGroupProject().getProject();

        // analyse configuration
        MapServiceGroup mapServiceGroup = project.getMapContext();
        TOOL_AGDA_GEOOFFICE_ONLINE_Config geoOfficeConfig = project.getConfig(TOOL_AGDA_GEOOFFICE_ONLINE_Config.class);
        // The spatial reference GeoOffice expects as input, built from the EPSG code that
        // GeoOfficeProjections derives from the configuration.
        ISpatialReference inputSR = SpatialReferenceRegistry.getOrCreate(GeoOfficeProjections.getInputEpsg(geoOfficeConfig));

        // This check comes before the geometry is parsed, so an unusable projection setup is
        // reported without touching the request geometry.
        if (isProjectionMissing(inputSR, mapServiceGroup.getSpatialReference())) {
            Logs.CONTROLLER.warn("The projection which was configured for GeoOffice Online input is not configured in a Projection List element. Please add the projection " + geoOfficeConfig.getProjection_Input() + " to a Projection List element.");

            G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_PROJECTION_NOT_CONFIGURED, geoOfficeConfig.getProjection_Input());
            return;
        }

        // --- collect parameters ---
        // convert into coords and reproject
        IPointColl polygon = GeometryStringParser.parse(request.getGeometry(), EPointCollType.POLYGON, false, false, false, mapServiceGroup.getSpatialReference(), RequestContext.getInstance());
        // Reprojects from the map's spatial reference into the GeoOffice input reference; a null
        // result means the reprojection failed.
        Pair reprojectResult = mapServiceGroup.getLayerQueries().reproject(polygon, inputSR);

        if (reprojectResult == null) {
            Logs.CONTROLLER.warn("Reprojection failed from projection '" + polygon.getSpatialReference().getEPSGCode() + "' to projection '" + inputSR.getEPSGCode() + "'");
            G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.REPROJECTION_FAILED);
            return;
        }

        // The right element of the pair holds the reprojected point collection, which is cast from
        // the raw Pair.
        IPointColl reprojectedPoly = (IPointColl) reprojectResult.getRight();

        // check whether coordinates are valid
        CoordValidator.requireValidPoint(reprojectedPoly);

        // --- data acquired and valid, call GeoOffice ---
        long documentId = -1;

        try {
            // Converting inside the try block lets a NumberFormatException raised anywhere in the
            // block reach the same handler. By contrast, the coordinate validation above runs
            // outside the block, so its exceptions pass these handlers.
            String coords = toGeoOfficeCoords(reprojectedPoly);

            // The returned document id replaces the -1 sentinel and later decides whether a login
            // Url is built.
            documentId = service.submitPosProduct(
                    new ServiceEndpoint(geoOfficeConfig.getBase_Url(), environment),
                    request.getObject_Name(),
                    request.getFolder_Id(),
                    GeoOfficeProjections.getInputIndex(geoOfficeConfig),
                    coords,
                    request.getProduct_Id(),
                    GeoOfficeProjections.getOutputIndex(geoOfficeConfig)
            );

        } catch (NumberFormatException e) {
            // The exception message is passed to the user message so the invalid value is shown.
            Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", e);
            G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_INVALID_VALUE, e.getMessage());
            return;
        } catch (RemoteException e) {
            // Remote failures get a fixed message with no detail from the exception.
            Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", e);
            G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_SERVICE_REMOTE_EXCEPTION);
            return;
        } catch (UncheckedException ue) {
            // A failure reported by GeoOffice itself carries its message to the user.
            Logs.CONTROLLER.warn("GeoOffice Online remote service threw an Exception.", ue);
            G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_RETURNED_FAILURE, ue.getMessage());
            return;
        }

        // --- return result ---
        GEOOFFICE_PRODUCT_Client rec = new GEOOFFICE_PRODUCT_Client();

        // open the GeoOffice tab only for a positive document id
        if (Boolean.TRUE.equals(request.isOpen_Geooffice_Tab()) && documentId > 0) {
            // Yields null if the service call fails; in that case the helper has already set a
            // user message.
            String geooffice_url = requestGeoOfficeUrl(geoOfficeConfig);

            // A blank or null result skips the Url, but the empty product record is still
            // returned.
            if (StringUtils.isNotBlank(geooffice_url)) {
                // Produces the configured base Url followed by login.aspx?OS=<service
                // result>&W=<folder id>&NEWUI=1.
                rec.setGeooffice_Url(buildLoginUrl(geoOfficeConfig, geooffice_url, request.getFolder_Id().toString()));
            }
        }

        // Only the success path reaches here, so a product record is present exactly when the
        // submission did not fail.
        response.setGEOOFFICE_PRODUCT(rec);
    }

    /**
     * Coordinates in geographic projection (EPSG 4326) are output in YX order as "y,x;y,x" while coordinates of
     * other coordinate systems are output in the GeoOffice Online coordinate string format.
     */
    @VisibleForTesting
    protected static String toGeoOfficeCoords(IPointColl reprojectedPoly) {
        // EPSG 4326 gets YX order. For example, a point whose YX string is "48.2 16.3" becomes
        // "48.2,16.3", and two such points give "48.2,16.3;48.3,16.4".
        if (reprojectedPoly.getSpatialReference().getEPSGCode() == 4326) {
            return String.join(";", reprojectedPoly.getPointColl().stream().map(coord -> coord.toCoordString(ECoordRefSystem.YX, CoordFormat.full()).replace(" ", ",")).collect(Collectors.toList()));
        } else {
            return reprojectedPoly.toCoordString(ECoordStringParams.GEOOFFICE_ONLINE, CoordFormat.full());
        }
    }

    /**
     * Checks if the {@code inputSR} has not been configured as a projection in the WebOffice.
     *
     * @return true if {@code inputSR} is incompatible with {@code activeSR} and no transformation from
     *         {@code activeSR} to {@code inputSR} is found
     */
    private static boolean isProjectionMissing(ISpatialReference inputSR, ISpatialReference activeSR) {
        // True only when both conditions hold: a compatible reference, or an incompatible one with
        // a transformation from the active reference, counts as configured. The resolver comes
        // from the current session's map service group.
        return SpatialReferenceRegistry.isIncompatible(inputSR, activeSR) && MapServiceGroup.fromCurrentSession().getResolver().findTransformation(activeSR, inputSR) == null;
    }

    /**
     * Logs the bad parameter and sets a user message with the parameter name before the value;
     * callers must return afterwards.
     */
    private static void logWrongParam(String value, String param) {
        Logs.CONTROLLER.warn("Request GEOOFFICE_SAVE_BEV_POS_PRODUCT was sent with a " + value + " value for " + param
                + ", this is a wrong call.");
        G.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.GEOOFFICE_WRONG_PARAM_VALUE, param, value);
    }

    @Override
    public void process(Request request, RES_Client response) {
        // Casts to the save-POS request type, so any other Request type fails with a
        // ClassCastException.
        this.saveBevPosProduct((GEOOFFICE_SAVE_BEV_POS_PRODUCT_Client) request, response);
    }
}
