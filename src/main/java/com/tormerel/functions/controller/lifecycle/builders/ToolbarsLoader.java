/*
 * Builds two lists of tool names for the client: a visible toolbar from the project's toolbar
 * configuration, limited to tools the user is allowed, and an invisible list of every other tool
 * that the user's tool groups grant. applyToolbars must fill the visible toolbar first, because
 * setInvisibleToolbar reads its names to leave them out. Both lists name a custom web integration
 * tool by its numeric base id and any other tool as "TOOL_" plus its tool name. applyToolbars logs
 * around the work and returns null, so build yields null.
 */
package com.tormerel.functions.controller.lifecycle.builders;

import com.tormerel.comm.beans.wocomm_cs.TOOLBARS_Client;
import com.tormerel.comm.beans.wocomm_cs.Toolbar;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.config.project.TOOLBAR_Config;
import com.tormerel.core.config.project.TOOL_BUTTON_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.config.project.Tool_Web_Integration_Customtool_;
import com.tormerel.functions.impl.tool.ITool;
import com.tormerel.functions.impl.tool.ToolEntry;
import com.tormerel.functions.impl.tool.ToolGroupSelection;
import com.tormerel.functions.impl.tool.Tools;

import java.util.List;

public class ToolbarsLoader extends AbstractLifecycleBuilder<TOOLBARS_Client> {

	public ToolbarsLoader(GetInitHandler getInitHandler) {
		super(getInitHandler);
	}

	public TOOLBARS_Client applyToolbars() {
		logStart();
		try {
			TOOLBARS_Client bean = new TOOLBARS_Client();

			setVisibleToolbar(bean);
			setInvisibleToolbar(bean);

			getHandler().getInitResponse().setTOOLBARS(bean);
			return null;
		} finally {
			logDone();
		}
	}

	private void setVisibleToolbar(TOOLBARS_Client bean) {
		Toolbar toolbar = new Toolbar();
		bean.setTOOLBAR_VISIBLE(toolbar);

		// Without a toolbar configuration the visible toolbar is sent empty, and every granted
		// tool lands in the invisible list.
		getHandler().getProject().getToolSource().findToolbarConfig().ifPresent(config -> {
			addConfiguredTools(config, toolbar);
		});
	}

	private void setInvisibleToolbar(TOOLBARS_Client bean) {
		Toolbar toolbar = new Toolbar();
		bean.setTOOLBAR_INVISIBLE(toolbar);

		List<String> visibles = bean.getTOOLBAR_VISIBLE().getTool_Names();
		ToolGroupSelection toolGroups = getHandler().getAuthorization().getToolGroups();
		for (ITool tool : Tools.values()) {
			addAvailableTools(tool, visibles, toolGroups, toolbar);
		}
	}

	private void addConfiguredTools(TOOLBAR_Config toolbarConfig, Toolbar toolbar) {
		List<ToolEntry> tools = getHandler().getAuthorization().getToolGroups().allTools();
		// Buttons are taken in configured order, and each allowed entry with the same base adds a
		// name, so a button matching two entries adds two names.
		for (TOOL_BUTTON_Config button : toolbarConfig.getTOOL_BUTTONS()) {
			for (ToolEntry e : tools) {
				// A button with no base reference adds nothing.
				Tool_Base base = (Tool_Base) button.getRef_Tool_Base();
				if (base != null && base.equals(e.getBase())) {
					toolbar.getTool_Names().add(toolNameForBase(e, base));
				}
			}
		}
	}

	private static String toolNameForBase(ToolEntry e, Tool_Base base) {
		if (base instanceof Tool_Web_Integration_Customtool_) {
			return String.valueOf(base.getId_Tool_Base());
		}
		return "TOOL_" + e.getTool().name();
	}

	private void addAvailableTools(ITool tool, List<String> visible, ToolGroupSelection toolGroups, Toolbar toolbar) {
		// Only tools that the user's groups contain, directly or through nested groups, contribute
		// entries.
		if (toolGroups.containsRecursive(tool)) {
			for (ToolEntry e : getHandler().getProject().getToolSource().getEntries(tool, true)) {
				String name = toolName(e);
				// Names already on the visible toolbar are skipped: if "TOOL_X" is visible, its
				// entry is not repeated here.
				if (!visible.contains(name)) {
					toolbar.getTool_Names().add(name);
				}
			}
		}
	}

	/**
	 * Applies the same naming rule as toolNameForBase but reads the base from the entry itself.
	 */
	private static String toolName(ToolEntry e) {
		if (e.getBase() instanceof Tool_Web_Integration_Customtool_) {
			return String.valueOf(e.getBase().getId_Tool_Base());
		}
		return "TOOL_" + e.getTool().name();
	}

	@Override
	public AGui5Bean build() {
		return applyToolbars();
	}
}
