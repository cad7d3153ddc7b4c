package com.tormerel.functions.impl.tool;

import com.tormerel.core.config.AConfigFile;
import com.tormerel.core.config.project.TOOLBAR_Config;
import com.tormerel.core.config.project.TOOLS_Config;
import com.tormerel.core.config.project.TOOL_BUTTON_Config;
import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Abstract class representing group nodes in the hierarchical structure of prioritized tools.
 * <p>
 * These group may contain functions and other function groups as children.
 */
public abstract class PrioritizedToolGroup extends ToolGroupBase {
	/**
	 * Creates a new group holding the given entries.
	 */
	protected PrioritizedToolGroup(List<ToolEntry> entries, EToolGroup group) {
		super(group);
		for (ToolEntry e : entries) {
			addEntry(e);
			// Processed in list order, so when several entries qualify, the last one that passes
			// setDefault becomes the default.
			setDefaultIfReferred(e);
		}
		assignDefaultPriorities();
	}

	private void setDefaultIfReferred(ToolEntry e) {
		Tool_Base base = e.getBase();
		if (base.getParent() == null) {
			// top level parent
			return;
		}
		// An entry becomes the default only if something of its parent's class refers to its base.
		if (base.hasReferers(base.getParent().getClass())) {
			setDefault(e);
		}
	}

	/**
	 * Assigns priorities to the entries using the order of the configured toolbar, or the default prioritized tools if no toolbar
	 * is configured. Does nothing in traditional style.
	 */
	private void assignDefaultPriorities() {
		// Must run after all entries are added; the config file is taken from the first entry's
		// base.
		if (isEmptyRecursive()) {
			return;
		}
		AConfigFile config = entryIterator().next().getBase().getConfigFile();
		if (config == null) {
			return;
		}

		// Assumes at least one TOOLS_Config exists; an empty array throws an index exception.
		if (config.getParameters(TOOLS_Config.class)[0].isTraditional_Style()) {
			return;
		}

		Iterator<ToolEntry> all = entryIterator();
		TOOLBAR_Config[] tbs = config.getParameters(TOOLBAR_Config.class);
		if (ArrayUtils.isEmpty(tbs)) {
			// If no toolbar is configured, the default prioritized tools are used.
			List<ITool> priontools = Tools.getDefaultPrioritizedTools();
			while (all.hasNext()) {
				ToolEntry e = all.next();
				int index = priontools.indexOf(e.getTool());
				if (index != -1) {
					// Priority is the 1-based list index: the third default tool gets priority 3;
					// tools not in the list keep their current priority.
					e.setPriority((index + 1));
				}
			}
			if (Logs.CONFIG.isDebugEnabled()) {
				Logs.CONFIG.debug(
						"No prioritized tools configured in the project - setting Toolbar Tools of HTML client as default prioritized tools");
			}
		} else {
			List<Tool_Base> priontools = new ArrayList<Tool_Base>();
			// Only the first toolbar is used; its button order defines the priorities.
			for (TOOL_BUTTON_Config tb : tbs[0].getTOOL_BUTTONS()) {
				priontools.add((Tool_Base) tb.getRef_Tool_Base());
			}
			while (all.hasNext()) {
				ToolEntry e = all.next();
				// Matches by the base object itself rather than by the tool, so two entries for
				// the same tool can get different priorities.
				int index = priontools.indexOf(e.getBase());
				if (index != -1) {
					e.setPriority((index + 1));
				}
			}
		}
	}
}
