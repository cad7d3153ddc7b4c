package com.tormerel.core.util.logging.scope;

/**
 * Types of tasks for the TimedActionRegistry.
 */
public enum TaskType {
    /**
     * These constants are the keys of the registry, so renaming one changes which actions can be
     * found.
     */
    PROJECT_INIT,
    PROJECT_AUTO_START_TASK_PROCESS,
    GROUP_PROJECT_INIT,
    FTS_THREAD_GROUP_PROJECT_INIT
}
