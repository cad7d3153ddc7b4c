/*
 * Answers a raster-info request by reading one point from the request's selection and finding the
 * accessible layer whose configured REST layer matches the selection's layer id. It then asks that
 * layer's map service to identify the raster values at the point. Up to three returned values are
 * formatted with the user's locale and the project's decimal precision, and are put into the
 * response together with the configured unit. If no accessible layer matches, an error carrying a
 * client error code is thrown; process is the entry point and casts the generic request.
 */
package com.tormerel.functions.controller;

import com.google.inject.Inject;
import com.tormerel.comm.beans.wocomm_cs.GET_RASTERINFO_Client;
import com.tormerel.comm.beans.wocomm_cs.RASTERINFO_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.config.project.RASTERINFO_LAYER_Config;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.DecimalParser;
import com.tormerel.core.util.NotSupportedException2;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.SpatialQueryService;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.variants.ServiceVariant;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;

import java.text.DecimalFormat;
import java.util.Map;

public class GetRasterInfoController extends AbstractRequestHandler {

    /**
     * Placeholder value used when the identify call yields nothing; formatValue passes it through
     * unchanged instead of parsing it as a number.
     */
    private static final String DASH = "-";
    private final RequestResolver service;

    @Inject
    public GetRasterInfoController(RequestResolver service) {
        this.service = service;
    }

    public void handleRasterInfo(GET_RASTERINFO_Client request, RES_Client response) {
        // determine the point coordinate of the request
        SELECTION_Client userSelection = request.getSELECTION();
        // Fails before any layer lookup if the selection geometry is anything other than a single
        // point.
        IPointCollSinglepoint point = getSinglePoint(userSelection);

        // identify layer of the request
        StringIdentifier restId = LayerIdResolver.fromSelectionClient(userSelection);

        // find layer configured as RASTERINFO_LAYER and identify the point on it
        for (Map.Entry<AuthorizableUserLayer, RASTERINFO_LAYER_Config> entry : getUserSession().getLayers()
            .getAccessControl()
            .entrySet()) {
            AuthorizableUserLayer layer = entry.getKey();
            RASTERINFO_LAYER_Config config = entry.getValue();
            LayerMapping mapping = LayerMappingFactory.create(config);
            // Only the first entry whose REST layer equals the request's layer id is used; the
            // return below ends the loop.
            if (mapping.getRestLayer().equals(restId)) {
                String[] rasterInfo = identifyRaster(mapping, layer, point, ServiceVariant.class);
                // When the identify result counts as void, a single dash replaces it so that
                // buildRasterInfo still finds an element at index 0.
                if (Objects.isVoid(rasterInfo)) {
                    rasterInfo = new String[]{DASH};
                }
                // The decimal format passed here fixes both the minimum and maximum fraction
                // digits to the project precision.
                response.setRASTERINFO(buildRasterInfo(rasterInfo, config, resolveUserMessage()));
                return;
            }
        }

        // Reached only when no entry of the user's access-control map matches the layer id, so
        // this is treated as a permission error for the DISPLAY action.
        throw new UncheckedException("The users of the group " + getUserGroup().toString()
            + " are not allowed to " + EAuthorizableAction.DISPLAY.toString() + " on the layer "
            + restId, null,
            CLIENT_ERROR_CODE.LAYER_IDENTIFY_NOT_ALLOWED);
    }

    private static IPointCollSinglepoint getSinglePoint(SELECTION_Client request) {
        IPointColl iPointColl = CenterResolver.parseGeometry(request);
        if (!(iPointColl instanceof IPointCollSinglepoint)) {
            throw ThrowableUtil.wrap("invalid geometry, must be a point ("
                + request.getGEOMETRY().getGeometry() + ")", (Throwable)null);
        }
        return (IPointCollSinglepoint)iPointColl;
    }

    /**
     * The serviceVersion argument only fixes the type parameter T and is otherwise unused; the map
     * service is resolved from the layer mapping and loaded raw from the facade.
     */
    private <T extends ServiceMarker> String[] identifyRaster(LayerMapping layer,
        AuthorizableUserLayer destinationLayer, IPointCollSinglepoint point, Class<T> serviceVersion) {
        MapService<T> mapService = (MapService<T>) MapServiceResolver.getMapService(layer);
        MapServiceLayer<T> resolvedMapService = getMapServiceFor(mapService);
        // Identify needs spatial query support, so any other service kind is reported as a
        // configuration error.
        if (!(resolvedMapService instanceof SpatialQueryService)) {
            throw ThrowableUtil
                .wrap("invalid map service configuration (" + mapService.getClass() + ")", (Throwable)null);
        }
        SpatialQueryService<T> spatialQueryService = (SpatialQueryService<T>)resolvedMapService;
        MapLayer serviceLayer = destinationLayer.getServiceLayer();
        // The map frame from the current request gives the identify call its map context.
        MapFrame frame = service.frameFromRequest(getRequest());
        return spatialQueryService.getCapabilities().identifyPoint(serviceLayer, point, frame);
    }

    /**
     * Reads at most the first three entries and leaves a field unset where an entry is null; it
     * expects a non-empty array, because index 0 is read without a length check.
     */
    private static RASTERINFO_Client buildRasterInfo(String[] rasterInfo,
        RASTERINFO_LAYER_Config config, DecimalFormat decimalFormat) {
        RASTERINFO_Client ret = new RASTERINFO_Client();
        if (rasterInfo[0] != null) {
            ret.setValue_0(formatValue(decimalFormat, rasterInfo[0]));
        }
        if (rasterInfo.length > 1 && rasterInfo[1] != null) {
            ret.setValue_1(formatValue(decimalFormat, rasterInfo[1]));
        }
        if (rasterInfo.length > 2 && rasterInfo[2] != null) {
            ret.setValue_2(formatValue(decimalFormat, rasterInfo[2]));
        }
        // A missing unit is sent as an empty string rather than null.
        if (config.getUnit() != null) {
            ret.setUnit(config.getUnit());
        } else {
            ret.setUnit("");
        }
        return ret;
    }

    private DecimalFormat resolveUserMessage() {
        // Uses the same precision for minimum and maximum fraction digits, so with precision 2 the
        // value 7.1 is shown as 7.10 (the separator depends on the user's locale).
        return NumberFormatter.forUserLocale().withFractionDigits(getPrecision(), getPrecision());
    }

    int getPrecision() {
        return getUserSession().getProject().isSessionFlag().getDecimals().getPrecision();
    }

    /**
     * If the text cannot be parsed as a decimal, a warning is logged and the raw text is returned,
     * so one odd value never fails the whole response.
     */
    protected static String formatValue(DecimalFormat format, String value) {
        if (DASH.equals(value)) {
            return DASH;
        } else {
            try {
                return format.format(DecimalParser.parseDecimal(value));
            } catch (NotSupportedException2 e) {
                ThrowableUtil
                    .logWarn(Logs.GEOSERVER, "Failed to parse as number: " + value, e);
                return value;
            }
        }
    }

    GroupProject getUserSession() {
        return GroupProjectSession.requireGroupProject();
    }

    <T extends ServiceMarker> MapServiceLayer<T> getMapServiceFor(MapService<T> serviceDescriptor) {
        // Loads the service behind the descriptor and casts it to a typed map service layer;
        // identifyRaster then checks whether it supports spatial queries.
        return (MapServiceLayer<T>)GeoServerFacade.INSTANCE
            .loadRaw((ServiceDescriptor)serviceDescriptor);
    }

    UserGroupRights getUserGroup() {
        return UserGroupSession.currentUserGroup();
    }

    @Override
    public void process(Request request, RES_Client result) {
        handleRasterInfo((GET_RASTERINFO_Client)request, result);
    }

}
