/*
 * Answers a maptip request carried by the current external call. handleMapTip reads the cached
 * call parameters and first applies them to the session's display extent and to the user's table
 * of contents. It then turns them into a GET_MAPTIP_Client, runs that through the MaptipHandler
 * obtained from RequestProcessorFactory, and copies the call's action and the adapted results into
 * the REST client. The results come from the maptip selection held by MaptipRecords, read after
 * the handler has run, together with the filled response. All members are static and the class
 * cannot be instantiated.
 */
package com.tormerel.functions.controller.maptip2;

import com.tormerel.comm.beans.wocomm_cs.GET_MAPTIP_Client;
import com.tormerel.comm.beans.wocomm_cs.MAPTIP_INFO_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_MAPTIP_RESULTS_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.MAPTIP_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.RequestProcessorFactory;
import com.tormerel.functions.controller.maptip.MaptipHandler;
import com.tormerel.functions.controller.maptip.MaptipInfoBuilder;
import com.tormerel.functions.controller.maptip.PngMaptipUrlProvider;
import com.tormerel.functions.controller.synservice.DisplaySizeFactory;
import com.tormerel.functions.controller.rest.mapview.ExternalCallMapViewHandler;
import com.tormerel.functions.data.MapTipRecordItem;
import com.tormerel.functions.data.recordset.MaptipSelection;
import com.tormerel.functions.data.recordsets.MaptipRecords;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.impl.display.DisplayManager;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.unit.ILengthUnit;

import java.math.BigInteger;

import org.apache.commons.lang3.StringUtils;

public class MapTipHandler  {
    
    /**
     * Private so the class is never instantiated; every member is static.
     */
    private MapTipHandler() {
        super();
    }

    /**
     * Processes a maptip request for the current external call and stores the results in the given client.
     */
    public static void handleMapTip(REST_Client client, UserToc2 userToc) {
        // The timed action is closed when the try block ends, normally or by exception, and it is
        // also handed to configureSession so display-size creation reports under the same timing.
        try (TimedAction timedAction = new TimedAction("HandlerRestMap, processing...", Logs.CONTROLLER)) {
            // Without a current external call there is nothing to answer, so an empty request
            // cache aborts here with the created throwable instead of carrying on with defaults.
            CallParameters request = InjectorHolder.getInjector().getInstance(RequestCache.class).getCurrent()
                    .orElseThrow(() -> ThrowableUtil.create("Failed to get ExternalCall from current session"));

            // apply the call's map parameters (including rotation)
            configureSession(request, userToc, timedAction);

            // prepare and execute Maptip-request
            GET_MAPTIP_Client getMapTipRequest = buildGetMapTipRequest(request);
            // Starts empty; handler.handle fills it, and buildResults reads it afterwards together
            // with the maptip selection.
            RES_Client response = new RES_Client();
            MaptipHandler handler = RequestProcessorFactory.getHandler(MaptipHandler.class);
            handler.handle(getMapTipRequest, response);
            // set response
            client.setAction(request.getAction());
            client.setREST_MAPTIP_RESULTS(buildResults(getMapTipRequest, response, handler));
        }
    }

    private static REST_MAPTIP_RESULTS_Client buildResults(GET_MAPTIP_Client getMapTipRequest, RES_Client response, MaptipHandler handler) {
        // The selection is read from the MaptipRecords state rather than from the request object,
        // and the adapter combines it with the response and the handler.
        final MaptipSelection mapTipRecords = MaptipRecords.get().getSelection();
        return MapTipResultDtoAdapter.adaptResults(mapTipRecords, response, handler);
    }

    /**
     * Updates the current display extent and map view from the external call parameters.
     */
    private static void configureSession(CallParameters params, UserToc2 userToc, TimedAction timedAction) {
        GroupProject groupProject = GroupProjectSession.requireGroupProject();
        IDisplaySize displaySize = DisplaySizeFactory.createDisplaySize(params, timedAction);
        MapServiceGroup serviceGroup = groupProject.getProject().getMapServiceGroup();
        ILengthUnit unit = serviceGroup.getMapService().getLengthUnit();
        ISpatialReference sref = serviceGroup.getSpatialReference();
        DisplayManager displayManager = PrintDisplayHolder.getDisplay();
        // Only a call with a scale replaces the current extent, using the call's rotation; without
        // a scale the display keeps its previous extent, but the map view below is still applied
        // to the table of contents.
        if (params.getScale() != null) {
            displayManager.setCurrentExtent(ExternalCallMapViewHandler
                    .buildMapExtent(params.getRotation(), params.getScale(), displaySize, unit, sref));
        }
        new ExternalCallMapViewHandler(groupProject, params).applyTo(userToc);
    }

    /**
     * Picks maptip info in priority order: info already present in the response wins; otherwise,
     * if the request names a layer and the selection has a selected item, info is built from that
     * item with a PNG URL provider, a default MAPTIP_Config and the shape type of the item's
     * geometry; otherwise the result is null.
     */
    private static MAPTIP_INFO_Client resolveMapTipInfo(GET_MAPTIP_Client getMapTipRequest, RES_Client response,
            MaptipHandler handler, MaptipSelection maptipRecords) {
        MAPTIP_INFO_Client mapTipInfo;
        // Both levels are null-checked because the response may carry no MAPTIP at all, or a
        // MAPTIP without info.
        if (response.getMAPTIP() != null && response.getMAPTIP().getMAPTIP_INFO() != null) {
            mapTipInfo = response.getMAPTIP().getMAPTIP_INFO();
        }
        else if (StringUtils.isNotBlank(getMapTipRequest.getLayerid()) && maptipRecords.getSelectedItem().isPresent()) {
            final MapTipRecordItem item = maptipRecords.getSelectedItem().get();
            mapTipInfo = new MaptipInfoBuilder(new PngMaptipUrlProvider())
                    .build(item, ShapeType.fromPointCollType(item.getFeature().getGeometry().getPointCollType()),
                            null, new MAPTIP_Config(), handler.getDescriptor(), PrintDisplayHolder.getDisplay());
        }
        else {
            mapTipInfo = null;
        }
        return mapTipInfo;
    }

    /**
     * Builds the GET_MAPTIP_Client from the external call parameters.
     */
    private static GET_MAPTIP_Client buildGetMapTipRequest(CallParameters params) {
        // The same layer id is put on the request and on its selection, so both name one layer or
        // both are blank.
        GET_MAPTIP_Client mapTipRequest = new GET_MAPTIP_Client();
        // select features
        String fidSet = params.getFidSet();
        String layerId = params.getLayerId();
        mapTipRequest.setCENTERPOINT_SCALE(params.toCenterPoint());
        // build selection object
        SELECTION_Client selection = new SELECTION_Client();
        mapTipRequest.setLayerid(layerId);
        selection.setLayerid(layerId);
        selection.setGEOMETRY(params.getGeometry());
        selection.setFidset(fidSet);
        mapTipRequest.setSELECTION(selection);
        // A blank layer id (null, empty or whitespace) switches multilayer selection on; a
        // non-blank one leaves that flag at its default.
        if (StringUtils.isBlank(layerId)) {
            // if no layer id is provided, make sure all layers are queried
            mapTipRequest.setMultilayer_Select(true);
        }
        // Width and height must be non-null; intValue turns each into an int before it is wrapped
        // as a BigInteger pixel count.
        mapTipRequest.setWidth_Px(BigInteger.valueOf(params.getWidth().intValue()));
        mapTipRequest.setHeight_Px(BigInteger.valueOf(params.getHeight().intValue()));
        return mapTipRequest;
    }


}
