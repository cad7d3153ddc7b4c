package com.tormerel.functions.impl.concurrent;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;

/**
 * Runs a batch of tasks of any kind in parallel on a cached thread pool and waits until all of
 * them have completed; the typed executors ({@link MapImageExecutor}, {@link MapExportExecutor},
 * {@link BlockLoadExecutor}) do the same for their own task types.
 */
@Contract(threading = ThreadingBehavior.SAFE)
public enum BatchExecutor {
  INSTANCE;

  /** One cached pool for the whole JVM, shared by every caller. */
  private final ExecutorService executor;

  BatchExecutor() {
    this.executor = Executors.newCachedThreadPool();
  }

  /**
   * Submits every task before waiting on any, so they run in parallel, and blocks until all have
   * completed. Results come back in task order; the first failed task aborts with an exception.
   *
   * @param tasks the tasks to run
   * @return the results of the tasks
   */
  public <R> List<R> executeAll(final List<? extends Callable<R>> tasks) {
    try (TimedAction timedAction = new TimedAction(String.format("%s :: processing %s task(s) :: %s",
        BatchExecutor.class.getSimpleName(), tasks.size(), tasks), Logs.UTIL)) {
      final List<Future<R>> futures = new ArrayList<>(tasks.size());
      for (final Callable<R> task : tasks) {
        futures.add(this.executor.submit(task));
      }

      final List<R> results = new ArrayList<>(tasks.size());
      for (final Future<R> future : futures) {
        try {
          results.add(future.get());
        } catch (ExecutionException ex) {
          throw ThrowableUtil.wrap("batch task :: failed to execute :: ", ex);
        } catch (InterruptedException ex) {
          Thread.currentThread().interrupt();
          throw ThrowableUtil.wrap("batch task :: execution interrupted :: ", ex);
        }
      }
      timedAction.addMessage(String.format("%s task(s) completed", results.size()));
      return results;
    }
  }
}
