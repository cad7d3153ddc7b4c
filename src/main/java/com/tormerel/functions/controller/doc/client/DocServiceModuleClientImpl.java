package com.tormerel.functions.controller.doc.client;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.controller.doc.exception.DocServiceModuleClientException;
import com.tormerel.functions.controller.doc.json.JsonUtil;
import com.tormerel.functions.controller.doc.json.dto.EFaultCode;
import com.tormerel.functions.controller.doc.json.dto.EFaultDto;
import com.tormerel.functions.controller.doc.json.resource.root.IRestResourceRoot;
import com.tormerel.functions.controller.doc.json.resource.root.RestResultResourceFaultImpl;
import com.tormerel.functions.controller.doc.json.resource.root.RestResultResourceFeatureImpl;
import com.tormerel.functions.controller.doc.util.EOeiFeatureLayer;
import com.tormerel.functions.controller.doc.util.EOeiRestParam;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

/**
 * The DocServiceModuleClient is for communicating with the DOC Service Module.
 */
public final class DocServiceModuleClientImpl implements IDocServiceModuleClient {
	/** The registry for all instantiated DOC Service Module clients */
	private static final Map<IDocServiceModuleConnection, IDocServiceModuleClient> instances = new ConcurrentHashMap<>();

	/** The connection to the DOC Service Module */
	private final IDocServiceModuleConnection connection;

	/** The HTTP request configuration */
	private static final int CONNECTION_REQUEST_TIMEOUT = 30000;
	/**
	 * All three timeouts are in milliseconds, so each phase of a request waits at most 30 seconds.
	 */
	private static final int CONNECT_TIMEOUT = 30000;
	private static final int SOCKET_TIMEOUT = 30000;

	/**
	 * Creates a new instance.
	 * 
	 * @param theConnection The connection settings for the DOC Service Module. Must not be <code>null</code>.
	 */
	private DocServiceModuleClientImpl(IDocServiceModuleConnection theConnection) {
		// The connection is the registry key in instances, so it should be kept immutable;
		// changing its fields would break lookup by equals and hashCode.
		connection = theConnection;
	}

	/**
	 * Gets a DOC Service Module client instance.
	 * 
	 * @param theConnection The connection settings for the DOC Service Module. Must not be <code>null</code>.
	 * @return A DOC Service Module client instance.
	 */
	public static IDocServiceModuleClient getInstance(IDocServiceModuleConnection theConnection) {
		// Optional.of throws NullPointerException for a null connection, which ConcurrentHashMap
		// would reject anyway. The check and the put are not one atomic step, so two threads may
		// each create a client for equal connections, and the later put wins.
		if (instances.containsKey(Optional.of(theConnection).get())) {
			return instances.get(theConnection);
		}
		DocServiceModuleClientImpl instance = new DocServiceModuleClientImpl(theConnection);
		// Equal connections (same URL, client, user and group) share one client, because the key
		// uses the equals and hashCode of the connection.
		instances.put(theConnection, instance);
		return instance;
	}

	@Override
	public IRestResourceRoot filterFeatures(EOeiFeatureLayer featureLayer, long[] featureIds, String[] mainGroups)
			throws DocServiceModuleClientException {

		/** The REST JSON feature result */
		IRestResourceRoot restResult = null;

		/** Request data */
		EOeiFeatureLayer layer = Optional.of(featureLayer).get();
		// Null identifiers are sent as empty form values rather than being left out, so the server
		// always receives all six parameters.
		String clientId = stringOrEmpty(Optional.ofNullable(connection.getClientId()));
		String user = stringOrEmpty(Optional.ofNullable(connection.getUser()));
		String userGroup = stringOrEmpty(Optional.ofNullable(connection.getUserGroup()));
		// Optional.of rejects a null ID array with NullPointerException before any request is
		// made. An empty array is sent as "[]".
		String featureIdsParam = formatIdList(Optional.of(featureIds).get());
		// A null mainGroups array is allowed and becomes "[]", the same as an empty array.
		String mainGroupsParam = formatMainGroups(Optional.ofNullable(mainGroups));

		// Every failure below, including the MIME and status checks, reaches the caller wrapped as
		// DocServiceModuleClientException with the prefix "Request".
		try {
			// A new HTTP client is created and closed for each call, so no connections are reused
			// between requests.
			try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
				/** Define the request configuration */
				final RequestConfig requestConfig = RequestConfig.custom().setConnectionRequestTimeout(CONNECTION_REQUEST_TIMEOUT).setConnectTimeout(CONNECT_TIMEOUT)
						.setSocketTimeout(SOCKET_TIMEOUT).build();

				/** Create the HTTP POST request */
				final HttpPost httpPost = new HttpPost(connection.getRestResourceUrl().toString());
				httpPost.setConfig(requestConfig);

				/** Add the request parameters */
				List<NameValuePair> parameters = new ArrayList<NameValuePair>();
				parameters.add(new BasicNameValuePair(EOeiRestParam.PARAM_CLIENT_ID.getName(), clientId));
				parameters.add(new BasicNameValuePair(EOeiRestParam.PARAM_USER.getName(), user));
				parameters.add(new BasicNameValuePair(EOeiRestParam.PARAM_USER_GROUP.getName(), userGroup));
				parameters.add(new BasicNameValuePair(EOeiRestParam.PARAM_LAYER_ID.getName(), layer.getRestFeatureLyParam().getName()));
				parameters.add(new BasicNameValuePair(EOeiRestParam.PARAM_FEATURE_IDS.getName(), featureIdsParam));
				parameters.add(new BasicNameValuePair(EOeiRestParam.PARAM_MAINGROUPS.getName(), mainGroupsParam));
				// UrlEncodedFormEntity uses ISO-8859-1 when no charset is given, so characters
				// outside it in identifiers or group names are not encoded faithfully.
				httpPost.setEntity(new UrlEncodedFormEntity(parameters));

				/** Issue the HTTP POST request */
				try (CloseableHttpResponse httpResponse = httpClient.execute(httpPost); TimedAction action = new TimedAction("DOC :: MODULE QUERY", Logs.UTIL)) {
					action.addMessage(String.format("request :: connection: %s", connection.getRestResourceUrl()));
					action.addMessage(String.format("request :: parameters: %s", parameters));

					/** Obtain the response properties */
					StatusLine httpStatus = httpResponse.getStatusLine();
					HttpEntity httpEntity = httpResponse.getEntity();
					// getOrDefault falls back to a default content type when the entity has none.
					// A missing Content-Type header therefore fails the JSON check below and is
					// not treated as a null.
					ContentType contentType = ContentType.getOrDefault(httpEntity);

					/** Check if the HTTP MIME type is JSON */
					if (!StringUtils.equals(contentType.getMimeType(), "application/json")) {
						final String errorMessage = "invalid HTTP MIME type: " + contentType.getMimeType();
						action.addMessage(String.format("%s :: aborting...", errorMessage));
						throw ThrowableUtil.create(errorMessage);
					}

					/** Verify the HTTP request status code */
					if (httpStatus.getStatusCode() == HttpStatus.SC_OK) {
						/** Read the response body to string */
						String entityText = readEntityText(httpEntity);

						/** Deserialize the JSON body to the Java object representing the REST result */
						RestResultResourceFeatureImpl featureResult = JsonUtil.deserializeJsonFeatureResult(entityText);
						action.addMessage(String.format("response :: HTTP status: %s", httpStatus.getStatusCode()));
						action.addMessage(String.format("response :: HTTP MIME type: %s", contentType.getMimeType()));
						action.addMessage(String.format("response :: HTTP content length: %s", entityText.length()));
						action.addMessage(String.format("response :: query status: %s", featureResult.getStatus()));
						action.addMessage(String.format("response :: query execution time : %s ms", featureResult.getExecutionMs()));
						action.addMessage(String.format("response :: result count: %s", featureResult.getCollection().getCount()));
						// The caller receives either a feature result (200) or a fault result
						// (503) through the same return type and must inspect it.
						restResult = featureResult;

					} else if (httpStatus.getStatusCode() == HttpStatus.SC_SERVICE_UNAVAILABLE) {
						/** Read the response body to string */
						String entityText = readEntityText(httpEntity);

						/** Deserialize the JSON body to the Java object representing the REST result */
						RestResultResourceFaultImpl faultResult = JsonUtil.deserializeJsonFault(entityText);
						action.addMessage(String.format("response :: HTTP status: %s", httpStatus.getStatusCode()));
						action.addMessage(String.format("response :: HTTP MIME type: %s", contentType.getMimeType()));
						action.addMessage(String.format("response :: query status: %s", faultResult.getStatus()));
						action.addMessage(String.format("response :: query execution time : %s ms", faultResult.getExecutionMs()));
						final EFaultDto fault = faultResult.getFault();
						final EFaultCode code = fault.getCode();
						action.addMessage(String.format("response :: fault severity: %s", fault.getSeverity()));
						action.addMessage(String.format("response :: fault code: %s :: message: %s", code, code.getMessage()));
						restResult = faultResult;
					} else {
						final String errorMessage = "failed with HTTP status: " + httpStatus.getStatusCode();
						action.addMessage(String.format("%s :: aborting...", errorMessage));
						throw ThrowableUtil.create(errorMessage);
					}
				}
			}
		} catch (final Exception e) {
			throw new DocServiceModuleClientException("Request", e);
		}
		// This is reached only after a 200 or 503 response, so restResult is never null here.
		return restResult;
	}

	/**
	 * Gets a string value from an optional, or <code>""</code> (empty string) if the optional is empty.
	 * 
	 * @param optional The optional string value.
	 * @return The value, or <code>""</code> (empty string) if the optional has no value.
	 */
	private static String stringOrEmpty(Optional<String> optional) {
		// Formatting with "%s" yields the string unchanged. An absent value becomes "".
		return String.format("%s", (optional.isPresent() ? optional.get() : ""));
	}

	/**
	 * Gets a DOC Service Module input array parameter for each of the main groups, as <code>[&lt;maingroup&gt;,&lt;maingroup&gt;,...]</code>
	 * 
	 * @param mainGroups The optional list of main groups to format.
	 * @return If the optional is for an array of main groups, each of them are formatted into the DOC Service input parameter syntax. Otherwise <code>[]</code> (empty array) is returned.
	 */
	private static String formatMainGroups(Optional<String[]> mainGroups) {
		// For example, {"A","B"} becomes "[A,B]". Group names are not quoted or escaped, so a
		// comma inside a name would split it into two entries.
		final String mainEntries = (mainGroups.isPresent() ? StringUtils.join(mainGroups.get(), ",") : "");
		return String.format("[%s]", mainEntries);
	}

	/**
	 * Gets a DOC Service Module input array parameter for the long integer IDs, as <code>[&lt;id&gt;,&lt;id&gt;,...]</code>
	 * 
	 * @param ids The array of long integer IDs to format. Must not be <code>null</code>.
	 * @return The IDs are formatted into the DOC Service input parameter syntax. If the array is empty, the result is <code>[]</code> (empty array).
	 */
	private static String formatIdList(long[] ids) {
		String[] longStrings = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			longStrings[i] = String.valueOf(ids[i]);
		}

		// For example, {12, 7} becomes "[12,7]". The empty check only guards the join, and an
		// empty array yields "[]".
		final String idEntries = (ArrayUtils.isNotEmpty(ids) ? StringUtils.join(longStrings, ",") : "");
		return String.format("[%s]", idEntries);
	}

	/**
	 * Reads the entire text to string from an HTTP entity.
	 * 
	 * @param httpEntity The entity to read. Must not be <code>null</code>.
	 * @return The entire entity text.
	 * @throws IOException When the entity text cannot be read.
	 */
	private static String readEntityText(HttpEntity httpEntity) throws IOException {
		/** Read the response into a single string */
		BufferedReader br = new BufferedReader(new InputStreamReader((httpEntity.getContent())));
		// The reader is not closed here and relies on the response being closed by the caller.
		// InputStreamReader uses the platform charset, not the charset declared by the response.
		StringBuilder entityTextBuilder = new StringBuilder();
		String line;
		while ((line = br.readLine()) != null) {
			// Line breaks are dropped and each line is trimmed, so whitespace at the edges of
			// lines inside JSON string values is lost. The result length logged by the caller is
			// this reduced length.
			entityTextBuilder.append(line.trim());
		}
		return entityTextBuilder.toString();
	}
}
