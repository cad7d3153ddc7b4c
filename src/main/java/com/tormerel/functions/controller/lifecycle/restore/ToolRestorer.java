/*
 * Restores saved tool settings into the client state when the saved state has tools. The nettrace
 * operations are restored first, which may create the tool list. The saved default tool id is then
 * set on that list if it is not blank. Without a tool list, the default tool is not applied.
 */
package com.tormerel.functions.controller.lifecycle.restore;

import com.tormerel.comm.beans.wocomm_cs.SAVED_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOOL_LIST_Client;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.holder.Holder;

import org.apache.commons.lang3.StringUtils;

/**
 * Uses the owning SavedStateRestorer both for the client state and as owner of the nettrace
 * restorer it creates.
 */
class ToolRestorer extends Holder<SavedStateRestorer> {
	private final TimedAction log;
	private final SAVED_STATE_Client savedState;

	protected ToolRestorer(final SavedStateRestorer restorer, final SAVED_STATE_Client savedState, final TimedAction log) {
		super(restorer);
		this.log = log;
		this.savedState = savedState;
	}

	void restore() {
		if (savedState.getTOOLS() == null) {
			return;
		}
		restoreTools();
	}

	private void restoreTools() {
		log.addMessage("Restoring tools...");
		restoreNettraceTools();
		restoreToolList();
	}

	private void restoreNettraceTools() {
		// The nettrace operations may be null here; that restorer then returns without changing
		// anything.
		new NettraceToolRestorer(this.getOwner(), this.savedState.getTOOLS().getTOOL_NETTRACE_OPERATIONS(), log).restore();
	}

	private void restoreToolList() {
		final TOOL_LIST_Client toolList = this.getOwner().getClientState().getTOOL_LIST();
		// Runs after the nettrace step because that step is what may have created the list.
		if (toolList == null) {
			return;
		}
		applyDefaultTool(toolList);
	}

	private void applyDefaultTool(final TOOL_LIST_Client toolList) {
		final String tool = this.savedState.getTOOLS().getDefault_Tool_Id();
		// A blank saved id leaves the list's current default tool unchanged.
		if (StringUtils.isNotBlank(tool)) {
			toolList.setDefault_Tool_Id(tool);
		}
	}
}
