package com.tormerel.core.util.net.url;

import com.tormerel.functions.impl.concurrent.ExecutorUtils;

import java.net.HttpURLConnection;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;

/**
 * Types and corresponding Thread Pools
 */
@Contract(threading = ThreadingBehavior.SAFE)
public enum ConnectorType implements ConnectionFetcher<ConnectionCallable> {

    /**
     * Every type uses 0, so all pools are unbounded.
     */
    CONNECTOR_GET(0),
    CONNECTOR_JSON(0),
    CONNECTOR_WMS(0),
    CONNECTOR_WFS(0),
    CONNECTOR_BING(0),
    CONNECTOR_OSM(0),
    CONNECTOR_SOAP(0),
    CONNECTOR_LOCATOR(0),
    CONNECTOR_REDIRECT(0),
    CONNECTOR_SOP_PROXY(0)
    ;

    private final int poolSize;
    /**
     * Each constant owns its own pool, created when the enum class is initialized.
     */
    private final TaskThreadPool executor;

    private ConnectorType(int poolSize) {

        /*
         * 0 means no fixed thread size.
         */
        this.poolSize = poolSize;
        this.executor = this.createExecutor();
    }

    public int getPoolSize() {
        return poolSize;
    }

    /** The most connections (threads) of this connector; same as {@link #getPoolSize()} (0: no fixed size). */
    public int getMaxConnections() {
        return getPoolSize();
    }

    public static void registerExecutors() {
        ConnectorType[] types = values();
        int typesLength = types.length;

        for(int typesIndex = 0; typesIndex < typesLength; ++typesIndex) {
            ConnectorType type = types[typesIndex];
            type.register();
        }
    }

    public static void shutdownAll() {
        ConnectorType[] types = values();
        int typesLength = types.length;

        for(int typesIndex = 0; typesIndex < typesLength; ++typesIndex) {
            ConnectorType type = types[typesIndex];
            // The pool cannot be restarted. The constant keeps the terminated pool, so later fetch
            // calls are rejected.
            type.executor.shutdownNow();
        }

    }

    @Override
    public Future<HttpURLConnection> fetch(ConnectionCallable callable) {
        // The returned future is the callable's own task, so cancelling it disconnects the
        // connection.
        return this.executor.submit(callable);
    }

    /** Same as {@link #fetch(ConnectionCallable)}. */
    public Future<HttpURLConnection> submit(ConnectionCallable callable) {
        return fetch(callable);
    }

    private TaskThreadPool createExecutor() {

        /* with thread-factory, we ensure that threads are named by connector-type */
        NamedThreadFactory factory = new NamedThreadFactory(this.name());

        // A size of 0 becomes Integer.MAX_VALUE. With core size 0 and a SynchronousQueue, each
        // submit without an idle thread starts a new thread. Nothing waits in a queue, and idle
        // threads end after 60 s.
        int poolSize = this.poolSize == 0 ? Integer.MAX_VALUE : this.poolSize;
        TaskThreadPool executor = new TaskThreadPool(0, poolSize, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), factory);
        return executor;
    }

    public static void purgeAll() {

        ConnectorType[] types = values();
        int length = types.length;

        for(int i = 0; i < length; ++i) {
            ConnectorType type = types[i];
            type.purge();
        }

    }

    private void purge() {
        // Removes cancelled tasks still held in the work queue.
        this.executor.purge();
    }

    private void register() {
        ExecutorUtils.shutdownGracefully(this.executor);
    }

    @Override
    public String getKey() {

        /* Thread-Pool overview */
        return String.format("thread pool: size %d | alive %d | largestsize: %d | maxsize %d | completed %d", new Object[]{this.executor.getPoolSize(), this.executor.getActiveCount(), this.executor.getLargestPoolSize(), this.executor.getMaximumPoolSize(), this.executor.getCompletedTaskCount()});
    }

    @Override
    public String toString() {

        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("taskExecutionService", executor);
        return builder.toString();
    }

	/** Removes cancelled tasks from all pools (the pools keep running). */
	public static void abortAll() {
		purgeAll();
	}

	/**
	 * Releases what a closed communicator left in the pools. The pools themselves stay usable;
	 * {@link #shutdownAll()} ends them for good.
	 */
	public static void closeAll() {
		purgeAll();
	}

	/** Name and pool state, for request tracking. */
	public String describe() {
		return name() + " (" + getKey() + ")";
	}

	/** Same as {@link #purgeAll()}. */
	public static void resetAll() {
		purgeAll();
	}
}
