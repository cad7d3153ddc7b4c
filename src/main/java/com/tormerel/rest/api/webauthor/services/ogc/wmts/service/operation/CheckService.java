/*
 * Checks whether a WMTS service at a URL is reachable by fetching and validating its capabilities
 * in a background task limited by a timeout. Callers set the optional headers, credentials and
 * timeout through chained setters before calling run, and the task reads those fields when it
 * executes. A capabilities error, an UncheckedException or a timeout each come back inside a
 * ServiceCheckResult instead of being thrown.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wmts.service.operation;

import com.tormerel.core.config.project.OGC_MAPSERVICE_WMTS_Config;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.TimedCache;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.wmts.WmtsService;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.webauthor.exception.OperationWithTimeoutException;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResult;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Check online availability of a WMTS service.
 *
 */
@TimedCache(duration = 15L, timeUnit = TimeUnit.SECONDS)
public class CheckService extends ARestOperationWithTimeout {

	/**
	 * Only the URL is fixed at construction; the headers and credentials stay null unless their
	 * setters are called.
	 */
	protected final String serviceUrl;
	protected String userAgentHeader;
	protected String refererHeader;
	protected PasswordCredentials credentials;

	public CheckService(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public CheckService userAgentHeader(String userAgentHeader) {
		this.userAgentHeader = userAgentHeader;
		return this;
	}

	public CheckService refererHeader(String refererHeader) {
		this.refererHeader = refererHeader;
		return this;
	}

	public CheckService credentials(PasswordCredentials credentials) {
		this.credentials = credentials;
		return this;
	}

	/**
	 * The unit is ignored together with a non-positive timeout, so timeout(0, MINUTES) leaves both
	 * the earlier value and unit in place.
	 */
	@Override
	public CheckService timeout(long timeout, TimeUnit unit) {
		// only override values when the given timeout is greater than zero otherwise keep
		// the default values.
		if (timeout > 0) {
			this.timeout = timeout;
			this.unit = unit;
		}
		return this;
	}

	@Override
	public ServiceCheckResult run() {
		final ResultTask<ServiceCheckResult> task = new ResultTask<ServiceCheckResult>(getClass().getName()) {
			@Override
			protected ServiceCheckResult process() throws Exception {
				try {
					// Runs on the worker thread and reads the fields as they are at that moment,
					// not as they were when run was called.
					final GisService<ServiceVariants.ServiceVariantBase.BaseVariantC> capabilities = loadCapabilities(serviceUrl, userAgentHeader, refererHeader, credentials);
					// The capabilities' own error, whatever it is, becomes the check result, so a
					// validation failure is reported, not thrown.
					return new ServiceCheckResult(capabilities.getError());
				} catch (final UncheckedException e) {
					return new ServiceCheckResult(e);
				}
			}

			@Override
			public JobKind getExecutionType() {
				return CommonJob.COMMON;
			}
		};

		// The left value is false when the task did not finish within the timeout, and then the
		// right value is not used.
		final Pair<Boolean, ServiceCheckResult> executedTask = ThreadManager.getInstance().runWithTimeout(task,
				getTimeout(), getTimeUnit());
		// timed out?
		if (!executedTask.getLeft()) {
			return new ServiceCheckResult(new OperationWithTimeoutException(task, getTimeout(), getTimeUnit()));
		}
		return executedTask.getRight();
	}

	/**
	 * Static and package-visible, so the capabilities fetch depends only on its arguments and not
	 * on an instance's fields.
	 */
	static GisService<ServiceVariants.ServiceVariantBase.BaseVariantC> loadCapabilities(String serverUrl, String userAgentHeader,
			String refererHeader,
			PasswordCredentials credentials) {
		return GeoServerFacade.INSTANCE
				.fetchValidated(new WmtsService(buildConfig(serverUrl, userAgentHeader, refererHeader, credentials)));
	}

	private static OGC_MAPSERVICE_WMTS_Config buildConfig(String serverUrl, String userAgentHeader,
			String refererHeader,
			PasswordCredentials credentials) {
		final OGC_MAPSERVICE_WMTS_Config config = new OGC_MAPSERVICE_WMTS_Config();
		config.setServer(serverUrl);
		config.setHeader_User_Agent(userAgentHeader);
		config.setHeader_Referer(refererHeader);
		applyCredentials(credentials, config);
		return config;
	}

	private static void applyCredentials(PasswordCredentials credentials,
			final OGC_MAPSERVICE_WMTS_Config config) {
		// With null credentials the config gets no username or password at all.
		if (credentials != null) {
			config.setUsername(credentials.getUsername());
			config.setPwd(credentials.getPassword().toString());
		}
	}

}
