/*
 * Serves a single map tile by turning the level, row, column and cache id query parameters into a
 * one-request SYN_CS_Client with a GET_TILEBYTES action and handing it to a web GIS controller.
 * Before that it checks the caller's session: an invalid session manager yields a tile view
 * carrying a 401 response code, and a session id that names no web session raises an
 * expired-session error. Any failure inside processRequest, including unparseable numbers, is
 * logged and answered with an empty tile view rather than propagated.
 */
package com.tormerel.core.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_TILEBYTES_Client;
import com.tormerel.comm.beans.wocomm_cs.REQ_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.comm.beans.wocomm_cs.TILEBYTES_Client;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.RequestDiagnostics;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.response.HttpResponseCode;

/**
 * Controller to process tile requests.
 */
public class TileController extends BaseRequestController {

    /**
     * Obtained from the injector once at class initialisation; used here only for its dispatcher.
     */
    private static final WebsessionRegistry webSessionService = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
     
    @Override
    public ModelAndViewHolder processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) {
        try {
            // The response is passed along with the request, so resolving the session can involve
            // the response headers.
            SessionManager sessionManager = HttpRequestUtil.resolveWebSessionWithHeader(request, response);

            if (!sessionManager.isValid()) {
                return unauthorizedResponse();
            }

            // The synergis_session parameter names the sub-session; if the manager holds no web
            // session under it, the expired-session exception thrown below ends in the catch and
            // an empty tile.
            SessionKey sessionWithId = SessionFactory.createSessionWithId(request.getParameterValue(PARAM.synergis_session));
            WebSession webSession = sessionManager.getWebSession(sessionWithId);
            if (webSession == null) {
                throw SubsessionException.ofExpired(sessionWithId);
            }

            // The finally fills the request log context even when executeInSession throws, so the
            // failure log in the catch still carries it.
            try {
                webSessionService.getDispatcher().executeInSession(request, webSession.getKey());
            }
            finally {
                RequestLogContext.populateRequestContext(request);
            }

            // A missing or non-numeric level, row or column throws NumberFormatException here,
            // which the catch turns into an empty tile.
            int level = Integer.parseInt(request.getParameterValue(PARAM.level));

            int row = Integer.parseInt(request.getParameterValue(PARAM.row));

            int column = Integer.parseInt(request.getParameterValue(PARAM.column));

            GET_TILEBYTES_Client aGetTile = new GET_TILEBYTES_Client();
            aGetTile.setId_Cache(request.getParameterValue(PARAM.cacheid));
            aGetTile.setLevel(level);
            aGetTile.setRow(row);
            aGetTile.setColumn(column);

            // create structure for tile controller
            SYN_CS_Client syn_cs_Client = new SYN_CS_Client();
            REQ_Client aREQ_Client = new REQ_Client();
            aREQ_Client.setGET_TILEBYTES(aGetTile);
            // the request's timeout, as the request parser sets it for every action
            aREQ_Client.setTimeout(ApplicationServices.getServerActionCode(EServerAction.GET_TILEBYTES));
            syn_cs_Client.getREQS().add(aREQ_Client);

            if (Logs.CLIENT.isDebugEnabled()) {
                Logs.CLIENT.debug("comm_tle2app: " + FileUtil.NEW_LINE + RequestXml.toXml(syn_cs_Client));
            }
            // delegate to the web gis controller
            return ControllerFactory.createWebGisController(syn_cs_Client).processRequest(request, response);
        }
        catch (Throwable e) {
            // Headers are left out of the logged request description.
            ThrowableUtil.wrap("syntile request failed: " + new RequestDiagnostics(request).describeWithoutHeaders(), e).log();
            // answer with an empty tile
            return ViewFactory.createTileView(null);
        }
    }

    /**
     * Builds a response whose single RES holds a TILEBYTES with only the 401 code set, so the tile
     * view can report the unauthorized status to the caller.
     */
    private static ModelAndViewHolder unauthorizedResponse() {
        ThrowableUtil.logWarn(Logs.CONTROLLER, "no valid session ID specified in syntile request (either session expired or illegal access), sending 401 (unauthorized) response code", null);

        SYN_CS_Client client = new SYN_CS_Client();

        RES_Client resClient = new RES_Client();

        TILEBYTES_Client tileBytes = new TILEBYTES_Client();
        tileBytes.setResponse_Code(HttpResponseCode.UNAUTHORIZED.getCode());

        resClient.setTILEBYTES(tileBytes);

        client.getRES().add(resClient);
       
        return ViewFactory.createTileView(client);
    }
}
