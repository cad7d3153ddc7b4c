/*
 * Static factories that build a TokenContextImpl around a supplier of the context type.
 * forCurrentContext re-evaluates TokenContextType.getCurrent on every use, while the other
 * factories always supply one fixed constant. forCustomReferer runs as RESTFULAPI but sends the
 * given referer, and falls back to the RESTFULAPI referer when it is null.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl;

import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContextType;

import java.util.Optional;

public class TokenContextFactory {

	private TokenContextFactory() {}

	public static TokenContext forCurrentContext() {
		return new TokenContextImpl(TokenContextType::getCurrent);
	}

	public static TokenContext forUser() {
		return new TokenContextImpl(() -> TokenContextType.USER);
	}

	public static TokenContext forInit() {
		return new TokenContextImpl(() -> TokenContextType.INIT);
	}

	public static TokenContext forCustomReferer(String referer) {

		return new TokenContextImpl(() -> TokenContextType.RESTFULAPI) {

			@Override
			public Optional<String> getReferer(ServiceHandle<?> handle) {

				try (var tracer = Tracing.beginOptionalTrace("get referer for woas context")) {

					// A null referer keeps the RESTFULAPI constant rather than producing an empty
					// referer.
					if (referer != null) {
						return tracer.recordOptionalResult(
							Optional.of(referer));
					}
					else {
						return tracer.recordOptionalResult(
							super.getReferer(handle));
					}
				}
			}
		};
	}

	public static TokenContext forHost() {
		return new TokenContextImpl(() -> TokenContextType.HOST);
	}
}
