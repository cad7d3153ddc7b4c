/*
 * Runs a batch of SSC subrequests against an Esri service endpoint and hands the subresponses to a
 * subclass. Subclasses supply the subrequests through getHigh and consume the results in
 * processSubresponses. getCommSsc turns the subrequests into one CommSsc, which buildRest returns
 * to the parent operation and getLow reads later. The CommSsc is cached in a field until
 * prepareRetry clears it, so a retry rebuilds it with fresh subrequest ids and a freshly found
 * token. performRequest times each run and, at debug level, logs a transaction report that may
 * include admin access data from buildAdminAccess.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommSsc;
import com.tormerel.comm.EFormat;
import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.beans.soe.Type_Admin_Access;
import com.tormerel.comm.beans.soe.Type_Time;
import com.tormerel.comm.beans.ssc.Type_Subrequest_Ssc;
import com.tormerel.comm.beans.ssc.Type_Subresponse_Ssc;
import com.tormerel.comm.endpoint.AEndpointEsriService;
import com.tormerel.comm.util.ECodeAgsRest;
import com.tormerel.core.application.ApplicationContext;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.SessionSettings;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.GenericAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.token.request.TokenRequest;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.AuthUser;
import com.tormerel.functions.geoserver.agsrest.host.HostUtils;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestExceptions;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.util.StringUtil;
import com.tormerel.util.version.VersionNumberMisc;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

public abstract class AbstractSscOperation extends AuthRestOperation {
	public static final String PLACEHOLDER_VALUE = "[value provided by SOE implementation]";
	/**
	 * Built lazily by getCommSsc and reset to null by prepareRetry. logTiming also checks it and
	 * reports nothing while it is still null.
	 */
	private CommSsc commSsc;

	public AbstractSscOperation(PingableRestService service) {
		super(service);
	}

	/**
	 * Supplies the subrequests for this operation. It is called once per CommSsc build, and the
	 * returned objects are changed there, getting ids and timeouts.
	 */
	protected abstract Type_Subrequest_Ssc[] getHigh();

	/**
	 * Receives the subresponse list exactly as CommSsc returns it, which may be null. Failed
	 * entries are included, not filtered out.
	 */
	protected abstract void processSubresponses(List<Type_Subresponse_Ssc> subresponses);

	@Override
	protected void prepareRetry() {
		// Dropping the cached CommSsc makes the next getCommSsc call build a new one, with new
		// UUIDs and a token found again.
		this.commSsc = null;
	}

	protected CommSsc getCommSsc() {
		if (commSsc == null) {
			Type_Subrequest_Ssc[] high = getHigh();
			// A session TTL of zero or less means no timeout is attached to the subrequests. For
			// example, a TTL of 30 gives every subrequest a Type_Time whose timeout is 30.
			final long ttl = SessionSettings.getInstanceFromSession().ttl();
			for (Type_Subrequest_Ssc c : high) {
				// the id of the subrequest, which the SOE answers its subresponse (transaction) with
				c.setSyn_Id_Subrequest(UUID.randomUUID().toString());
				if (ttl > 0) {
					Type_Time time = new Type_Time();
					time.setTimeout(ttl);
					c.setTime(time);
				}
			}		
			commSsc = new CommSsc(RequestContext.getInstance(), (AEndpointEsriService) getConnection().getEndpoint(),
					findToken(), EFormat.JSON, high);
		}
		return commSsc;
	}

	@Override
	protected void getLow() {
		// Errors inside subresponses are only logged here, and only at debug level. Raising them
		// is left to processSubresponses, for example through throwIfError.
		List<Type_Subresponse_Ssc> subresponses = getCommSsc().getSubresponses();
		if (null != subresponses) {
			for (Type_Subresponse_Ssc response : subresponses) {
				if (response.getError() != null) {
					if (Logs.GEOSERVER.isDebugEnabled()) {
						logSubresponseFailure( toFailure(response.getError()));
					}
				}
			}
		}
		processSubresponses(subresponses);
	}

	private static void logSubresponseFailure(AgsRestException exception) {
		ThrowableUtil.logDebug(Logs.GEOSERVER, exception.getMessage(), exception);
	}

	/**
	 * Builds the exception message from the error's message, the codes that ECodeAgsRest derives
	 * from the error, and the raw details. The same codes are attached to the exception.
	 */
	protected static AgsRestException toFailure(Type_Error err) {
		String msg = err.getMessage();
		List<ECodeAgsRest> possibleCodes = ECodeAgsRest.getPossibleCodes(err);
		return AgsRestExceptions.createWithCodes(
				"failed to process SOE operation (message: " + msg + ", possible error codes: "
						+ StringUtil.concatCommaWithBrackets(possibleCodes.toArray()) + ", details: "
						+ err.getDetails() + ")",
				possibleCodes);
	}

	/**
	 * Returns the first subresponse whose class is responseClass or a subclass of it. Returns null
	 * when the list is null or holds no match. The unchecked cast is backed by the
	 * isAssignableFrom test.
	 */
	protected static <S extends Type_Subresponse_Ssc> S findResponse(Class<S> responseClass,
			List<Type_Subresponse_Ssc> subresponses) {
		if (null == subresponses) {
			return null;
		}
		for (Type_Subresponse_Ssc t : subresponses) {
			if (responseClass.isAssignableFrom(t.getClass())) {
				return (S) t;
			}
		}
		return null;
	}

	/**
	 * Collects every matching subresponse in list order. The list must not be null here, and an
	 * empty result means there was no match.
	 */
	protected static <S extends Type_Subresponse_Ssc> List<S> findAllResponses(Class<S> responseClass,
			List<Type_Subresponse_Ssc> subresponses) {
		List<S> result = new ArrayList<>();
		for (Type_Subresponse_Ssc t : subresponses) {
			if (responseClass.isAssignableFrom(t.getClass())) {
				result.add((S) t);
			}
		}
		return result;
	}

	@Override
	protected void performRequest() {
		long start = System.currentTimeMillis();
		try {
			// The finally block logs the duration even when the request throws.
			super.performRequest();
		} finally {			
			logTiming(Logs.BRIDGE, System.currentTimeMillis() - start);

		}
	}

	private void logTiming(Logger logger, long duration) {
		// Skipped when debug is off or when no CommSsc was built. The admin access part is null
		// when the host has no user or when buildAdminAccess returns null.
		if (logger.isDebugEnabled() && this.commSsc != null) {
			logger.debug(new SoeTransactionReport(
							commSsc,
							getOperationType(),
							getSoeVersion(),
							requireHost().findUser().map(u -> buildAdminAccess(requireHost(), u))
							.orElseGet( () -> null),
							duration)
					.buildReport());

		}
	}

	/**
	 * Falls back to NOT_INSTALLED when the SYN_SOE_AO_CORE capability is missing or carries no
	 * version.
	 */
	protected VersionNumberMisc getSoeVersion() {
		CapabilityInfo capability = getService().getCapability(CapabilityType.SYN_SOE_AO_CORE);
		return capability != null && capability.getVersion() != null ? capability.getVersion()
				: VersionNumberMisc.NOT_INSTALLED;
	}

	/**
	 * Throws when response is null or carries an error, and returns normally otherwise. caps names
	 * the capability whose version goes into the message beside the core SOE version.
	 */
	protected void throwIfError(Type_Subresponse_Ssc response, CapabilityType caps) {

		if (null == response) {
			throw ThrowableUtil.wrap("SSC operation failed - no response returned", null);
		}

		if (null != response.getError()) {

			final String errorDetails;
			// Empty or absent details fall back to the error message.
			if (CollectionUtils.isEmpty(response.getError().getDetails())) {
				errorDetails = response.getError().getMessage();
			} else {
				errorDetails = StringUtil.concatCommaNoBrackets(new Object[] { response.getError().getDetails() });
			}

			String sscFeedback = errorDetails;
			// A code of zero is left out. For example, message "x" with code 5 gives the feedback
			// "x. Code: 5".
			if (response.getError().getCode() != 0) {
				sscFeedback += ". Code: " + response.getError().getCode();
			}

			VersionNumberMisc soeVersion = getSoeVersion();
			CapabilityInfo info = getService().getCapability(caps);
			VersionNumberMisc queryAndEditVersion = info != null && info.getVersion() != null ? info.getVersion()
					: VersionNumberMisc.NOT_INSTALLED;

			throw ThrowableUtil.wrap(String.format(
					"SSC output operation failed (SOE version: %s, . %s version: %s), the following information was returned from  SOE/%s:%n%s",
					soeVersion, caps, queryAndEditVersion, caps, sscFeedback), null);
		}
	}

	/**
	 * Builds the endpoint, token, user name and encrypted password that describe admin access for
	 * host and user. Returns null when the resolved URL is not a valid HTTP URL. Throws when a URL
	 * taken from getUserName matches no known host.
	 */
	public static Type_Admin_Access buildAdminAccess(RestHost host, AuthUser user) {
		final Type_Admin_Access access = null;

		// 1st: resolve url to which the request is send
		String url;
		RestHost targetHost = host;
		Optional<String> internalUrl = host.getUserName();
		// When present, the getUserName value is used as the URL, and the host found for it
		// supplies the authority for the token. Otherwise the given host and its source name are
		// used.
		if (internalUrl.isPresent()) {
			url = internalUrl.get();
			// res. credentials of target host
			targetHost = HostUtils.findHostByUrl(url)
					.orElseThrow(() -> ThrowableUtil.create("failed to resolve host for internal server url (" + internalUrl.get() + ")") );
		} else {
			url = host.getSourceName();
		}

		if (!UrlUtil.isValidHttpUrl(url)) {
			Logs.GEOSERVER.error(String.format("Request FAILED :: '%s' is not a valid URL.", url));
			return access;
		}

		Type_Admin_Access c = new Type_Admin_Access();
		c.setEndpoint(url);

		Credentials credentials = user.getCredentials();

		// A token is requested only when the target host has a GenericAuthority, using the user's
		// credentials and the resolved URL.
		Optional<GenericAuthority> authority = targetHost.findAuthority(GenericAuthority.class);
		if (authority.isPresent()) {
			TokenRequest key = new TokenRequest(
					credentials.getUsername(),
					credentials.getPassword(),
					Optional.of(url));
			c.setToken(authority.get().requestToken(key).getToken());
		}

		if (StringUtils.isNotBlank(credentials.getUsername())) {
			c.setUsername(credentials.getUsername());
		}

		// The password is only set in encrypted form, through the injected EnvironmentCipher for
		// the WEBOFFICE_ADMIN environment.
		if (!credentials.getPassword().isEmpty()) {
			c.setPwd(ApplicationContext.getInjector().getInstance(EnvironmentCipher.class)
					.encrypt(credentials.getPassword().toString(), ApplicationEnvironmentType.WEBOFFICE_ADMIN));
		}

		// Only the endpoint and the user name are logged, not the token or the password.
		if (Logs.GEOSERVER.isDebugEnabled()) {
			Logs.GEOSERVER.debug(String.format("Request [Endpoint: %s, Username: %s]", c.getEndpoint(), c.getUsername()));
		}
		return c;
	}

	@Override
	protected ACommRest buildRest() {
		// Shares the cached CommSsc, so getLow later reads the subresponses of this same object.
		return getCommSsc();
	}
}
