/*
 * Runs JSON-returning print operations against a remote service, checked against the group
 * project's configured ESRI print service. getToken calls resolveServiceId, which reads the print
 * template provider from the current group project. It resolves that provider's service info
 * through GeoServerFacade into a GpServiceApi and requires its name to match the remote's. The
 * token for the resolved service comes from the current token context inside an optional trace.
 */
package com.tormerel.rest.api.clientjs.operation.remote.print;

import com.tormerel.comm.IToken;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.templates.esriprint.EsriPrintTemplateProvider;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceApi;
import com.tormerel.functions.geoserver.esriprint.EsriPrintService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.operation.AServiceOperation;
import com.tormerel.rest.api.clientjs.operation.remote.bundle.OperationPair;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.util.Optional;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.Validate;

/**
 * Superclass for all text-returning operations of the printing service
 * endpoint.
 */
public abstract class PrintServiceOperation extends AServiceOperation {

	final IServiceEndpointLocalDynamic localEndpoint;

	PrintServiceOperation(EndpointHttpContext httpContext, IServiceEndpointLocalDynamic localEndpoint, MultivaluedMap<String, String> parameters) {
		super(httpContext, parameters, ERestResponseFormat.JSON);
		this.localEndpoint = localEndpoint;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.rest.api.clientjs.operation.AServiceOperation#getToken(com.tormerel.rest.api.clientjs.
	 * endpoint.remote.IServiceEndpointRemote)
	 */
	@Override
	protected Optional<IToken> getToken(IServiceEndpointRemote remote) {
		OperationPair remoteInfo = resolveServiceId(remote);
		Validate.notNull(remoteInfo);

		// Try-with-resources closes the tracer even if the token lookup throws; the returned value
		// is whatever recordToken hands back.
		try (Tracer tracer = Tracing.beginOptionalTrace("get token for rest-api remote service")) {
			return tracer.recordToken(TokenContextFactory.forCurrentContext().getToken(remoteInfo.getTarget().getService()));
		}
	}

	static Optional<EsriPrintTemplateProvider> findActiveNode() {
		// Empty when the initialised group project has no version.
		return Optional.ofNullable(GroupProjectSession.requireGroupProject().init().getVersion());
	}

	private static <T extends ServiceMarker> OperationPair<T> resolveServiceId(IServiceEndpointRemote remote) {
		Optional<ServiceInfo> serviceInfo = Optional.empty();
		Optional<EsriPrintTemplateProvider> maybeVersion = findActiveNode();
		if (maybeVersion.isPresent()) {
			EsriPrintService ags = maybeVersion.get().getConfig();
			serviceInfo = Optional.ofNullable(ags.getServiceInfo());
		}
		ServiceInfo info = null;
		if (serviceInfo.isPresent()) {
			info = serviceInfo.get();
		}
		// A missing provider or service info makes Validate.notNull throw NullPointerException, so
		// resolution never runs with a null info.
		Validate.notNull(info);

		// The cast requires the facade to resolve this info to a GpServiceApi; any other type
		// raises ClassCastException.
		GpServiceApi target = (GpServiceApi) GeoServerFacade.INSTANCE.resolve(info);

		// Names are compared as ServiceSignature instances, not raw strings. A mismatch throws
		// whatever ThrowableUtil.logError returns, with the target identifier, remote name and URL
		// in the message.
		if (!ServiceSignature.newInstance(target.getService().getName()).equals(ServiceSignature.newInstance(remote.getServiceName()))) {
			throw ThrowableUtil.logError(Logs.GEOSERVER, String.format(
					"FAILED :: configured project ESRI printing tool: %s is not related to the remote service endpoint: name: %s :: url: %s",
					target.getIdentifier(), remote.getServiceName(), remote.getUrl()), null);
		}

		return new OperationPair<>(info, target);
	}
}
