/*
 * Adds a user-supplied AGS REST map or image service to the current group project's table of
 * contents, and initialises such services for other callers. A request enters through process, is
 * gated on the ADD_AGS_REST tool being available, then its URL is normalized and validated.
 * Credentials are resolved from the request or the project's configured REST list, and the URL is
 * registered as an NTLM site. The matching service is then built, reloaded and, once connected,
 * added to the service registry. Failures are logged and reported as session user messages rather
 * than rethrown.
 */
package com.tormerel.functions.controller.agsrest;

import com.tormerel.comm.beans.wocomm_cs.ADD_SERVICE_Client;
import com.tormerel.comm.beans.wocomm_cs.AUTHENTICATION_Client;
import com.tormerel.comm.beans.wocomm_cs.AUTHENTICATION_REQUIRED_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_ADD_AGSREST_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.appli.IMAGE_BLENDING;
import com.tormerel.core.config.project.AGS_REST_LIST_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.authenticator.NtlmSites;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.controller.AbstractRequestHandler;
import com.tormerel.functions.geoserver.MapDocument;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.ServiceUrlBuilder;
import com.tormerel.functions.geoserver.ServiceUtils;
import com.tormerel.functions.geoserver.Transparency;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.RestServiceIdentifier;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.agsrest.image.UserImageService;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;
import com.tormerel.functions.impl.display.PrintDisplayHolder;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class AgsRestServiceHandler extends AbstractRequestHandler {

    /**
     * Static, so every handler instance shares it. Its normalized URL is compared with exact
     * string equality against configured servers, so normalization decides whether a service
     * counts as registered and which configured password can apply.
     */
    private static ServiceUrlBuilder serviceUrlResolver = new RestServiceIdentifier();

    /**
     * When the tool is unavailable, only a warning and a user message are produced and the client
     * response gets no ADD_SERVICE or AUTHENTICATION_REQUIRED payload.
     */
    public void handleAddAgsRest(GET_ADD_AGSREST_Client request, RES_Client client) {
        if (isAddAgsRestDisallowed()) {
            reportAddAgsRestDisallowed();
            return;
        }

        addAgsService(request, client);
    }

    private static boolean isAddAgsRestDisallowed() {
        // The TOOL constant is cast to IFunctionality so it can be passed to the availability
        // check.
        return !GroupProjectSession.requireGroupProject().isAvailable((IFunctionality) TOOL.ADD_AGS_REST);
    }

    private static void reportAddAgsRestDisallowed() {
        ThrowableUtil.logWarn(Logs.GEOSERVER, "adding AGS internet services requires TOOL_ADD_AGS_REST to be available in the project", null);
        StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.ADD_AGS_REST_NOT_ALLOWED);
    }

    /**
     * Every exception in this method, including the validation failures thrown here, lands in the
     * single catch at the end and becomes REST_INIT_FAILED.
     */
    private void addAgsService(GET_ADD_AGSREST_Client request, RES_Client client) {
        try {
            String serviceUrl = serviceUrlResolver.normalizeStrippingParams(request.getAgs_Service_Source_Url());

            // Only a valid HTTP URL goes on to credential resolution.
            if (!UrlUtil.isValidHttpUrl(serviceUrl)) {
                throw new IllegalArgumentException("service URL is NOT valid.");
            }

            Optional<Credentials> credentials = resolveCredential(request.getAUTHENTICATION(), GroupProjectSession.requireGroupProject().getProject(), serviceUrl);
            // Short-circuits, so the project context registry is only consulted when the URL is
            // not in the project's configured REST list.
            boolean serviceRegistered = isRegisteredServer(serviceUrl) || registryProjectContext().isRegistered(serviceUrl);
            // Done before either service object is constructed, so it happens even when the URL
            // later turns out to be neither a map nor an image server.
            NtlmSites.registerSite(serviceRegistered, serviceUrl, credentials);

            // mapService and service are two views of one user service: the object kept in the
            // table of contents, and the pingable wrapper from the factory that is reloaded and
            // asked for status.
            MapService<?> mapService;
            PingableRestService service;
            if (UrlUtil.isMapServerUrl(serviceUrl)) {
                UserRestService userRestService = new UserRestService(request.getAgs_Service_Name(), serviceUrl, credentials, serviceRegistered);

                mapService = userRestService;
                service = DefaultServiceFactory.INSTANCE.createMapService(userRestService);
            } else if (UrlUtil.isImageServerUrl(serviceUrl)) {
                UserImageService userImageService = new UserImageService(request.getAgs_Service_Name(), serviceUrl, credentials, serviceRegistered);

                mapService = userImageService;
                service = DefaultServiceFactory.INSTANCE.createImageService(userImageService);
            } else {
                throw new IllegalArgumentException("service URL is NOT valid.");
            }

            // The connection status checked next is the one produced by this reload.
            service.reload();

            if (service.getConnectionStatus().isConnected()) {
                // Passes no map name, no removable flag and index -1 to the registry.
                MapDocument<?> wrapperService = createServiceWrapper(mapService, null, null, -1);
                IMAGE_BLENDING imageOpaque = DefaultApplicationConfiguration.getDefault().getConfig(IMAGE_BLENDING.class);
                wrapperService.getLegendHolder().setTransparency(Transparency.of(imageOpaque.getTransparency()));

                ADD_SERVICE_Client addResult = new ADD_SERVICE_Client();

                // The service identifier is put in the log context only on a successful add.
                LogContext.setValue(LogContextKey.SERVICE, ServiceUtils.getServiceIdentifier(service));

                // The TOC state is looked up by the request's class.
                addResult.setTOC_STATE(this.getControllerFactory().getTocController().getTocState(request.getClass()));
                addResult.setTOC_DISPLAY_TYPE(this.getControllerFactory().getTocController().getTocDisplayType());
                addResult.setCACHE_INFO(
                        CacheInfoFactory.buildCacheInfo(mapService, GroupProjectSession.requireGroupProject().getProject().getMapContext(), PrintDisplayHolder.getDisplay()));
                addResult.setId_Mapservice(mapService.getIdentifier());

                client.setADD_SERVICE(addResult);

                GuiResolver guiResolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);
                // Endpoint registration happens here only for the corejs GUI, whereas initService
                // also registers for flexjs.
                if (guiResolver.isCorejs()) {
                    registerEndpoint(mapService);
                }
            } else {
                // A token requirement is not an exception: the client gets an
                // AUTHENTICATION_REQUIRED payload and matching message, and no service is added.
                // Any other unconnected state throws the service's own error into the catch below.
                if (service.isTokenRequired()) {
                    client.setAUTHENTICATION_REQUIRED(new AUTHENTICATION_REQUIRED_Client());
                    StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.AUTHENTICATION_REQUIRED);
                } else {
                    throw service.getError();
                }
            }
        } catch (Exception ex) {
            ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to add AGS service (url: " + request.getAgs_Service_Source_Url() + ")", ex);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.REST_INIT_FAILED);
        }
    }

    /**
     * Registers the service as an endpoint for the current session user, using the spatial
     * reference of the project's map context.
     */
    private void registerEndpoint(MapService<?> mapService) {
        Project project = GroupProjectSession.requireGroupProject().getProject();
        IProjectContextRest context = getProjectContext(project);
        AuthorizedUser user = SessionUsers.getCurrent();
        context.getEndpointRegistry().registerAsEndpointLocalUser(user, mapService, project.getMapContext().getSpatialReference());
    }

    /**
     * An UncheckedException from initService passes through ErrorUtil and maps to
     * AUTHENTICATION_REQUIRED or FAILED by its code. Any other exception, including a null
     * removable failing to unbox, gives FAILED with the AGSW_INIT_FAILED message.
     */
    public InitResult initMapService(UserRestService instance, String mapName, Boolean removable) {
        try {
            MapService<?> mapService = instance;
            PingableRestService service = DefaultServiceFactory.INSTANCE.createMapService(instance);
            return initService(mapService, service, mapName, removable.booleanValue());
        } catch (UncheckedException ex) {
            ErrorUtil.handleThrowable(ex);
            if (ex.getCode() == CLIENT_ERROR_CODE.AUTHENTICATION_REQUIRED) {
                return InitResult.AUTHENTICATION_REQUIRED;
            } else {
                return InitResult.FAILED;
            }
        } catch (Exception ex) {
            ThrowableUtil.logWarn(Logs.GEOSERVER, "FAILED :: initialize the AGS map service (url: " + instance.getHostUrl() + ")", ex);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.AGSW_INIT_FAILED);
            return InitResult.FAILED;
        }
    }

    /**
     * Mirrors initMapService for image services, with the same error mapping and user messages.
     */
    public InitResult initImageService(UserImageService instance, String mapName, Boolean removable) {
        try {
            MapService<?> mapService = instance;
            PingableRestService service = DefaultServiceFactory.INSTANCE.createImageService(instance);
            return initService(mapService, service, mapName, removable.booleanValue());
        } catch (UncheckedException ex) {
            ErrorUtil.handleThrowable(ex);
            if (ex.getCode() == CLIENT_ERROR_CODE.AUTHENTICATION_REQUIRED) {
                return InitResult.AUTHENTICATION_REQUIRED;
            } else {
                return InitResult.FAILED;
            }
        } catch (Exception ex) {
            ThrowableUtil.logWarn(Logs.GEOSERVER, "FAILED :: initialize the AGS image service (url: " + instance.getHostUrl() + ")", ex);
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.AGSW_INIT_FAILED);
            return InitResult.FAILED;
        }
    }

    /**
     * Does not reload; it relies on the service's current connection status. When unconnected with
     * no stored error it returns FAILED, otherwise it throws that error for the caller to map.
     */
    private InitResult initService(MapService<?> mapService, PingableRestService service, String mapName, boolean removable) {
        if (service.getConnectionStatus().isConnected()) {
            MapDocument<?> wrapperService = createServiceWrapper(mapService, mapName, removable, -1);
            IMAGE_BLENDING imageOpaque = DefaultApplicationConfiguration.getDefault().getConfig(IMAGE_BLENDING.class);
            wrapperService.getLegendHolder().setTransparency(Transparency.of(imageOpaque.getTransparency()));

            GuiResolver guiResolver = InjectorHolder.getInjector().getInstance(GuiResolver.class);
            // Both corejs and flexjs register the endpoint; any other GUI adds the service to the
            // registry without registering an endpoint.
            switch (guiResolver.getCurrentGui()) {
                case corejs:
                    this.registerEndpoint(mapService);
                    break;
                case flexjs:
                    this.registerEndpoint(mapService);
            }
            return InitResult.INITIALIZED;
        } else {
            UncheckedException ex = service.getError();
            if (ex == null) {
                return InitResult.FAILED;
            }
            throw ex;
        }
    }

    /**
     * No AUTHENTICATION block in the request means no credentials at all, even if the project
     * configures a user for this server.
     */
    private static Optional<Credentials> resolveCredential(AUTHENTICATION_Client ag, Project project, String baseServer) {
        if (ag != null) {
            Password pwd = resolvePassword(ag, project, baseServer, ag.getUsername());
            return CredentialsFactory.create(ag.getUsername(), pwd);
        }
        return Optional.empty();
    }

    /**
     * A non-blank request password wins. Otherwise the first configured entry whose server equals
     * baseServer exactly and whose username equals the request username supplies the password.
     * Example: request user "u" with a blank password and an entry with server equal to the
     * normalized URL and user "u" yields that entry's pwd. With no match, Passwords.empty() is
     * returned.
     */
    private static Password resolvePassword(AUTHENTICATION_Client ag, Project project, String baseServer, String username) {
        if (StringUtils.isNotBlank(ag.getPassword())) {
            return Passwords.of(ag.getPassword());
        }

        // Fall back to the password configured in the project for this server and user
        AGS_REST_LIST_Config restList = project.getAgsRestList();
        if (restList != null) {
            for (Ags_Rest_Service_Basetype basetype : restList.getREST_BASE_SERVICE()) {
                String username2 = basetype.getUsername();
                // Entries without a username are skipped, so they never supply a password.
                if (!StringUtils.isBlank(username2)) {
                    if (basetype.getServer().equals(baseServer) && username2.equals(username)) {
                        return Passwords.of(basetype.getPwd());
                    }
                }
            }
        }

        return Passwords.empty();
    }

    /**
     * Synchronized on this handler, so additions made through the same instance reach the service
     * registry one at a time.
     */
    private synchronized MapDocument<?> createServiceWrapper(MapService<?> service, String mapName, Boolean removable, int index) {
        return getUserTocService().getServiceRegistry().addService(service, mapName, removable, index);
    }

    /**
     * True when any configured REST base service has a server string exactly equal to the given
     * URL; a missing REST list means not registered.
     */
    private static boolean isRegisteredServer(String url) {
        AGS_REST_LIST_Config agsConf = GroupProjectSession.requireGroupProject().getProject().getAgsRestList();
        if (agsConf != null) {
            for (Ags_Rest_Service_Basetype basetype : agsConf.getREST_BASE_SERVICE()) {
                if (basetype.getServer().equals(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void process(Request request, RES_Client response) {
        // Assumes the dispatcher only routes GET_ADD_AGSREST_Client requests here; any other
        // request type fails the cast.
        handleAddAgsRest((GET_ADD_AGSREST_Client) request, response);
    }

    /**
     * Outcome of initMapService and initImageService.
     */
    public enum InitResult {
        INITIALIZED,
        AUTHENTICATION_REQUIRED,
        FAILED
    }

}
