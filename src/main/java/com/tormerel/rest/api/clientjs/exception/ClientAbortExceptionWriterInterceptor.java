package com.tormerel.rest.api.clientjs.exception;

import com.tormerel.core.util.logging.Logs;

import java.io.IOException;

import javax.annotation.Priority;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.WriterInterceptor;
import javax.ws.rs.ext.WriterInterceptorContext;

/**
 * Swallows a Client Abort Exception (anywhere in the cause chain) raised while writing the response.  All other
 * exceptions are rethrown.
 */
@Provider
@Priority(1)
public class ClientAbortExceptionWriterInterceptor implements WriterInterceptor {
	/*
	 * WebOffice Client Abort Exception Writer Interceptor
	 * 
	 * @see WriterInterceptor
	 */
	@Override
	public void aroundWriteTo(WriterInterceptorContext wic) throws IOException {
		try {
			wic.proceed();
		} catch (Throwable throwable) {
			Throwable current = throwable;
			while (current != null) {
				if ("org.apache.catalina.connector.ClientAbortException".equals(current.getClass().getName())) {
					if (Logs.GEOSERVER.isTraceEnabled()) {
						Logs.GEOSERVER.trace(this.getClass().getSimpleName() + " :: an IO Exception occurred :: pending connection closed by client");
					}

					/* Do not log or throw on this event, just get out JAX-RS fast.. */
					
					return;
				}

				current = current.getCause();
			}

			throw throwable;
		}
	}
}
