/*
 * Static helpers that JSPs use to choose a project's default client names and to test a request's
 * client type, licenses and client availability. Each helper fetches its collaborator,
 * LicenseHolder or GuiAvailabilityPolicy, from the injector on every call, so no state is kept
 * here. Failures inside the checks are reported through JspUtilEx and turned into false, which a
 * JSP reads as "not this client", "not licensed" or "not disabled".
 */
package com.tormerel.core.controller.jsp;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.license.LicenseHolder;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiAvailabilityPolicy;
import com.tormerel.core.client.gui.GuiDetector;

import javax.servlet.http.HttpServletRequest;

public class JspUtilGui
{
	private static final String FAILED_LICENSE_CHECK_MESSAGE = "FAILED :: to check the licenses";

	private JspUtilGui() {}

	public static String getDefaultDesktopClient(HttpServletRequest request)
	{
		EGui gui = GuiDetector.resolveDesktopForProject(JspUtil.getProjectId(request));
		
		// Both corejs and coresyn map to "core", and flexjs maps to "flex". Every other constant
		// returns its enum name unchanged, so a constant named mobile would yield "mobile".
		switch(gui)
		{
			case corejs:
			case coresyn:
				return "core";
				
			case flexjs:
				return "flex";
			
			default:
				return gui.name();
		}
	}

	public static String getDefaultMobileClient(HttpServletRequest request)
	{
		EGui gui = GuiDetector.resolveMobileForProject(JspUtil.getProjectId(request));
		
		// The explicit mobile case returns the same string the default branch would give, because
		// the constant is named mobile.
		switch(gui)
		{
			case flexjs:
				return "flex";
				
			case mobile:
				return "mobile";
				
			default:
				return gui.name();
		}
	}

	public static String getDefaultCoreClient(HttpServletRequest request)
	{
		return GuiDetector.resolveCoreForProject(JspUtil.getProjectId(request)).name();
	}

	public static boolean isMobile(HttpServletRequest request)
	{
		try
		{
			// The license is checked first, so request detection runs only for a licensed mobile
			// client. isLicensedMobile already turns its own failures into false.
			if(!isLicensedMobile()) return false;
			return GuiDetector.isMobileRequest(JspUtil.toWrapper(request));
		}
		catch(Exception ex)
		{
			// After the failure is reported, control falls through to the final return false.
			JspUtilEx.ex("FAILED :: to check if this is a WebOffice mobile client HTTP request", ex);
		}
		return false;
	}

	public static boolean isFlex(HttpServletRequest request)
	{
		try
		{
			if(!isLicensedFlex()) return false;
			return GuiDetector.isFlexRequest(JspUtil.toWrapper(request));
		}
		catch(Exception ex)
		{
			JspUtilEx.ex("FAILED :: to check if this is a WebOffice flex client HTTP request", ex);
		}
		return false;
	}

	public static boolean isTibco(HttpServletRequest request)
	{
		try
		{
			// Unlike isMobile and isFlex, this test is not gated by any license.
			return GuiDetector.isHtmlRequest(JspUtil.toWrapper(request));
		}
		catch(Exception ex)
		{
			JspUtilEx.ex("FAILED :: to check if this is a WebOffice tibco (html) client HTTP request", ex);
		}
		return false;
	}

	public static boolean isLicensedFlex()
	{
		try
		{
			// The license comes from the injected LicenseHolder. Any failure while fetching or
			// querying it gives false.
			return JspUtilGui.getAuthorizationService().getLicense().isFlexLicensed();
		}
		catch(Exception ex)
		{
			JspUtilEx.ex(FAILED_LICENSE_CHECK_MESSAGE, ex);
			return false;
		}
	}

	public static boolean isLicensedMobile()
	{
		try
		{
			return JspUtilGui.getAuthorizationService().getLicense().isMobileLicensed();
		}
		catch(Exception ex)
		{
			JspUtilEx.ex(FAILED_LICENSE_CHECK_MESSAGE, ex);
			return false;
		}
	}

	public static boolean isLicensedMapwidget()
	{
		try
		{
			return JspUtilGui.getAuthorizationService().getLicense().isMapwidgetLicensed();
		}
		catch(Exception ex)
		{
			JspUtilEx.ex(FAILED_LICENSE_CHECK_MESSAGE, ex);
			return false;
		}
	}

	private static LicenseHolder getAuthorizationService()
	{
		return InjectorHolder.getInjector().getInstance(LicenseHolder.class);
	}

	public static boolean isDisabledFlex(String projectId)
	{
		try
		{
			// disabledGuis gives a predicate over EGui for the project, and true means the client
			// is disabled. A failure is logged and the method returns false.
			return JspUtilGui.getClientAccessChecker().disabledGuis(projectId).test(EGui.flexjs);
		}
		catch(Exception ex)
		{
			JspUtilEx.ex("FAILED :: to check if the WebOffice flex client is allowed or disabled. Disabling the client!", ex).log();
			return false;
		}
	}

	public static boolean isDisabledMobile(String projectId)
	{
		try
		{
			return JspUtilGui.getClientAccessChecker().disabledGuis(projectId).test(EGui.mobile);
		}
		catch(Exception ex)
		{
			JspUtilEx.ex("FAILED :: to check if the WebOffice mobile client is allowed or disabled. Disabling the client!", ex).log();
			return false;
		}
	}

	public static boolean isDisabledMapwidget(String projectId)
	{
		try
		{
			return JspUtilGui.getClientAccessChecker().disabledGuis(projectId).test(EGui.mapwidget);
		}
		catch(Exception ex)
		{
			JspUtilEx.ex("FAILED :: to check if the WebOffice map widget client is allowed or disabled. Disabling the client!", ex).log();
			return false;
		}
	}

	public static boolean isNotFoundProject(String projectId)
	{
		try
		{
			// projectMissing gives a predicate for the project, and this tests it with the
			// mapwidget constant. A failure is logged and the method returns false.
			return JspUtilGui.getClientAccessChecker().projectMissing(projectId).test(EGui.mapwidget);
		}
		catch(Exception ex)
		{
			JspUtilEx.ex("FAILED :: to check if the WebOffice project is available. Disabling the client!", ex).log();
			return false;
		}
	}

	private static GuiAvailabilityPolicy getClientAccessChecker()
	{
		return InjectorHolder.getInjector().getInstance(GuiAvailabilityPolicy.class);
	}
}
