/*
 * Serves the layer capabilities of a dynamic local endpoint by forwarding the incoming GET
 * parameters to the remote endpoint's URL and returning the remote JSON body unchanged.
 * getResource handles only ESRI_FEATURE_SERVER endpoints; every other service type fails with an
 * E500 OperationFailedException. For a feature server it gets a token for the remote, builds a GET
 * TokenUrlRequest in buildRequest, and runs it through the injected UrlCommunicator. readBody then
 * turns the JSON response into the resource text.
 */
package com.tormerel.rest.api.clientjs.operation.remote;

import com.tormerel.comm.IToken;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.json.TokenUrlRequest;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.AServiceOperation;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultJson;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.Validate;

public class OpServiceCapabilitiesLyr extends AServiceOperation {

    /**
     * Supplies both the service type checked in getResource and the remote whose URL and token are
     * used; Validate.notNull makes construction fail on null, so it is never null afterwards.
     */
    private final IServiceEndpointLocalDynamic endpoint;

    private OpServiceCapabilitiesLyr(final EndpointHttpContext context, final IServiceEndpointLocalDynamic endpoint, final MultivaluedMap<String, String> getParams) {
        super(context, getParams, ERestResponseFormat.JSON);
        this.endpoint = Validate.notNull(endpoint);
    }

    public static OpServiceCapabilitiesLyr newInstance(final EndpointHttpContext context, final IServiceEndpointLocalDynamic endpoint,
            final MultivaluedMap<String, String> getParams) {
        return new OpServiceCapabilitiesLyr(context, endpoint, getParams);
    }

    @Override
    protected IRestResourceResult getResource() throws OperationFailedException {

        switch (endpoint.getServiceType()) {
            case ESRI_FEATURE_SERVER: {

                // An absent token is passed on as null rather than stopping the request.
                final IToken token = getToken(endpoint.getRemote()).orElseGet(() -> null);
                final ParameterizedUrlRequest request =
                        buildRequest(endpoint.getRemote(), fetchGetParamsForRemoteEndpoint(), token);

                // Looked up from the global injector on every call rather than held in a field.
                final UrlCommunicator communicator = InjectorHolder.getInjector().getInstance(UrlCommunicator.class);

                final AUrlResponse response = communicator.execute(request, AUrlResponse.RESPONSE_TYPE.JSON);
                // Only a JsonUrlResponse is accepted; any other response type ends in the E500
                // below, with the response's text in the message.
                if (response instanceof JsonUrlResponse) {
                    return new RestResourceResultJson(readBody(response));
                }
                throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E500,
                        String.format("feature service :: layer capabilities :: invalid response: %n%s", response));
            }
            default:
                throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E500,
                        String.format("feature service :: layer type :: not supported: %s", endpoint.getServiceType()));
        }
    }

    private static ParameterizedUrlRequest buildRequest(final IServiceEndpointRemote remote,
            final MultivaluedMap<String, String> getParams, final IToken token) {

        // Flattens the multivalued map into one name/value pair per value, so a key with values
        // [a, b] gives two parameters with that key, and a key with an empty list gives none.
        final List<NvParameter> urlParameters = getParams.entrySet().stream()
                .flatMap(e -> e.getValue().stream().map(v -> new NvParameter(e.getKey(), v))).collect(Collectors.toList());

        // The remote URL is parsed again on each call, and the parameters travel separately in the
        // request rather than in this URL.
        final Url url = UrlFactory.INSTANCE.parse(remote.getUrl());
        final TokenUrlRequest request = new TokenUrlRequest(RequestMethod.GET, url, urlParameters, token);
        return request;
    }

    private static String readBody(final AUrlResponse response) throws UncheckedException {

        try {
            // The cast relies on the caller having checked that the response is a JsonUrlResponse,
            // as getResource does; UTF-8 is a charset every Java platform must support, so the
            // catch branch is not expected to run.
            final String utf8EncodedContent = new String(((JsonUrlResponse) response).getContent().getBytes(), "UTF-8");
            return utf8EncodedContent;
        } catch (final UnsupportedEncodingException uee) {
            throw UncheckedException.thisShouldNeverHappen("Encountered unsupported encoding for UTF-8", uee);
        }
    }
}
