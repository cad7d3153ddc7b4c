/*
 * Runs a batch of NeighbourQuery tasks concurrently on a shared cached thread pool and gathers
 * their NeighbourResult values, waiting at most timeoutMillis for the whole batch. Both executeAll
 * overloads route to runTasks; one logs into a caller-supplied TimedAction, the other opens and
 * closes its own. Per-task callbacks append progress and failures to that TimedAction. After a
 * timeout, finished tasks contribute their own results and unfinished ones get a failed
 * NeighbourResult carrying a TIMEOUT-coded exception.
 */
package com.tormerel.functions.controller.geoneighbour.task;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.neighbour.NeighbourQuery;
import com.tormerel.functions.controller.geoneighbour.task.NeighbourResult;
import com.tormerel.functions.impl.concurrent.BatchProcessor;
import com.tormerel.functions.impl.concurrent.ExecutorUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;
import org.apache.log4j.Logger;

/**
 * BatchProcessor implementation using a Guava listening executor. <br/>
 * 
 * Executes a batch of neighbour query tasks
 */
@Contract(threading = ThreadingBehavior.SAFE)
public class NeighbourTaskExecutor implements BatchProcessor<NeighbourQuery, NeighbourResult> {

    /**
     * Created on the first runTasks call, or again after shutdown, and shared by the batches in between.
     */
    private ListeningExecutorService executor;

    private static final Logger logger = Logs.THREAD;

    /**
     * Wait limit for a whole batch, not per task; setTimeout keeps it non-negative.
     */
    private long timeoutMillis;
    
    /**
     * Instances are made only through create().
     */
    private NeighbourTaskExecutor() {
    }

    public static NeighbourTaskExecutor create() {
        return new NeighbourTaskExecutor();
    }

    @Override
    public Collection<NeighbourResult> executeAll(final List<NeighbourQuery> p_QueryTasks,
                                                  TimedAction timedAction) {

        // Only appends a message; the caller owns this TimedAction and closes it after the batch.
        timedAction.addMessage(String.format("%s :: processing %s neighbour query task(s)",
                                             NeighbourTaskExecutor.class.getSimpleName(),
                                             p_QueryTasks.size()));

        return runTasks(p_QueryTasks, timedAction);
    }

    @Override
    public Collection<NeighbourResult> executeAll(final List<NeighbourQuery> p_QueryTasks) {

        // try-with-resources closes the TimedAction once runTasks returns or throws.
        try (TimedAction timedAction = new TimedAction(
                String.format("%s :: processing %s neighbour query task(s)",
                              NeighbourTaskExecutor.class.getSimpleName(),
                              p_QueryTasks.size()),
                Logs.UTIL)) {

            return runTasks(p_QueryTasks, timedAction);
        }
    }

    private Collection<NeighbourResult> runTasks(final List<NeighbourQuery> p_QueryTasks,
                                                 TimedAction timedAction) {

        // The shared pool grows as needed, so the tasks of a batch run in parallel.
        synchronized (this) {
            // Synchronized so concurrent batches cannot each build a pool; a pool that reports
            // isShutdown is replaced here by a fresh one.
            if (executor == null || executor.isShutdown()) {
                executor = MoreExecutors
                        .listeningDecorator(Executors.newCachedThreadPool());
            }
        }

        // Futures are stored in submission order, so index i always matches p_QueryTasks.get(i) in
        // the timeout handling below.
        List<ListenableFuture<NeighbourResult>> futures = new ArrayList<>(p_QueryTasks.size());
        Collection<NeighbourResult> results = new LinkedHashSet<>(p_QueryTasks.size());

        for (NeighbourQuery task : p_QueryTasks) {

            ListenableFuture<NeighbourResult> future = executor.submit(task);
            futures.add(future);

            // directExecutor runs the callback on the thread that completes the future, or at once
            // on this thread if the task has already finished. A task that returns null logs a
            // warning instead of a finished entry.
            Futures.addCallback(
                                future,
                                new FutureCallback<NeighbourResult>() {

                                    public void onSuccess(NeighbourResult p_Result) {
                                        handleResult(p_Result);
                                    }

                                    public void onFailure(Throwable t) {
                                        String errorMessage = "unexpected error during execution :: ";
                                        timedAction.addMessage(errorMessage + t.getMessage());
                                        ThrowableUtil.logError(logger,
                                                               String.format("%s :: neighbour task :: %s",
                                                                             NeighbourTaskExecutor.class.getSimpleName(),
                                                                             errorMessage),
                                                               t);
                                    }

                                    private void handleResult(NeighbourResult p_Result) {
                                        if (p_Result != null) {
                                            timedAction.addMessage(String.format("finished :: %s",
                                                                                 p_Result.getName()));
                                        } else {
                                            String msg = String.format("%s executed task successfully but without result.",
                                                                       this.getClass()
                                                                               .getSimpleName());
                                            timedAction.addMessage(msg);
                                            ThrowableUtil.logWarn(logger,
                                                                  msg,
                                                                  null);
                                        }
                                    }
                                },
                                MoreExecutors.directExecutor());
        }
        // successfulAsList never fails because of one task: failed or cancelled tasks become null
        // entries, kept in submission order.
        ListenableFuture<List<NeighbourResult>> result = Futures
                .successfulAsList(futures);

        Futures.addCallback(result,
                            new FutureCallback<List<NeighbourResult>>() {

                                public void onSuccess(List<NeighbourResult> p_Results) {
                                    handleResults(p_Results);
                                }

                                public void onFailure(Throwable t) {
                                    ThrowableUtil
                                            .logError(logger,
                                                      String.format("%s :: unexpected error during execution :: ",
                                                                    NeighbourTaskExecutor.class
                                                                            .getSimpleName()),
                                                      t);
                                }

                                private void handleResults(List<NeighbourResult> p_Results) {
                                    // not used since the callbacks are added individually for
                                    // every task
                                }
                            },
                            MoreExecutors.directExecutor());

        try {
            // On success the set is replaced by that list, so failed tasks show up as nulls; for
            // example, three tasks where the second throws give [r1, null, r3].
            results = result.get(timeoutMillis,
                                 TimeUnit.MILLISECONDS);

        } catch (TimeoutException e) {

            List<String> timedOut = new ArrayList<>();
            for (int i = 0; i < futures.size(); i++) {

                try {
                    ListenableFuture<NeighbourResult> future = futures.get(i);

                    // Done futures return at once. A done task that threw makes get throw
                    // ExecutionException, which is wrapped and rethrown, so the remaining tasks
                    // are not examined.
                    if (future.isDone()) {
                        results.add(future.get());
                    } else {
                        NeighbourQuery query = p_QueryTasks.get(i);
                        timedOut.add(query.getName());
                        String errorMessage = String.format("timeout :: batch timeout exceeded: %s ms",
                                                            timeoutMillis);
                        timedAction.addMessage(errorMessage);
                        UncheckedException exception = ThrowableUtil
                                .wrapWithCode(errorMessage,
                                              e,
                                              CLIENT_ERROR_CODE.TIMEOUT,
                                              timeoutMillis);
                        // The substitute result is named after the query and has no buffer
                        // results, so isSuccess reports false.
                        results.add(new NeighbourResult(query.getName(),
                                                        exception));
                    }

                } catch (InterruptedException | ExecutionException e1) {
                    throw ThrowableUtil.wrap(String.format("%s :: unexpected error during execution :: ",
                                                           NeighbourTaskExecutor.class
                                                                   .getSimpleName()),
                                             e1);
                }

            }
        } catch (InterruptedException | ExecutionException e) {
            // An interrupt or execution failure during the batch wait is rethrown as an unchecked
            // wrapped exception.
            throw ThrowableUtil.wrap(String.format("%s :: unexpected error during execution :: ",
                                                   NeighbourTaskExecutor.class
                                                           .getSimpleName()),
                                     e);
        }

        return results;
    }

    @Override
    public void setTimeout(long millis) {
        
        // Negative values clamp to zero: -5 becomes 0, while 2000 stays 2000.
        this.timeoutMillis = millis < 0 ? 0 : millis;
    }
    
    @Override
    public void shutdown() {
        // Once the pool reports isShutdown, the next runTasks call builds a new one.
        ExecutorUtils.shutdownGracefully(executor);
    }
}
