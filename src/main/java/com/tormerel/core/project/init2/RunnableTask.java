package com.tormerel.core.project.init2;

/**
 * 
 * Executes a task. The task will create a log section with the appropriate
 * start and finish message.
 *
 */
public interface RunnableTask extends LoggedTask, Runnable {

    /**
     * endBlock runs in finally, which keeps begin and end messages paired even if execute fails.
     */
    @Override
    default void run() {
        // initialize
        logger().beginBlock(description() + "...");
        try {
            execute();
        } finally {
            // finalize
            logger().endBlock(description() + ", done!");
        }
    }

    void execute();

}
