/*
 * Clears a project's cached search value lists through its querying user; a null or disabled timer
 * only skips the log message.
 */
package com.tormerel.functions.impl.querying.user.valuecache;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TimedAction;

public class ValueCacheUtil {

	private ValueCacheUtil() {
	}

	public static void clearProjectCaches(Project project, TimedAction timer) {
		if (timer != null && timer.isEnabled()) {
			timer.addMessage(String.format("Clearing the project's %s value caches", project.getIdentifier()));
		}
		project.getQueryingUser().clearCaches(timer);
	}

}
