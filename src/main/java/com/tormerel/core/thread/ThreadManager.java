/*
 * Singleton that runs tasks on the scheduled executors that ExecutorRegistry picks by each task's
 * execution type, keeps two TaskTimer schedulers keyed by SchedulerType, and lazily creates a
 * daemon ManagedThreadGroup, which reports interruptions back through logThreadMessage. Thread
 * messages collect in a lazily built TimedAction that closeLogger flushes and drops. shutdown
 * stops executors, thread factories and schedulers, then HTTP connections and the group's threads,
 * and always closes the logger last. As a StatusTracker it registers itself as default tracker,
 * has no request and skips every error after tracing it.
 */
package com.tormerel.core.thread;

import com.tormerel.core.thread.scheduler.TaskTimer;
import java.util.List;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.application.Application;
import com.tormerel.core.thread.execution.ApplicationRestartJob;
import com.tormerel.core.thread.execution.RetryableJob;
import com.tormerel.core.thread.scheduler.SchedulerType;
import com.tormerel.core.thread.scheduler.TaskTimer;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Manages the schedulers, the executors and the internal thread group of the application.
 *
 */
public class ThreadManager extends StatusTracker<Request>
{
    /**
     * Created eagerly at class load, so the constructor's setDefaultTracker runs once, before any
     * caller can reach getInstance.
     */
    private static final ThreadManager INSTANCE = new ThreadManager();

    // SchedulerType enumerable is useful to identify/get back a particular scheduler and Map contains the scheduler
    private Map<SchedulerType, TaskTimer> schedulers = new EnumMap<SchedulerType, TaskTimer>(SchedulerType.class);
    /**
     * Built on first use by getThreadLogger and set back to null by closeLogger, so each shutdown
     * flushes one batch of messages.
     */
    private TimedAction threadLogger;

    // Contains our WO internal threads
    private volatile ManagedThreadGroup threadGroup;

    public static ThreadManager getInstance()
    {
        return INSTANCE;
    }

    public static ThreadManager instance()
    {
        return getInstance();
    }

    private ThreadManager()
    {
        // Registers this singleton as the StatusTracker default; shouldBeSkipped below decides how
        // errors routed to it are handled.
        setDefaultTracker(this);
    }

    TimedAction getThreadLogger()
    {
        // Lazy creation without locking; a new logger always starts with the indent marker on and
        // a Thread/Task header row.
        if (this.threadLogger == null)
        {
            TimedAction ta = new TimedAction("thread management", Logs.THREAD);
            ta.setInfoLevel();
            ta.toggleIndentMarker();
            ta.addMessage("Thread", "Task");
            this.threadLogger = ta;
        }

        return this.threadLogger;
    }

    void logThreadMessage(String message)
    {
        // Each entry pairs the calling thread's name with the message, matching the header's two
        // columns.
        getThreadLogger().addMessage(Thread.currentThread().getName(), message);
    }

    public void closeLogger()
    {
        // Toggling the indent marker again closes the block opened at creation before the batch is
        // flushed; if no logger existed yet, a fresh one holding only the header is flushed.
        getThreadLogger().toggleIndentMarker();
        getThreadLogger().flush(Logs.THREAD);
        // Dropping the reference makes the next logThreadMessage start a new batch with its own
        // header.
        this.threadLogger = null;
    }

    public void startSchedulers(TimedAction theTimedAction)
    {
        // OBJECT_CACHE starts before PROJECT_INIT; stopSchedulers stops them in the reverse order
        // under the same lock.
        synchronized (this.schedulers)
        {
            this.schedulers.put(SchedulerType.OBJECT_CACHE, createScheduler(SchedulerType.OBJECT_CACHE));
            if (null != theTimedAction)
            {
                theTimedAction.addMessage(SchedulerType.OBJECT_CACHE.getSchedulerName() + ", started!");
            }
            this.schedulers.put(SchedulerType.PROJECT_INIT, createScheduler(SchedulerType.PROJECT_INIT));
            if (null != theTimedAction)
            {
                theTimedAction.addMessage(SchedulerType.PROJECT_INIT.getSchedulerName() + ", started!");
            }
        }
    }

    private static TaskTimer createScheduler(SchedulerType type)
    {
        // Timer names carry the application name so threads of several applications can be told
        // apart.
        return new TaskTimer(Application.getInstance().getName() + " " + type.getSchedulerName());
    }

    public ManagedThreadGroup getThreadGroup()
    {
        // Double-checked locking; the volatile field lets the unsynchronized first read see a
        // fully built group.
        ManagedThreadGroup g = this.threadGroup;
        // A destroyed group is replaced as well: a daemon thread group is destroyed automatically
        // once its last thread ends, and stopAllThreads destroys it explicitly.
        if (g == null || g.isDestroyed())
        {
            synchronized (this)
            {
                g = this.threadGroup;
                if (g == null || g.isDestroyed())
                {
                    g = new ManagedThreadGroup(Application.getInstance().getName());
                    this.threadGroup = g;
                }
            }
        }

        return g;
    }

    private static ScheduledExecutorService getExecutor(ExecutableTask task)
    {
        // The executor depends only on the task's execution type, so tasks of the same type share
        // one executor.
        return ExecutorRegistry.getInstance().getExecutor(task.getExecutionType());
    }

    /**
     * Shuts down the executors, the schedulers and all threads running in our WebOffice thread group.
     * 
     * @return whether the current thread was running in our WebOffice thread group
     */
    public boolean shutdown(TimedAction timedAction)
    {
        try
        {
            ExecutorRegistry.getInstance().shutdown();
            NamedThreadFactory.shutdownAll();
            this.stopSchedulers(timedAction);
            // With no thread group yet there are no internal threads to stop, and HTTP connections
            // are left open as well.
            if (this.threadGroup == null)
            {
                return false;
            }
            shutdownHttpConnections();
            return stopAllThreads();
        }
        finally
        {
            // Runs even when a step throws, so the messages gathered during shutdown are still
            // flushed.
            closeLogger();
        }
    }

    /**
     * Interrupts the threads of our thread group once per second until the group is empty or threads keep
     * surviving the interruption, then destroys the thread group.
     * @return whether the current thread belongs to our thread group
     */
    private boolean stopAllThreads()
    {
        logThreadMessage("stop all threads within our custom WebOffice thread group");
        boolean terminatedSelfThread = false;
        Thread currentThread = Thread.currentThread();

        HashSet<Long> interruptedIDs = new HashSet<Long>();

        // this means, we will get 20 tries.
        int maxtries = 20;
        // Counts re-interruptions of threads already interrupted on an earlier pass, summed over
        // all threads; first interruptions never add to it.
        int tryCounter = 0;
        long actionInterval = 1000;

        // Declared outside the loop because the exit test after the sleep reads the last pass's
        // array.
        Thread[] activeThreads = null;
        try
        {
            /**
             * Stop anything that moves by interrupting all runnables.
             * These should then propagate control to whatever framework they are running
             * on, so basically any threads that we started will be dead soon after.
             */
            while (true)
            {
                // get the threads in our thread group
                int noOfThreads = this.threadGroup.activeCount();
                boolean interruptedAny = false;

                // who's active?
                activeThreads = new Thread[noOfThreads];
                // activeCount is only an estimate, so enumerate may fill fewer slots than
                // allocated; the unfilled ones stay null, hence the null check below.
                this.threadGroup.enumerate(activeThreads);

                // interrupt these threads, except the current and the restart thread
                int i = 0;
                while (i < noOfThreads)
                {
                    Thread activeThread = activeThreads[i];

                    // isAppRestartThread only matches the calling thread, so this branch is taken
                    // only when the caller's name contains APPLI_RESTART; it is then neither
                    // interrupted nor reported as terminatedSelfThread.
                    if (isAppRestartThread(activeThread))
                    {
                        // let the APPLI_RESTART thread finish by itself, otherwise we would interrupt it as well.
                    }
                    else if (activeThread == currentThread)
                    {
                        activeThreads[i] = null; // remove the current thread from this list.
                        terminatedSelfThread = true;
                    }
                    else
                    {
                        if (activeThread != null)
                        {
                            boolean isNewId = interruptedIDs.add(activeThread.getId());
                            // Short-circuit: the counter only increments when the id was seen
                            // before. Example: four threads that survive every interruption add
                            // nothing on pass one and four on each later pass, so the count
                            // reaches 20 on pass six and interrupting stops.
                            if (isNewId || (++tryCounter != maxtries))
                            {
                                logThreadMessage("Interrupting thread '" + activeThread.getName() + "'...");
                                activeThread.interrupt();
                                interruptedAny = true;
                            }
                            else
                            {
                                // Leaves the inner loop; tryCounter now equals maxtries, so the
                                // exit test after the sleep also ends the outer loop.
                                logThreadMessage("Not all threads could be interrupted in " + (actionInterval * tryCounter) + "' ms");
                                // no tries left, stop interrupting
                                break;
                            }
                        }
                    }
                    i++;
                }

                // wait for one second for other threads to end as well
                Thread.sleep(actionInterval);
                // leave if no threads were found OR no more tries are left to stop the other threads
                if (!(ArrayUtils.isNotEmpty(activeThreads) && interruptedAny && tryCounter < maxtries))
                    break;
            }
            // ThreadGroup.destroy throws IllegalThreadStateException while threads remain, which
            // lands in the catch below together with any interruption of the sleep.
            if (!this.threadGroup.isDestroyed())
            {
                this.threadGroup.destroy();
            }
        }
        catch (Throwable t)
        {
            // Reports how many threads survived, whether destroy failed or the wait was
            // interrupted.
            logThreadMessage(String.format("Count of internal threads still running: %d. Failure: %s.", this.threadGroup.activeCount(), t));
        }

        // Cleared in every case, so getThreadGroup builds a fresh group on next use and shutdown
        // returns false until then.
        this.threadGroup = null;
        return terminatedSelfThread;
    }

    private static void shutdownHttpConnections()
    {
        MultiThreadedHttpConnectionManager.shutdownAll();
    }

    private void stopSchedulers(TimedAction timedAction)
    {
        logThreadMessage("stop the schedulers");

        synchronized (this.schedulers)
        {
            stopScheduler(SchedulerType.PROJECT_INIT);
            if (timedAction != null)
            {
                timedAction.addMessage(SchedulerType.PROJECT_INIT.getSchedulerName() + ", stopped!");
            }
            stopScheduler(SchedulerType.OBJECT_CACHE);
            if (timedAction != null)
            {
                timedAction.addMessage(SchedulerType.OBJECT_CACHE.getSchedulerName() + ", stopped!");
            }
        }
    }

    public TaskTimer[] getSchedulers()
    {
        return new TaskTimer[]
        {
                this.getScheduler(SchedulerType.OBJECT_CACHE),
                this.getScheduler(SchedulerType.PROJECT_INIT)
        };
    }

    public TaskTimer getScheduler(SchedulerType scheduleType)
    {
        return this.schedulers.get(scheduleType);
    }

    public boolean isRunning(SchedulerType schedulerType)
    {
        synchronized (this.schedulers)
        {
            // True only when a timer for this type is in the map and its isCancelled returns true;
            // a scheduler removed by stopScheduler is absent and gives false.
            return this.schedulers.containsKey(schedulerType) && this.schedulers.get(schedulerType).isCancelled();
        }
    }

    private void stopScheduler(SchedulerType scheduleType)
    {
        // sanity check in case a master was not running.
        if (this.schedulers.get(scheduleType) != null)
        {
            // Captured before shutdown so the failure message can still name the timer.
            String trackString = this.schedulers.get(scheduleType).toString();
            try
            {
                this.schedulers.get(scheduleType).shutdown();
                // Removed only after a successful shutdown; on failure the entry stays, so
                // getSchedulers still returns it and a later stopSchedulers tries again.
                this.schedulers.remove(scheduleType);
            }
            catch (Throwable e)
            {
                String message = "failed to stop " + trackString;
                ThrowableUtil.wrap(message, e).log();
                logThreadMessage(message);
            }
        }
    }

    public void scheduleMillis(AbstractTask task, long milliseconds)
    {
        ScheduledExecutorService s = getExecutor(task);
        logThreadMessage("execute in " + milliseconds + " milliseconds: " + task.getName());

        // A task that is not Runnable is cast to Callable; any other task fails here with a
        // ClassCastException. The returned future is discarded.
        if (task instanceof Runnable)
        {
            s.schedule((Runnable) task, milliseconds, TimeUnit.MILLISECONDS);
        }
        else
        {
            s.schedule((Callable<?>) task, milliseconds, TimeUnit.MILLISECONDS);
        }
    }

    public void scheduleMinutes(AbstractTask task, long minutes)
    {
        ScheduledExecutorService s = getExecutor(task);
        logThreadMessage("execute in " + minutes + " minutes: " + task.getName());

        // Same dispatch as scheduleMillis, with the delay counted in minutes.
        if (task instanceof Runnable)
        {
            s.schedule((Runnable) task, minutes, TimeUnit.MINUTES);
        }
        else
        {
            s.schedule((Callable<?>) task, minutes, TimeUnit.MINUTES);
        }
    }

    public Future<?> scheduleRepeating(SafeRunnableTask task, long intervalInMinutes)
    {
        ScheduledExecutorService s = getExecutor(task);
        logThreadMessage("execute every " + intervalInMinutes + " minutes: " + task.getName());

        // Initial delay 0: the task runs at once and then every interval. Per
        // ScheduledExecutorService, a run that throws suppresses all later runs.
        return s.scheduleAtFixedRate(task, 0, intervalInMinutes, TimeUnit.MINUTES);
    }

    public <T> Future<T> submit(ResultTask<T> task)
    {
        // For a RetryableJob the task is wrapped and scheduled to run repeatedly at the job's
        // interval instead of once; the caller gets the wrapper's future rather than the
        // executor's.
        if (task.getExecutionType() instanceof RetryableJob)
        {
            RetryableJob retryable = (RetryableJob) task.getExecutionType();
            ScheduledTask<T> delegator = ScheduledTask.wrap(task);
            scheduleRepeating(delegator, retryable.getIntervalMinutes());
            return delegator.getFuture();
        }

        return submitToExecutor(task);
    }

    <T> Future<T> submitToExecutor(ResultTask<T> task)
    {
        // Single submission with no retry wrapping; submit uses it for every execution type that
        // is not a RetryableJob.
        ScheduledExecutorService s = getExecutor(task);
        return s.submit(task);
    }

    public <T> Pair<Boolean, T> runWithTimeout(CallableTask<T> task, long timeout, TimeUnit unit)
    {
        ScheduledExecutorService s = getExecutor(task);

        Future<T> future = s.submit(task);
        try
        {
            // On a timeout the submitted task is not cancelled here; only the caller stops
            // waiting.
            T result = future.get(timeout, unit);
            // The Boolean tells success apart from a null result: true with the value on success,
            // false with null on interrupt, timeout or task failure.
            return Pair.of(true, result);
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag that Future.get cleared, so the caller's thread still
            // sees the interruption.
            Thread.currentThread().interrupt();
            return handleException(e);
        }
        catch (TimeoutException e)
        {
            return handleException(e);
        }
        catch (ExecutionException e)
        {
            // A failure inside the task is only logged at info on the thread log; interrupts and
            // timeouts go through ErrorUtil instead.
            return logExecutionFailure(e);
        }
    }

    private static <T> Pair<Boolean, T> handleException(Exception e)
    {
        ErrorUtil.handleThrowable(e);
        return Pair.of(false, null);
    }

    private static <T> Pair<Boolean, T> logExecutionFailure(ExecutionException e)
    {
        if (Logs.THREAD.isInfoEnabled())
        {
            Logs.THREAD.info(e);
        }
        return Pair.of(false, null);
    }

    public void execute(SafeRunnableTask executableTask)
    {
        ScheduledExecutorService s = getExecutor(executableTask);
        // The future is discarded; per ExecutorService.submit, an exception from the task is kept
        // in that future and never reaches the thread group's uncaught handler.
        s.submit(executableTask);

    }

    @Override
    public Request getRequest()
    {
        // No request is tied to this tracker.
        return null;
    }

    @Override
    protected boolean shouldBeSkipped(UncheckedException e)
    {
        if (Logs.THREAD.isTraceEnabled())
        {
            Logs.THREAD.trace("Error in thread " + Thread.currentThread().getName(), e);
        }
        // Every error is skipped; it is only written at trace level, with the current thread's
        // name.
        return true;
    }

    @Override
    public String toString()
    {
        return "Thread Manager";
    }

    public static boolean isAppRestartThread(Thread t)
    {
        // Both checks must hold: the thread is the calling thread and its name contains the
        // APPLI_RESTART constant's name.
        return Thread.currentThread() == t && t.getName().contains(ApplicationRestartJob.APPLI_RESTART.name());
    }


    /** Same as {@link #getSchedulers()}: the scheduler timers, e.g. to describe their status. */
    public TaskTimer[] resolveUserMessage()
    {
        return getSchedulers();
    }
}
