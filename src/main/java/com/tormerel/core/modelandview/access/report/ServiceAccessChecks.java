package com.tormerel.core.modelandview.access.report;

import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceConfig;
import com.tormerel.functions.geoserver.agsrest.LayerSource;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access.RegistryProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.NamedUserInfoCache;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.SessionUserInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserInfoSessions;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;
import com.tormerel.functions.geoserver.agsrest.portal.url.SystemUrls;

import java.util.Optional;

public final class ServiceAccessChecks
{
    private ServiceAccessChecks()
    {
    }

    /**
     * <p>
     * Checks access for a particular service.  Throws an exception if not allowed.
     * </p>
     *
     * @param config       The configuration.
     * @param loggedLayers Flag to determine whether to check log-layer access.
     */
    public static void checkAccess(ServiceConfig<?> config, boolean loggedLayers)
    {
        if (config.getLog() || loggedLayers) {
            GisService resp = GeoServerFacade.INSTANCE.loadRaw(config);
            // Only LayerSource services are checked; any other loaded service passes without a
            // check.
            if (resp instanceof LayerSource) {
                checkServiceAccess((LayerSource) resp, loggedLayers);
            }
        }
    }

    /**
     * <p>
     * Checks access for every map service of a project, as {@link #checkAccess(ServiceConfig, boolean)}
     * does for one service. Throws an exception if one is not allowed.
     * </p>
     *
     * @param services     The services of the project.
     * @param loggedLayers Flag to determine whether to check log-layer access.
     */
    public static void checkAccess(com.tormerel.core.project.instance.settings.ProjectServices services, boolean loggedLayers)
    {
        for (com.tormerel.functions.geoserver.MapService<?> service : services.getServices()) {
            if (service.getLog() || loggedLayers) {
                GisService resp = GeoServerFacade.INSTANCE.loadRaw(service);
                if (resp instanceof LayerSource) {
                    checkServiceAccess((LayerSource) resp, loggedLayers);
                }
            }
        }
    }

    /**
     * <p>
     * Checks access using the given system-URL.
     * </p>
     *
     * @param service      The GIS-service.
     * @param loggedLayers Flag to determine whether to check log-layer access.
     */
    static void checkServiceAccess(LayerSource service, boolean loggedLayers)
    {
        Optional<String> url = service.getSystemUrl();

        // Services without a system URL, or without session named-user info for it, pass without a
        // check.
        if (url.isPresent()) {
            Optional<SessionUserInfo> info = UserInfoSessions.getCurrent().find(SystemUrls.create(url.get()));

            if (info.isPresent()) {
                checkNamedUserAccess(info.get(), service, loggedLayers);
            }
        }
    }

    /**
     * <p>
     * Checks access for the given Named User information.
     * </p>
     *
     * @param info         The Named User Information.
     * @param service      The GIS-service.
     * @param loggedLayers Flag to determine whether to check log-layer access.
     */
    static void checkNamedUserAccess(SessionUserInfo info, LayerSource service, boolean loggedLayers)
    {
        ResourceHandle reg = RegistryProvider.forSession(info);
        NamedUserInfoCache cache = (NamedUserInfoCache) reg.getResource();
        // A missing portal item is an error here, not a pass, because access cannot be judged
        // without it.
        UserProfile item = cache.findByRequest(service).orElseThrow(() -> ThrowableUtil.create("failed to get a portal-item for checking federated-service-access (" + service + ")"));

        if (!info.allowsAccess(item)) {
            String reason = info.describeProfile(item);
            String errorMsg = "failed to validate gis-service access (named-user-info: " + info + ", service: " + service + "), reason: " + reason;
            // Log-layer checks raise a client error code; other checks raise a log error code.
            ErrorCode code = loggedLayers ? CLIENT_ERROR_CODE.PRIMARY_SERVICE_NOT_ALLOWED : LOG_ERROR_CODE.MAP_SERVICE_NOT_ALLOWED;
            // Carries the reason from describeProfile in the message so the refusal can be traced.
            throw new UncheckedException(errorMsg, null, code);
        }
    }
}
