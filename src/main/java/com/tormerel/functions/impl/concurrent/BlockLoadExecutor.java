/*
 * Runs each block load task of a batch on one shared cached thread pool and returns their results
 * in task order. Both executeAll variants log the batch through a TimedAction and then share
 * submitAndCollect, which first submits every task and only then waits on the futures one by one.
 * The pool is created once with the enum constant and lives until shutdown, after which further
 * submissions are rejected by the executor.
 */
package com.tormerel.functions.impl.concurrent;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.batch.BlockLoadBatchTask;
import com.tormerel.functions.impl.result.FailureResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;

/**
 * Runs block load tasks on a cached thread pool and collects their results.
 */

@Contract(threading = ThreadingBehavior.SAFE)
public enum BlockLoadExecutor implements BatchProcessor<BlockLoadBatchTask, FailureResult> {
  INSTANCE;

  private final ExecutorService executor;

  BlockLoadExecutor() {
    // Threads come from BlockLoadThreadFactory, so each gets a numbered name; idle threads of the
    // cached pool are reused for later tasks.
    this.executor = Executors.newCachedThreadPool(new BlockLoadThreadFactory());
  }

  @Override
  public Collection<FailureResult> executeAll(List<BlockLoadBatchTask> tasks, TimedAction timedAction) {
    timedAction.addMessage(String.format("%s :: processing %s block load task(s) :: %s", BlockLoadExecutor.class.getSimpleName(), tasks.size(),
        tasks));

    return submitAndCollect(tasks, timedAction);
  }

  @Override
  public Collection<FailureResult> executeAll(List<BlockLoadBatchTask> tasks) {
    // The TimedAction opened here is closed by try-with-resources when the results return or an
    // exception escapes.
    try (TimedAction timedAction = new TimedAction(String.format("%s :: processing %s block load task(s) :: %s",
        BlockLoadExecutor.class.getSimpleName(), tasks.size(), tasks), Logs.UTIL)) {

      return submitAndCollect(tasks, timedAction);
    }
  }

  private Collection<FailureResult> submitAndCollect(final List<BlockLoadBatchTask> tasks, final TimedAction timedAction) {
    final List<FailureResult> results = new ArrayList<FailureResult>(tasks.size());
    final List<Future<FailureResult>> futures = new ArrayList<Future<FailureResult>>(tasks.size());
    // All tasks are submitted before any wait, so they run in parallel; waiting inside this loop
    // would make them run one after another.
    for (final BlockLoadBatchTask task : tasks) {
      futures.add(this.executor.submit(task));
    }

    for (final Future<FailureResult> future : futures) {
      try {
        // get() waits without a time limit; the first failing task aborts the whole call with a
        // wrapped exception, and results of later tasks are discarded even though they keep
        // running.
        results.add(future.get());
      } catch (ExecutionException ex) {
        throw ThrowableUtil.wrap("block load task :: failed to execute :: ", ex);
      } catch (InterruptedException ex) {
        throw ThrowableUtil.wrap("block load task :: execution interrupted :: ", ex);
      } catch (Exception ex) {
        throw ThrowableUtil.wrap("block load task :: unexpected error during execution :: ", ex);
      }
    }

    return results;
  }

  @Override
  public void setTimeout(final long maxExecutionInMs) {
    // timeout not implemented for block load
  }

  @Override
  public void shutdown() {
    ExecutorUtils.shutdownGracefully(this.executor);
  }
}
