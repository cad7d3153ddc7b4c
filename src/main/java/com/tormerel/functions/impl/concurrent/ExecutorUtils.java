package com.tormerel.functions.impl.concurrent;

import com.tormerel.core.util.logging.Logs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public final class ExecutorUtils {
  private static final Logger logger = Logs.THREAD;

  /**
   * Does nothing for null. Otherwise waits up to 5 s for tasks to end, then interrupts them and
   * waits 5 s more, so a call can block for about 10 s.
   */
  public static void shutdownGracefully(final ExecutorService pool) {
    if (pool == null) {
      return;
    }
    logger.debug(String.format("Shutting down Executor Service %s...", pool.getClass().getSimpleName()));
    pool.shutdown(); // Disable new tasks from being submitted
    try {
      // Wait a while for existing tasks to terminate
      if (!pool.awaitTermination(5, TimeUnit.SECONDS)) {
        pool.shutdownNow(); // Cancel currently executing tasks
        // Wait a while for tasks to respond to being cancelled
        if (!pool.awaitTermination(5, TimeUnit.SECONDS)) {
          logger.error(String.format("Pool %s did not terminate", pool));
        }
      }
    } catch (InterruptedException ie) {
      // (Re-)Cancel if current thread also interrupted
      pool.shutdownNow();
      // Preserve interrupt status
      Thread.currentThread().interrupt();
    }
  }
}
