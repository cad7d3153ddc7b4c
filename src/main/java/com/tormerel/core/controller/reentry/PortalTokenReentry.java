package com.tormerel.core.controller.reentry;

import com.tormerel.core.controller.ControllerType;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.util.StringUtil;

import java.net.URLEncoder;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps all information required to perform the re-entry.
 */
class PortalTokenReentry implements AuthReentryHandler {

    protected static final String URL_FORMAT = "%s/%s";

    private final String identifier;
    private final String serverUrl;
    private final String redirectUrl;
    private final UserServiceSet<ProviderAuthority> authSource;
    private final SessionKey subsessionId;
    private final IReentryMode inboundMode;
    private final RequestMethod inboundMethod;
    private final ControllerType inboundController;
    private final Set<HttpParam> inboundParams;


    PortalTokenReentry(
            UserServiceSet<ProviderAuthority> authSource,
            String serverUrl,
            SessionKey subsessionKey,
            IHttpRequestWrapper wrapper,
            IReentryMode inboundMode,
            RequestMethod inboundMethod) {
        // Dashes are stripped so the identifier can go into the reentry key query parameter as one
        // plain token.
        this.identifier = StringUtil.createUID().replace("-", "");
        this.authSource = authSource;
        this.subsessionId = subsessionKey;
        this.serverUrl = serverUrl;
        this.redirectUrl = withReentryKey(serverUrl);
        this.inboundMode = inboundMode;
        // Controller type and params are captured now, while the inbound request is still at hand,
        // so the original request can be rebuilt after the login round trip.
        this.inboundController = ReentryHandlers.getControllerTypeFromRequest(wrapper);
        this.inboundMethod = inboundMethod;
        this.inboundParams = ReentryHandlers.getParamsFromRequest(wrapper);
    }

    public ProviderAuthority getAuthSession() {
        return authSource.getAuthority();
    }

    @Override
    public List<LayerConfig> getPortalItems() {
        return authSource.getPortalItems();
    }

    @Override
    public List<ServiceDescriptor> getSharedServices() {
        return authSource.getSharedServices();
    }

    @Override
    public List<ServiceDescriptor> getPublicServices() {
        return authSource.getPublicServices();
    }

    @Override
    public IReentryMode getInboundMode() {
        return inboundMode;
    }

    @Override
    public RequestMethod getInboundMethod() {
        return inboundMethod;
    }

    @Override
    public ControllerType getInboundController() {
        return inboundController;
    }

    @Override
    public Set<HttpParam> getInboundParams() {
        return inboundParams;
    }

    /**
     * Joins the base url and the reentry controller name with a single slash; a base url ending in
     * "/" would give a double slash.
     */
    protected static String withReentryKey(String baseUrl) {
        return String.format(URL_FORMAT, baseUrl, RequestControllerType.synreentry);
    }

    @Override
    public SessionKey getSubsessionId() {
        return subsessionId;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Builds the login page url that carries the reentry key, the mode name and the encoded
     * redirect url; serverUrl and identifier go in unencoded.
     */
    @Override
    public String getOutboundUrl() {
        try {
            // the redirect url is passed as a query parameter and therefore has to be encoded
            String encodedRedirectUrl = URLEncoder.encode(redirectUrl, "UTF-8");
            return String.format("%s/%s?%s=%s&%s=%s&%s=%s",
                    serverUrl, EJsp.LOGIN_NAMED_USER_TOKEN.getPath(),
                    PARAM.reentrykey, identifier,
                    PARAM.mode, inboundMode.getName(),
                    PARAM.redirect_url, encodedRedirectUrl);
        } catch (Exception ex) {
            // Any failure, such as an unsupported charset, comes back as an unchecked wrapped
            // exception.
            throw ThrowableUtil.wrap("failed to build outbound url for oauth login", ex);
        }
    }

    @Override
    public void handleAuthentication(IHttpRequestWrapper inboundRequest, TimedAction timedAction) {
        timedAction.log("creating reentry-action for request...");
        // Abort wins over credentials: if the abort flag is set, any submitted user name and
        // password are ignored.
        ReentryAction action = tryAbortAction(inboundRequest)
                .orElseGet(() -> tryCredentialsAction(inboundRequest)
                        .orElseGet(() -> null));
        if (action != null) {
            timedAction.log("got reentry-action (" + action + "). handling action...");
            action.handle();
        } else {
            // Reached when the request has neither the abort flag nor both credentials; the wrap
            // is given no cause.
            throw ThrowableUtil.wrap("failed to handle authentication, neither abort nor credentials were contained in request", (Throwable) null);
        }
    }

    protected Optional<ReentryAction> tryAbortAction(IHttpRequestWrapper request) {
        // Only the exact lowercase string "true" counts as an abort; a missing parameter or "TRUE"
        // does not.
        if ("true".equals(request.getParameterValue(PARAM.abort_agol))) {
            return Optional.of(new PortalTokenAbortAction(getAbortContext()));
        }
        return Optional.empty();
    }

    protected Optional<ReentryAction> tryCredentialsAction(IHttpRequestWrapper request) {
        String username = request.getParameterValue(PARAM.user_agol);
        String password = request.getParameterValue(PARAM.password_agol);

        // Both user name and password must be non-blank; if either is missing, empty or
        // whitespace, no credentials action is made.
        if (StringUtils.isNoneBlank(username, password)) {
            return Optional.of(new PortalTokenCredentialsAction(authSource, username, Passwords.of(password)));
        }
        return Optional.empty();
    }

    @Override
    public String toString() {
        // Fails with a NullPointerException if the subsession key is null.
        return String.format("%s [id: %s, subsessionId: %s]",
                getClass().getSimpleName(),
                identifier, subsessionId.getIdentifier());
    }

    @Override
    public TokenHolderAuthority getAuthority() {
        return getAuthSession();
    }

    /**
     * Names the portal login that an abort ends: the system URL of the portal, or the server URL
     * when the authority has none.
     */
    protected String getAbortContext() {
        return authSource.getSystemUrl().orElse(serverUrl);
    }
}
