/*
 * Clears the value caches of a project's queries by delegating to ValueCacheUtil, which receives
 * the TimedAction so it can add its own messages.
 */
package com.tormerel.core.project.reload.query;

import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.lifecycle.reload.ProjectLifecycleHooks;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.querying.user.valuecache.ValueCacheUtil;

public class QueryReloader implements ProjectLifecycleHooks {

    private QueryReloader() {
    }

    public static void reloadAll(Project proj, final TimedAction timedAction){
        ValueCacheUtil.clearProjectCaches(proj, timedAction);
    }
}
