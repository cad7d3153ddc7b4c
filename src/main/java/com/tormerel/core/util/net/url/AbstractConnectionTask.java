/*
 * Gives URL tasks a held HttpURLConnection that cancelling closes. setConnection and cancel share
 * the instance lock, so storing and disconnecting never interleave. newFutureTask wraps the task
 * in a FutureTask whose successful cancel also disconnects.
 */
package com.tormerel.core.util.net.url;

import java.net.HttpURLConnection;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Connection Task Wrapper
 */
public abstract  class AbstractConnectionTask<T> implements UrlTask<T> {

    /**
     * Null until setConnection runs; toString then shows null.
     */
    protected HttpURLConnection connection;

    synchronized void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public synchronized void cancel(){
        try {
            // A cancel before setConnection has no connection to close and does nothing.
            if(connection != null)
                connection.disconnect();
        } catch (Exception e){
            /* failures on disconnect are ignored */
        }
    }

    @Override
    public RunnableFuture<T> newFutureTask() {

        // Successfully cancelling the future also disconnects the connection. An interrupt alone
        // does not unblock socket I/O of HttpURLConnection.
        return new FutureTask<T>(this){

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                // Only the call that stops a not-yet-done future returns true, so a finished or
                // already cancelled task is not disconnected again here.
                boolean cancelled = super.cancel(mayInterruptIfRunning);
                if (cancelled) {
                    try {
                        AbstractConnectionTask.this.cancel();
                    } finally {
                        /* anchor for an assert break-point */
                        assert Boolean.TRUE;
                    }
                }

                return cancelled;
            }
        };
    }

    @Override
    public String toString() {

        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("connection", connection);
        return builder.toString();
    }

}
