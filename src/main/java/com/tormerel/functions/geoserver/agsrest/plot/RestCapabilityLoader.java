/*
 * Base class for capabilities whose version must be fetched from a REST service. getVersion5 is
 * synchronized. It calls the subclass's loadVersion while the cached version is unknown and keeps
 * the first non-null result. Each failure resets the version, is wrapped with a pending or
 * permanent error code, logged, stored and thrown. The retry window is measured from construction.
 * The stored error is exposed through getInitError in place of the constructor value, and a
 * non-recoverable one blocks further loads.
 */
package com.tormerel.functions.geoserver.agsrest.plot;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.util.version.VersionNumberMisc;

public abstract class RestCapabilityLoader<S extends PingableRestService> extends CapabilityInfo {
	/**
	 * 15 × 60 × 1000 = 900,000 ms. It is protected so that subclasses can apply the same window.
	 */
	protected static final long MAX_RETRY_MS = 15 * 60 * 1000l;
	private static final double MILLIS_PER_MINUTE = 60 * 1000.0;

	private final S service;
	/**
	 * Loaded version. It stays null or UNKNOWN until a load succeeds, and the superclass field is
	 * always UNKNOWN.
	 */
	private VersionNumberMisc version;
	private final long startTime;
	private UncheckedException error;

	public RestCapabilityLoader(S service, CapabilityType capability) {
		this(service, capability, Enum_Server.MAP_SERVER);
	}

	public RestCapabilityLoader(S service, CapabilityType capability, Enum_Server serverType) {
		// Passes UNKNOWN as the inherited version. The real value is kept in this class's own
		// field.
		super(capability, VersionNumberMisc.UNKNOWN, serverType);
		this.service = service;
		// The retry window starts when the loader is created, not at the first failure.
		startTime = System.currentTimeMillis();
	}

	protected long getStartTime() {
		return startTime;
	}

	protected S getService() {
		return this.service;
	}

	/**
	 * Returns a placeholder instead of failing when the service, its source info or its connection
	 * is null, so error messages can always be built.
	 */
	protected String getEndpointUrl() {
		if (this.getService() != null) {
			RestService sourceInfo = this.getService().getSourceInfo();
			if (sourceInfo != null && sourceInfo.getConnection() != null) {
				return sourceInfo.getConnection().getServiceURL();
			}
		}
		return "<endpoint url unknown>";
	}

	@Override
	public UncheckedException getInitError() {
		return error;
	}

	@Override
	public synchronized VersionNumberMisc getVersion5() {
		// After one successful load this returns the cached value without calling loadVersion
		// again.
		if (VersionNumberMisc.isUnknown(version)) {
			final UncheckedException initError = getInitError();
			// A recoverable stored error, or none, allows another attempt. A non-recoverable one
			// is rethrown as is.
			if (initError != null && !initError.isRecoverable()) {
				throw this.error;
			}

			try {
				final VersionNumberMisc versionNumber = loadVersion();
				if (versionNumber == null) {
					// treated as permanent failure!
					this.error = ThrowableUtil.wrapWithCode("a loadable rest capability (" + getClass().getSimpleName() + ") did return a null value for " +
							"versionNumber, this will be treated as permanent failure of the loader", null, LOG_ERROR_CODE.REST_CAPABILITY_FAILURE);
					// Thrown inside the try, so it goes through the catch below. The catch wraps
					// it again, and within the retry window takes its code from it.
					throw this.error;
				}

				this.version = versionNumber;
				this.error = null;
			} catch (Throwable t) {
				// set version to unknown to trigger a retry on the next call
				this.version = VersionNumberMisc.UNKNOWN;
				final long now = System.currentTimeMillis();
				final long elapsedMillis = now - getStartTime();
				IErrorCode code = null;
				// For example, a failure 300,000 ms after construction gives (900,000 − 300,000) /
				// 60,000 = 10 remaining minutes. A failure after 950,000 ms is marked
				// REST_CAPABILITY_FAILURE.
				if (elapsedMillis > MAX_RETRY_MS) {
					code = LOG_ERROR_CODE.REST_CAPABILITY_FAILURE;
				}
				else if (t instanceof UncheckedException) {
					UncheckedException uce = (UncheckedException) t;
					code = uce.getCode();
				}
				String retry = "";
				// A null code, or any code other than FAILURE taken from the cause, is replaced by
				// PENDING.
				if (code != LOG_ERROR_CODE.REST_CAPABILITY_FAILURE) {
					code = LOG_ERROR_CODE.REST_CAPABILITY_PENDING;
					final int remainingRetry = (int) Math.ceil((MAX_RETRY_MS - elapsedMillis) / MILLIS_PER_MINUTE);
					retry += "further attempts will be made within the next " + remainingRetry + " minutes";
				}
				else {
					retry += "since the maximum time specified for further initialization attempts (" + (MAX_RETRY_MS / MILLIS_PER_MINUTE)
							+ " minutes) has been exceeded the error is now regarded as permanent";
				}
				// Stored before it is thrown, so that getInitError and the next call's
				// recoverability check can see it.
				this.error = new UncheckedException("FAILED :: initialize capability (" + getType() + ") for map service (" + getEndpointUrl()
						+ ") " + retry, t, code);
				this.error.log();
				throw this.error;
			}
		}
		return version;
	}

	protected abstract VersionNumberMisc loadVersion();

	/**
	 * Loads the version unless it is known already (see {@link #getVersion5()}).
	 */
	protected void ensureLoaded() {
		// Subclasses call this to force the version load and rethrow its error.
		getVersion5();
	}
}
