package com.tormerel.core.controller.jsp;

import com.tormerel.comm.IShortLivedToken;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.authorization.toolchecks.MapOverlayToolCheck;
import com.tormerel.core.authorization.export.ExportRule;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.resource.group.CurrentResourceGroup;
import com.tormerel.core.client.agent.Client;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.client.gui.GuiResolver;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.config.appli.WEBGIS_Config;
import com.tormerel.core.config.project.CUSTOM_Config;
import com.tormerel.core.config.project.DISPLAY_Config;
import com.tormerel.core.config.project.MOBILE_Config;
import com.tormerel.core.config.project.NEIGHBOURS_GEO_Config;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.TOOLS_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.ExternalCallParser;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.filter.rewriting.UrlRewriteMaps;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.controller.reentry.IReentryMode;
import com.tormerel.core.controller.synservice.ProjectAccessGuard;
import com.tormerel.core.modelandview.access.report.AccessReports;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ServletResponseWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.http.servlet.SaltedParameterSet;
import com.tormerel.core.util.escape.QuoteEscaper;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.jvm.JvmUtil;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.fts.settings.FtsSettings;
import com.tormerel.functions.impl.geobookmarks.converter.BookmarkListConverter;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.IToolGroup;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.functions.impl.tool.ToolEntry;
import com.tormerel.functions.impl.tool.ToolGroupSelection;
import com.tormerel.functions.impl.tool.ToolVisibility;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.portal.PortalAccessor;
import com.tormerel.gui.toolsupport.WebIntegrationToolMapper;
import com.tormerel.gui.toolsupport.filter.DesktopClientFilter;
import com.tormerel.util.ByteUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Entry point for JSP-UI to have access to the MVC.
 * Provides static delegations to actual methods.
 * Static access is needed because we call the methods from JSPs via tag library.
 */
public class JspUtil {
    private static final String LICENSE_FAILURE_MESSAGE = "FAILED :: to check the licenses";
    /**
     * These resolvers are fetched from the injector once, when the class is loaded, so the
     * injector must be set up before any JSP first touches this class.
     */
    private static final WebsessionRegistry webSessionManager = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);
    private static final GuiResolver guiService = InjectorHolder.getInjector().getInstance(GuiResolver.class);
    private static final LanguageResolver i18nService = InjectorHolder.getInjector().getInstance(LanguageResolver.class);

    /**
     * Protected so that subclasses may still extend this class while plain instantiation stays
     * blocked.
     */
    protected JspUtil() {
        // only static access
    }

    /**
     * A license counts as valid only when it has no warnings (null). Any failure while checking is
     * logged and treated as unlicensed.
     */
    public static boolean isLicensed() {
        try {
            final LicenseHolder licenseHolder = InjectorHolder.getInjector().getInstance(LicenseHolder.class);
            return licenseHolder.getLicense().getWarnings() == null;
        } catch (final Exception e) {
            JspUtilEx.ex(LICENSE_FAILURE_MESSAGE, e).log();
            return false;
        }
    }

    /**
     * Get the width and height limits to support the client switch for mobile/desktop client.
     *
     * @param req
     * @return the width_limit and height_limit defined in the project configuration
     */
    public static String [] mobileCSSSwitchDimension(final HttpServletRequest req) {
        try {
            final MOBILE_Config config = getMobileConfig(req);
            if (config == null) {
                return null;
            }
            return new String [] {config.getWidth_Limit().toString(), config.getHeight_Limit().toString()};
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to return mobile client css switch width", e);
            return null;
        }
    }

    /**
     * Returns null when the request is neither mobile nor flex, so callers treat null as "not a
     * mobile context". In a mobile or flex context a project without a MOBILE_Config gets a
     * default-constructed one, so its defaults apply instead of null.
     */
    private static MOBILE_Config getMobileConfig(final HttpServletRequest req) {
        MOBILE_Config config = null;
        // The project is only looked up for mobile or flex requests. For any other request no
        // project is needed and nothing is thrown here.
        if (JspUtilGui.isMobile(req) || JspUtilGui.isFlex(req)) {
            config = getProject(req).getConfig(MOBILE_Config.class);
            if (null == config) {
                return new MOBILE_Config();
            }
        }
        return config;
    }

    public static boolean iOSUseWebAppMode(final HttpServletRequest req) {
        try {
            final MOBILE_Config config = getMobileConfig(req);
            if (config == null) {
                return false;
            }
            return config.isUse_Ios_Webapp();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to check mobile isUse_Ios_Webapp", e);
            return false;
        }
    }

    public static boolean showMobileInfobar(final HttpServletRequest req) {
        try {
            final MOBILE_Config config = getMobileConfig(req);
            if (config == null) { return false; }
                return config.isShow_Infobar();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to check mobile isShow_Infobar", e);
            return false;
        }
    }

    /**
     * Get the project id from the given URL.
     *
     * @param req
     * @return the project id
     */
    public static String getProjectId(final HttpServletRequest req) {
        try {
            // just use the given value
            final String project = req.getParameter("project");
            if (!StringUtils.isBlank(project)) { return project; }
            // only if nothing is given get the project id via session manager
            return getProject(req).getIdentifier();
        } catch (final Exception e) {
            final UncheckedException ue = JspUtilEx.ex("FAILED :: to get project identifier from the request", e);
            ue.log();
            throw ue;
        }
    }

    /**
     * Get a parameter value from the given URL.
     *
     * @param req
     * @param param
     * @return the value of parameter
     */
    public static String getParameter(final HttpServletRequest req, final String param) {
        // A missing or blank parameter becomes "", so JSPs never see null. A value of only
        // whitespace is also turned into "".
        try {
            final String value = req.getParameter(param);
            if (StringUtils.isBlank(value)) { return ""; }
            return value;
        } catch (final Exception e) {
            final UncheckedException e2 = JspUtilEx.ex("FAILED :: to get " + param + " from the request", e);
            e2.log();
            throw e2;
        }
    }

    /**
     * Get the base URL from the request.
     *
     * @param req
     * @return the base URL
     */
    public static String getBaseURL(final HttpServletRequest req) {
        try {
            return getBaseUrl(toWrapper(req));
        } catch (final Exception e) {
            final UncheckedException ue = JspUtilEx.ex("FAILED :: get the Base URL from HTTP Servlet Request", e);
            ue.log();
            throw ue;
        }
    }

    /**
     * Get the base URL from the request.
     *
     * @param req
     * @return the base URL
     */
    public static String getBaseUrl(final IHttpRequestWrapper req) {
        try {
            return rewriteBaseUrl2(req);
        } catch (final Exception e) {
            final UncheckedException ue = JspUtilEx.ex("FAILED :: get the Base URL from HTTP Request Wrapper", e);
            ue.log();
            throw ue;
        }
    }

    public static String getHostUrl(final HttpServletRequest req) {
        return getHostPart(getBaseURL(req));
    }

    protected static String getHostPart(final String url) {
        try {
            return new URL(url).getHost();
        } catch (final MalformedURLException e) {
            final UncheckedException e2 = JspUtilEx.ex("FAILED :: get the host-part from the URL: " + url, e);
            e2.log();
            throw e2;
        }
    }

    /**
     *  Get the URL with session id.
     *
     * @param req
     * @return the URL with session id as string.
     */
    public static String getURLWithSessionId(final HttpServletRequest req) {
        return getURLWithSessionIdIntern(req, true);
    }

    protected static String getURLWithSessionIdIntern(final HttpServletRequest req, final boolean useAllParameters) {
        final StringBuilder retValue = new StringBuilder(getBaseURL(req)).append("/");
        RequestControllerType controllerType;
        // A synadmin request always uses the synadmin controller. Otherwise the controller comes
        // from the servlet path, and synserver is used when the path matches none.
        if (isSynAdminClient(req)) {
            controllerType = RequestControllerType.synadmin;
        } else {
            controllerType = RequestControllerType.findByServletPath(toWrapper(req));
            if (controllerType == null) {
                // default value
                controllerType = RequestControllerType.synserver;
            }
        }
        // append controller
        retValue.append(controllerType);
        // append session id
        retValue.append(";").append("jsessionid")
                .append("=")
                .append(toWrapper(req).getOrCreateServletSessionWrapper().getSessionId().getIdentifier());
        // append external parameter string without credentials
        final String extParams = getExtCallParamsWithoutCredentials(req, useAllParameters);
        if (StringUtils.isNotBlank(extParams)) {
            retValue.append("?").append(extParams);
        }
        return retValue.toString();
    }

    /**
     * Get mixed localized message with code from the application properties.
     *
     * @param req
     * @param code
     *            - message code
     * @return formatted localized message which has the code <code>code</code> from the properties file
     */
    public static String getMessage(final HttpServletRequest req, final String code) {
        // The order of the client checks decides which translation table and escaping apply when a
        // request matches more than one kind. Synadmin is checked first and plain HTTP is the last
        // fallback. Synadmin and plain HTTP differ only in the final boolean passed to translate.
        try {
            if (GuiDetector.isSynadminRequest(toWrapper(req))) {
                return LocalizedMessages.getInstance().translate(getGuiLanguage(req), code, false);
            } else if (GuiDetector.isMobileRequest(toWrapper(req))) {
                return getMessageMobile(req, code);
            } else if (GuiDetector.isCoreRequest(toWrapper(req))) {
                return getMessageCoreSyn(req, code);
            } else if (GuiDetector.isFlexRequest(toWrapper(req))) {
                return getMessageFlexJs(req, code);
            } else if (GuiDetector.isCoreJsRequest(toWrapper(req))) {
                return getMessageCoreJs(req, code);
            } else {
                // http request
                return LocalizedMessages.getInstance().translate(getGuiLanguage(req), code, true);
            }
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the message with code " + code, e, req).log();
            return code;
        }
    }

    /**
     * Formatted localized message for the synadmin client.
     *
     * @param req
     * @param code
     *            - message code
     * @return formatted localized message which has the given code
     */
    public static String getMessageAdmin(final HttpServletRequest req, final String code) {
        try {
            return LocalizedMessages.getInstance().translate(getGuiLanguage(req), code, false);
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the message for synadmin client with code " + code, e, req).log();
            return code;
        }
    }

    /**
     * Formatted localized message for the core client, with quotes escaped.
     *
     * @param req
     * @param code
     *            - message code
     * @return formatted localized message which has the given code
     */
    public static String getMessageCoreSyn(final HttpServletRequest req, final String code) {
        try {
            return QuoteEscaper.escapeQuotes(LocalizedMessages.getInstance().translateCore(getGuiLanguage(req), code));
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the message for core client with code " + code, e, req).log();
            return code;
        }
    }

    /**
     * Formatted localized message for the flex client, with quotes escaped.
     *
     * @param req
     * @param code
     *            - message code
     * @return formatted localized message which has the given code
     */
    public static String getMessageFlexJs(final HttpServletRequest req, final String code) {
        try {
            return QuoteEscaper
                    .escapeQuotes(LocalizedMessages.getInstance().translateFlex(getGuiLanguage(req), code));
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the message for flexjs client with code " + code, e, req).log();
            return code;
        }
    }

    /**
     * Formatted localized message for the coreJS client, with quotes escaped.
     *
     * @param req
     *            - HTTP Servlet Request
     * @param code
     *            - message code
     * @return formatted localized message which has the given code
     */
    public static String getMessageCoreJs(final HttpServletRequest req, final String code) {
        try {
            return QuoteEscaper.escapeQuotes(LocalizedMessages.getInstance().translateCoreExtra(getGuiLanguage(req), code));
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the message for corejs client with code " + code, e, req).log();
            return code;
        }
    }

    /**
     * Formatted localized message for the mobile client.
     *
     * @param req
     * @param code
     *            - message code
     * @return formatted localized message which has the given code
     */
    public static String getMessageMobile(final HttpServletRequest req, final String code) {
        try {
            return LocalizedMessages.getInstance().translateMobile(getGuiLanguage(req), code);
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the message for mobile client with code " + code, e, req).log();
            return code;
        }
    }

    /**
     * Converts HTTP Servlet Request into the Request Wrapper representation.
     *
     * @param req - HTTP Servlet Request
     * @return Request Wrapper representation for the HTTP Servlet Request
     */
    public static IHttpRequestWrapper toWrapper(final HttpServletRequest req) {
        return HttpRequestWrapper.fromRequest(req);
    }

    /**
     * Converts HTTP Servlet Response into the Response Wrapper representation.
     *
     * @param resp - HTTP Servlet Response
     * @return Response Wrapper representation for the HTTP Servlet Response
     */
    public static ResponseWrapper2 toWrapper(final HttpServletResponse resp) {
        return ServletResponseWrapper.create(resp);
    }

    /**
     * Localized message for use within a dojo markup attribute.
     * For the core, flex and coreJS clients the quotes are escaped with a backslash.
     *
     * @param req
     * @param code
     * @return the localized message, or the code itself on failure
     */
    public static String getMessageForDojoMarkupAttribute(final HttpServletRequest req, final String code) {
        // Mobile messages are returned without escaping. Core, flex and coreJS messages get their
        // quotes backslash-escaped so they can sit inside a quoted markup attribute. The default
        // path passes true to translate for anything but synadmin.
        try {
            final LocalizedMessages messages = LocalizedMessages.getInstance();
            final ELanguage lang = getGuiLanguage(req);
            if (GuiDetector.isMobileRequest(toWrapper(req))) {
                return messages.translateMobile(lang, code);
            }
            if (GuiDetector.isCoreRequest(toWrapper(req))) {
                return QuoteEscaper.escapeQuotesWithBackslash(messages.translateCore(lang, code));
            }
            if (GuiDetector.isFlexRequest(toWrapper(req))) {
                return QuoteEscaper.escapeQuotesWithBackslash(messages.translateFlex(lang, code));
            }
            if (GuiDetector.isCoreJsRequest(toWrapper(req))) {
                return QuoteEscaper.escapeQuotesWithBackslash(messages.translateCoreExtra(lang, code));
            }
            //default
            return messages.translate(lang, code, !isSynAdminClient(req));
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the message for dojo markup attribute with code " + code, e, req).log();
            return code;
        }
    }

    /**
     * Formatted localized message for the given locale string.
     *
     * @param locale
     *            - current locale
     * @param code
     *            - message code
     * @return formatted localized message set with the locale
     */
    public static String getMessageForLocale(final String locale, final String code) {
        try {
            return LocalizedMessages.getInstance().translate(ELanguage.fromName(locale), code, true);
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the message which has the code " + code, e).log();
            return code;
        }
    }

    static boolean isSynAdminClient(final HttpServletRequest req) {
        return GuiDetector.isSynadminRequest(toWrapper(req));
    }

    /**
     * Check whether the referer of the request points to synadmin.
     *
     * @param req - HTTP Servlet Request
     * @return whether the referer of the request contains the synadmin path
     */
    public static boolean isCalledFromSynAdmin(final IHttpRequestWrapper req) {
        // Returns false for a null request or a missing referer. Otherwise any referer containing
        // "/synadmin" anywhere counts.
        if (null == req || null == req.getReferer()) {
            return false;
        }
        return req.getReferer().contains("/synadmin");
    }

    /**
     * Return the language used by current application.
     *
     * @param req - HTTP Servlet Request
     * @return {@link ELanguage} used within the current application
     */
    public static ELanguage getApplicationLanguage(final HttpServletRequest req) {
        // A null request gets the default language without any lookup.
        if(req == null) { return ELanguage.getDefault(); }
        ELanguage lang = null;
        Exception ex = null;
        try {
            final IHttpRequestWrapper wrapper = toWrapper(req);
            final Optional<SessionManager> sm = webSessionManager.findSession(wrapper);
            // With a session, the language comes from the web subsession and the session's client.
            // Without one, a throwable is created only so it can be passed to the trace log below.
            if(sm.isPresent()) {
                return i18nService.resolveClientLanguage(HttpRequestUtil.resolveWebSubSession(wrapper),
                    sm.get().getClient());
            }
            // fallback
            ex = ThrowableUtil.create("Unable to get session from HTTP request.");
        } catch(Exception e) {
            ex = e;
        }
        // if this code is reached the lang has to be null and ex needs to be not null
        // results in using default language
        lang = ELanguage.getDefault();
        if(Logs.CONTROLLER.isTraceEnabled()) 
            ThrowableUtil.logTrace(Logs.CONTROLLER, "Application language not successfully resolved. Using the default one " + lang.toString(), ex);
        return lang;
    }

    /**
     * Get the language used by current gui.
     *
     * @param req
     * @return {@link ELanguage} used within gui from current session
     */
    public static ELanguage getGuiLanguage(final HttpServletRequest req) {
        // Synadmin resolves the user's last known language, and every other client resolves the
        // session language. Any failure, including a missing session, falls back to the default
        // language instead of propagating.
        try {
            if (isSynAdminClient(req)) {
                // synadmin uses last known user locale
                return i18nService.resolveUserLanguage(
                    getSubsession(req),
                    getSessionClient(req));
            }
            // otherwise we look at session
            return i18nService.resolveSessionLanguage(
                    getSubsession(req),
                    getSessionClient(req));
        } catch (final Exception e) {
            final ELanguage lang = ELanguage.getDefault();
            if(Logs.CONTROLLER.isTraceEnabled())
                ThrowableUtil.logTrace(Logs.CONTROLLER, "No locale in the session. Use the default " + lang.toString(), e);
            return lang;
        }
    }

    private static Client getSessionClient(final HttpServletRequest req) {
        final Optional<SessionManager> sm = webSessionManager
            .findSession(toWrapper(req));
        return sm.map(SessionManager::getClient).orElseGet(() -> null);
    }

    /**
     * Get the start URL for the GUI. Depending on whether the request comes from synadmin,
     * a URL to the synadmin or synserver will be given.
     *
     * @param req
     * @param projectId
     * @return the start URL with project id parameter for the GUI
     */
    public static String getStartURL(final HttpServletRequest req, final String projectId) {
        try {
            if(isSynAdminClient(req)) {
                return RequestControllerType.synadmin.toString();
            }
            // Synadmin gets only the controller name. For other clients "project=" is always
            // appended, and it stays without a value when the project id is blank.
            final StringBuilder startUrl = new StringBuilder(RequestControllerType.synserver.toString())
                    .append("?").append(PARAM.project)
                    .append("=");
            if (StringUtils.isNotBlank(projectId)) {
                startUrl.append(projectId);
            }
            return startUrl.toString();
        } catch (final Exception e) {
            final UncheckedException e2 = JspUtilEx.ex("FAILED :: to get the start URL", e, req);
            e2.log();
            throw e2;
        }
    }

    /**
     * Return the locale string of the gui language for the given request.
     * If no language can be resolved, the default one is being returned.
     *
     * @param req HTTP Servlet Request to find current locale for
     * @return current locale in case one has been set, the default locale otherwise
     */
    public static String getLocaleString(final HttpServletRequest req) {
        // getGuiLanguage already catches exceptions and falls back to the default, so this catch
        // only covers failures outside that method.
        ELanguage language = null;
        try {
            // get lang from session
            language = getGuiLanguage(req);
        } catch (final Exception e) {
            Logs.CLIENT.error("Getting locale string failed", e);
            // fall back
            language = ELanguage.getDefault();
        }
        return language.toString();
    }

    /**
     * Get the product levels from the project configuration.
     *
     * @param req - HTTP Servlet Request
     * @return the product level object from the project, or <code>null</code>
     *         if no instance of the object could be found
     */
    public static Product_Level_List getProductLevel(final HttpServletRequest req) {
        try {
            // Returns null when no group project can be resolved, as well as on failure.
            final GroupProject group = JspUtilProject.getGroupProjectOptional(req).orElseGet(() -> null);
            if (group == null) {
                return null;
            }
            return group.getProject().getProductLevels();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the product level in the project configuration", e, req).log();
            return null;
        }
    }

    /**
     * Throws when no group project can be resolved from the request, unlike the Optional-based
     * lookups elsewhere in this class, which return null or a default.
     */
    private static Project getProject(final HttpServletRequest req) {
        return JspUtilProject.getGroupProjectOptional(req)
                .orElseThrow(() -> JspUtilEx.ex("There can be no project resolved from current HTTP request.", null, req))
                .getProject();
    }

    public static String getAdminemail(final HttpServletRequest req) {
        try {
            return EMailToAdmin.getAddress(toWrapper(req));
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the admin email from the project or application configuration", e, req).log();
            return "";
        }
    }

    /**
     * Returns "" when the project, its CUSTOM configuration or its style is missing.
     */
    public static String getStylesheetFileName(final HttpServletRequest req) {
        try {
            return JspUtilProject
                    .getGroupProjectOptional(req)
                    .map(GroupProject::getProject)
                    .map(p -> p.getConfig(CUSTOM_Config.class))
                    .map(CUSTOM_Config::getStyle)
                    .orElseGet(() -> "");
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the custom style in the project configuration", e, req).log();
            return "";
        }
    }

    public static boolean isFtsConfigured() {
        try {
            final FtsSettings settings = InjectorHolder.getInjector().getInstance(FtsSettings.class);
            return settings.isConfigured();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to check if FTS-Index is configured. Assume that it is not the case.", e).log();
            return false;
        }
    }

    /**
     * The result is the license validity, the same check that decides isLicensed apart from
     * warnings.
     */
    public static boolean isCluster() {
        final LicenseHolder licenseHolder = InjectorHolder.getInjector().getInstance(LicenseHolder.class);
        return licenseHolder.isValid();
    }

    /**
     * Get the instance of the tools from the project
     * configuration.
     *
     * @param req - HTTP Servlet Request
     * @return the instance of the tools from the project
     *         configuration, or {@code null} if no instance is
     *         present
     */
    public static IToolGroup getTools(final HttpServletRequest req) {
        try {
            return JspUtilProject.getGroupProjectOptional(req)
                    .map(GroupProject::getBaseTools).orElseGet(() -> null);
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the tools", e, req).log();
            return null;
        }
    }

    /**
     * The result is the tools disabled by call parameter followed by the tools hidden by the
     * toolbar configuration. The list may hold the same tool twice, which callers using contains()
     * are not affected by.
     */
    public static List<ITool> getToolsFilter(final HttpServletRequest req) {
        final List<ITool> retValue = new ArrayList<>();
        final Map<String, String[]> params = req.getParameterMap();
        final List<ITool> disabledByCallParam = getToolsFilter(params);
        logDisabledTools(disabledByCallParam, req, "due to url parameter");
        retValue.addAll(disabledByCallParam);
        final List<ITool> disabledByTbConfig = getShowInToolBarFalseTools(req);
        logDisabledTools(disabledByTbConfig, req , "due to toolbarConfiguration");
        retValue.addAll(disabledByTbConfig);
        return retValue;
    }

    /**
     * Only the first value of each parameter counts, and only the exact lowercase value "false"
     * disables anything. Parameter names are lowercased with the English locale so matching does
     * not depend on the server locale. For example "?GeoLocation=false" disables the geolocation
     * tool, while "?geolocation=FALSE" or "?geolocation=true&geolocation=false" does not.
     */
    protected static List<ITool> getToolsFilter(final Map<String, String[]> params) {
        final List<String> disabledTools = new ArrayList<>();
        for (final Map.Entry<String, String[]> e : params.entrySet()) {
            if (e.getValue().length != 0 // only the first value of a parameter is considered
                    && "false".equals(e.getValue()[0])) {
                disabledTools.add(e.getKey().toLowerCase(Locale.ENGLISH));
            }
        }
        // look for the tool ids which can be disabled here
        // (so far only a few tools can be disabled here for this client)
        final List<ITool> toolsToProve = new ArrayList<>();
        toolsToProve.add(TOOL.GEOLOCATION);
        // check the disabled tools against these tools
        final List<ITool> retValue = new ArrayList<>();
        for (final ITool tool : toolsToProve) {
            if (disabledTools.contains(tool.name().toLowerCase(Locale.ENGLISH))) {
                retValue.add(tool);
            }
        }
        return retValue;
    }

    /**
     * An empty list comes back for any client other than "flex", for tool groups that are not a
     * ToolGroupSelection, and for any exception. A request without a "client" parameter therefore
     * also yields an empty list.
     */
    protected static List<ITool> getShowInToolBarFalseTools(final HttpServletRequest req) {
        try {
            if (!req.getParameter("client").equals("flex")
                    || !(getTools(req) instanceof ToolGroupSelection)) {
                return Collections.emptyList();
            }
            final ToolGroupSelection toolGroup =
                    ((ToolGroupSelection) getTools(req));
            final List<ITool> returnTools = new ArrayList<>();
            for (final ToolEntry toolEntry : toolGroup.allTools()) {
                final Tool_Base toolConfig = toolEntry.getBase();
                final ITool tool = toolEntry.getTool();
                // Tools that ToolVisibility reports as not visible count as disabled for this
                // client.
                if (!ToolVisibility.isVisible(toolConfig, tool)) {
                    returnTools.add(tool);
                }
            }
            return returnTools;
        } catch (final Exception e) {
            return Collections.emptyList();
        }
    }

    private static void logDisabledTools(final Iterable<ITool> disabledTools,
        final HttpServletRequest req, final String careReason) {
        if (!Logs.CONFIG.isDebugEnabled()) {
            return;
        }
        disabledTools.forEach(t -> ThrowableUtil.logAt(Logs.CONFIG,
                String.format("Tool %s got disabled in session %s %s", t.name(), req.getSession(), careReason),
                null, ELogLevel.DEBUG));
    }

    /**
     * Get the tools which are visible by the user for the given project
     * configuration.
     *
     * @param req - HTTP Servlet Request
     * @return the tools which are visible by the user for the given project
     *         configuration
     */
    public static IToolGroup getVisibleTools(final HttpServletRequest req) {
        try {
            return JspUtilProject.getGroupProjectOptional(req)
                    .map(GroupProject::getAccessTools).orElseGet(() -> null);
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the visible tools", e, req).log();
            return null;
        }
    }

    public static IToolGroup getHiddenTools(final HttpServletRequest req) {
        try {
            return JspUtilProject.getGroupProjectOptional(req)
                    .map(GroupProject::getAllTools).orElseGet(() -> null);
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the hidden tools", e, req).log();
            return null;
        }
    }

    /**
     * Get the custom tool mapping via i_kind.
     *
     * @param req - HTTP Servlet Request
     * @return the custom tool mapping via i_kind
     */
    public static Map getCustomToolConfigs(final HttpServletRequest req) {
        // Second-kind mappings are added first and first-kind mappings second, so on equal keys
        // the first-kind mapping wins. Without a group project, or on failure, an empty immutable
        // map is returned.
        try {
            final Optional<GroupProject> optGroup = JspUtilProject.getGroupProjectOptional(req);
            if(optGroup.isPresent()) {
                final Map retValue = new HashMap<>(); 
                retValue.putAll(
                    WebIntegrationToolMapper.mapToolsBySecondKind(optGroup.get(),
                        DesktopClientFilter.getInstance()));
                retValue.putAll(
                    WebIntegrationToolMapper.mapToolsByFirstKind(optGroup.get(),
                        DesktopClientFilter.getInstance()));
                return retValue;
            }
            return Collections.emptyMap();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the custom (web integration + Contoso) tools", e, req).log();
            return Collections.emptyMap();
        }
    }

    /**
     * Check whether the current user is allowed to use extract templates for the
     * given project configuration.
     *
     * @param req - HTTP Servlet Request
     * @return true if the user can use the extract templates, false otherwise
     */
    public static boolean isUsingExtractTool(final HttpServletRequest req) {
        try {
            return JspUtilProject.getGroupProjectOptional(req)
                    .map(gp2 -> ExportRule.checkTemplates(gp2, JspUtilAuth.getUser(req))).orElseGet(() -> false);
        } catch (final Exception e) {
            JspUtilEx.ex("failed to check if the user can use extract templates", e, req).log();
            return false;
        }
    }

    /**
     * Determines whether given request use MapOverlay tool.
     *
     * @return whether given request use MapOverlay tool
     */
    public static boolean isUsingMapoverlayTool() {
        // Any GUI that is not HTML always allows the MapOverlay tool. For HTML the GUI 5 check
        // decides.
        try {
            if(!guiService.isHtml()) {
                return true;
            }
            return MapOverlayToolCheck.isGui5Active();
        } catch (final Exception e) {
            JspUtilEx.ex("failed to check if the user can use the MapOverlay Tool in the html client", e, null).log();
            return false;
        }
    }

    /**
     * The cast assumes the base tools are a ToolGroupSelection. Any other type throws
     * ClassCastException, which the callers catch and turn into false.
     */
    private static ToolGroupSelection getProjectToolGroup(final HttpServletRequest req) {
        return JspUtilProject.getGroupProjectOptional(req)
                .map(GroupProject::getBaseTools).orElseGet(() -> null);
    }

    /**
     * Check whether the current user is allowed to use the geolocation tool for
     * the given project configuration.
     *
     * @param req - HTTP Servlet Request
     * @return true if the user can use the geolocation tool, false otherwise
     */
    public static boolean isUsingGeolocationTool(final HttpServletRequest req) {
        try {
            final ToolGroupSelection toolGroup = getProjectToolGroup(req);
            // the geolocation tool can be disabled via the request paramater
            if (getToolsFilter(req).contains(TOOL.GEOLOCATION)) { return false; }
            if (toolGroup == null) { return false; }
            return toolGroup.containsRecursive(TOOL.GEOLOCATION);
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to check if the user can use geolocation tool", e, req).log();
            return false;
        }
    }

    /**
     * Check whether the current user is allowed to use the geolocation for neighbours.
     *
     * @param req - HTTP Servlet Request
     * @return true the information about using geolocation neighbours
     */
    public static boolean isUseGeolocationNeighbours(final HttpServletRequest req) {
        try {
            final NEIGHBOURS_GEO_Config config = getProject(req).getNeighboursGeo();
            // Geolocation neighbours count as used only when the configuration exists and lists at
            // least one target layer.
            return config != null && CollectionUtils.isNotEmpty(config.getTARGET_LAYER_GEOS());
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to set information about geolocation neighbours", e, req).log();
            return false;
        }
    }

    /**
     * Checks whether the toolbar for the given project configuration is configured
     * for filtering tools or not.
     *
     * @param req - HTTP Servlet Request
     * @return true if the toolbar is configured for filtering, false otherwise
     */
    public static boolean isUseToolbarFilter(final HttpServletRequest req) {
        try {
            final ToolGroupSelection toolGroup = getProjectToolGroup(req);
            if (toolGroup == null) { return false; }
            return toolGroup.isFilterEnabled();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to check if the toolbar is configured with filter control", e, req).log();
            return false;
        }
    }

    protected static WebSession getSubsession(final HttpServletRequest req) {
        return HttpRequestUtil.resolveWebSubSession(toWrapper(req));
    }

    /**
     * Get the path including servlet context.
     *
     * @return the path including servlet context
     */
    public static String getBasePath() {
        try {
            return ApplicationServices.getWorkspacePrefix();
        } catch (final Exception e) {
            final UncheckedException ret = JspUtilEx.ex("FAILED :: to get the base path", e);
            ret.log();
            throw ret;
        }
    }

    /**
     * Gets the information whether the print tool is used or not.
     *
     * @param req - HTTP Servlet Request
     * @return true, if print is set in project configuration, false otherwise
     */
    public static boolean isUsePrint(final HttpServletRequest req) {
        return isUseTool(req, TOOL.PRINT);
    }

    /**
     * When reading the toolbar style fails, the traditional layout is assumed (true), while most
     * flags in this class fall back to false.
     */
    public static boolean useWebOffice6ToolbarLayout(final HttpServletRequest req) {
        try {
            final TOOLS_Config verticalConfig = getProject(req).getConfig(TOOLS_Config.class);
            return verticalConfig.isTraditional_Style();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the toolbar style in the project configuration", e, req).log();
            return true;
        }
    }

    /**
     * Get a flag whether the Desktop Integrator is
     * configured or not.
     *
     * @param req - HTTP Servlet Request
     * @return true if the Desktop Integrator is configured in the project configuration
     */
    public static boolean isUseIntegrator(final HttpServletRequest req) {
        return isUseTool(req, TOOL.DESKTOP_INTEGRATOR);
    }

    /**
     * A tool counts as used when it is found anywhere in the project's base tool group, including
     * nested groups. Without tools it is false.
     */
    private static boolean isUseTool(final HttpServletRequest req, final ITool tool) {
        final IToolGroup ts = getTools(req);
        return ((ts != null) && ts.containsRecursive(tool));
    }

    /**
     * Get the URL information for the Desktop Integrator.
     *
     * @param req - HTTP Servlet Request
     * @return the host part of the integrator URL
     */
    public static String getIntegratorHost(final HttpServletRequest req) {
        final String imgBaseUrl = getIntegratorBaseUrl(toWrapper(req));
        return StringUtils.substring(imgBaseUrl, 0, imgBaseUrl.lastIndexOf('/'));
    }

    /**
     * Get the URL information for the Desktop Integrator.
     *
     * @param req - HTTP Servlet Request
     * @return the path part of the integrator URL
     */
    public static String getIntegratorPath(final HttpServletRequest req) {
        final String imgBaseUrl = getIntegratorBaseUrl(toWrapper(req));
        return StringUtils.substring(imgBaseUrl, imgBaseUrl.lastIndexOf('/') + 1,
                imgBaseUrl.length());
    }

    /**
     * Without a resolvable web subsession this logs and returns "" instead of throwing, so the
     * integrator host and path both become empty.
     */
    private static String getIntegratorBaseUrl(final IHttpRequestWrapper req) {
        if (HttpRequestUtil.resolveWebSubSession(req) == null) {
            JspUtilEx.ex("No Acme (WebOffice) session can be resolved from current HTTP request.", null, req.getServletRequest()).log();
            return "";
        }
        return rewriteBaseUrl2(req);
    }

    private static String rewriteBaseUrl2(final IHttpRequestWrapper req) {
        return UrlRewriteMaps.from(req).rewriteBaseUrl(req, null);
    }

    /**
     * Get the layer information for all dependent queries for the Desktop
     * Integrator.
     *
     * @param req - HTTP Servlet Request
     * @return the list of layers
     */
    public static String getIntegratorLayers(final HttpServletRequest req) {
        final StringBuilder layerList = new StringBuilder();
        try {
            final List<QUERY_Config> queries = getProject(req).getConfigParameters(QUERY_Config.class);
            // Only queries with a non-blank external call id are listed. Entries are joined with
            // "|" and each entry is "id;id". For ids A and B the result is "A;A|B;B". On failure,
            // whatever was appended before the exception is still returned.
            for (final QUERY_Config query : queries) {
                if (!StringUtils.isBlank(query.getExtcallid())) {
                    // append
                    if (layerList.length() > 0) {
                        layerList.append("|");
                    }
                    layerList.append(query.getExtcallid()).append(";")
                            .append(query.getExtcallid());
                }
            }
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the external call ids of the queries configured in the project", e, req)
                    .log();
        }
        return layerList.toString();
    }

    /**
     * Get the list of parameters of a external query call.
     *
     * @param req - HTTP Servlet Request.
     * @return a list of parameters with credentials, or "" if the request does
     *         not contain an external query call
     */
    public static String getExtCallParamsWithCredentials(final HttpServletRequest req) {
        // Returns "" and logs when the request carries no external call. Unlike the variant
        // without credentials, the URL returned here includes the credentials.
        final CallParameters externalCall = ExternalCallParser.getOrParse(toWrapper(req));
        if (externalCall != null) { return externalCall.toUrl(); }
        JspUtilEx.ex("No instance of an external call could be resolved from current request: " + req, null).log();
        return "";
    }

    /**
     * Get the list of parameters of a external query call without
     * credentials.
     *
     * @param req - HTTP Servlet Request
     * @return a list of parameters without credentials, or "" if the request does
     *         not contain an external query call
     */
    public static String getExtCallParamsWithoutCredentials(final HttpServletRequest req) {
        return getExtCallParamsWithoutCredentials(req, false);
    }

    /**
     * Get the list of parameters of a external query call without
     * credentials.
     *
     * @param req - HTTP Servlet Request
     * @param all whether to use all parameters
     * @return a list of parameters without credentials, or "" if the request does
     *         not contain an external query call
     */
    public static String getExtCallParamsWithoutCredentials(final HttpServletRequest req, final boolean all) {
        final CallParameters externalCall = ExternalCallParser.getOrParse(toWrapper(req));
        if (externalCall != null) {
            return externalCall.toUrl(all);
        }
        JspUtilEx.ex("No instance of an external call could be resolved from current request.", null).log();
        return "";
    }

    public static boolean appHasMultilanguageLegend() {
        try {
            final WEBGIS_Config webGisConfig = DefaultApplicationConfiguration.getInstance().getConfig(WEBGIS_Config.class);
            return webGisConfig != null && webGisConfig.isUse_Multilang_Legend();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to get the use_multilang_legend property", e).log();
            return false;
        }
    }

    public static String getHEXFormatted(final String source) {
        return TextUtil.getHexFormatted(source);
    }

    /**
     * Falls back to the system default charset when no charset can be guessed from the code
     * points.
     */
    public static String guessEncoding(final String source) {
        CharsetType result = TextUtil.guessCharset(source, ByteUtil.ETextByteRetrieval.CODEPOINTS);
        if (result == null) {
            result = CharsetType.SYSTEM_DEFAULT;
        }
        return result.getCharsetName();
    }

    /**
     * The referer is recorded only when the parameter is present. The action is always set, and
     * these values stay on the log context of the current thread.
     */
    public static void trackExtCall(final IHttpRequestWrapper req) {
        final HttpParam referer = req.getParameter(PARAM.client_app_referer);
        if (referer != null) {
            LogContext.setValue(LogContextKey.APP_REFERER, referer.getValue());
        }
        LogContext.setValue(LogContextKey.ACTION, EServerAction.EXT_CALL.name());
    }

    public static void trackMapWidgetCall(final IHttpRequestWrapper req) {
        final HttpParam referer = req.getParameter(PARAM.client_app_referer);
        if (referer != null) {
            LogContext.setValue(LogContextKey.APP_REFERER, referer.getValue());
        }
        LogContext.setValue(LogContextKey.ACTION, EServerAction.GET_INIT_MAPWIDGET.name());
    }

    /**
     * The garbage collection is timed under the memory log, and the timer is closed even when the
     * collection throws.
     */
    public static void forceGC() {
        try (TimedAction ta = new TimedAction("Synadmin Garbage Collection", Logs.MEMORY)) {
            JvmUtil.getPropertyStore().forceGc(ta);
        }
    }

    /**
     * Get a token for the given GeoServer alias, encrypted credentials and referer.
     *
     * @param alias
     *            the configured GeoServer alias (id)
     * @param userAndPasswordText
     *            the encrypted credentials given as text
     * @param referer
     *            the referer
     * @return the token for the jsapi service preview, or null if none could be fetched
     */
    public static String getToken(final String alias, final String userAndPasswordText,
            final String referer) {
        // The credentials text is decoded into a salted parameter set. A missing "username" or
        // "password" entry throws instead of returning null.
        final SaltedParameterSet usernameAndPassword = SaltedParameterSet.fromSecureString(userAndPasswordText);
        final String username = usernameAndPassword.getFirstValue("username").orElseThrow(() -> ThrowableUtil
                .create("no parameter \"username\" contained in the encrypted credentials parameter"));
        final String password = usernameAndPassword.getFirstValue("password").orElseThrow(() -> ThrowableUtil
                .create("no parameter \"password\" contained in the encrypted credentials parameter"));
        final GeoServerAccess access = new GeoServerAccess(alias, new PasswordCredentials(username, Passwords.of(password)));
        // The trace covers the token fetch. Null is returned when no token could be fetched, and
        // the trace is closed on every path by try-with-resources.
        try (Tracer trace = Tracing.beginOptionalTrace("get token for jsapi service preview (" + access + ")")) {
            return trace.recordOptionalResult(TokenContextFactory.forCustomReferer(referer).fetchToken(access))
                .map(IShortLivedToken::getToken)
                .orElseGet(() -> null);
        }
    }

    /**
     * Returns "N/A" when no reentry handler exists for the web id.
     */
    public static String getSystemUrl(final String webId) {
        return JspUtilAuth.getReentryHandler(webId)
                .map(PortalAccessor::requireSystemUrl).orElseGet(() -> "N/A");
    }

    /**
     * The scale control and the scale status are not
     * displayed if the config setting is set to false.
     *
     * @param req
     *            the request
     * @return true if the scale status is displayed, false otherwise
     */
    public static boolean isShowScaleControl(final HttpServletRequest req) {
        try {
            return getProject(req).getConfig(DISPLAY_Config.class).isShow_Lodlist();
        } catch (final Exception e) {
            JspUtilEx.ex(
                    "FAILED :: to get the attribute DISPLAY.show_lodlist in the project configuration", e, req)
                    .log();
            return false;
        }
    }

    /**
     * Check whether the mobile configuration has the setting "persist_client_state" enabled.
     *
     * @param req - HTTP Servlet Request
     * @return true if the client state is to be persisted, false otherwise
     */
    public static boolean isPersistClientState(final HttpServletRequest req) {
        try {
            final MOBILE_Config config = getMobileConfig(req);
            if (config == null) {
                return false;
            }
            return config.isPersist_Client_State();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to check mobile isPersist_Client_State", e).log();
            return false;
        }
    }

    /**
     * Gets current session's id.
     * @return String
     */
    public static String getSynSessionId() {
        // Requires a subsession bound to the current thread and throws otherwise. This returns the
        // subsession key's identifier, while getWebSessionId returns the identifier of its scope.
        final WebSession session = SubsessionManager.getCurrent();
        if (null != session) {
            return session.getKey().getIdentifier();
        }
        throw ThrowableUtil.create("No session attached to current thread. Session id cannot be resolved.");
    }

    /**
     * Returns id of the web session attached to the current thread.
     *
     * @return id of web session
     */
    public static String getWebSessionId() {
        // Throws when no subsession is bound to the current thread.
        final WebSession ses = SubsessionManager.getCurrent();
        if(null != ses) {
            return ses.getScope().getIdentifier();
        }
        throw ThrowableUtil.create("No session attached to current thread. Web session id cannot be resolved.");
    }

    /**
     * Checks whether a Web Session can be resolved
     * for given HTTP Servlet Request.
     *
     * @param request incoming HTTP Servlet Request to get associated WebSession for
     * @return result of the operation
     */
    public static boolean isRequestedWebSessionPresent(final HttpServletRequest request) {
        return webSessionManager.findSession(toWrapper(request)).isPresent();
    }

    /**
     * The item id is XML-escaped once and reused in every place it appears, so an id with markup
     * characters cannot break the document. The size is always -1, and the created time is the
     * current time in milliseconds.
     */
    public static String getPkinfo(final String itemId) {
        // the id is embedded into XML, so it is escaped
        final String escapedId = StringEscapeUtils.escapeXml10(itemId);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><pkinfo><ID>" + escapedId
                + "</ID><size>-1</size><created>" + System.currentTimeMillis()
                + "</created><type>Web Map</type><packagelocation>"
                + "http://www.arcgisonline.com/sharing/content/items/" + escapedId + "/data</packagelocation>"
                + "<pkinfolocation>http://www.arcgisonline.com/sharing/content/items/" + escapedId
                + "/item.pkinfo</pkinfolocation></pkinfo>";
    }

    /**
     * Synchronized on the class, so concurrent callers of this method are serialized.
     */
    public static synchronized Map getActionsByThreadId() {
        return StatusTracker.getActionsByThreadId();
    }

    /**
     * Check whether some switch destinations are present for the current logged in
     * user.
     *
     * @return true if some switch destinations are present
     */
    public static boolean hasSwitchDestinations() {
        try {
            return !SessionUsers.getCurrent().getSwitchDestinations(GroupProjectSession.requireGroupProject().getIdentifier()).isEmpty();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to check if switch destinations are present", e).log();
            return false;
        }
    }

    /**
     * Check whether bookmarks are present for the current logged in user.
     *
     * @return true if some bookmarks present
     */
    public static boolean hasBookmarks() {
        try {
            return !BookmarkListConverter
                    .toClient(SessionUsers.getCurrent().getUserData(GroupProjectSession.requireGroupProject()))
                    .getBOOKMARKS().isEmpty();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to check if bookmarks are present", e).log();
            return false;
        }
    }

    /**
     * Check whether map views are present for the current logged in user.
     *
     * @return true if some map views are present
     */
    public static boolean hasMapViews() {
        try {
            if (MapViewAgents.getCurrent() == null) {
                return false;
            }
            return MapViewAgents.getCurrent().hasAnyView();
        } catch (final Exception e) {
            JspUtilEx.ex("FAILED :: to check if map views are present", e).log();
            return false;
        }
    }

    /**
     * The external call parameters to be added to the query string of the mobile client.
     *
     * @param req - HTTP Servlet Request
     * @return an empty string if there is no request or if the external call parameters
     *         are already registered for the current session
     */
    public static String getMobileClientExtcallRequestParams(final HttpServletRequest req) {
        // For GET requests the parameters are returned with credentials. For other methods,
        // parameters without credentials are returned only when registerJsp reports success for
        // the mode-check page in the current subsession. Otherwise, or without a subsession, "" is
        // returned.
        if (req == null) { return ""; }
        // GET requests get the external call parameters with credentials
        if ("GET".equals(req.getMethod())) {
            return getExtCallParamsWithCredentials(req);
        }
        // otherwise the parameters without credentials are only added
        // when the mobile mode check page is registered for the session
        final WebSession subsession = SubsessionManager.getCurrent();
        if (subsession != null && subsession.registerJsp(EJsp.MOBILE_MODECHECK)) {
            return getExtCallParamsWithoutCredentials(req, false);
        }
        return "";
    }

    /**
     * Sets up the synservice session for the project of the given request.
     *
     * @param req incoming HTTP Servlet Request
     * @param resp outgoing HTTP Servlet Response
     * @return result of the access check for the requested project
     */
    public static boolean setupSynserviceSession(final HttpServletRequest req, final HttpServletResponse resp) {
        // The project id comes from getProjectId, which throws when no project can be resolved, so
        // the access check only runs with a project id.
        return ProjectAccessGuard.checkAccess(toWrapper(req), toWrapper(resp), getProjectId(req));
    }

    public static void setSessionGui(EGui gui) {
        SubsessionManager.setAttribute(SessionAttribute.ID.GUI, gui);
    }

    public static Optional<String> getNamedUserRedirectUrl(HttpServletRequest servletReq,
        HttpServletResponse servletResp, IReentryMode mode)
    {
        // The remote authentication step is timed under the user log. An empty Optional means no
        // redirect is needed.
        try(TimedAction ta = new TimedAction("remote authentication", Logs.USER)) {
            return AccessReports.create(CurrentResourceGroup.getCurrent())
                .resolveRedirect(toWrapper(servletReq), toWrapper(servletResp), mode, ta)
                .map(RedirectView::getTarget);
        }
    }
    
    /**
     * Get request parameter value by the name specified.
     * 
     * @param request
     *          incoming HTTP Servlet Request
     * @param param
     *          request parameter to get value for
     * @return value of given request parameter, or an empty string if absent
     */
    public static String getParam(final HttpServletRequest request, final PARAM param) {
        // A missing parameter yields "" instead of null.
        String retStr = HttpRequestWrapper.fromRequest(request).getParameterValue(param);
        return retStr == null ? "" : retStr;
    }
}
