/*
 * Holds the print, esri-print and ePaper template providers of one group project and user token,
 * plus extract providers cached per access rule. The constructor builds the three output tools
 * right away. A failure is stored in a matching error field instead of being thrown, so each
 * getter returns the tool if there is one, throws the stored error otherwise, and returns null if
 * neither is set. Extract providers are created lazily in resolveTool and kept in a map.
 * canChangeToolState retries recoverable setups, and the ExportFactory methods delegate to the
 * getters.
 */
package com.tormerel.core.authorization.toolbar;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.toolaccess2.ToolAccess;
import com.tormerel.core.authorization.templates.epaper.EpaperTemplateProvider;
import com.tormerel.core.authorization.templates.esriprint.EsriPrintTemplateProvider;
import com.tormerel.core.authorization.extract.access.AccessRule;
import com.tormerel.core.authorization.extract.access.ExtractTemplateProvider;
import com.tormerel.core.authorization.extract.access.NullAccessRule;
import com.tormerel.core.authorization.extract.access.ToolAccessRule;
import com.tormerel.core.authorization.extract.access.UserAccessRule;
import com.tormerel.core.authorization.print.PrintTemplateProvider;
import com.tormerel.core.authorization.user.UserTypes;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.export.ExportFactory;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.epaper.EpaperProfileProvider;
import com.tormerel.functions.geoserver.epaper.EpaperService;
import com.tormerel.functions.geoserver.esriprint.EsriPrintProfileProvider;
import com.tormerel.functions.geoserver.esriprint.EsriPrintService;
import com.tormerel.functions.geoserver.extract.ExtractProfileProvider;
import com.tormerel.functions.geoserver.extract.ExtractService;
import com.tormerel.functions.geoserver.print.PrintProfileProvider;
import com.tormerel.functions.geoserver.print.PrintService;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;

import java.util.HashMap;

public class GroupProjectToolbar implements ExportFactory {

	private final GroupProject authorization;
	private final IUserToken userToken;
	/**
	 * Each tool field is paired with an error field; a successful init clears the error, but a
	 * failed init leaves the previous tool value in place.
	 */
	private PrintTemplateProvider printTool;
	private UncheckedException printToolError;
	private EsriPrintTemplateProvider esriPrintTool;
	private UncheckedException esriPrintToolError;
	private EpaperTemplateProvider ePaperTool;
	private UncheckedException ePaperToolError;
	/**
	 * Cache of extract providers, looked up by the equals and hashCode of UserAccessRule.
	 */
	private final HashMap<UserAccessRule, ExtractTemplateProvider> toolStates;


	public GroupProjectToolbar(GroupProject authorization, IUserToken userToken, TimedAction timedAction) {
		this.authorization = authorization;
		this.userToken = userToken;
		// Each init is wrapped in messages, so the timed action shows how long each tool took to
		// check.
		timedAction.addMessage("Tool print, checking...");
		initPrintTool();
		timedAction.addMessage("Tool print, done!");
		timedAction.addMessage("Tool esri-print, checking...");
		initEsriPrintTool();
		timedAction.addMessage("Tool esri-print, done!");
		timedAction.addMessage("Tool epaper, checking...");
		initEPaperTool();
		timedAction.addMessage("Tool epaper, done!");
		// Assigned after the inits, which do not use it; resolveTool and canChangeToolState do, so
		// they depend on construction having finished.
		toolStates = new HashMap<>();
	}

	protected GroupProject getAuthorization() {
		return authorization;
	}

	protected IUserToken getUserToken() {
		return userToken;
	}

	/**
	 * Retries recoverable print and ePaper tool setups and checks the extract tool.
	 * @return whether the tool state can change
	 */
	public boolean canChangeToolState() {
		try {
			// Only recoverable print and ePaper errors are retried; the esri-print tool is never
			// retried here. The method returns true as soon as a retried tool becomes non-null.
			if (printToolError != null && printToolError.isRecoverable()) {
				initPrintTool();
				if (printTool != null) return true;
			}
			if (ePaperToolError != null && ePaperToolError.isRecoverable()) {
				initEPaperTool();
				if (ePaperTool != null) return true;
			}

			// After the retries, it is true only if an extract provider resolves for a fresh
			// ToolAccessRule and its init() succeeds.
			ExtractTemplateProvider extractTool = resolveTool(new ToolAccessRule());
			if (extractTool != null && extractTool.init()) return true;
			return false;
		} catch (Exception e) {
			UncheckedException e1 = UncheckedException.thisShouldNeverHappen("the 'isCanChangeToolState' method is supposed to never catch an error. please check the toolbar for any missing tools of type print|epaper|export", e);
			e1.log();
			return false;
		}
	}

	private void initPrintTool() {
		try {
			PrintService printService = getAuthorization().getProject().getServices().getPrintService();
			if (printService != null) {
				printTool = new PrintTemplateProvider(getAuthorization(), getUserToken(), printService);
			} else {
				// A missing service means the tool is not configured: the getter returns null, not
				// an error.
				printTool = null;
			}
			// Clearing the error here also covers the case of a missing service, so a later retry
			// that finds no service stops counting as recoverable.
			printToolError = null;

		} catch (Exception e1) {
			// printTool is not reset, so a tool built by an earlier init is still returned by
			// getPrintTool.
			printToolError = ThrowableUtil.wrap("failed to set ToolPrint in group project tool bar", e1);
		}
	}

	private void initEsriPrintTool() {
		try {
			EsriPrintService esriPrintService = getAuthorization().getProject().getServices().getEsriPrintService();
			if (esriPrintService != null) {
				esriPrintTool = new EsriPrintTemplateProvider(getAuthorization(), getUserToken(), esriPrintService);
			} else {
				esriPrintTool = null;
			}
			esriPrintToolError = null;

		} catch (Exception e1) {
			esriPrintToolError = ThrowableUtil.wrap("failed to set ToolEsriPrint in group project tool bar", e1);
		}
	}

	private void initEPaperTool() {
		try {
			EpaperService epaperService = getAuthorization().getProject().getServices().getEpaperService();
			if (epaperService != null) {
				ePaperTool = createEPaperTool(epaperService);
			} else {
				ePaperTool = null;
			}
			ePaperToolError = null;
		} catch (Exception e1) {
			ePaperToolError = ThrowableUtil.wrap("failed to set ToolEPaper in group project tool bar", e1);
		}
	}

	private EpaperTemplateProvider createEPaperTool(EpaperService epaperService) {
		try {

			// A user who is not authorized gets a null tool and no error, so getEPaperTool returns
			// null rather than throwing.
			if (!isEPaperAuthorized()) {
				if (Logs.USER.isDebugEnabled()) {
					Logs.USER.debug("ePaper tool is not authorized to be used by current user");
				}
				return null;
			}
			return new EpaperTemplateProvider(getAuthorization(), getUserToken(), epaperService);
		} catch (Exception e) {
			// Any failure, including one from the provider constructor, is wrapped and rethrown;
			// initEPaperTool catches it and stores it as ePaperToolError.
			throw ThrowableUtil.wrap("Cannot get role access flags for the WebOffice application", e);
		}
	}

	private boolean isEPaperAuthorized() {
		UserManager.getInstance();
		// Without a user token the ePaper tool is allowed; otherwise the role access flags for the
		// named application must contain the ePaper tool name.
		return getUserToken() == null ||
				ToolAccess.containsFlagNamed(getUserToken().getRoleAccessFlags("WebOffice"),
												ToolAccess.epaperToolName());
	}

	public PrintTemplateProvider getPrintTool() {
		// Precedence: a built tool wins, then the stored error is thrown, and null means not
		// configured or not authorized.
		if (printTool != null) return printTool;
		if (printToolError != null) throw printToolError;
		return null;
	}

	public EsriPrintTemplateProvider getEsriPrintTool() {
		if (esriPrintTool != null) return esriPrintTool;
		if (esriPrintToolError != null) throw esriPrintToolError;
		return null;
	}

	public EpaperTemplateProvider getEPaperTool() {
		if (ePaperTool != null) return ePaperTool;
		if (ePaperToolError != null) throw ePaperToolError;
		return null;
	}

	public ExtractTemplateProvider resolveTool(UserAccessRule userAccess) {
		// Returns null when the rule has no user; nothing is cached in that case.
		if (userAccess.getUser() == null) {
			if (Logs.USER.isDebugEnabled())
				Logs.USER.debug("There is no user set in current session. Extract tool cannot be correctly resolved and used.");
			return null;
		}

		return getCachedTool(userAccess);
	}

	private ExtractTemplateProvider getCachedTool(UserAccessRule userAccess) {
		// An existing entry is returned unchanged. The any-user and missing-service cases return
		// null without caching, so they are checked again on every call.
		if (!toolStates.containsKey(userAccess)) {
			if (UserTypes.isAnyUser(userAccess.getUser())) return null;
			// The service is looked up with NullAccessRule; the caller's rule only goes into the
			// new provider and serves as the cache key.
			ExtractService extractService = getAuthorization().getProject().getServices().getExtractService(NullAccessRule.INSTANCE);
			if (extractService == null) return null;
			toolStates.put(userAccess, new ExtractTemplateProvider(getAuthorization(), userAccess, getUserToken(), extractService));
		}
		return toolStates.get(userAccess);
	}

	/**
	 * Static: reads the group project of the current session and throws a coded exception when no
	 * print tool is present; getPrintTool itself may also throw a stored setup error.
	 */
	public static PrintSectionList<PrintTemplate> getLegacyPrintTool() {
		GroupProject groupProject = GroupProjectSession.requireGroupProject();
		PrintTemplateProvider printTool = groupProject.getAccessControl().getPrintTool();
		if (printTool == null) throw new UncheckedException("There is no legacy print tool configured", null, LOG_ERROR_CODE.NO_LEGACY_PRINT_TOOL);
		return printTool.getSections();
	}

	@Override
	public ExtractProfileProvider createExport(AccessRule access) {
		// The access rule is cast, so any AccessRule that is not a UserAccessRule fails with
		// ClassCastException.
		return resolveTool((UserAccessRule) access);
	}

	@Override
	public EpaperProfileProvider getOutput() {
		return getEPaperTool();
	}

	@Override
	public EsriPrintProfileProvider getSecondary() {
		return getEsriPrintTool();
	}

	@Override
	public PrintProfileProvider getPrimary() {
		return getPrintTool();
	}

	/** Same as {@link #getPrintTool()}. */
	public PrintTemplateProvider getPrintTemplateProvider() {
		return getPrintTool();
	}

	/** Same as {@link #getEsriPrintTool()}. */
	public EsriPrintTemplateProvider getEsriPrintTemplateProvider() {
		return getEsriPrintTool();
	}

	/** Same as {@link #getEsriPrintTool()}. */
	public EsriPrintTemplateProvider getEsriPrintProvider() {
		return getEsriPrintTool();
	}

	/** Same as {@link #resolveTool(UserAccessRule)}. */
	public ExtractTemplateProvider getTemplateProvider(UserAccessRule userAccess) {
		return resolveTool(userAccess);
	}

	/** Same as {@link #resolveTool(UserAccessRule)}. */
	public ExtractTemplateProvider getExtractTemplateProvider(UserAccessRule userAccess) {
		return resolveTool(userAccess);
	}

	/** Same as {@link #resolveTool(UserAccessRule)}. */
	public ExtractTemplateProvider getProvider(UserAccessRule userAccess) {
		return resolveTool(userAccess);
	}

	/** Same as {@link #getEsriPrintTool()}. */
	public EsriPrintTemplateProvider getTemplateProvider() {
		return getEsriPrintTool();
	}

	/** Same as {@link #getEPaperTool()}. */
	public EpaperTemplateProvider init() {
		return getEPaperTool();
	}

	/** Same as {@link #getEsriPrintTool()}: the group's ArcGIS print templates. */
	public EsriPrintTemplateProvider getPrintDocument() {
		return getEsriPrintTool();
	}

	/** Same as {@link #getEsriPrintTool()}: the group's ArcGIS print templates. */
	public EsriPrintTemplateProvider getVersion() {
		return getEsriPrintTool();
	}

	/** Same as {@link #resolveTool(UserAccessRule)}. */
	public ExtractTemplateProvider resolveExtractProvider(UserAccessRule userAccess) {
		return resolveTool(userAccess);
	}

	/** Same as {@link #getEsriPrintTool()}: the configured ArcGIS print templates of the group. */
	public EsriPrintTemplateProvider getToolConfigs() {
		return getEsriPrintTool();
	}
}
