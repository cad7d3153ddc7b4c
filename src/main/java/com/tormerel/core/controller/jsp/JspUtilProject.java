/*
 * Static helpers that JSP pages use to build the project choice screen and read project state for
 * the session. The tile list is built from configured project groups plus landing page tiles,
 * ordered by a language list taken from the GUI, the request and the application. Other helpers
 * resolve the default group id, project names and the group project stored in the web session. A
 * JSON list of external call identifiers is produced only for the map widget test container page,
 * and only when the session is active and the project is initialized.
 */
package com.tormerel.core.controller.jsp;

import com.esri.arcgis.server.json.JSONObject;
import com.tormerel.comm.beans.wocomm_cs.Extcallid_Info;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.config.appli.PROJECTGROUP_Config;
import com.tormerel.core.config.project.ExtCallIdentifiers;
import com.tormerel.core.controller.jsp.tiles.ProjectGroupTileBuilder;
import com.tormerel.core.controller.jsp.tiles.ProjectNameMapProvider;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.modelandview.json.ExtcallidListJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public final class JspUtilProject
{

	private JspUtilProject() {}

	/**
	 * Any exception is recorded as an error on the request and yields an empty list, so the page
	 * renders without tiles instead of failing.
	 */
	public static List<JspProjectGroupTile> getProjectGroups(HttpServletRequest request)
	{
		try
		{
			List<ELanguage> languages = getProjectLanguages(request);
			List landingPageTiles = ApplicationServices.getInstance().getLandingPageProjectTiles();

			List<PROJECTGROUP_Config> projectGroups = ApplicationServices.getInstance().getProjectGroups();
			// Configured groups are tried first; when there are none, or they produce no tiles,
			// one single group is built instead.
			if(!CollectionUtils.isEmpty(projectGroups))
			{
				List<JspProjectGroupTile> tiles = new ProjectGroupTileBuilder()
						.setRequest(request)
						.setLanguages(languages)
						.setLandingPageTiles(landingPageTiles)
						.setProjectGroups(projectGroups)
						.build();
				// An empty result from the configured groups falls through to the single-group
				// build.
				if(!tiles.isEmpty())
					return tiles;
			}

			return new ProjectGroupTileBuilder()
					.setRequest(request)
					.setLanguages(languages)
					.setLandingPageTiles(landingPageTiles)
					.buildSingleGroup();
		}
		catch(Exception ex)
		{
			JspUtilEx.createError(request, ThrowableUtil.wrap(ex));
			return Collections.emptyList();
		}
	}

	/**
	 * Order is GUI language, then request languages in their given order, then the application
	 * language; each language appears once. Example: GUI de, request [en, de], application de
	 * gives [de, en].
	 */
	private static List<ELanguage> getProjectLanguages(HttpServletRequest request)
	{
		List<ELanguage> languages = new ArrayList<>();

		ELanguage guiLanguage = JspUtil.getGuiLanguage(request);
		if(guiLanguage != null) {
			languages.add(guiLanguage);
		}

		for(ELanguage requestLanguage : HttpRequestUtil.getLanguages(HttpRequestWrapper.fromRequest(request))) {
			if(!languages.contains(requestLanguage)) {
				languages.add(requestLanguage);
			}
		}

		ELanguage applicationLanguage = JspUtil.getApplicationLanguage(request);
		if(applicationLanguage != null && !languages.contains(applicationLanguage))
		{
			languages.add(applicationLanguage);
		}

		return new ArrayList<>(languages);
	}

	public static String getDefaultProjectGroupId()
	{
		PROJECTGROUP_Config defaultProjectGroup = ApplicationServices.getInstance().getDefaultProjectGroup();
		return defaultProjectGroup == null ? null : defaultProjectGroup.getGroup_Id();
	}

	public static boolean isUnloaded(String projectId)
	{
		return ProjectManager.getInstance().isUnloaded(projectId);
	}

	public static Map getProjectNames(HttpServletRequest request)
	{
		return new ProjectNameMapProvider().setRequest(request).getProjectNames();
	}

	/**
	 * Same lookup as the Optional variant, but gives null where that one gives an empty Optional.
	 */
	@Deprecated
	public static GroupProject getGroupProject(HttpServletRequest request)
	{
		return getGroupProjectOptional(request).orElseGet(() -> null);
	}

	/**
	 * A missing session or missing attribute is logged and gives empty; a present attribute
	 * holding null also gives empty.
	 */
	public static Optional<GroupProject> getGroupProjectOptional(HttpServletRequest request)
	{
		WebSession subsession = JspUtil.getSubsession(request);
		if(subsession == null)
		{
			JspUtilEx.ex("No SynerGIS (WebOffice) session can be resolved from current HTTP request.", null, request).log();
			return Optional.empty();
		}

		if(!subsession.hasAttribute(SessionAttribute.ID.GROUP_PROJECT))
		{
			JspUtilEx.ex("There is no PROJECT attribute saved in current SynerGIS (WebOffice) session.", null, request).log();
			return Optional.empty();
		}

		return Optional.ofNullable((GroupProject) subsession.getSubsessionAttribute(SessionAttribute.ID.GROUP_PROJECT));
	}

	public static String getExtCallInfosForMapWidgetTestContainer(HttpServletRequest request, String projectId)
	{
		// Each guard below returns an empty string rather than null, so the caller can insert the
		// result directly.
		if(request == null || StringUtils.isBlank(projectId))
			return "";

		// Only the map widget test container page gets the identifiers; any other page gets an
		// empty string.
		if(EJsp.fromRequest(JspUtil.toWrapper(request)) != EJsp.MAPWIDGET_TESTCONTAINER)
			return "";

		Optional<SessionManager> session = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).findSession(JspUtil.toWrapper(request));
		if(!session.isPresent() || !session.get().isActive())
			return "";

		// This may load an unloaded project as a side effect, even when the result is later
		// discarded.
		Project project = loadProject(projectId);
		if(project == null || !project.isInitialized())
			return "";

		List<Extcallid_Info> extcallid_Infos = ExtCallIdentifiers.getAllConfigured(project);
		if(extcallid_Infos.isEmpty())
			return "";

		return toExtCallInfosJson(extcallid_Infos);
	}

	/**
	 * The array is wrapped under the key extcallid_infos; the debug log prints it indented by two
	 * spaces, while the returned string is compact.
	 */
	private static String toExtCallInfosJson(List<Extcallid_Info> extcallid_Infos)
	{
		JSONObject json = new JSONObject();
		json.put("extcallid_infos", ExtcallidListJson.toJsonArray(extcallid_Infos));

		if(Logs.CLIENT.isDebugEnabled())
			Logs.CLIENT.debug("comm_app2wid:" + FileUtil.NEW_LINE + json.toString(2));

		return json.toString();
	}

	private static Project loadProject(String projectId)
	{
		// an unloaded project is loaded before it is resolved
		if(ProjectManager.getInstance().isUnloaded(projectId))
			ProjectManager.getInstance().load(projectId);

		// Resolution by id happens after the load, so a project that was unloaded is available
		// here.
		return ProjectReference.fromId(projectId).getProject();
	}
}
