/*
 * Forwards a capabilities request to the remote ESRI print service and returns its JSON body
 * unchanged as text. The request parameters are flattened into name/value pairs, the URL is built
 * from the remote URL, and the configured export task path is appended when the group project has
 * a version. The request is sent as GET with the remote token when there is one. Other service
 * types, and non-JSON responses, fail with an E500 OperationFailedException.
 */
package com.tormerel.rest.api.clientjs.operation.remote.print;

import com.tormerel.comm.IToken;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.templates.esriprint.EsriPrintTemplateProvider;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.json.TokenUrlRequest;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultJson;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

/**
 * Obtain the capability list and signature of the remote printing service.
 */
public class PrintCapabilitiesOperation extends PrintServiceOperation {

	/**
	 * Private; instances come only from create.
	 */
	private PrintCapabilitiesOperation(EndpointHttpContext httpContext, IServiceEndpointLocalDynamic localEndpoint, MultivaluedMap<String, String> parameters) {
		super(httpContext, localEndpoint, parameters);
	}

	/**
	 * @param endpoint
	 *            the local service endpoint.
	 * @param parameters
	 *            the initial non-Null HTTP GET parameters, may be empty.
	 * @return the new {@link PrintCapabilitiesOperation}.
	 */
	public static PrintCapabilitiesOperation create(EndpointHttpContext httpContext, IServiceEndpointLocalDynamic endpoint, MultivaluedMap<String, String> parameters) {
		return new PrintCapabilitiesOperation(httpContext, endpoint, parameters);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tormerel.rest.api.clientjs.operation.AServiceOperation#getResource()
	 */
	@Override
	protected IRestResourceResult getResource() throws OperationFailedException {

		switch (localEndpoint.getServiceType()) {
			case ESRI_PRINT_SERVER:
				// When no token is available, null is passed on to the request.
				Optional<IToken> remoteToken = getToken(localEndpoint.getRemote());
				IToken token = remoteToken.orElseGet(() -> (IToken) null);
				final ParameterizedUrlRequest request = buildRequest(localEndpoint.getRemote(), fetchGetParamsForRemoteEndpoint(), token);
				String responseText = null;

				// The communicator comes from the injector and is asked for a JSON response.
				final AUrlResponse response = InjectorHolder.getInjector().getInstance(UrlCommunicator.class).execute(request,
						AUrlResponse.RESPONSE_TYPE.JSON);
				// Only a JsonUrlResponse is accepted; any other response is reported through its
				// string form in the error message.
				if (response instanceof JsonUrlResponse) {
					responseText = responseText(response);
					return new RestResourceResultJson(responseText);
				} else {
					throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E500,
							String.format("printing service :: capabilities :: invalid response: %n%s", response));
				}

			default:
				// Every service type other than ESRI_PRINT_SERVER is rejected.
				throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E500,
						String.format("printing service :: type :: not supported: %s", localEndpoint.getServiceType()));
		}
	}

	/**
	 * Each value of a multivalued parameter becomes its own pair. For example, {f:[json], a:[1,2]}
	 * gives f=json, a=1, a=2.
	 */
	private static ParameterizedUrlRequest buildRequest(final IServiceEndpointRemote remote, MultivaluedMap<String, String> parameters, IToken token) {
		final List nvPairs = parameters.entrySet().stream()
				.flatMap(p -> p.getValue().stream().map(v -> new NvParameter(p.getKey(), v))).collect(Collectors.toList());
		final Url url = UrlFactory.INSTANCE.create(remote.getUrl());

		// Without a group project version the request goes to the remote URL as is.
		Optional<EsriPrintTemplateProvider> maybeVersion = findActiveNode();
		if (maybeVersion.isPresent()) {
			url.appendPath(maybeVersion.get().getConfig().getToolSettings().getAGS_REST_GPPRINTINGTOOLS().getExport_Web_Map_Task(), true);
		}
		return new TokenUrlRequest(RequestMethod.GET, url, nvPairs, token);
	}

	/**
	 * The content's bytes are decoded as UTF-8. The checked UnsupportedEncodingException is
	 * wrapped as unchecked because every Java platform must support UTF-8.
	 */
	private static String responseText(AUrlResponse response) throws UncheckedException {
		String responseText = null;
		try {
			responseText = new String(((JsonUrlResponse) response).getContent().getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw UncheckedException.thisShouldNeverHappen("Encountered unsupported encoding for UTF-8", e);
		}
		return responseText;
	}
}
