/*
 * Works out which client a request belongs to and which GUI a project defaults to. resolveGui runs
 * a fixed chain of checks, and the first one that passes wins. Each check combines the injected
 * GuiResolver's flags, the servlet path, and the connection parameters cached for the request or
 * parsed from it. The resolve...ForProject methods hand off to the small resolver classes. The
 * static fields are filled from the injector when the class initializes, so the injector must be
 * ready before GuiDetector is first used.
 */
package com.tormerel.core.client.gui;

import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.batch.BatchHttpRequest;
import com.tormerel.core.config.appli.Product_Level_List;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.ExternalCallParser;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.controller.ControllerType;
import com.tormerel.core.controller.ControllerTypeResolver;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.ForwardAttribute;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.rest.api.clientjs.session.RestEndpointHttpRequest;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;

public final class GuiDetector {

	private static final String MAPWIDGET_PATH_PREFIX = "client_mapwidget/";

	/**
	 * Filled on first use by getAvailability and reused afterwards. The method is synchronized, so
	 * concurrent first calls assign it only once.
	 */
	private static GuiAvailabilityPolicy availability;

	private static final GuiResolver licensing = InjectorHolder.getInjector().getInstance(GuiResolver.class);

	private static final RequestCache connectivity = InjectorHolder.getInjector().getInstance(RequestCache.class);

	private GuiDetector() { // utility class
	}

	static synchronized GuiAvailabilityPolicy getAvailability() {
		if (availability == null) {
			availability = InjectorHolder.getInjector().getInstance(GuiAvailabilityPolicy.class);
		}

		return availability;
	}

	/**
	 * Resolves the default desktop GUI.
	 */
	public static EGui resolveDesktop() {
		return new GuiFromDesktopClientResolver().setAvailability(getAvailability()).resolve();
	}

	/**
	 * Resolves the default desktop GUI configured for a given project. This may return a client configured in the
	 * project, if this GUI is available.
	 */
	public static EGui resolveDesktopForProject(String projectName) {
		return new GuiFromDesktopClientResolver().setProjectName(projectName).setAvailability(getAvailability())
				.resolve();
	}

	/**
	 * Resolves the default mobile GUI configured for a given project. This may return a client configured in the
	 * project, if this GUI is available.
	 */
	public static EGui resolveMobileForProject(String projectName) {
		return new MobileGuiResolver().setProjectName(projectName).setAvailability(getAvailability()).resolve();
	}

	/**
	 * Resolves the default core GUI configured for a given project in the "Core Client" field.
	 */
	public static EGui resolveCoreForProject(String projectName) {
		// Unlike the desktop and mobile variants, this takes no availability policy, so the core
		// GUI it returns is not checked against license or project flags.
		return new GuiFromProjectResolver().setProjectName(projectName).resolve();
	}

	public static EGui getDefaultGui() {
		return EGui.flexjs;
	}

	/**
	 * Checks whether two GUIs are the same.
	 *
	 * @param gui1
	 *            The first GUI to compare
	 * @param gui2
	 *            The second GUI to compare
	 * @return true if gui1 and gui2 are the same
	 */
	static boolean sameGui(final EGui gui1, final EGui gui2) {
		return gui1 == gui2;
	}

	/**
	 * Order matters because several checks can pass for one request. For example, a request under
	 * "client_core/" whose connection names flexjs resolves to flexjs, and the backend flag wins
	 * over anything in the request. Any exception is handed to ErrorUtil, logged, and turned into
	 * unknown.
	 */
	public static EGui resolveGui(final IHttpRequestWrapper request) {
		try {
			if (request == null) {
				return EGui.unknown;
			}

			if (request instanceof BatchHttpRequest) {
				return EGui.adminbatch;
			}

			if (licensing.isBackend()) {
				return EGui.backend;
			}

			// Any RestEndpointHttpRequest passes the flex check, so it never reaches the later
			// checks.
			if (isFlexRequest(request)) {
				return EGui.flexjs;
			}

			if (isMobileRequest(request)) {
				return EGui.mobile;
			}

			// Checked before synservice: a synservice connection that carries an action resolves
			// here as mapwidget, while one without an action falls through to synservice below.
			if (isMapWidgetRequest(request)) {
				return EGui.mapwidget;
			}

			if (isSynadminRequest(request)) {
				return EGui.synadmin;
			}

			if (isHtmlRequest(request)) {
				return EGui.html;
			}

			if (isSynserviceRequest(request)) {
				return EGui.synservice;
			}

			if (licensing.isCustomXml()) {
				return EGui.customxml;
			}

			if (isCoreJsRequest(request)) {
				return EGui.corejs;
			}

			if (isCoreRequest(request)) {
				return EGui.coresyn;
			}

			Logs.GUI.warn("FAILED :: requested GUI not resolved.");

			return EGui.unknown;

		} catch (final Exception exception) {
			ErrorUtil.handleThrowable(exception);
			if (Logs.GUI.isEnabledFor(Level.WARN)) {
				Logs.GUI.warn("FAILED :: requested GUI not resolved: " + exception.toString());
			}
		}

		return EGui.unknown;
	}

	public static boolean isFlexRequest(IHttpRequestWrapper request) {
		// Any one of four signs is enough: the flexjs path prefix, a connection whose GUI is
		// flexjs, the resolver's flexjs flag, or a REST endpoint request.
		return getStrippedServletPath(request).startsWith("client_flexjs/") || isConnectionGui(request, EGui.flexjs)
				|| licensing.isFlexjs() || request instanceof RestEndpointHttpRequest;
	}

	public static boolean isMapWidgetRequest(IHttpRequestWrapper request) {
		return getStrippedServletPath(request).startsWith(MAPWIDGET_PATH_PREFIX)
				|| isSynserviceOrMapwidget(findConnection(request));
	}

	public static boolean isSynserviceOrMapwidget(Optional<CallParameters> connection) {
		try {
			// An empty connection gives false. An exception while reading the connection is logged
			// and also gives false.
			return connection.map(GuiDetector::matchesSynserviceOrMapwidget).orElseGet(() -> false);
		} catch (Exception e) {
			ThrowableUtil.wrap(e).log();

			return false;
		}
	}

	private static boolean matchesSynserviceOrMapwidget(CallParameters conn) {
		ControllerType controller = conn.getController();

		// Matches a synservice controller with an action, or any controller whose name starts with
		// the map widget prefix.
		return (controller == RequestControllerType.synservice && conn.getAction() != null)
				|| controller.getName().startsWith(MAPWIDGET_PATH_PREFIX);
	}

	public static boolean isSynserviceRequest(IHttpRequestWrapper request) {
		return licensing.isSynservice() || isPureSynservice(findConnection(request));
	}

	static boolean isPureSynservice(Optional<CallParameters> connection) {
		try {
			// The counterpart of the synservice branch in matchesSynserviceOrMapwidget: it takes
			// the synservice controller with no action. A synservice connection is thus split by
			// whether its action is set.
			return connection
					.map((conn) -> (conn.getController() == RequestControllerType.synservice) && conn.getAction() == null)
					.orElseGet(() -> false);
		} catch (Exception e) {
			ThrowableUtil.wrap(e).log();

			return false;
		}
	}

	private static Optional<CallParameters> findConnection(IHttpRequestWrapper request) {
		// The connection cached for the current request is preferred. Only without one is the
		// request parsed, and a null parse result becomes an empty Optional.
		return Optional.ofNullable(connectivity.getCurrent().orElseGet(() -> ExternalCallParser.parse(request)));
	}

	public static boolean isMobileRequest(IHttpRequestWrapper request) {

		// Three sources are tried in turn, stopping at the first true one: the resolver's mobile
		// flag, the parsed connection's GUI, then the "client_mobile/" path prefix.
		boolean isMobile = licensing.isMobile();

		if (!isMobile) {
			isMobile = isConnectionGui(request, EGui.mobile);
		}

		if (!isMobile) {
			return getStrippedServletPath(request).startsWith("client_mobile/");
		}

		return isMobile;
	}

	public static boolean isCoreRequest(IHttpRequestWrapper request) {
		return getStrippedServletPath(request).startsWith("client_core/") || licensing.isCoresyn();
	}

	public static boolean isCoreJsRequest(IHttpRequestWrapper request) {
		return getStrippedServletPath(request).startsWith("client_corejs/") || licensing.isCorejs();
	}

	public static boolean isHtmlRequest(IHttpRequestWrapper request) {
		return licensing.isHtml() || isConnectionGui(request, EGui.html);
	}

	/**
	 * Checks if the given request is a synadmin request
	 *
	 */
	public static boolean isSynadminRequest(IHttpRequestWrapper request) {
		// Checks, in order: the resolved controller type, the synadmin workspace path, the admin
		// flag of the JSP page whose path matches exactly, and finally the forward attribute.
		final ControllerType controllerType = ControllerTypeResolver.resolve(request);
		if (RequestControllerType.synadmin == controllerType) {
			return true;
		}

		String uri = request.getServletPath();

		if (uri == null) {
			uri = "";
		}

		// Only a single leading slash is removed here, whereas getStrippedServletPath removes all
		// of them. A null path is treated as empty.
		if ((uri.length() > 0) && uri.startsWith("/")) {
			uri = uri.substring(1);

		}
		if (uri.startsWith("client_workspace/JSXAPPS/synadmin")) {
			return true;
		}
		EJsp page = null;
		for (final EJsp item : EJsp.values()) {
			if (item.getPath().equals(uri)) {
				page = item;
				break;
			}
		}

		// next step: check the admin flag of the matching page
		Boolean admin = null;
		if (page != null) {
			admin = page.isAdmin();
		}

		// Reached when no page matches or the matching page leaves the flag null. The request then
		// counts as synadmin only if it was forwarded to a slash followed by the synadmin
		// controller type's string form.
		if (admin == null) {
			return ("/" + RequestControllerType.synadmin).equals(request
					.getAttributeValue(ForwardAttribute.servlet_forward));
		}
		return admin;

	}

	private static boolean isConnectionGui(IHttpRequestWrapper request, EGui gui) {
		// Parses the request each time instead of using the request cache. A null parse result
		// means no match.
		CallParameters project = ExternalCallParser.parse(request);

		return project != null ? gui == project.getGui() : false;
	}

	private static String getStrippedServletPath(IHttpRequestWrapper request) {
		// Removes every leading slash, so "//client_core/x" and "/client_core/x" both start with
		// "client_core/".
		return StringUtils.stripStart(request.getServletPath(), "/");
	}

	public static Product_Level_List productLevelFor(EGui gui) {
		if (gui == EGui.mobile) {
			return Product_Level_List.WEB_OFFICE___MOBILE;
		} else if (gui == EGui.mapwidget) {
			return Product_Level_List.WEB_OFFICE___MAP___WIDGET;
		} else if (isFlexGui(gui)) {
			return Product_Level_List.WEB_OFFICE___FLEX;
		} else {
			return Product_Level_List.WEB_OFFICE___BASIC;
		}
	}

	public static boolean isFlexGui(EGui gui) {
		return EGui.flexjs.equals(gui);
	}

	/**
	 * Resolves the GUI from the "client" parameter: flexjs or corejs if the parameter or the current request asks
	 * for it, otherwise the current GUI.
	 */
	public static EGui clientParamGui(IHttpRequestWrapper request) {
		if (request != null) {
			HttpParam clientParameter = request.getParameter(PARAM.client);

			if (clientParameter != null) {
				// The resolver's flexjs flag selects flexjs whatever the parameter says, even
				// "corejs", and the corejs flag likewise wins over any other value. The current
				// GUI is returned when there is no client parameter, or when it names neither
				// client and both flags are off.
				if (StringUtils.equalsAnyIgnoreCase(clientParameter.getRawValue(), EGui.flexjs.getIdentifier())
						|| licensing.isFlexjs()) {
					return EGui.flexjs;
				} else if (StringUtils.equalsAnyIgnoreCase(clientParameter.getRawValue(), EGui.corejs.getIdentifier())
						|| licensing.isCorejs()) {
					return EGui.corejs;
				}
			}
		}

		return licensing.getCurrentGui();
	}

	public static boolean isCoreName(String name) {
		return "core".equalsIgnoreCase(name);
	}

	public static boolean isFlexName(String name) {
		return "flex".equalsIgnoreCase(name);
	}

	/** Same as {@link #isSynadminRequest(IHttpRequestWrapper)}. */
	public static boolean isAdminRequest(IHttpRequestWrapper request) {
		return isSynadminRequest(request);
	}
}
