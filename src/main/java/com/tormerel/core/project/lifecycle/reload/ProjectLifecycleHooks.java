/*
 * Declares onLoad, a static hook taking a project and its timed logger, whose body does nothing.
 */
package com.tormerel.core.project.lifecycle.reload;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.logging.scope.TimedAction;

public interface ProjectLifecycleHooks
{

    static void onLoad (Project instance, TimedAction logger)
    {
    }
}
