package com.tormerel.functions.impl.concurrent;

import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.batch.BatchTask;
import com.tormerel.functions.impl.result.TaskResult;

import java.util.Collection;
import java.util.List;

/**
 * Each implementation is a singleton enum whose pool is shared, so shutdown() affects every user
 * of that processor.
 */
public interface BatchProcessor<T extends BatchTask,R extends TaskResult> {

  /**
   * same as executeAll(tasks), but produces timed log (the same log is used in executeAll() variant).
   * @param tasks list of {@link BatchTask} to be executed
   * @param timedAction active parent action timer
   * @return collection of task executions results
   */
  Collection<R> executeAll(final List<T> tasks, final TimedAction timedAction);

  /**
   * Makes its own TimedAction scope, which is closed when the batch returns.
   */
  Collection<R> executeAll(final List<T> tasks);

  /**
   * Implementations may ignore this value or clamp it; a value of 0 may mean the task timeouts are
   * used instead.
   */
  void setTimeout(final long maxExecutionInMs);

  void shutdown();
}
