/*
 * Turns an incoming synservice HTTP request into a pipe-separated parameter string, parses that
 * string into a SYN_CS_Client bean and hands the bean to the WebGis controller. processRequest
 * drives the whole flow. It first checks for an application init error, then reads the parameters,
 * resolves the output format, checks project access and builds the string with the static helpers.
 * Any exception along the way becomes an error bean rendered through the same REST view, in the
 * format resolved so far. A finally block writes a map server timeout to the current subsession on
 * every exit.
 */
package com.tormerel.core.controller.synservice;

import com.tormerel.comm.beans.wocomm_cs.META_Client;
import com.tormerel.comm.beans.wocomm_cs.REST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.comm.beans.wocomm_cs.Synservice_Format;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.connectivity.errors.ErrorMappers;
import com.tormerel.core.connectivity.error.ErrorReportFactory;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.connectivity.param.ExtendedParameter;
import com.tormerel.core.connectivity.param.IParameterDescription;
import com.tormerel.core.connectivity.request.RequestParser;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.controller.ControllerFactory;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.MultipartUploader;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.RequestDiagnostics;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.tracking.Tracking;
import com.tormerel.util.StringUtil;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;

/**
 * Handles the basic MysnServer-Requests, which contain the REST structure.
 */
public class RestController extends BaseRequestController {

    /**
     * The two placeholders take the request id and the format value; serveraction is always
     * GET_REST, and all further parameters are appended after this prefix.
     */
    private static final String REQUEST_FORMAT = "request_id=%s|serveraction=" + EServerAction.GET_REST.name() + "|format=%s";

    @Override
    public ModelAndViewHolder processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) {
        // Set before the try so the catch block can still render an error in JSON when the failure
        // happens before the format parameter is read.
        Synservice_Format format = Synservice_Format.JSON;
        // Stays -1 unless a successful result passes the map tile check, so error and denied
        // requests also write -1 in the finally block.
        int mapserver_timeout = -1;
        try {
            // Runs first so an init failure aborts before any parameter is read; the thrown error
            // reaches the catch block and becomes an error response.
            checkInitError(request);
            String project;
            String action;
            String formatString;
            String metainfo;
            String projectinfo;
            String snapProfileId;
            String rawState;
            String queryFtsMw;
            String suggestionId;
            String bm_ext_call_id;
            String target_key_name;
            String target_key_value;

            // Without a project parameter every other parameter is ignored and fixed defaults are
            // used: metainfo "true", projectinfo "false", raw state "false". The empty strings and
            // nulls are dropped later by appendParam.
            if (null == (project = request.getParameterValue(PARAM.project))) {
                project = null;
                action = null;
                formatString = null;
                metainfo = Boolean.TRUE.toString();
                projectinfo = Boolean.FALSE.toString();
                snapProfileId = "";
                rawState = Boolean.FALSE.toString();
                queryFtsMw = "";
                suggestionId = "";
                bm_ext_call_id = "";
                target_key_name = "";
                target_key_value = "";
            } else {
                action = request.getParameterValueCaseInsensitive(PARAM.action);
                formatString = request.getParameterValueCaseInsensitive(PARAM.format);
                metainfo = request.getParameterValueCaseInsensitive(PARAM.metainfo);
                projectinfo = request.getParameterValueCaseInsensitive(PARAM.projectinfo);
                snapProfileId = request.getParameterValueCaseInsensitive(ExtendedParameter.SNAP_PROFILE_ID);
                rawState = request.getParameterValueCaseInsensitive(PARAM.raw_state);
                queryFtsMw = request.getParameterValueCaseInsensitive(ExtendedParameter.QUERY_FTS_MW);
                bm_ext_call_id = request.getParameterValueCaseInsensitive(ExtendedParameter.BM_EXT_CALL_ID);
                target_key_name = request.getParameterValueCaseInsensitive(ExtendedParameter.TARGET_KEY_NAME);
                target_key_value = request.getParameterValueCaseInsensitive(ExtendedParameter.TARGET_KEY_VALUE);
                // Unlike the other values, the suggestion id has its pipes pre-escaped to "%7C",
                // so appendParam finds no pipe left in it.
                suggestionId = getSuggestionId(request);
            }

            // Read whether or not a project is given, so a callback is forwarded even when the
            // defaults above are in use.
            String callback = request.getParameterValueCaseInsensitive(ExtendedParameter.CALLBACK);

            // The result is only checked after the request bean is built, so parsing also happens
            // for denied requests; multipart upload does not.
            boolean validProject = ProjectAccessGuard.checkAccess(request, response, project);

            // An unrecognised format string only logs at debug level and keeps the JSON default.
            // "xml" is accepted but logged, because it is meant for internal use.
            if (!Objects.isVoid(formatString)) {
                try {
                    format = Synservice_Format.fromValue(formatString);
                    if (format == Synservice_Format.XML && Logs.CLIENT.isDebugEnabled()) {
                        ThrowableUtil.debug(Logs.CLIENT, "Invalid parameter (format=xml). The view 'xml' is for internal use only and must not be requested by the user.", null);
                    }
                } catch (Exception ex) {
                    if (Logs.CLIENT.isDebugEnabled()) {
                        ThrowableUtil.debug(Logs.CLIENT, "invalid format parameter (" + formatString + ")", ex);
                    }
                    // leave default format
                }
            }
            // Checked after the format parameter, so it overrides it: format=json with
            // raw_state=true ends up as XML.
            if (Boolean.parseBoolean(rawState)) {
                // raw state requested: return the result as XML
                format = Synservice_Format.XML;
            }

            setRefererHeader(request);

            // The values are joined with "|", e.g.
            // "request_id=abc|serveraction=GET_REST|format=json|action=x"; a "|" inside a value
            // would split it, which is why the values are escaped (as &#124;, which the parser turns
            // back into "|").
            StringBuilder urlParams = new StringBuilder(String.format(REQUEST_FORMAT, getRequestId(request), format.value()));
            // Each value is appended only when non-void, in this fixed order, so unset parameters
            // never appear as empty "name=" entries.
            appendParam(PARAM.action, action, urlParams);
            appendParam(ExtendedParameter.CALLBACK, callback, urlParams);
            appendParam(PARAM.metainfo, metainfo, urlParams);
            appendParam(PARAM.projectinfo, projectinfo, urlParams);
            appendParam(ExtendedParameter.SNAP_PROFILE_ID, snapProfileId, urlParams);
            appendParam(ExtendedParameter.QUERY_FTS_MW, queryFtsMw, urlParams);
            appendParam(ExtendedParameter.SUGGID_FTS_MW, suggestionId, urlParams);
            appendParam(ExtendedParameter.BM_EXT_CALL_ID, bm_ext_call_id, urlParams);
            appendParam(ExtendedParameter.TARGET_KEY_NAME, target_key_name, urlParams);
            appendParam(ExtendedParameter.TARGET_KEY_VALUE, target_key_value, urlParams);

            // now convert the request to a bean and process it further as a MapWidget request
            SYN_CS_Client requestBean = RequestParser.parse(request, String.valueOf(urlParams));
            // Denied requests are still parsed, but their multipart payload is never uploaded.
            if (validProject) {
                handleMultipart(request, requestBean);
            }

            logDebugInfo(urlParams, requestBean);

            // The exception is thrown into this method's own catch block, which turns it into an
            // error bean in the resolved format. For IMAGE requests the 401 status set beforehand
            // is kept.
            if (!validProject) {
                throw createPermissionDenied(format, response);
            } else {
                // The returned model object is cast to SYN_CS_Client for the tile check, so the
                // delegated controller must return that bean type.
                ModelAndViewHolder result = ControllerFactory.createWebGisController(requestBean).processRequest(request, response);
                if (MapTileAccessChecker.canAccess((SYN_CS_Client) result.getModelObject())) {
                    mapserver_timeout = 180000;
                }
                return result;
            }
        } catch (Exception ex) {
            // Catches every failure above, including init errors and permission denial, so this
            // method answers with a view instead of throwing.
            return createErrorResponse(request, format, ex);
        } finally {
            // Only written when a subsession is current; otherwise the computed timeout is
            // discarded.
            if (SubsessionManager.getCurrent() != null) {
                SubsessionManager.getCurrent().setMapserverTimeout(mapserver_timeout);
            }
        }
    }


    /**
     * Returns rather than throws the exception, so the caller can write "throw
     * createPermissionDenied(...)" and the compiler sees the branch end.
     */
    private static UncheckedException createPermissionDenied(Synservice_Format format, ResponseWrapper2 response) {
        if (format == Synservice_Format.IMAGE) {
            // image requests are answered with 401 (unauthorized)
            response.getServletResponse().setStatus(401);
        }
        return ThrowableUtil.wrapWithCode("not authenticated (authorized) to process the synservice / mapwidget request ", null, CLIENT_ERROR_CODE.PERMISSION_DENIED);
    }

    private static void handleMultipart(IHttpRequestWrapper request, SYN_CS_Client outer) {
        // Only the first request in REQS is inspected. An empty list throws here and is turned
        // into an error response by processRequest.
        if (outer.getREQS().get(0).getREQUEST_MULTIPART() != null) {
            MultipartUploader.uploadMultipart(request, outer.getREQS().get(0));
        }
    }

    private static void setRefererHeader(IHttpRequestWrapper bufferedRequest) {
        // The referer goes into the log context only when tracking is on and the
        // client_app_referer parameter is not blank.
        if (Tracking.isTrackingEnabled() && StringUtils.isNotBlank(bufferedRequest.getParameterValue(PARAM.client_app_referer))) {
            // put the referer to the log context
            LogContext.setValue(LogContextKey.HTTP_REFERER, bufferedRequest.getParameterValue(PARAM.client_app_referer));
        }
    }

    private static ModelAndViewHolder createErrorResponse(IHttpRequestWrapper request, Synservice_Format format, Exception ex) {
        // Clears the group project first, so no project context set during the failed request
        // remains.
        GroupProjectSession.clearGroupProject();
        // create an error-bean to return as error response
        SYN_CS_Client cs = new SYN_CS_Client();
        RES_Client res = new RES_Client();
        META_Client meta = new META_Client();

        // The wrapped exception adds a description of the request without headers, is logged once,
        // and its code is stored as the STATUS log value.
        UncheckedException exception = ThrowableUtil.wrap("synservice request failed: " + new RequestDiagnostics(request).describeWithoutHeaders(), ex);
        exception.log();
        LogContext.setValue(LogContextKey.STATUS, exception.getCode().toString());

        // The mapper's result is cast to a DOM Element and placed as the META content, which is
        // where the view finds the error details.
        meta.setAny((Element) ErrorMappers.ofElements().map(exception));
        res.setMETA(meta);

        String callback = request.getParameterValueCaseInsensitive(ExtendedParameter.CALLBACK);
        // Copying the callback into a REST element lets the error response use the same callback
        // the request asked for.
        if (callback != null) {
            REST_Client rest = new REST_Client();
            rest.setCallback(callback);
            res.setREST(rest);
        }

        cs.getRES().add(res);

        // Return a view, so this response is interpreted in the same manner as a valid
        // MapWidget / synservice response
        return ViewFactory.createRestView(format, cs);
    }

    private static String getSuggestionId(IHttpRequestWrapper request) {
        // Returns null for a void value, which appendParam then skips. The parameter is read
        // twice, once for the check and once for the replace.
        if (Objects.isVoid(request.getParameterValueCaseInsensitive(ExtendedParameter.SUGGID_FTS_MW))) {
            return null;
        } else {
            return request.getParameterValueCaseInsensitive(ExtendedParameter.SUGGID_FTS_MW).replace("|", "%7C");
        }
    }

    private static String getRequestId(IHttpRequestWrapper request) {
        // Only a null value triggers a new UID; an empty request_id is passed through as it is.
        String inboundRequestId = request.getParameterValueCaseInsensitive(PARAM.request_id);

        // create a new request-id if not already contained in the request
        if (inboundRequestId == null) {
            return StringUtil.createUID();
        }
        // Escaped so a pipe inside a client-supplied id cannot split the parameter string.
        return inboundRequestId.replace("|", RequestParser.encodedPipe);
    }

    private static void appendParam(IParameterDescription<?> param, String value, StringBuilder out) {
        if (!Objects.isVoid(value)) {
            // Produces "|name=value" using the parameter's string form as the name; void values
            // add nothing.
            out.append("|").append(param).append("=").append(value.replace("|", RequestParser.encodedPipe));
        }
    }

    private static void logDebugInfo(StringBuilder uriQueryParamsString, SYN_CS_Client xml) {
        // The RequestXml serialisation and the RequestCache lookup run only when debug logging is
        // on. The raw parameter string is added only at trace level.
        if (Logs.CLIENT.isDebugEnabled()) {
            StringBuilder result = new StringBuilder();
            result.append("comm_wid2app").append(FileUtil.NEW_LINE).append(FileUtil.NEW_LINE);

            boolean traceEnabled = Logs.CLIENT.isTraceEnabled();

            if (traceEnabled) {
                result.append(uriQueryParamsString).append(FileUtil.NEW_LINE).append(FileUtil.NEW_LINE);
            }

            result.append(RequestXml.toXml(xml)).append(FileUtil.NEW_LINE).append(FileUtil.NEW_LINE);

            // Appends the current cached external request data when one is present; otherwise the
            // log ends with the request XML.
            InjectorHolder.getInjector()
                    .getInstance(RequestCache.class)
                    .getCurrent()
                    .ifPresent(result::append);

            if (Logs.CLIENT.isDebugEnabled()) {
                Logs.CLIENT.debug(result.toString());
            }
        }
    }

    private static void checkInitError(IHttpRequestWrapper request) {
        UncheckedException initError = Application.getInstance().getInitError();
        if (initError != null) {
            // Synadmin requests skip this check, so they are still processed while the application
            // has an init error.
            if (!GuiDetector.isSynadminRequest(request)) {
                // The error is logged and added to the current session before it is rethrown to
                // processRequest.
                ErrorReportFactory.fromException(initError).logAndAddToCurrentSession();
                throw initError;
            }
        }
    }
}
