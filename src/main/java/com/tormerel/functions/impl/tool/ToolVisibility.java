package com.tormerel.functions.impl.tool;

import com.tormerel.core.config.project.Tool_Base;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.log4j.Level;

/** Helper class (static) that calculates if a tool is visible or hidden.
 * <p>
 * For hideable tools the configuration decides (isShow_In_Toolbar). Other tools are unconditionally visible. */
public class ToolVisibility {

	private ToolVisibility () {}

	/** @see {@link ToolVisibility} */
	public static boolean isVisible (Tool_Base conf, ITool func) {
		if (func.isHideable()) return isShownInToolbar(conf, func);
		return true;
	}

	private static boolean isShownInToolbar (Tool_Base conf, ITool func) {
		try {
			// Reflection is used because the getter is not part of Tool_Base; it must be public,
			// take no arguments and return a Boolean.
			return ((Boolean) conf.getClass().getMethod("isShow_In_Toolbar").invoke(conf)).booleanValue();
		} catch (final Exception e) {
			if (Logs.CONFIG.isEnabledFor(Level.WARN)) ThrowableUtil.logWarn(
				Logs.CONFIG,
				"Failed to invoke isShow_In_Toolbar on a tool that is of a hideable type: " + func
																																	 .name() + ":  " + conf
																																												 .getDisplayName() + ", too"
																																																+ "l will not be hidden",
				e);
		}
		// Any failure, including a missing method or a null result, leaves the tool visible.
		return true;
	}
}
