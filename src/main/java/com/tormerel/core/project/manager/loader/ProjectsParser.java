/*
 * Coordinates parallel parsing of the project files in a shared queue. It starts
 * ProjectParserWorker threads and waits on a latch until each has finished, logging their results
 * as one table. The consumer queue is closed once waiting ends, and only a fatal error is
 * rethrown.
 */
package com.tormerel.core.project.manager.loader;

import com.tormerel.core.application.Application;
import com.tormerel.core.config.ProjectConfigFile;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.thread.AThread;
import com.tormerel.core.util.TerminableBlockingQueue;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public final class ProjectsParser extends AThread {

    private final ConcurrentLinkedQueue<File> queue;
    private final TerminableBlockingQueue<ResourceReference<ProjectConfigFile>> consumer;

    private ProjectsParser(ConcurrentLinkedQueue<File> queue, TerminableBlockingQueue<ResourceReference<ProjectConfigFile>> consumer) {
        super("Projects Parser");
        this.queue = queue;
        this.consumer = consumer;
    }

    public static ProjectsParser create(ConcurrentLinkedQueue<File> queue, TerminableBlockingQueue<ResourceReference<ProjectConfigFile>> consumer) {
        return new ProjectsParser(queue, consumer);
    }

    @Override
    public void execute() {
        TimedAction logger = new TimedAction("Parse project files", Logs.THREAD);
        try {
            logger.addMessage("List " + queue.size() + " files to parse");

            // Uses at most three workers per configured init thread and never more than there are
            // files. For example, 5 files with 4 init threads give min(5, 12) = 5 workers. An
            // empty queue gives 0, so await returns at once.
            int threadAmount = Math.min(queue.size(), 3 * Application.getInstance().getInitThreadCount());
            // we need to wait for this Threads to finish
            CountDownLatch latch = new CountDownLatch(threadAmount);

            logger.toggleIndentMarker();
            // header
            logger.addMessage("Thread", "Parse Status", "File");
            try {
                for (int i = 0; i < threadAmount; i++) {
                    ProjectParserWorker.create(queue, consumer, logger, latch).start();
                }

                try {
                    // wait for all workers to finish their job
                    latch.await();
                } catch (InterruptedException e) {
                    logger.addMessage("Project files Parsing interrupted");
                    logger.setInfoLevel();
                    // Restores the interrupt flag that await cleared; the consumer is still closed
                    // below even though workers may still be running.
                    Thread.currentThread().interrupt();
                }
            } finally {
                // Placed in finally so the consumer is closed after waiting, after an
                // interruption, or after a failure while starting workers alike.
                consumer.close();
                logger.toggleIndentMarker();
            }
        } catch (Exception e) {
            UncheckedException error = ThrowableUtil.wrap(e);
            error.log();
            logger.addMessage("FAILED");
            logger.setInfoLevel();
            if (error.isFatal()) {
                throw error;
            }
        } finally {
            logger.close();
        }
    }

}
