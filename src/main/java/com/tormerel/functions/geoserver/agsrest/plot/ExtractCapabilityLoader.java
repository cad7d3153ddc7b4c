/*
 * Loads export profile sets for each access-rights value and keeps them, along with failures, in
 * per-rights maps. loadTemplates is synchronized and first resolves the capability version. It
 * then runs an ExtractProfilesTask for the rights: success stores an ExtractProfileSet, and
 * failure builds a coded exception that is logged, remembered and thrown. A failure counts as
 * pending until MAX_RETRY_MS has passed since the first attempt for those rights, and after that
 * it is reported as permanent. loadVersion reads the version separately through an
 * ExtractVersionTask.
 */
package com.tormerel.functions.geoserver.agsrest.plot;

import com.tormerel.core.authorization.extract.access.rights.model.AccessRights;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.extract.ExtractProfilesTask;
import com.tormerel.functions.geoserver.agsrest.map.extract.ExtractVersionTask;
import com.tormerel.functions.geoserver.agsrest.map.extract2.ExtractProfileSet;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.HashMap;
import java.util.Map;

public class ExtractCapabilityLoader extends RestCapabilityLoader<MapServiceRest> {
	/**
	 * Divisor that turns milliseconds into minutes for the retry messages.
	 */
	private static final double MILLIS_PER_MINUTE = 60 * 1000.0;

	private final Map<AccessRights, ExtractProfileSet> templatesByRights = new HashMap<>();
	private final Map<AccessRights, UncheckedException> errorsByRights = new HashMap<>();
	/**
	 * Time of the first load attempt for each rights value, set once and never removed, so the
	 * retry window counts from that attempt.
	 */
	private final Map<AccessRights, Long> firstFailureTimes = new HashMap<>();

	public ExtractCapabilityLoader(MapServiceRest service) {
		super(service, CapabilityType.SYN_WEBOFFICE_EXTRACT);
	}

	public ExtractProfileSet getTemplates(AccessRights rights) {
		// Only successes are stored, so after a failure every call goes back into loadTemplates,
		// which rethrows or retries.
		if (!this.templatesByRights.containsKey(rights)) {
			loadTemplates(rights);
		}
		return this.templatesByRights.get(rights);
	}

	public synchronized VersionNumberMisc loadTemplates(AccessRights rights) {
		VersionNumberMisc version = getVersion();
		// Recorded after getVersion, so a failing version load leaves no start time.
		if (!firstFailureTimes.containsKey(rights)) {
			firstFailureTimes.put(rights, System.currentTimeMillis());
		}
		UncheckedException error = errorsByRights.get(rights);
		// A remembered error that reports itself as not recoverable is rethrown without running
		// the task again.
		if (error != null && !error.isRecoverable()) {
			throw error;
		}

		try {
			ExtractProfilesTask store = new ExtractProfilesTask(getService(), rights);
			store.execute();
			templatesByRights.put(rights, new ExtractProfileSet(getService(), version, store.onSuccess(), store.hasNoProfiles()));
			return version;
		}
		catch (Exception e) {
			long faileSince = System.currentTimeMillis() - firstFailureTimes.get(rights);
			IErrorCode code = null;
			if (faileSince > MAX_RETRY_MS) {
				code = LOG_ERROR_CODE.REST_CAPABILITY_FAILURE;
			}
			else if (e instanceof UncheckedException) {
				UncheckedException uce = (UncheckedException) e;
				code = uce.getCode();
			}
			String retry = "";
			// Any code other than REST_CAPABILITY_FAILURE, including null from an exception that
			// is not an UncheckedException, becomes REST_CAPABILITY_PENDING; inside the window a
			// caught exception stays a failure only if its own code already is that value.
			if (code != LOG_ERROR_CODE.REST_CAPABILITY_FAILURE) {
				code = LOG_ERROR_CODE.REST_CAPABILITY_PENDING;
				// With 150,000 ms of the window left, this gives ceil(150000 / 60000) = ceil(2.5)
				// = 3 minutes.
				final int remainingRetry = (int) Math.ceil((MAX_RETRY_MS - faileSince) / MILLIS_PER_MINUTE);
				retry += "if required, further attempts may be made within the next " + remainingRetry + " minutes";
			}
			else {
				retry += "since the maximum time specified for further initialization attempts (" + (MAX_RETRY_MS / MILLIS_PER_MINUTE)
						+ " minutes) has been exceeded the error is now regarded as permanent";
			}
			UncheckedException ex = ThrowableUtil.wrapWithCode("failed to load mapservice export templates (rights: " + rights
					+ ", service: " + getEndpointUrl() + "), maybe the export templates were loaded for another role. " + retry, e, code);
			ex.log();
			// Replaces any earlier error for these rights; the check at the top of the next call
			// reads it.
			errorsByRights.put(rights, ex);
			throw ex;
		}
	}

	@Override
	protected VersionNumberMisc loadVersion() {
		try {
			ExtractVersionTask store = new ExtractVersionTask(getService());
			store.execute();
			return VersionNumberMisc.parse(store.onSuccess().getVersion());
		}
		catch (Exception e) {
			throw ThrowableUtil.wrap("FAILED :: initialize ToolOutputExtractRest (" + getEndpointUrl() + ")", e);
		}
	}
}
