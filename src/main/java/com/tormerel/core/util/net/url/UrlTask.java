/*
 * A Callable URL job that can be cancelled and can wrap itself in a runnable future.
 */
package com.tormerel.core.util.net.url;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

public interface UrlTask<T> extends Callable<T> {

	void cancel();

	RunnableFuture<T> newFutureTask();

}
