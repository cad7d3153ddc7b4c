/*
 * Forwards a client's layer query to a remote ESRI feature server and returns the raw answer,
 * either as JSON text or as PBF bytes. getResource builds the outgoing parameters through
 * buildParams. buildParams finds the current user's single matching layer with findActiveNode,
 * renders that layer's map-content filter with buildWhereClause, and ANDs it onto any client where
 * clause that isEnclosable accepts. The format chosen by getResponseFormat decides both the
 * response type asked of UrlCommunicator and the result object built from it.
 */
package com.tormerel.rest.api.clientjs.operation.remote;

import com.tormerel.comm.IToken;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.json.TokenUrlRequest;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.AnyResponse;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.impl.filtering.Filter2;
import com.tormerel.functions.impl.filtering.FilterPurpose;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ERestResponseFormat;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationDto;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.AServiceOperation;
import com.tormerel.rest.api.clientjs.resource.IRestResourceResult;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultObject;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class OpServiceQueryLyr extends AServiceOperation {

	private final IServiceEndpointLocalDynamic serviceEndpoint;

	/**
	 * Query parameter whose value is merged with, or replaced by, the user's layer filter in
	 * buildParams.
	 */
	private static final String WHERE_PARAM = "where";
	private final String whereClause;

	private OpServiceQueryLyr(EndpointHttpContext endpointCtx, IServiceEndpointLocalDynamic serviceEndpoint, String whereClause, MultivaluedMap<String, String> params) {
		super(endpointCtx, params, ERestResponseFormat.JSON);
		Validate.notNull(serviceEndpoint);
		this.serviceEndpoint = serviceEndpoint;
		this.whereClause = whereClause;
	}

	/**
	 * Check if the user has requested the PBF response format, and if yes return it.
	 */
	protected Optional<ERestResponseFormat> getResponseFormatPbfIfRequested() {
		// Parses the requested format value and keeps it only when it resolves to PBF, so any
		// other requested format, recognised or not, yields an empty Optional.
		return getRequestedResponseFormat()
				.flatMap(ERestResponseFormat::findAnyFormatFromValue)
				.filter(ERestResponseFormat.PBF::equals);
	}

	@Override
	public ERestResponseFormat getResponseFormat() {
		// Anything other than PBF falls back to the base class choice, which receives JSON from
		// the constructor.
		return getResponseFormatPbfIfRequested().orElseGet(() -> super.getResponseFormat());
	}

	public static OpServiceQueryLyr newInstance(EndpointHttpContext endpointCtx, IServiceEndpointLocalDynamic serviceEndpoint, String whereClause, MultivaluedMap<String, String> params) {
		return new OpServiceQueryLyr(endpointCtx, serviceEndpoint, whereClause, params);
	}

	@Override
	protected IRestResourceResult getResource() throws OperationFailedException {
		// Only ESRI feature servers are proxied; every other service type ends in the E500 failure
		// at the bottom.
		switch (serviceEndpoint.getServiceType()) {
		case ESRI_FEATURE_SERVER:
			// A missing token is passed on as null, so the request is still built.
			IToken token = getToken(serviceEndpoint.getRemote()).orElseGet(() -> null);

			ParameterizedUrlRequest request = buildRequest(
					serviceEndpoint.getRemote(),
					buildParams(),
					token);

			AUrlResponse response = null;

			// JSON and PJSON ask the communicator for a JSON response and return its text; PBF
			// asks for an untyped response and returns its bytes.
			switch (getResponseFormat()) {
			case JSON:
			case PJSON:
				response = InjectorHolder.getInjector().getInstance(UrlCommunicator.class).execute(
						request,
						AUrlResponse.RESPONSE_TYPE.JSON);
				if (response instanceof JsonUrlResponse) {
					return new RestResourceResultObject(ERestResponseFormat.JSON, getResponseText(response));
				}
				break;
			case PBF:
				response = InjectorHolder.getInjector().getInstance(UrlCommunicator.class).execute(
						request,
						AUrlResponse.RESPONSE_TYPE.ANY);
				if (response instanceof AnyResponse) {
					return new RestResourceResultObject(ERestResponseFormat.PBF, getResponseBytes(response));
				}
				break;
			default:
				break;
			}

			// Reached when the communicator returns anything other than the expected response
			// class, including null, or when the format is none of the three handled ones.
			throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E500, String.format("feature service :: layer query :: invalid response: %n%s", response));
		default:
			throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E500, String.format("feature service :: layer type :: not supported: %s", serviceEndpoint.getServiceType()));
		}
	}

	private static ParameterizedUrlRequest buildRequest(IServiceEndpointRemote remoteService, MultivaluedMap<String, String> customParams, IToken token) {
		// Flattens the multivalued map into one name/value pair per value, so a key with two
		// values becomes two parameters of the same name.
		List<NvParameter> params = customParams.entrySet().stream().flatMap(e -> e.getValue().stream().map(v -> new NvParameter(e.getKey(), v)))
				.collect(Collectors.toList());

		Url url = UrlFactory.INSTANCE.createUrl(remoteService.getUrl());
		// Targets the remote service's query operation by adding the QUERY operation name to its
		// base URL.
		url.addParameter(ERestServiceOperationDto.QUERY.getName(), true);

		return new TokenUrlRequest(RequestMethod.GET, url, params, token);
	}

	private static String getResponseText(AUrlResponse response) throws UncheckedException {
		try {
			// Decodes the content as UTF-8; the checked exception cannot occur because every JVM
			// supports UTF-8, hence the unchecked rethrow.
			return new String(((JsonUrlResponse) response)
					.getContent().getBytes(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw UncheckedException.thisShouldNeverHappen("Encountered unsupported encoding for UTF-8", e);
		}
	}

	private static byte[] getResponseBytes(AUrlResponse response) throws UncheckedException {
		// The cast holds because getResource only calls this after its instanceof AnyResponse
		// check.
		return ((AnyResponse) response).toText().getBytes();
	}

	private MultivaluedMap<String, String> buildParams() {
		MultivaluedMap<String, String> params = fetchGetParamsForRemoteEndpoint();
		// Null when there is no single matching user layer or that layer has no filter; then the
		// client's parameters go out unchanged.
		String myWhere = findActiveNode().map(l -> buildWhereClause(l)).orElseGet(() -> null);
		if (!StringUtils.isBlank(myWhere)) {
			String existingWhere = null;
			List<String> whereParams = params.get(WHERE_PARAM);
			// Once a filter exists, every client where clause is removed; a single enclosable one
			// survives only by being wrapped into the combined clause, otherwise the filter alone
			// replaces it.
			if (whereParams != null && !whereParams.isEmpty()) {
				if (whereParams.size() == 1) {
					if (isEnclosable(whereParams.get(0))) {
						existingWhere = whereParams.get(0);
					}
					else {
						Logs.GEOSERVER.warn("The WHERE clause of the current query request for Feature service layer has unbalanced parentheses, quotes or comments and cannot be combined with the layer filter. It will be replaced!");
					}
				}
				else {
					Logs.GEOSERVER.warn(String.format("Only a single WHERE clause is allowed on query requests for Feature service layer, but the current request has %d where clauses. All where clauses will be replaced!", whereParams.size()));
				}
				params.remove(WHERE_PARAM);
			}
			if (existingWhere != null) {
				// Example: client where "POP > 10" and filter "STATE = 'X'" give "(POP > 10) AND
				// (STATE = 'X')", so the client clause can only narrow the filter.
				myWhere = String.format("(%s) AND (%s)", existingWhere, myWhere);
			}
			params.add(WHERE_PARAM, myWhere);
		}
		return params;
	}

	private static boolean isEnclosable(String clause) {
		// Accepts a clause only if wrapping it in parentheses keeps it self-contained: quotes and
		// parentheses must balance and no comment may start outside a literal. A quote toggles the
		// literal state, so an escaped '' toggles twice and stays balanced, and parentheses or
		// comment markers inside literals are ignored.
		int depth = 0;
		boolean inLiteral = false;
		for (int i = 0; i < clause.length(); i++) {
			char c = clause.charAt(i);
			if (c == '\'') {
				inLiteral = !inLiteral;
			}
			else if (!inLiteral) {
				char next = i + 1 < clause.length() ? clause.charAt(i + 1) : 0;
				if ((c == '-' && next == '-') || (c == '/' && next == '*')) {
					return false;
				}
				if (c == '(') {
					depth++;
				}
				else if (c == ')' && --depth < 0) {
					return false;
				}
			}
		}
		return depth == 0 && !inLiteral;
	}

	private Optional<AuthorizableUserLayer> findActiveNode() {
		// Without a remote layer id there is nothing to match, so no filter is applied.
		Optional<String> remoteLayerId = serviceEndpoint.getRemote().getServiceLayerId();
		if (!remoteLayerId.isPresent()) {
			return Optional.ofNullable(null);
		}
		MapServiceLayer remoteLayer = fetchRemoteServiceInfo(serviceEndpoint.getRemote()).getLayer();
		// Matches the user's layers by reference identity of their layer source with the remote
		// service's layer, and by the resource's native identifier being equal to the remote layer
		// id.
		List<AuthorizableUserLayer> matchedLayers = SessionUsers.getCurrentOrThrow().getLayersFor(EAuthorizableAction.ANY).stream()
				.filter(l -> l.getLayerSource() == remoteLayer
				&& l.getResource() != null
				&& l.getResource().getNativeIdentifier() != null
				&& l.getResource().getNativeIdentifier().equals(remoteLayerId.get())).collect(Collectors.toList());
		// Zero or several matches are treated alike and yield no layer, so no filter is added.
		if (matchedLayers.size() == 1) {
			return Optional.ofNullable(matchedLayers.get(0));
		}
		else {
			return Optional.ofNullable(null);
		}
	}

	private static String buildWhereClause(AuthorizableUserLayer userLayer) {
		try {
			Filter2 filter = userLayer.getFilter(FilterPurpose.FILTERING_MAP_CONTENT);
			// A missing or empty condition means the layer is unrestricted and no where clause is
			// added.
			if (filter == null || filter.getCondition() == null || filter.getCondition().isEmpty()) {
				return null;
			}
			// The condition is rendered in the SQL dialect of the layer's resource.
			return filter.getCondition().toString(userLayer.getResource().getSqlSyntax());
		} catch (UncheckedException e) {
			// If the filter cannot be rendered, the always-false "0=1" makes the remote query
			// return no features instead of unfiltered ones.
			return "0=1";
		}
	}

}
