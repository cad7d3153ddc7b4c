package com.tormerel.core.project.init2;

import java.util.concurrent.Callable;

/**
 * 
 * Executes a task with typed return value. The task will create a log section
 * with the appropriate start and finish message.
 *
 */
public interface ResultTask<T> extends LoggedTask, Callable<T> {

    /**
     * The closing message is written in finally, so the log block is also ended when compute
     * throws. The exception still propagates unchanged.
     */
    @Override
    default T call() {
        // initialize
        logger().beginBlock(description() + "...");
        try {
            return compute();
        } finally {
            // finalize
            logger().endBlock(description() + ", done!");
        }
    }

    T compute();

}
