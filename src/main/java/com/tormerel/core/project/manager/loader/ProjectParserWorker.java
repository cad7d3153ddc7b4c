/*
 * Worker thread that drains a shared queue of project files. It loads each file through
 * ProjectManager and hands a handle to the consumer for every file not marked REMOVED. All workers
 * share the file queue, consumer, logger and latch. Each worker counts the latch down once when it
 * stops, normally or by exception, which lets ProjectsParser wait for all of them. Non-fatal
 * per-file failures are logged and skipped, while a fatal one ends this worker.
 */
package com.tormerel.core.project.manager.loader;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.config.AConfigFile;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.config.ProjectConfigHandle;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.thread.AThread;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.thread.ThreadLog;
import com.tormerel.core.util.TerminableBlockingQueue;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public class ProjectParserWorker extends AThread {

    /**
     * Incremented by create to give workers sequential name suffixes such as "Project Parser 0"
     * and "Project Parser 1".
     */
    private static int counter;

    private final ConcurrentLinkedQueue<File> queue;
    private final TerminableBlockingQueue<ResourceReference<ProjectConfigFile>> consumer;
    private final TimedAction logger;
    private final CountDownLatch latch;

    static ProjectParserWorker create(ConcurrentLinkedQueue<File> queue, TerminableBlockingQueue<ResourceReference<ProjectConfigFile>> consumer, TimedAction logger, //
            CountDownLatch latch) {
        String name = "Project Parser " + counter++;
        return new ProjectParserWorker(name, queue, consumer, logger, latch);
    }

    private ProjectParserWorker(String name, ConcurrentLinkedQueue<File> queue, TerminableBlockingQueue<ResourceReference<ProjectConfigFile>> consumer, TimedAction logger, //
            CountDownLatch latch) {
        super(name);
        this.queue = queue;
        this.consumer = consumer;
        this.logger = logger;
        this.latch = latch;
    }

    @Override
    public void execute() {
        try {
            // poll returns null once the queue is empty, which ends the loop. Since poll removes
            // the head atomically, workers sharing the queue never take the same file.
            File file = queue.poll();
            while (file != null) {
                try (ThreadLog threadLog = new ThreadLog(file.getName())) {
                    // The project identifier stays in the thread's log context only for this file;
                    // the finally block removes it before the next one.
                    LogContext.setValue(LogContextKey.PROJECT, AConfigFile.identifierOf(file));
                    ProjectConfigFile configFile = ProjectManager.getInstance().loadConfig(file);
                    if (configFile.getStatus() != Resource_Status.REMOVED) {
                        consumer.offer(ProjectConfigHandle.of(configFile.getIdentifier()));
                    }
                    threadLog.markProcessed();
                    log(configFile.getStatus().toString(), file.getName());
                } catch (Throwable e) {
                    log("FAILED", file.getName());
                    UncheckedException error = ThrowableUtil.wrap(e);
                    error.log();
                    // A non-fatal error skips only this file. A fatal one leaves the loop, is
                    // rewrapped by the outer catch and stops this worker.
                    if (error.isFatal()) {
                        throw error;
                    }
                } finally {
                    LogContext.removeKey(LogContextKey.PROJECT);
                }
                // take the next one
                file = queue.poll();
            }
        } catch (Throwable e) {
            throw ThrowableUtil.wrap(e);
        } finally {
            // Counted down on every exit path; without it, the latch.await in ProjectsParser would
            // never return.
            latch.countDown();
        }
    }

    /**
     * Prefixes the thread name, giving rows of thread, status and file that match the header
     * ProjectsParser writes.
     */
    private void log(String... ss) {
        String[] lines = new String[ss.length + 1];
        lines[0] = getName();
        for (int i = 0; i < ss.length; i++) {
            lines[i + 1] = ss[i];
        }
        logger.addMessage(lines);
    }

}
