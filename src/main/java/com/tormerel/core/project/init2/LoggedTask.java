/*
 * Contract used by RunnableTask and ResultTask to title and log the block around a task's work.
 */
package com.tormerel.core.project.init2;

import com.tormerel.core.util.logging.scope.TimedAction;

public interface LoggedTask {

    String description();

    TimedAction logger();

}
