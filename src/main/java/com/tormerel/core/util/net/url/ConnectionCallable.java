/*
 * A task that opens one HttpURLConnection on a pool thread: call connects it and returns that same
 * connection, and the inherited cancel disconnects it. The connection is fixed by the constructor.
 */
package com.tormerel.core.util.net.url;

import java.net.HttpURLConnection;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;

@Contract(threading = ThreadingBehavior.SAFE)
public final class ConnectionCallable extends AbstractConnectionTask {

    public ConnectionCallable(HttpURLConnection connection) {
        super.setConnection(connection);
    }

    public HttpURLConnection connect() throws Exception {
        // An exception from connect propagates out of call and reaches the caller through the
        // Future.
        connection.connect();
        return connection;
    }

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        // Nests the parent's rendering, which includes the connection.
        builder.appendSuper(super.toString());
        return builder.toString();
    }

    @Override
    public Object call()throws Exception{
        return connect();
    }
}
