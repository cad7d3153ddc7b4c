/*
 * Static helpers that JSP pages call to read the configured landing page and pick the start page.
 * The per-request getters hand the request to the landing page provider held by
 * ApplicationServices and return its header, footer and tiles. The start page is the modern
 * project choice page only when the modern skin is configured and a landing page exists. Otherwise
 * it is the classic page, with a configuration warning when the modern skin lacks a landing page.
 */
package com.tormerel.core.controller.jsp;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.application.landingpage.LandingPageProvider;
import com.tormerel.core.config.appli.Project_Choice_Skin_List;
import com.tormerel.core.config.appli.landingpage.FeedbackTile;
import com.tormerel.core.config.appli.landingpage.Footer;
import com.tormerel.core.config.appli.landingpage.GenericTileGroup;
import com.tormerel.core.config.appli.landingpage.Header;
import com.tormerel.core.config.appli.landingpage.InfoTile;
import com.tormerel.core.config.appli.landingpage.LandingPage;
import com.tormerel.core.config.appli.landingpage.NewsTickerTile;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.List;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

public final class JspUtilLandingPage
{

	private JspUtilLandingPage() {}

	public static List<GenericTileGroup> getLandingPageGenericTileGroups(HttpServletRequest request)
	{
		return ApplicationServices.getInstance().getLandingPage().getGenericTileGroups(request);
	}
	
	public static List<NewsTickerTile> getLandingPageNewsTickerTiles(HttpServletRequest request)
	{
		return ApplicationServices.getInstance().getLandingPage().getNewsTickerTiles(request);
	}

	public static FeedbackTile getLandingPageFeedbackTile(HttpServletRequest request)
	{
		return ApplicationServices.getInstance().getLandingPage().getFeedbackTile(request);
	}

	public static InfoTile getLandingPageInfoTile(HttpServletRequest request)
	{
		return ApplicationServices.getInstance().getLandingPage().getInfoTile(request);
	}

	public static Footer getLandingPageFooter(HttpServletRequest request)
	{
		return ApplicationServices.getInstance().getLandingPage().getFooter(request);
	}

	public static Header getLandingPageHeader(HttpServletRequest request)
	{
		return ApplicationServices.getInstance().getLandingPage().getHeader(request);
	}

	public static LandingPage getLandingPage()
	{
		// A missing provider and a provider with no landing page both end in null, so callers test
		// a single value.
		return Optional.ofNullable(ApplicationServices.getInstance().getLandingPage()).map(LandingPageProvider::getLandingPage).orElseGet(() -> null);
	}

	/**
	 * Both conditions must hold: a landing page under the classic skin still counts as not in use.
	 */
	public static boolean isUsingLandingPage()
	{
		return Project_Choice_Skin_List.MODERN == DefaultApplicationConfiguration.getCurrent().getProjectChoiceSkinList() && getLandingPage() != null;
	}

	public static EJsp getHomepage()
	{
		// With the modern skin and a landing page, this returns at once and no warning is written.
		if(isUsingLandingPage())
			return EJsp.PROJECT_CHOICE_MODERN;
		
		// Reaching here with the modern skin means the landing page is null, so the warning is
		// logged each time the start page is resolved.
		if(Project_Choice_Skin_List.MODERN == DefaultApplicationConfiguration.getCurrent().getProjectChoiceSkinList() && getLandingPage() == null)
			ThrowableUtil.logWarn(Logs.CONFIG, "Please check your application's configuration. There is 'modern' project choice (skin) configured but no landing page. "
					+ "Change either to the 'classic' skin or configure the landing page together with the 'modern' skin choice", null);

		// The classic page is the fallback in both the classic and the misconfigured modern case.
		return EJsp.PROJECT_CHOICE;
	}
}
