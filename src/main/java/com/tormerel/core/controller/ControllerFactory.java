/*
 * Picks the request controller for an incoming HTTP request, first by its servlet path and, for
 * synadmin and all other paths without their own case, by the parsed client query. Those other
 * paths go through a fixed sequence: the query is parsed into a SYN_CS_Client and logged, a
 * session id is required, the session is dispatched through WebSessionDispatcher, the first
 * request is prepared (synadmin URL, multipart upload), and that first request then decides
 * between the GUI and web GIS controllers. All session lookups share one WebsessionRegistry taken
 * from the injector when the class is initialised.
 */
package com.tormerel.core.controller;

import com.tormerel.comm.beans.wocomm_cs.REQ_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.batch.BatchActionFactory;
import com.tormerel.core.client.agent.AgentClient;
import com.tormerel.core.client.agent.Client;
import com.tormerel.core.connectivity.request.RequestParser;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.controller.defaultone.DefaultController;
import com.tormerel.core.controller.redirect.RedirectController;
import com.tormerel.core.controller.redirect.SopProxyController;
import com.tormerel.core.controller.reentry.ReentryController;
import com.tormerel.core.controller.synadmin.SynAdminBatchController;
import com.tormerel.core.controller.synservice.RestController;
import com.tormerel.core.controller.synservice.SynCommonRequestController;
import com.tormerel.core.controller.synservice.SynServiceXmlController;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.MultipartUploader;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.WebGisController;
import com.tormerel.gui.controller.GuiController;
import com.tormerel.gui5.controller.Gui5Controller;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * Creates controllers
 */
public final class ControllerFactory {

    /**
     * Fetched once at class initialisation, so the injector must be set up before this class is
     * first used; every session lookup below goes through this one registry.
     */
    private static final WebsessionRegistry webSessionService = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
     
    private ControllerFactory() {
    }

    public static DefaultController createDefaultController() {
        return new DefaultController();
    }

    public static SynAdminBatchController createBatchController() {
        return new SynAdminBatchController();
    }
    
    public static WebGisController createWebGisController(SYN_CS_Client request) {
        return new WebGisController(request);
    }

    /**
     * Select the correct controller based on the url and request content.
     */
    public static BaseRequestController createController(IHttpRequestWrapper request) {
        // Servlet paths without a case of their own fall to the default branch, which parses the
        // client query and requires a session.
        RequestControllerType controllerType = RequestControllerType.findByServletPath(request);

        switch (controllerType) {
            case synredirect:
                return new RedirectController();
            case synservice:
                return new RestController();
            case synservicexml:
                return new SynServiceXmlController();
            case synservicejson:
                return new SynCommonRequestController();
            case syntile:
                return new TileController();
            case syngui:
                return new Gui5Controller();
            case synsopproxy:
                return new SopProxyController();
            case synreentry:
                return new ReentryController();
            case synadmin:
                return createSynadminController(request);
            default:
                return createServiceController(request);
        }
    }

    /**
     * A synadmin request that names a batch command goes to the batch controller, one with a client
     * query to the admin requests of the client protocol, any other (the administrator's login) to
     * the default controller.
     */
    private static BaseRequestController createSynadminController(IHttpRequestWrapper request) {
        // Checked first, so a request that names a batch command goes to the batch controller even
        // if it also carries a query.
        if (BatchActionFactory.fromRequest(request).isPresent()) {
            return createBatchController();
        }
        // A blank value covers null, empty and whitespace-only query parameters, all of which lead
        // to the default controller.
        if (StringUtils.isBlank(request.getParameterValue(PARAM.query))) {
            return createDefaultController();
        }
        return createAdminController(request);
    }

    private static WebGisController createAdminController(IHttpRequestWrapper request) {
        // Unlike the service path, no session id is required and no session is dispatched here;
        // only the first request is prepared.
        SYN_CS_Client client = parseQueryClient(request);

        prepareRequest(request, client);

        return createWebGisController(client);
    }

    private static BaseRequestController createServiceController(IHttpRequestWrapper request) {
        SYN_CS_Client client = parseQueryClient(request);

        // Must come before sessionOf, because the session key is derived from the client's session
        // id; a null id aborts with a wrapped exception, while an empty one passes this check.
        requireSessionId(client);

        // Session dispatch runs before the request is prepared, so any multipart upload happens
        // after the session has been saved or unsaved.
        dispatchSession(request, sessionOf(client));

        prepareRequest(request, client);

        // Only the first request is inspected: a GUI component there sends the whole client to
        // GuiController, anything else to WebGisController.
        return hasGuiComponent(client) ? createGuiController(client) : createWebGisController(client);
    }

    private static GuiController createGuiController(SYN_CS_Client request) {
        return new GuiController(request);
    }

    private static SessionKey sessionOf(SYN_CS_Client client) {
        return WebSessionDispatcher.sessionFromClient(client);
    }

    /**
     * Exactly one of the two dispatcher calls runs per request, chosen by isWebSessionRequired.
     */
    private static void dispatchSession(IHttpRequestWrapper request, SessionKey key) {
        if (isWebSessionRequired(request, key)) {
            WebSessionDispatcher.saveSession(request, key);
        }
        else {
            WebSessionDispatcher.unsaveSession(request, key);
        }
    }

    /**
     * Gets the SYN_CS object from a web client request.
     * @param request The structured request.
     * @return The SYN_CS object.
     */
    private static SYN_CS_Client parseQueryClient(IHttpRequestWrapper request) {
        String query = request.getParameterValue(PARAM.query);
        // Parsing happens before logging, so the debug log can show the parsed structure as XML
        // and, at trace level, the raw query too.
        SYN_CS_Client client = RequestParser.parse(request, query);
        logClientRequest(query, client);
        return client;
    }

    private static void requireSessionId(SYN_CS_Client client) {
        if (client.getSession_Id() == null) {
            throw ThrowableUtil.wrap("no session_id in request", (Throwable) null);
        }
    }

    private static boolean isWebSessionRequired(IHttpRequestWrapper request, SessionKey key) {
        // only agent requests can require a web session
        if (!isAgentRequest(request)) {
            return false;
        }

        return attachWebSession(request, key);
    }

    /**
     * When the web session stored under the key belongs to this agent client but its scope differs
     * from the request's websession id, the web session is rebound to the request's session
     * manager; a key with no web session, or one owned by another client, is left as it is.
     */
    private static boolean attachWebSession(IHttpRequestWrapper request, SessionKey key) {
        // The cast holds because isWebSessionRequired only calls this after isAgentRequest has
        // confirmed an AgentClient.
        AgentClient agentClient = (AgentClient) resolveClient(request);
        if (isOwnedBy(key, agentClient)) {
            if (!hasMatchingWebsession(request, key)) {
                updateWebsession(request, key);
            }
        }

        return false;
    }

    private static boolean hasMatchingWebsession(IHttpRequestWrapper request, SessionKey key) {
        SessionScope websessionId = request.getWebsessionId();
        // A key with no registered web session counts as not matching.
        return findWebSession(key)
                .map(ws -> ws.getScope().equals(websessionId))
                .orElseGet(() -> false);
    }

    private static void updateWebsession(IHttpRequestWrapper request, SessionKey key) {
        // Both get calls assume presence: the first holds because isOwnedBy has just found the
        // session, the second throws NoSuchElementException if the registry has no manager for the
        // request's websession id.
        WebSession webSession = findWebSession(key).get();
        webSession.setManager(webSessionService.findSessionManager(request.getWebsessionId()).get());
    }

    private static boolean isOwnedBy(SessionKey key, AgentClient agentClient) {
        return findWebSession(key)
                .map(ws -> clientEquals(ws, agentClient))
                .orElseGet(() -> false);
    }
    
    private static boolean isAgentRequest(IHttpRequestWrapper request) {
        return isAgentClient(resolveClient(request));
    }

    private static boolean isAgentClient(Client client) {
        return client instanceof AgentClient;
    }

    private static boolean clientEquals(WebSession ws, Client client) {
        return client.equals(ws.getClient());
    }
    
    private static Optional<WebSession> findWebSession(SessionKey key) {
        // Linear search over all registered sessions; if several share the key, the first in the
        // registry's iteration order wins.
        return webSessionService.getSessions()
                .stream()
                .filter(webSession -> webSession.getKey().equals(key))
                .findFirst();
    }

    private static Client resolveClient(IHttpRequestWrapper request) {
        // Null when the registry has no session manager for the request; isAgentClient then
        // reports a non-agent client.
        return webSessionService.findSessionManager(request)
                .map(SessionManager::getClient)
                .orElseGet(() -> null);
    }

    private static void prepareRequest(IHttpRequestWrapper request, SYN_CS_Client client) {
        // Only the first request of the client is prepared; any further requests keep their fields
        // as parsed.
        REQ_Client req = firstRequest(client);
        setSynadminUrl(request, req);
        handleMultipart(request, req);
    }

    private static REQ_Client firstRequest(SYN_CS_Client client) {
        // Requires at least one request; an empty list makes get(0) fail.
        return client.getREQS().get(0);
    }

    private static void setSynadminUrl(IHttpRequestWrapper request, REQ_Client req) {
        if (req.getGET_FTS_ADMIN() != null) {
            // For example a base URL B and servlet path P give B/P as the admin URL written into
            // the request.
            req.getGET_FTS_ADMIN().setSynadmin_Url(request.getBaseUrl() + "/" + request.getServletPath());
        }
    }
    
    private static void handleMultipart(IHttpRequestWrapper request, REQ_Client req) {
        if (req.getREQUEST_MULTIPART() != null) {
            MultipartUploader.uploadMultipart(request, req);
        }
    }
    
    private static void logClientRequest(String query, SYN_CS_Client client) {
        
        // Returns before building anything, so the XML serialisation is paid for only when debug
        // logging is on.
        if (!Logs.CLIENT.isDebugEnabled()) {
            return;
        }

        StringBuilder logEntry = new StringBuilder();
        logEntry.append("comm_cli2app").append(FileUtil.NEW_LINE)
            .append("---------------------------------------------------------------------")
            .append(FileUtil.NEW_LINE);
        // Passwords in the parsed XML are masked before they reach the log.
        logEntry.append(PasswordMasker.maskQuotedPassword(RequestXml.toXml(client)));

        if (Logs.CLIENT.isTraceEnabled()) {
            // The raw query is appended only at trace level, also with its password masked.
            logEntry.append(FileUtil.NEW_LINE).append(FileUtil.NEW_LINE).append(PasswordMasker.maskPassword(query));
        }

        Logs.CLIENT.debug(logEntry.toString());
    }

    private static boolean hasGuiComponent(SYN_CS_Client request) {
        // routing by the first request of the client
        REQ_Client first = firstRequest(request);
        return first.getGET_GUICOMPONENT() != null;
    }
}
