package com.tormerel.core.thread;

import java.util.concurrent.Callable;

/**
 * Marker interface for jobs that return a result.
 *
 */
public interface CallableTask<V> extends ExecutableTask, Callable<V>{

}
