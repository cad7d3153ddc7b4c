/*
 * Runs map export tasks in parallel on one shared cached thread pool and gathers their image
 * results, waiting no longer than the largest timeout among the tasks. Both executeAll overloads
 * lead to submitAndCollect. It submits each task, attaches a per-task callback that writes to the
 * TimedAction, and joins the futures with successfulAsList before a single bounded get. If that
 * wait times out, collectOnTimeout walks the futures in task order, keeping finished results and
 * adding a timeout result for each task still running. The enum constant holds the only executor,
 * so shutdown affects every caller.
 */
package com.tormerel.functions.impl.concurrent;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.ValidityStatus;
import com.tormerel.functions.impl.batch.MapExportBatchTask;
import com.tormerel.functions.impl.result.ImageResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;

@Contract(threading = ThreadingBehavior.SAFE)
public enum MapExportExecutor implements BatchProcessor<MapExportBatchTask, ImageResult> {
  /**
   * The single constant owns the pool, and the constructor runs once, when the enum is first used.
   */
  INSTANCE;

  private static final Logger logger = Logs.THREAD;

  private final ListeningExecutorService executor;

  MapExportExecutor() {
    // A cached pool starts a new thread whenever no idle one is free, so every task of a batch can
    // run at once without queueing.
    executor = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());
  }

  @Override
  public Collection<ImageResult> executeAll(List<MapExportBatchTask> tasks, final TimedAction timedAction) {
    timedAction.addMessage(String.format("processing %s export map task(s)", tasks.size()));

    return submitAndCollect(tasks, timedAction);
  }

  @Override
  public Collection<ImageResult> executeAll(List<MapExportBatchTask> tasks) {
    // The TimedAction made here is closed when this method returns, even after a timeout, while
    // tasks still running may later fire their callback against it.
    try (TimedAction timedAction = new TimedAction(String.format("processing %s export map task(s)", tasks.size()), Logs.UTIL)) {

      return submitAndCollect(tasks, timedAction);
    }
  }

  private Collection<ImageResult> submitAndCollect(List<MapExportBatchTask> tasks, final TimedAction timedAction) {
    final DateTime start = DateTime.now();
    final List<ListenableFuture<ImageResult>> results = new ArrayList<ListenableFuture<ImageResult>>(tasks.size());
    for (MapExportBatchTask task : tasks) {
      ListenableFuture<ImageResult> listenableFuture = executor.submit(task);
      // With directExecutor the callback runs on the pool thread that completes the task, or right
      // here if the task is already done, so it can run after this method has returned.
      Futures.addCallback(listenableFuture, taskCallback(timedAction), MoreExecutors.directExecutor());
      results.add(listenableFuture);
    }

    // successfulAsList does not fail because one task failed: a failed or cancelled task becomes
    // null in its slot, and the list keeps task order.
    final ListenableFuture<List<ImageResult>> all = Futures.successfulAsList(results);
    Futures.addCallback(all, batchCallback(start), MoreExecutors.directExecutor());

    Collection<ImageResult> batchResults;
    // Example: task timeouts of 500, 2000 and 1200 give one 2000 ms wait for the whole batch,
    // counted from the get below rather than from each task's start.
    final long batchTimeoutMs = computeBatchTimeout(tasks);
    try {
      timedAction.addMessage(String.format("checking batch execution :: batch timeout: %s ms", batchTimeoutMs));
      // A wait of 0 ms returns at once. An empty task list completes immediately with an empty
      // list, and otherwise any unfinished task leads to the timeout path.
      batchResults = all.get(batchTimeoutMs, TimeUnit.MILLISECONDS);
    } catch (TimeoutException ex) {
      // Tasks still running are not cancelled here and keep their pool threads after this method
      // returns.
      batchResults = collectOnTimeout(results, tasks, batchTimeoutMs, timedAction, ex);
    } catch (InterruptedException | ExecutionException ex) {
      throw ThrowableUtil.wrap("map export task :: unexpected error during execution :: ", ex);
    }

    return batchResults;
  }

  private static Collection<ImageResult> collectOnTimeout(
      final List<ListenableFuture<ImageResult>> executesResults, final List<MapExportBatchTask> tasks, final long batchTimeoutMs,
      final TimedAction timedAction, final TimeoutException ex) {

    // A LinkedHashSet keeps task order but merges results that are equal, and a failed task that
    // is done adds null.
    final Collection<ImageResult> batchResults = new LinkedHashSet<ImageResult>(tasks.size());
    final List<String> overTimedTaskNames = new ArrayList<String>();
    // Index i pairs each future with its task, because submitAndCollect added one future per task
    // in list order.
    for (int i = 0; i < executesResults.size(); i++) {
      try {

        final ListenableFuture<ImageResult> listenableFuture = executesResults.get(i);
        if (listenableFuture.isDone()) {
          // A done future that failed throws here; as with successfulAsList, it is kept as null.
          batchResults.add(listenableFuture.get());
        } else {
          final MapExportBatchTask task = tasks.get(i);
          overTimedTaskNames.add(task.getTaskDescription());

          String message = String.format("timeout :: batch timeout exceeded: %s ms for task: %s", batchTimeoutMs, task.getTaskDescription());
          timedAction.addMessage(message);
          if (logger.isDebugEnabled()) {
            logger.debug(ex);
          }

          UncheckedException unchEx = ThrowableUtil.merge(message, null, ValidityStatus.Validity.INVALID_TIMEOUT.getErrorCode());
          // In place of an image, the timeout result carries the task description, an exception
          // with the INVALID_TIMEOUT error code and the task's map description.
          batchResults.add(new ImageResult(task.getTaskDescription(), unchEx, task.getMapDescription()));
        }
      } catch (ExecutionException e) {
        batchResults.add(null);
      } catch (InterruptedException e) {
        throw ThrowableUtil.wrap("map export task :: unexpected error during execution :: ", e);
      }
    }

    // One warning then names every timed-out task, after the per-task messages already added to
    // the TimedAction.
    if (CollectionUtils.isNotEmpty(overTimedTaskNames)) {
      String message = String.format("map export task :: batch execution exceeded %s ms :: timeout for tasks: %s", batchTimeoutMs,
          overTimedTaskNames);

      ThrowableUtil.logWarn(logger, message, null);
    }

    return batchResults;
  }

  private static FutureCallback<ImageResult> taskCallback(final TimedAction timedAction) {
    return new FutureCallback<ImageResult>() {
      public void onSuccess(ImageResult result) {
        handleResult(result);
      }

      public void onFailure(Throwable t) {
        String message = "unexpected error during execution :: ";
        timedAction.addMessage(message + t.getMessage());
        ThrowableUtil.logError(logger, String.format("map export batch task :: %s", message), t);
      }

      // A null result still counts as a successful future, but it is logged as a warning.
      private void handleResult(ImageResult result) {
        if (result != null) {
          timedAction.addMessage(String.format("finished :: %s", result.getName()));
        } else {
          final String message = "map export executed task successfully but without result.";
          timedAction.addMessage(message);
          ThrowableUtil.logWarn(logger, message, null);
        }
      }
    };
  }

  private static FutureCallback<List<ImageResult>> batchCallback(final DateTime start) {
    return new FutureCallback<List<ImageResult>>() {
      public void onSuccess(List<ImageResult> result) {
        finished(result);
      }

      public void onFailure(Throwable t) {
        ThrowableUtil.logError(logger, "map export batch :: unexpected error during batch execution :: ", t);
      }

      private void finished(List<ImageResult> result) {
        DateTime stop = DateTime.now();
        // The duration spans from submission to the moment the last task settles, which after a
        // timeout can be later than the return of submitAndCollect.
        long time = stop.getMillis() - start.getMillis();
        logger.debug(String.format("map export batch :: finished in %s ms.", time));
      }
    };
  }

  @Override
  public void setTimeout(final long maxExecutionInMs) {
    // the batch timeout is taken from the tasks themselves
  }

  @Override
  public void shutdown() {
    ExecutorUtils.shutdownGracefully(executor);
  }

  private static long computeBatchTimeout(final List<MapExportBatchTask> tasks) {
    // Example: an empty list gives 0, and so do tasks whose timeouts are 0 and -1, since only
    // values above 0 can raise the maximum.
    long batchTimeout = 0;
    if (CollectionUtils.isEmpty(tasks)) {
      return batchTimeout;
    }

    for (MapExportBatchTask task : tasks) {
      if (task.getTimeoutMs() > batchTimeout) {
        batchTimeout = task.getTimeoutMs();
      }
    }

    return batchTimeout;
  }
}
