/*
 * Works out which toolbar tools and other functionalities a group project may use, by running
 * static lists of ToolCheck against it. updateFunctionalities runs the checks for non-tool
 * functionalities and records every configured one, and separately the valid ones. updateToolbars
 * takes a base tool selection, removes the tools whose checks fail, and derives three selections:
 * the full toolbar, the visible tools and the hidden tools. The toolbar getters rebuild from the
 * stored base selection when ToolbarUpdateChecker reports a need. isEnabled and isAvailable answer
 * queries from these results.
 */
package com.tormerel.core.authorization.toolbar;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.toolchecks.BufferToolCheck;
import com.tormerel.core.authorization.toolchecks.CheckResult;
import com.tormerel.core.authorization.toolchecks.CoordSearchToolCheck;
import com.tormerel.core.authorization.toolchecks.IdentifyLayerToolCheck;
import com.tormerel.core.authorization.toolchecks.IdentifyMaptipToolCheck;
import com.tormerel.core.authorization.toolchecks.K5LabelToolCheck;
import com.tormerel.core.authorization.toolchecks.LabelToolCheck;
import com.tormerel.core.authorization.toolchecks.MagnifyToolCheck;
import com.tormerel.core.authorization.toolchecks.MapExportToolCheck;
import com.tormerel.core.authorization.toolchecks.MapOverlayToolCheck;
import com.tormerel.core.authorization.toolchecks.MeasureToolCheck;
import com.tormerel.core.authorization.toolchecks.MultifeatureLabelCheck;
import com.tormerel.core.authorization.toolchecks.NettraceCheck;
import com.tormerel.core.authorization.toolchecks.PasswordChangeCheck;
import com.tormerel.core.authorization.toolchecks.RasterInfoCheck;
import com.tormerel.core.authorization.toolchecks.RoutingToolCheck;
import com.tormerel.core.authorization.toolchecks.SelectionCheck;
import com.tormerel.core.authorization.toolchecks.ToolCheck;
import com.tormerel.core.authorization.toolchecks.UploadGeodataCheck;
import com.tormerel.core.authorization.toolchecks.UploadGeotaggedImagesCheck;
import com.tormerel.core.authorization.toolchecks.customweb.CustomWebIntegrationChecker;
import com.tormerel.core.authorization.editing.EditRule;
import com.tormerel.core.authorization.nettrace.NetworkTraceRule;
import com.tormerel.core.authorization.export.ExportRule;
import com.tormerel.core.authorization.toolchecks.tools.output.print.PrintChecker;
import com.tormerel.core.authorization.toolchecks.tools.output.esriprint.EsriPrintChecker;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.operation.exception.CredentialsMissingException;
import com.tormerel.functions.impl.tool.IFunctionality;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.ToolGroupSelection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class ToolbarManager {

	private final GroupProject authorization;
	/**
	 * The base selection after failed checks have removed their tools; both the visible and the
	 * hidden selections are copied from it.
	 */
	private ToolGroupSelection toolbar;
	private ToolGroupSelection visibleToolbar;
	private ToolGroupSelection hiddenToolbar;
	/**
	 * The last non-null selection passed to updateToolbars, kept unpruned; getters rebuild from it
	 * and isAvailable reads it.
	 */
	private ToolGroupSelection baseToolbar;
	/**
	 * Every configured non-tool functionality, valid or not; enabledFunctionalities holds only the
	 * valid ones.
	 */
	private List<IFunctionality> functionalityStates = new ArrayList<>();
	private List<IFunctionality> enabledFunctionalities = new ArrayList<>();
	/**
	 * Set true by updateToolbars and cleared only through setInitialized; getToolbar stops
	 * rebuilding once it is true.
	 */
	private boolean initialized = false;

	/**
	 * Both lists are static, built once when the class loads and shared by every manager.
	 */
	private final static List<ToolCheck> initialRequirements = new ArrayList<>();
	private final static List<ToolCheck> requirements;
	static {
		// checks for functionalities other than tools
		initialRequirements.add(new RoutingToolCheck());
	}
	static {
		// The order matters: checks run in sequence against one selection, so once an earlier
		// check removes a tool, a later check naming only that tool finds nothing and is skipped.
		// The custom web integration checks are added last.
		requirements = new ArrayList<>();
		requirements.add(new PrintChecker());
		requirements.add(new EsriPrintChecker());
		requirements.add(new MapExportToolCheck());
		requirements.add(new SelectionCheck());
		requirements.add(new BufferToolCheck());
		requirements.add(new IdentifyLayerToolCheck());
		requirements.add(new IdentifyMaptipToolCheck());
		requirements.add(new LabelToolCheck());
		requirements.add(new MultifeatureLabelCheck());
		requirements.add(new K5LabelToolCheck());
		requirements.add(new MapOverlayToolCheck());
		requirements.add(new ExportRule());
		requirements.add(new PasswordChangeCheck());
		requirements.add(new NettraceCheck());
		requirements.add(new NetworkTraceRule());
		requirements.add(new RasterInfoCheck());
		requirements.add(new EditRule());
		requirements.add(new UploadGeodataCheck());
		requirements.add(new MeasureToolCheck());
		requirements.add(new UploadGeotaggedImagesCheck());
		requirements.add(new CoordSearchToolCheck());
		requirements.add(new MagnifyToolCheck());
		requirements.addAll(CustomWebIntegrationChecker.createCustomWebIntegrationTools());
		requirements.addAll(CustomWebIntegrationChecker.createUngroupedCustomWebIntegrationTools());
	}

	public ToolbarManager(GroupProject authorization) {
		this.authorization = authorization;
	}

	protected GroupProject getAuthorization() {
		return authorization;
	}

	public void updateFunctionalities(TimedAction timedAction) {
		// Both lists are replaced, not cleared, so each call discards the results of the previous
		// one.
		functionalityStates = new ArrayList<>();
		enabledFunctionalities = new ArrayList<>();
		List<String> enabledFunctionalityNames = new ArrayList<>();
		for (ToolCheck check : initialRequirements) {
			CheckResult checkResult;
			try {
				checkResult = check.check(getAuthorization());
			} catch (Exception e) {
				// A check that throws counts as INTERNAL_ERROR, with the exception text as its
				// reason. An OUT_OF_DATE code is rethrown and aborts the whole update; any other
				// failure is logged and the loop continues.
				checkResult = CheckResult.INTERNAL_ERROR;
				checkResult.addReason(e.toString());

				UncheckedException unchecked = ThrowableUtil.wrapWithCode("The requirements to use the functionality '"
						+ Arrays.toString(check.getFunctionalities()) + "' can not be checked", e,
						LOG_ERROR_CODE.TOOL_CAN_NOT_BE_CHECKED);
				if (unchecked.isCode(LOG_ERROR_CODE.OUT_OF_DATE)) throw unchecked;
				unchecked.log();
			}
			// A check that is not configured leaves its functionalities out of both lists, so
			// isAvailable and isEnabled both return false for them.
			if (!checkResult.isConfigured()) continue;
			if (checkResult.isValid()) {
				enabledFunctionalityNames.addAll(enableFunctionalities(check, timedAction));
			} else {
				// An invalid result records the functionalities only in functionalityStates, so
				// they are available but not enabled.
				disableFunctionalities(check, checkResult, timedAction);
			}
		}
		logAvailableFunctionalities(enabledFunctionalityNames, timedAction);
	}

	private void logAvailableFunctionalities(List<String> enabledFunctionalities, TimedAction timedAction) {
		String s = String.format("Functionalities (other than the tools) available in %s:%n%s", getAuthorization(),
				enabledFunctionalities.stream().collect(Collectors.joining(",")));
		timedAction.addMessage(s);
		if (Logs.USER.isDebugEnabled()) Logs.USER.debug(s);
	}

	private List<String> enableFunctionalities(ToolCheck check, TimedAction timedAction) {
		List<String> enabledFunctionalities = new ArrayList<>();
		for (IFunctionality functionality : check.getFunctionalities()) {
			timedAction.addMessage("Functionality (other than a tool) " + functionality + " enabled");
			functionalityStates.add(functionality);
			this.enabledFunctionalities.add(functionality);
			enabledFunctionalities.add(String.valueOf(functionality));
		}
		return enabledFunctionalities;
	}

	private void disableFunctionalities(ToolCheck check, CheckResult checkResult, TimedAction timedAction) {
		for (IFunctionality functionality : check.getFunctionalities()) {
			timedAction.addMessage("Functionality (other then a tool) " + functionality + " disabled, because "
					+ checkResult.getReasonText());
			functionalityStates.add(functionality);
		}
	}

	protected synchronized boolean needsToolbarUpdate() {
		ToolbarUpdateChecker toolbarUpdateChecker = new ToolbarUpdateChecker(this);
		return toolbarUpdateChecker.needsUpdate();
	}

	public ToolGroupSelection getToolbar() {
		// Rebuilds only when an update is needed and the manager is not yet initialized. After the
		// first updateToolbars, this returns the stored toolbar until setInitialized(false) is
		// called. While baseToolbar is null, updateToolbars returns at once and null is returned.
		if (needsToolbarUpdate() && !initialized) {
			try (TimedAction action = new TimedAction("Toolbar Update of " + getAuthorization(), Logs.USER)) {
				updateToolbars(baseToolbar, action);
			}
		}
		return toolbar;
	}

	protected ToolGroupSelection peekToolbar() {
		return toolbar;
	}

	public ToolGroupSelection getBaseToolbar() {
		return baseToolbar;
	}

	public ToolGroupSelection getVisibleToolbar() {
		// Unlike getToolbar, this ignores initialized and rebuilds whenever the selection is
		// missing or the checker asks for an update.
		if (visibleToolbar == null || needsToolbarUpdate()) {
			try (TimedAction action = new TimedAction("Visible Toolbar Update of " + getAuthorization(), Logs.USER)) {
				updateToolbars(baseToolbar, action);
			}
		}
		return visibleToolbar;
	}

	public ToolGroupSelection getHiddenToolbar() {
		if (hiddenToolbar == null || needsToolbarUpdate()) {
			try (TimedAction action = new TimedAction("Hidden Toolbar Update of " + getAuthorization(), Logs.USER)) {
				updateToolbars(baseToolbar, action);
			}
		}
		return hiddenToolbar;
	}

	public void updateToolbars(ToolGroupSelection tools, TimedAction timedAction) {
		// A null selection is ignored, and every earlier selection and the initialized flag stay
		// as they were.
		if (tools == null) return;
		// baseToolbar is replaced before any checks run, so if a check rethrows an OUT_OF_DATE
		// error, the three derived selections keep their old values while the base is already the
		// new one.
		baseToolbar = tools;

		// Checks work on a copy, so the base keeps every configured tool, which isAvailable relies
		// on.
		ToolGroupSelection availableTools = tools.copy();
		availableTools = applyRequirements(availableTools, getAuthorization(), timedAction);
		logToolbar(availableTools, "Tools", timedAction);
		availableTools.removeSingleGroups();
		toolbar = availableTools;

		// Both the visible and the hidden selections are copied from the toolbar after its single
		// groups are removed, and each copy has removeSingleGroups applied again after its own
		// prune.
		ToolGroupSelection enabledTools = availableTools.copy();
		enabledTools.pruneUnavailable();
		logToolbar(enabledTools, "Visible Tools", timedAction);
		enabledTools.removeSingleGroups();
		visibleToolbar = enabledTools;

		ToolGroupSelection disabledTools = availableTools.copy();
		disabledTools.pruneAvailable();
		logToolbar(disabledTools, "Hidden Tools", timedAction);
		disabledTools.removeSingleGroups();
		hiddenToolbar = disabledTools;
		// Set only after all three selections have been assigned.
		initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}

	private void logToolbar(ToolGroupSelection tools, String context, TimedAction timedAction) {
		String s = String.format("%s available in %s:%n%s", context, getAuthorization(), tools);
		timedAction.addMessage(s);
		if (Logs.USER.isDebugEnabled()) Logs.USER.debug(s);
	}

	private static ToolGroupSelection applyRequirements(ToolGroupSelection toolbar, GroupProject authorization,
			TimedAction timedAction) {
		// The selection is changed in place; the returned reference is the same object that was
		// passed in.
		ToolGroupSelection recent = toolbar;
		for (ToolCheck check : requirements) {
			// A check whose tools are all absent from the selection is never run, so it cannot
			// fail or throw.
			if (!containsAnyTool(check, recent)) continue;
			applyRequirement(authorization, check, timedAction, recent);
		}
		return recent;
	}

	private static void applyRequirement(GroupProject authorization, ToolCheck check, TimedAction timedAction,
			ToolGroupSelection toolbar) {
		CheckResult checkResult = checkRequirement(authorization, check);
		if (checkResult.isValid()) {
			enableTools(check, timedAction, toolbar);
		} else {
			disableTools(check, checkResult, timedAction, toolbar);
		}
	}

	private static CheckResult checkRequirement(GroupProject authorization, ToolCheck check) {
		CheckResult checkResult;
		try {
			checkResult = check.check(authorization);
		} catch (CredentialsMissingException e) {
			checkResult = handleCheckError(check, e);
		} catch (Exception e) {
			checkResult = handleCheckError(check, e);
		}
		return checkResult;
	}

	private static CheckResult handleCheckError(ToolCheck check, Exception e) {
		CheckResult checkResult;
		checkResult = CheckResult.INTERNAL_ERROR;
		checkResult.addReason(e.toString());

		UncheckedException unchecked = ThrowableUtil.wrapWithCode("The requirements to use the tools '"
				+ Arrays.toString(check.getFunctionalities()) + "' can not be checked", e,
				LOG_ERROR_CODE.TOOL_CAN_NOT_BE_CHECKED);
		// OUT_OF_DATE propagates out of updateToolbars; any other error is logged, and its
		// INTERNAL_ERROR result goes through the same valid or invalid branch as a normal result.
		if (unchecked.isCode(LOG_ERROR_CODE.OUT_OF_DATE)) throw unchecked;
		unchecked.log();
		return checkResult;
	}

	private static boolean containsAnyTool(ToolCheck check, ToolGroupSelection toolbar) {
		for (IFunctionality tool : check.getFunctionalities()) {
			if (toolbar.containsRecursive(tool)) {
				if (Logs.CONFIG.isDebugEnabled())
					Logs.CONFIG.debug(String.format("Tool '%s' found in toolbar '%s'", tool, toolbar));
				return true;
			}
		}
		return false;
	}

	private static void enableTools(ToolCheck check, TimedAction timedAction, ToolGroupSelection toolbar) {
		// Enabling only writes log messages; tools that passed simply stay in the selection, and
		// nothing is added.
		for (IFunctionality tool : check.getFunctionalities()) {
			if (toolbar.containsRecursive(tool)) {
				if (Logs.CONFIG.isDebugEnabled())
					Logs.CONFIG.debug(String.format("Tool '%s' enabled in toolbar '%s'", tool, toolbar));
				timedAction.addMessage("Tool " + tool + " enabled");
			}
		}
	}

	private static void disableTools(ToolCheck check, CheckResult checkResult, TimedAction timedAction,
			ToolGroupSelection toolbar) {
		for (IFunctionality tool : check.getFunctionalities()) {
			// removeTool reports whether anything was removed, so the message is written only for
			// tools that were actually present.
			if (toolbar.removeTool(tool)) {
				if (Logs.CONFIG.isDebugEnabled()) {
					Logs.CONFIG.debug(
							String.format("Tool '%s' disabled in toolbar '%s' :: %s", tool, toolbar, checkResult.getReasonText()));
				}
				timedAction.addMessage("Tool " + tool + " disabled, because " + checkResult.getReasonText());
			}
		}
	}

	public boolean isEnabled(IFunctionality functionality) {
		// Tools are checked against the current toolbar, which getToolbar may rebuild first. Other
		// functionalities are checked against the valid list from updateFunctionalities.
		if (functionality instanceof ITool) {
			ToolGroupSelection tools = getToolbar();
			if (tools == null) return false;
			return tools.containsRecursive(functionality);
		} else {
			return enabledFunctionalities.contains(functionality);
		}
	}

	public boolean isAvailable(IFunctionality functionality) {
		if (functionality instanceof ITool) {
			// Availability uses the unchecked base selection, so a tool removed by a failed check
			// counts as available but not as enabled.
			if (getBaseToolbar() == null) return false;
			return getBaseToolbar().containsRecursive(functionality);
		} else {
			return functionalityStates.contains(functionality);
		}
	}

	/**
	 * Requires updateToolbars to have run, since all three derived selections are dereferenced.
	 * The base selection is left as it is, so isAvailable still reports the tool.
	 */
	public void removeTool(ITool tool) {
		synchronized (this) {
			toolbar.removeTool(tool);
			visibleToolbar.removeTool(tool);
			hiddenToolbar.removeTool(tool);
		}
	}

}
