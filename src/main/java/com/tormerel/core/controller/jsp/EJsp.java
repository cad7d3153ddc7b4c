package com.tormerel.core.controller.jsp;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

/**
 * The JSP pages of the application: their path below the web application root, whether they are
 * administration pages and whether they need a subsession (parameter synergis_session).
 */
public enum EJsp implements JspSessionSupport {
	LOGIN("login.jsp", false, false),
	LOGIN_PASSWORD_CHANGE("login_password_change.jsp", false, false),
	LOGIN_PVP("login_pvp.jsp", false, false),
	LOGIN_NAMED_USER_TOKEN("login_named_user_token.jsp", false, false),
	LOGOUT("logout.jsp", false, false),
	REENTRY("reentry.jsp", false, false),
	TERMS_OF_USE_ACCEPTANCE("terms_of_use_acceptance.jsp", false, false),
	USER_GROUP_CHOICE("user_group_choice.jsp", false, false),
	PROJECT_CHOICE("project_choice.jsp", false, false),
	PROJECT_CHOICE_MODERN("project_choice_modern.jsp", false, false),
	PROJECT_GROUP_CHOICE("project_group_choice.jsp", false, false),
	CUSTOM_LANDING_PAGE("custom_landing_page.jsp", false, false),
	ERROR_INIT("error_init.jsp", false, false),
	ERROR_SESSION("error_session.jsp", false, false),
	CORE_GUI("client_core/core.jsp", false, true),
	COREJS_GUI("client_corejs/corejs.jsp", false, true),
	FLEXJS_GUI("client_flexjs/flexjs.jsp", false, true),
	MOBILE_GUI("client_mobile/mobile.jsp", false, true),
	MOBILE_MODECHECK("client_mobile/modecheck.jsp", false, false),
	TIBCO_GUI("client_workspace/tibco.jsp", false, true),
	MAPWIDGET_TESTCONTAINER("mapwidget/testcontainer.jsp", false, false),
	SYNSERVICE_PREVIEW("synservice/preview.jsp", false, false),
	JS_ENDPOINT_REGISTRY("client_corejs/endpoint_registry.jsp", false, true),
	XML_WRAP("xml_wrap.jsp", false, true),
	XML_WRAP_MOBILE("client_mobile/xml_wrap.jsp", false, true),
	SYNADMIN_LOGIN("synadmin/login.jsp", true, false),
	XML_WRAP_SYNADMIN("synadmin/xml_wrap.jsp", true, false),
	/** The REST API's documentation, to which RootResource sends a caller from the administration. */
	REST_DOCUMENTATION("docs/rest/swagger-ui/index.jsp", false, false);

	private final String path;
	private final boolean admin;
	private final boolean sessionRequired;

	private EJsp(String path, boolean admin, boolean sessionRequired) {
		this.path = path;
		this.admin = admin;
		this.sessionRequired = sessionRequired;
	}

	/** The path below the web application root, without a leading slash. */
	public String getPath() {
		return path;
	}

	/** True for the administration pages. */
	public Boolean isAdmin() {
		return admin;
	}

	/** True for pages that are opened within a subsession. */
	public boolean requireSession() {
		return sessionRequired;
	}

	/** True if the request was sent from this page (its referer names the page). */
	public boolean isReferring(IHttpRequestWrapper request) {
		final String referer = request.getReferer();
		return referer != null && referer.contains(path);
	}

	/**
	 * The page the request is for.
	 *
	 * @throws com.tormerel.core.util.UncheckedException when the request is for no page of the application
	 */
	public static EJsp fromRequest(IHttpRequestWrapper request) {
		String path = request.getServletPath();
		if (path != null && path.startsWith("/")) {
			path = path.substring(1);
		}
		for (EJsp jsp : values()) {
			if (jsp.path.equals(path)) {
				return jsp;
			}
		}
		throw ThrowableUtil.create("unknown JSP page: " + path);
	}
}
