/*
 * Contract that turns parameters of type T into an HTTP connection, delivered later through a
 * Future and identified by a string key.
 */
package com.tormerel.core.util.net.url;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public interface ConnectionFetcher<T> {
    String getKey();
    Future<HttpURLConnection> fetch(T urlParams) throws InterruptedException, ExecutionException;


}
