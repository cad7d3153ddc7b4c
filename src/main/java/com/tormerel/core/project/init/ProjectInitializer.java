/*
 * Drives the periodic background initialization of all projects. execute creates a scheduled task
 * whose first run comes after zero seconds or the delay and which then repeats at the interval;
 * shouldSkip reports true while workers of an earlier round are alive, and cancelling interrupts
 * them. Each run gets a queue of project references from the project manager and starts
 * ProjectInitThread workers that drain it in parallel. It then waits on a latch until every worker
 * ends before closing the round's timed log. The round counter and thread index are static and
 * shared by all instances, and stopThreads resets the round counter to zero.
 */
package com.tormerel.core.project.init;

import com.tormerel.core.application.Application;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.thread.AThread;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.thread.ThreadLog;
import com.tormerel.core.thread.scheduler.AScheduledTask;
import com.tormerel.core.thread.scheduler.SchedulerType;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.TerminableBlockingQueue;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Schedules the periodic background initialization of the projects.
 */
public class ProjectInitializer extends AThread {
    /**
     * Numbers worker names within one round; reset at the start of every round.
     */
    private static int nextThreadIndex;
    /**
     * Counts rounds since start or since the last stopThreads; it is 0 on entry to the first
     * round.
     */
    private static int initRound = 0;
    /**
     * interval and delay go to the scheduled task; maxRounds limits the rounds in which more than
     * one worker is started.
     */
    private final int interval, delay, maxRounds;
    /**
     * Dead threads stay listed until hasAliveThreads prunes them.
     */
    private final List<ProjectInitThread> threads = new ArrayList<>();
    private final boolean runImmediately;

    public ProjectInitializer(int seconds, int delaySeconds,
                              int maxRuns, boolean runImmediately) {
        super("Initializer");
        this.interval = seconds;
        this.delay = delaySeconds;
        this.maxRounds = maxRuns;
        this.runImmediately = runImmediately;

        // lower the priority of this thread to minimum
        try {
            // setPriority can throw when access is denied; that failure is only logged and
            // construction continues.
            int currentPriority = getPriority();
            if (currentPriority > Thread.MIN_PRIORITY) {
                setPriority(Thread.MIN_PRIORITY);
                if (Logs.CONTROLLER.isDebugEnabled()) {
                    Logs.CONTROLLER.debug("Lowered priority of the thread " + getName()
                            + " from " + currentPriority + " down to " + Thread.MIN_PRIORITY);
                }
            }
        } catch (Throwable e) {
            ThrowableUtil.logWarn(Logs.CONTROLLER,
                    "Failed to lower the priority of the thread " + getName(), e);
        }
    }

    @Override
    public void execute() {
        new AScheduledTask(getThreadName(),
                SchedulerType.PROJECT_INIT,
                (runImmediately) ? 0 : delay,
                interval) {
            @Override
            public void execute() {
                runWithLogScope();
            }

            @Override
            protected boolean shouldSkip() {
                return hasAliveThreads();
            }

            @Override
            public void beforeCancel() {
                stopThreads();
            }
        };
    }


    void runWithLogScope() {
        // Tags the round's log output with this thread's name, removed again in the innermost
        // finally.
        LogContext.setValue(LogContextKey.WEB_SESSION, getName());
        TimedAction log = new TimedAction((initRound + 1) + ". background project initialization started at "
                + DateUtil.formatTimestamp(System.currentTimeMillis()), Logs.THREAD);
        CountDownLatch latch = null;
        // Full configured worker count; it is capped below after the first round.
        int nbrOfThreads = Application.getInstance().getInitThreadCount();
        try (ThreadLog ignored = new ThreadLog("Projects init")) {
            TerminableBlockingQueue<ResourceReference<ProjectConfigFile>> projectQueue =
                    ProjectManager.getInstance().loadAllAsync();
            resetThreadIndex();
            // Example: with 4 configured threads and 2 queued projects, the first round starts 4
            // workers and later rounds start min(2, 4) = 2.
            if (initRound > 0) {
                // only the first round uses the full thread count
                nbrOfThreads = Math.min(projectQueue.size(), nbrOfThreads);
            }
            // Incremented before the loop, so the first round sees initRound 1 there.
            incrementRound();
            // Sized for every slot, whether a worker is started or the slot is released directly,
            // so await returns once all started workers end.
            latch = new CountDownLatch(nbrOfThreads);

            log.toggleIndentMarker();
            log.addMessage("Thread", "Init Status", "Project");
            for (int i = 0; i < nbrOfThreads; i++) {
                // Example: with maxRounds 2 and 3 threads, rounds 1 and 2 start three workers;
                // from round 3 only one worker starts and two slots are counted down at once.
                if (i == 0 || initRound <= maxRounds) {
                    // The first thread is always started; additional threads
                    // only while the round does not exceed 'maxRounds'.
                    addThread(new ProjectInitThread(getName() + "_" + initRound + "_" + nextThreadNumber(),
                            projectQueue, log,
                            latch));
                } else {
                    // no additional thread, just release the latch
                    latch.countDown();
                }
            }
            ignored.markProcessed();
        } catch (ThreadDeath e) {
            ThrowableUtil.wrapWithCode("Project initialization error - " + Thread.currentThread().toString(), e,
                    LOG_ERROR_CODE.FAILOVER).log();
        } catch (Exception e) {
            ThrowableUtil.wrapWithCode("Project initialization error - " + Thread.currentThread().toString(), e,
                    LOG_ERROR_CODE.BACKGROUND_THREAD_ERROR).log();
        } finally {
            try {
                // null when setup failed before the latch existed, so there is nothing to wait
                // for.
                if (latch != null) {
                    // Blocks this run until every worker has counted down, so the log closes after
                    // all their rows.
                    latch.await();
                }
            } catch (InterruptedException e) {
                //add last message
                log.addMessage(String.format("Project initialization interrupted: %s", e));
                log.setInfoLevel();
                // Restore the interrupted status
                Thread.currentThread().interrupt();
            } finally {
                // Toggled back to match the toggle made before the header row.
                log.toggleIndentMarker();
                log.close();
                LogContext.removeKey(LogContextKey.WEB_SESSION);
            }
        }
    }


    private static synchronized void resetThreadIndex() {
        nextThreadIndex = 0;
    }

    private static synchronized int nextThreadNumber() {
        nextThreadIndex++;
        return nextThreadIndex;
    }

    private static synchronized void incrementRound() {
        initRound++;
    }

    /**
     * Removes finished threads as a side effect and returns true while any started worker is still
     * running.
     */
    boolean hasAliveThreads() {
        Iterator<ProjectInitThread> iIt = threads.iterator();
        while (iIt.hasNext()) {
            ProjectInitThread currentThread = iIt.next();
            if (!currentThread.isAlive()) {
                iIt.remove();
            }
        }
        return !threads.isEmpty();
    }

    void addThread(ProjectInitThread newThread) {
        threads.add(newThread);
        newThread.start();
    }

    /**
     * Interrupts live workers, which leave their loop at the next interrupt check, and drops them
     * from the list; dead ones are left for hasAliveThreads.
     */
    public void stopThreads() {
        Iterator<ProjectInitThread> iIt = threads.iterator();
        while (iIt.hasNext()) {
            ProjectInitThread currentThread = iIt.next();
            if (currentThread.isAlive()) {
                try {
                    currentThread.interrupt();
                    // Removed only after the interrupt succeeded, so a thread whose interrupt
                    // failed stays listed.
                    iIt.remove();
                } catch (Throwable ex) {
                    ThrowableUtil.wrap("Failed to interrupt " + currentThread.getName(), ex).log();
                }
            }
        }
        // The next run behaves as a first round again and uses the full thread count.
        initRound = 0;
    }
}
