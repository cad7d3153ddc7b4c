/*
 * Runs map image tasks in parallel on a shared cached thread pool and returns their results,
 * waiting at most one batch timeout. Both executeAll overloads go to submitAndCollect. It submits
 * each task with a logging callback, joins the futures with successfulAsList and waits once, with
 * a timeout picked by applyMaxTimeout. That timeout is the value stored by setTimeout, or the
 * largest task timeout when that value is 0, so one setTimeout call changes every later batch for
 * every caller. On timeout, finished results are kept and each unfinished task gets a timeout
 * result instead.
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
import com.tormerel.functions.impl.batch.MapImageBatchTask;
import com.tormerel.functions.impl.result.DefaultResult;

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

/**
 * Runs map image tasks and collects their results within a batch timeout.
 */
@Contract(threading = ThreadingBehavior.SAFE)
public enum MapImageExecutor implements BatchProcessor<MapImageBatchTask,DefaultResult> {
  INSTANCE;

  private static final Logger logger = Logs.THREAD;

  /**
   * The pool is built once for the enum constant. A cached pool starts a thread whenever none is
   * idle, so all tasks of a batch can run at once.
   */
  private final ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newCachedThreadPool());
  /**
   * This is state on a shared singleton, set by setTimeout; each batch derives its own timeout
   * from it in applyMaxTimeout.
   */
  private long timeoutMillis;

  @Override
  public Collection<DefaultResult> executeAll(final List<MapImageBatchTask> tasks, final TimedAction timedAction){
    timedAction.addMessage(String.format("%s :: processing %s map image task(s)", MapImageExecutor.class.getSimpleName(), tasks.size()));

    return submitAndCollect(tasks, timedAction);
  }

  @Override
  public Collection<DefaultResult> executeAll(final List<MapImageBatchTask> tasks) {
    try (TimedAction timedAction = new TimedAction(String.format("%s :: processing %s map image task(s)",
        MapImageExecutor.class.getSimpleName(), tasks.size()), Logs.UTIL)) {

      // The TimedAction is closed as soon as this returns, even when unfinished tasks will still
      // fire callbacks into it later.
      return submitAndCollect(tasks, timedAction);
    }
  }

  private Collection<DefaultResult> submitAndCollect(List<MapImageBatchTask> tasks, final TimedAction timedAction) {
    final DateTime start = DateTime.now();

    // Only the timeout path returns this set. On a normal finish it is replaced by the list from
    // successfulAsList, which keeps duplicates and holds null for each failed task.
    Collection<DefaultResult> batchResults = new LinkedHashSet<DefaultResult>(tasks.size());
    List<ListenableFuture<DefaultResult>> executesResults = new ArrayList<ListenableFuture<DefaultResult>>(tasks.size());
    for (MapImageBatchTask task : tasks) {
      final ListenableFuture<DefaultResult> listenableFuture = executor.submit(task);
      executesResults.add(listenableFuture);

      // Because of directExecutor, the callback runs on the pool thread that completes the task,
      // or right here if the task has already finished, and it may run after this method returns.
      Futures.addCallback(listenableFuture, new FutureCallback<DefaultResult>() {
        public void onSuccess(DefaultResult result) {
          handleResult(result);
        }

        public void onFailure(Throwable t) {
          String message = "unexpected error during execution :: ";
          timedAction.addMessage(message + t.getMessage());
          ThrowableUtil.logError(logger, String.format("%s :: map image batch task :: %s", MapImageExecutor.class.getSimpleName(),
              message), t);
        }

        private void handleResult(DefaultResult result) {
          if (result != null) {
            timedAction.addMessage(String.format("finished :: %s", result.getName()));
          } else {
            final String message = String.format("%s executed task successfully but without result.", getClass().getSimpleName());
            timedAction.addMessage(message);
            ThrowableUtil.logWarn(logger, message, null);
          }
        }
      }, MoreExecutors.directExecutor());
    }

    // A failed or cancelled task leaves null in its slot instead of failing the whole list, so all
    // completes once every task has settled.
    final ListenableFuture<List<DefaultResult>> all = Futures.successfulAsList(executesResults);
    Futures.addCallback(all, new FutureCallback<List<DefaultResult>>() {
      public void onSuccess(List<DefaultResult> result) {
        finished(result);
      }

      public void onFailure(Throwable t) {
        ThrowableUtil.logError(logger, String.format("%s :: map image batch :: unexpected error during batch execution :: ",
            MapImageExecutor.class.getSimpleName()), t);
      }

      private void finished(List<DefaultResult> result) {
        DateTime stop = new DateTime();
        // The duration covers submission up to the last task settling, which after a timeout is
        // later than the return of submitAndCollect.
        long time = stop.getMillis() - start.getMillis();
        logger.debug(String.format("%s :: map image batch :: finished in %s ms.", MapImageExecutor.class.getSimpleName(), time));
      }
    }, MoreExecutors.directExecutor());

    // Example: after setTimeout(3000), a batch with task timeouts 500 and 8000 waits 3000 ms;
    // after setTimeout(0), it waits 8000 ms.
    final long timeoutMillis = applyMaxTimeout(tasks);
    try {
      // blocks until all tasks finished or timeout exceeded
      timedAction.addMessage(String.format("checking batch execution :: batch timeout: %s ms", timeoutMillis));
      // A wait of 0 ms returns at once. An empty task list yields an empty list, and otherwise any
      // unfinished task goes to the timeout path.
      batchResults = all.get(timeoutMillis, TimeUnit.MILLISECONDS);
    }
    catch (TimeoutException ex) {
      List<String> overTimedTaskNames = new ArrayList<String>();
      // Index i pairs each future with its task, since the futures were added in the same order as
      // the tasks.
      for (int i = 0; i < executesResults.size(); i++) {
        try {
          final ListenableFuture<DefaultResult> listenableFuture = executesResults.get(i);
          // A done future is read without blocking. Unfinished tasks are not cancelled and keep
          // running on the pool.
          if (listenableFuture.isDone()) {
            batchResults.add(listenableFuture.get());
          } else {
            final MapImageBatchTask task = tasks.get(i);
            overTimedTaskNames.add(task.getTaskDescription());

            String message = String.format("timeout :: batch timeout exceeded: %s ms for task: %s", timeoutMillis, task.getTaskDescription());
            timedAction.addMessage(String.format("%s :: %s", message, task.getTaskDescription()));
            if (logger.isDebugEnabled()) {
              logger.debug(ex);
            }

            UncheckedException unchEx = ThrowableUtil.merge(message, null, ValidityStatus.Validity.INVALID_TIMEOUT.getErrorCode());
            // In place of the task's own result, the timeout result holds the task description and
            // an exception carrying the INVALID_TIMEOUT error code.
            batchResults.add(new DefaultResult(task.getTaskDescription(), unchEx));
          }
        } catch (ExecutionException e) {
          // the failure has already been reported by the task callback
        } catch (InterruptedException e) {
          throw ThrowableUtil.wrap(String.format("%s :: map image task :: unexpected error during execution :: ",
              MapImageExecutor.class.getSimpleName()), e);
        }
      }

      // A done task that failed adds nothing to the set, so the result can hold fewer entries than
      // there are tasks. The warning below names every task that timed out.
      if (CollectionUtils.isNotEmpty(overTimedTaskNames)) {
        String message = String.format("%s :: map image task :: batch execution exceeded %s ms :: timeout for tasks: %s",
            MapImageExecutor.class.getSimpleName(), timeoutMillis, overTimedTaskNames);

        ThrowableUtil.logWarn(logger, message, null);
      }
    }
    catch (InterruptedException | ExecutionException e) {
      throw ThrowableUtil.wrap(String.format("%s :: map image task :: unexpected error during execution :: ",
          MapImageExecutor.class.getSimpleName()), e);
    }

    return batchResults;
  }

  @Override
  public void setTimeout(final long maxExecutionInMs) {
    // Example: -5 is stored as 0, which makes applyMaxTimeout fall back to the task timeouts,
    // while 2000 caps every later batch at 2000 ms.
    this.timeoutMillis = maxExecutionInMs < 0 ? 0 : maxExecutionInMs;
  }

  @Override
  public void shutdown() {
    ExecutorUtils.shutdownGracefully(executor);
  }

  private long applyMaxTimeout(List<MapImageBatchTask> tasks) {
    // A timeout above 0 always wins over the task timeouts. The task maximum is used only while
    // the field is 0, and only for this batch.
    long batchTimeoutMillis = timeoutMillis;
    // Example: with the field at 0 and task timeouts of 0 and -1, the result is 0, because only
    // values above 0 raise the maximum.
    if (batchTimeoutMillis > 0 || CollectionUtils.isEmpty(tasks)) {
      return batchTimeoutMillis;
    }

    for (MapImageBatchTask task : tasks) {
      if (task.getTimeoutMs() > batchTimeoutMillis) {
        batchTimeoutMillis = task.getTimeoutMs();
      }
    }
    return batchTimeoutMillis;
  }
}
