/*
 * Answers one request envelope given at construction. It requires a current subsession, answers
 * the envelope's first REQ item with a RES carrying the same id, runs the item through a processor
 * from RequestProcessorFactory, and attaches collected errors as META. Only the first item of
 * getREQS() is handled. A GET_REST item gets a REST view in the requested format, GET_TILEBYTES
 * gets a tile view, and anything else gets the wrapped view.
 */
package com.tormerel.functions.controller;

import com.tormerel.functions.controller.tracking.RequestTracker;

import com.tormerel.comm.beans.wocomm_cs.META_Client;
import com.tormerel.comm.beans.wocomm_cs.REQ_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.connectivity.RequestAction;
import com.tormerel.core.connectivity.errors.ErrorMappers;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.sessionmanagement.SessionException;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;

public class WebGisController extends BaseRequestController {

    /**
     * The whole envelope. Its first item is processed, and its XML is logged when processing
     * fails.
     */
    private final SYN_CS_Client synRequest;

    public WebGisController(SYN_CS_Client synRequest) {
        this.synRequest = synRequest;
    }

    @Override
    public ModelAndViewHolder processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) {
        // Must run before getCurrent below; without a subsession, a SubsessionException is thrown
        // naming the requested websession id.
        if (!SubsessionManager.hasCurrent()) {
            throwMissingSession(request);
        }
        SYN_CS_Client responseHandler = new SYN_CS_Client();
        responseHandler.setSession_Id(SubsessionManager.getCurrent().getWebsession().getIdentifier());
        // An envelope without items makes get(0) throw IndexOutOfBoundsException.
        REQ_Client reqItem = synRequest.getREQS().get(0);
        RES_Client resItem = new RES_Client();
        resItem.setId_Res(reqItem.getId_Req());
        handleRequestItem(request, reqItem, resItem);
        // add results
        responseHandler.getRES().add(resItem);
        // GET_REST is checked before GET_TILEBYTES, so an item carrying both gets the REST view.
        if (reqItem.getGET_REST() != null) {
            return ViewFactory.createRestView(reqItem.getGET_REST().getFormat(), responseHandler);
        } else if (reqItem.getGET_TILEBYTES() != null) {
            return ViewFactory.createTileView(responseHandler);
        } else {
            return ViewFactory.createWrappedView(synRequest, responseHandler, request);
        }
    }

    private static void throwMissingSession(IHttpRequestWrapper request) {
        throw SubsessionException.ofCause(
                ThrowableUtil.create(String.format("There is no session registered within current thread. Maybe the websession %s is expired.", request.getRequestedWebsessionId().getIdentifier())));
    }

    /**
     * Runs sendStatus, setProgress and sendResponse in that order. SessionException is rethrown so
     * the session layer can handle it. Any other exception is logged with the whole envelope's XML
     * and swallowed, so a response is still built. The finally block sends tracked errors,
     * notifies initMwm listeners and copies mapped errors into META whenever a processor was
     * created.
     */
    protected void handleRequestItem(IHttpRequestWrapper wrapper, REQ_Client req, RES_Client res) {
        ResponseSink responseSink = null;
        RequestTracker requestTracker = null;
        try {
            RequestProcessorFactory processorFactory = new RequestProcessorFactory();
            responseSink = processorFactory.createProcessor(wrapper, req);
            requestTracker = RequestTracker.getInstance();
            responseSink.sendStatus(requestTracker, req.getId_Req());
            responseSink.setProgress(req.getTimeout());
            responseSink.sendResponse(res);
        } catch (SessionException se) {
            // session errors are rethrown unchanged
            throw se;
        } catch (Exception e) {
            ThrowableUtil.wrap("FAILED :: Request: " + RequestXml.toXml(synRequest), e).log();
        } finally {
            if (responseSink != null) {
                // sendError needs the tracker; it is skipped when creating the processor succeeded
                // but getting the tracker failed.
                if (requestTracker != null) {
                    responseSink.sendError(requestTracker, req.getId_Req());
                }
                if (isInitMwmRequest(req)) {
                    // only on responses to an initMwm request
                    responseSink.notifyListener(CLIENT_ERROR_CODE.MISSING_FIELD);
                }
                // Attaches META only when fetch yields a value, leaving res unchanged otherwise.
                responseSink.fetch(ErrorMappers.ofElements()).map(WebGisController::createMeta).ifPresent(res::setMETA);
            }
        }
    }

    /**
     * True only for GET_REST items whose action equals the INIT_MWM name exactly.
     */
    private static boolean isInitMwmRequest(REQ_Client req) {
        return req.getGET_REST() != null && RequestAction.INIT_MWM.name().equals(req.getGET_REST().getAction());
    }

    /**
     * Wraps the mapped error element list as the META payload of a response.
     */
    protected static META_Client createMeta(AnyElement errorList) {
        META_Client meta = new META_Client();
        meta.setAny(errorList);
        return meta;
    }
}
