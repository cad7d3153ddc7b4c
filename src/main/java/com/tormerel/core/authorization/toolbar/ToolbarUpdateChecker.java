/*
 * Decides whether the toolbar held by the wrapped ToolbarManager should be rebuilt. needsUpdate is
 * true when access control allows changing tool state, or when editing is configured for a reading
 * user but the current toolbar lacks the edit tool. Each check reads the manager's state anew on
 * every call.
 */
package com.tormerel.core.authorization.toolbar;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.config.project.TOOL_EDIT_Config;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;
import com.tormerel.functions.impl.tool.TOOL;
import com.tormerel.functions.impl.tool.ToolGroupSelection;

import java.util.Optional;

class ToolbarUpdateChecker extends Holder<ToolbarManager> {

	/**
	 * Static, so all checker instances serialize their checks on this one lock.
	 */
	private static final Object LOCK = new Object();

	protected ToolbarUpdateChecker(ToolbarManager toolbarManager) {
		super(toolbarManager);
	}

	boolean needsUpdate() {
		boolean needsUpdate = false;
		synchronized (LOCK) {
			// The non-short-circuit |= runs both checks even when the first is already true.
			needsUpdate |= isConfigEnabled();
			needsUpdate |= isUserAllowed();
		}
		return needsUpdate;
	}

	private boolean isConfigEnabled() {
		ToolbarManager toolbarManager = getValue();
		return toolbarManager.getAuthorization().getAccessControl().canChangeToolState();
	}

	private boolean isUserAllowed() {
		// Asks for an update when a read connection is set, editing is configured and the current
		// toolbar still has no edit tool.
		return UserManager.hasReadConnection() && isEditConfigured() && !containsEditTool();
	}

	private boolean isEditConfigured() {
		ToolbarManager toolbarManager = getValue();
		GroupProject authorization = toolbarManager.getAuthorization();
		TOOL_EDIT_Config config = authorization.getProject().getConfig(TOOL_EDIT_Config.class);
		// A missing edit config counts as not configured.
		return config != null && !config.isDefinitelyDisabled();
	}

	private boolean containsEditTool() {
		ToolbarManager toolbarManager = getValue();
		ToolGroupSelection toolbar = toolbarManager.peekToolbar();
		// A null toolbar counts as having no edit tool, so isUserAllowed can still request an
		// update.
		return Optional.ofNullable(toolbar).map(t -> t.contains(TOOL.EDIT)).orElseGet(() -> false);
	}

}
