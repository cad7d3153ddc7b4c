/*
 * Probes a map service with a minimal export request to find out whether a request guard
 * interceptor sits in front of it and whether the configured key gets through. getCommExport
 * builds the request lazily and buildRest hands it over; getLow does nothing, because the outcome
 * is read from failures in throwOnError. Any 403 with a JSON body goes to handleCheckFailure,
 * which parses a guard version from the response and then either signals a pass or logs and
 * rethrows, depending on the admin message and whether a key was supplied. getHigh returns that
 * parsed version, which is empty when no such 403 occurred.
 */
package com.tormerel.functions.geoserver.agsrest.map.requests;

import com.tormerel.comm.ACommRest;
import com.tormerel.comm.CommExport;
import com.tormerel.comm.beans.esri.Enum_Image_Format;
import com.tormerel.comm.beans.esri.Type_Envelope;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.param.ParamContributor;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.soe.RequestGuardParser;
import com.tormerel.functions.geoserver.agsrest.operation.AuthRestOperation;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.geoserver.agsrest.operation.RestOperation2;
import com.tormerel.functions.geoserver.agsrest.operation.exception.GuardPassedSignal;
import com.tormerel.functions.geoserver.agsrest.operation.exception.RequestForbiddenException;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.Collections;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

/**
 * performs a dummy {@link CommExport} request on a geoserver map rest service. then returns an optional version number
 * of the geoserver, if present, based on if the guard interceptor was loaded.
 *
 */
public class RequestGuardCheck extends AuthRestOperation {
	// markers in the admin message of a forbidden response
	public static final String FORBID_PREFIX = "FORBID::";

	/**
	 * isPermitMessage looks for this marker anywhere in the admin message.
	 */
	public static final String PERMIT_PREFIX = "PERMIT::";

	/**
	 * Holds the configured guard key, if any; in this class it only chooses the log wording when
	 * the guard still forbids.
	 */
	private final Optional<ParamContributor> requestGuardAuth;
	private CommExport commExport;
	/**
	 * Stays empty unless handleCheckFailure parses a version from a 403 JSON response; it is set
	 * before any exception is thrown, so it remains after the rethrow.
	 */
	private Optional<VersionNumberMisc> serviceVersion = Optional.empty();
	private final ISpatialReference spatialReference;

	public RequestGuardCheck(final MapServiceRest mapService, final ISpatialReference spatialReference,
			final Optional<ParamContributor> requestGuardAuth) {
		super(mapService);
		this.spatialReference = spatialReference;
		this.requestGuardAuth = requestGuardAuth;
	}

	public Optional<VersionNumberMisc> getHigh() {
		return this.serviceVersion;
	}

	@Override
	protected void prepareRetry() {
		this.commExport = null;
	}

	protected CommExport getCommExport() {
		if (this.commExport == null) {
			// All four bounds are zero, giving a zero-size envelope in the given spatial
			// reference; the request is built once and reused until prepareRetry clears it.
			final Type_Envelope envNull = new Type_Envelope();
			envNull.setXmin(0.0);
			envNull.setYmin(0.0);
			envNull.setXmax(0.0);
			envNull.setYmax(0.0);
			envNull.setSpatialReference(GeometryRestUtil.toSpatialReference(this.spatialReference));
			this.commExport = new CommExport(RequestContext.getInstance(), ((MapServerService) getConnection()).buildIdentifier(), findToken(), 1, 1,
					envNull, 0.0, 96.0, false, Enum_Image_Format.JPG, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), null);
		}
		return this.commExport;
	}

	@Override
	protected void getLow() {
		// nothing to process, the check is done in the error handling
	}

	@Override
	protected RestOperation2 isInclusive() {
		return RestOperation2.CheckRequestGuard;
	}

	protected Optional<ParamContributor> onSuccess() {
		return this.requestGuardAuth;
	}

	protected boolean isPermitMessage(final RequestForbiddenException exception) {
		// StringUtils.countMatches returns 0 for a null message, so a missing admin message counts
		// as no permit.
		return StringUtils.countMatches(exception.getAdminMessage(), PERMIT_PREFIX) > 0;
	}

	protected void handlePermit(final RequestForbiddenException exception) {
		ThrowableUtil.logDebug(Logs.GEOSERVER,
				"a 403 response was received from a Zentara Gatekeeper interceptor. because the received message indicates an intermediate permit state, the Zentara Gatekeeper key of this service is assumed to be valid",
				exception);
		// The pass is reported as a thrown signal rather than a return value, so it propagates out
		// of throwOnError to the caller of the operation.
		throw new GuardPassedSignal(exception);
	}

	protected void handleForbidden(final RequestForbiddenException exception) {
		final String desc = "a 403-forbidden response was received from a Zentara Gatekeeper interceptor. please check the SOI-configuration, then add a matching Zentara Gatekeeper key to the application-configuration";
		ThrowableUtil.logWarn(Logs.GEOSERVER, desc, exception);
		throw exception;
	}

	protected void handleForbiddenWithKey(final RequestForbiddenException exception, final ParamContributor key) {
		final String desc = "a 403-forbidden response was received from a Zentara Gatekeeper interceptor, even though a Zentara Gatekeeper key was sent ("
				+ key + "). please check both Zentara Gatekeeper configuration and application-configuration for matching keys";
		ThrowableUtil.logWarn(Logs.GEOSERVER, desc, exception);
		throw exception;
	}

	protected void rethrowOther(final RequestForbiddenException exception) {
		final String desc = "a 403-forbidden response was received in a Zentara Gatekeeper check request that appears to have other reasons than Zentara Gatekeeper forbid, rethrowing exception";
		ThrowableUtil.logWarn(Logs.GEOSERVER, desc, exception);
		throw exception;
	}

	@Override
	protected void throwOnError(final ParameterizedUrlRequest requestString, final AUrlResponse jsonParser) {
		try {
			// Every failure of the base check goes to handleCheckFailure, which either throws
			// again or swallows it.
			super.throwOnError(requestString, jsonParser);
		} catch (final Exception e) {
			handleCheckFailure(jsonParser, e);
		}
	}

	protected void handleCheckFailure(final AUrlResponse jsonParser, final Exception e) {
		// Only a 403 with a JSON body is analysed; anything else is logged at trace level and
		// swallowed, so the check ends as if permitted.
		if (e instanceof RequestForbiddenException && jsonParser instanceof JsonUrlResponse) {
			final RequestForbiddenException exception = (RequestForbiddenException)e;
			this.serviceVersion = RequestGuardParser.parseVersion((JsonUrlResponse) jsonParser);
			// A parsed version means the 403 came from the guard. Order matters here: a permit
			// marker takes precedence over the key check, and the key check takes precedence over
			// the plain forbid.
			if (this.serviceVersion.isPresent()) {
				if (isPermitMessage(exception)) {
					handlePermit(exception);
				} else if (onSuccess().isPresent()) {
					handleForbiddenWithKey(exception, onSuccess().get());
				} else {
					handleForbidden(exception);
				}
			} else {
				// No version in the body means the 403 has another cause, and it is passed on
				// unchanged.
				rethrowOther(exception);
			}

		} else {
			ThrowableUtil.logTrace(Logs.GEOSERVER, "caught a non \"403 - forbidden\" failure (" + getConnection()
					+ ") or non rest failure while performing a Zentara Gatekeeper check, assuming PERMIT state of this service, no attempt will be made to handle the error here. subsequent calles of the service will take carer of it.", e);
		}
	}

	@Override
	protected ACommRest buildRest() {
		return getCommExport();
	}
}
