/*
 * Checks whether an OGC map service at a given URL can be fetched and validated within a time
 * limit. Callers construct it with the URL, optionally chain header, credential and timeout
 * setters, and then call run. run submits a task to the thread manager; that task builds a config
 * from the URL, headers and credentials and passes it to the GeoServer facade. The fetched
 * service's error, or a caught unchecked exception, becomes the ServiceCheckResult. A run that
 * does not finish in time yields a result carrying a timeout exception instead.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wms.service.operation;

import com.tormerel.core.config.project.OGC_MAPSERVICE_Config;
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
import com.tormerel.functions.geoserver.wms.OgcMapServiceSource;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.webauthor.exception.OperationWithTimeoutException;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResult;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;

@TimedCache(duration = 15, timeUnit = TimeUnit.SECONDS)
public class CheckService extends ARestOperationWithTimeout {

	protected final String serviceUrl;
	protected String userAgentHeader;
	protected String refererHeader;
	protected PasswordCredentials credentials;

	public CheckService(String serviceUrl) {
		super();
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

	@Override
	public CheckService timeout(long timeout, TimeUnit unit) {
		// A zero or negative timeout is ignored and keeps the previous timeout and unit, so
		// timeout(0, SECONDS) changes nothing.
		if (timeout > 0) {
			this.timeout = timeout;
			this.unit = unit;
		}
		return this;
	}


	@Override
	public ServiceCheckResult run() {
		ResultTask<ServiceCheckResult> task = new ResultTask<ServiceCheckResult>(getClass().getName()) {

			@Override
			public JobKind getExecutionType() {
				return CommonJob.COMMON;
			}

			@Override
			protected ServiceCheckResult process() throws Exception {
				try {
					// Only UncheckedException is turned into a result here; any other exception
					// leaves the task without a value.
					return new ServiceCheckResult(fetchService(serviceUrl, userAgentHeader, refererHeader, credentials).getError());
				} catch (UncheckedException e) {
					return new ServiceCheckResult(e);
				}
			}

		};

		Pair<Boolean, ServiceCheckResult> pair = ThreadManager.instance().runWithTimeout(task, getTimeout(), getTimeUnit());
		// A false left flag is treated as the task not finishing within getTimeout() in
		// getTimeUnit(), so the right value is not used.
		if(!pair.getLeft()) {
			return new ServiceCheckResult(new OperationWithTimeoutException(task, getTimeout(), getTimeUnit()));
		}
		return pair.getRight();
	}

	/**
	 * Static and driven only by its parameters, so it reads none of the instance fields that the
	 * task passes to it.
	 */
	static GisService<ServiceVariants.ServiceVariantBase.BaseVariantB> fetchService(String serviceUrl, String userAgentHeader, String refererHeader, PasswordCredentials credentials) {
		return GeoServerFacade.INSTANCE.fetchValidated(
				new OgcMapServiceSource(buildConfig(serviceUrl, userAgentHeader, refererHeader, credentials)));
	}

	private static OGC_MAPSERVICE_Config buildConfig(String serviceUrl, String userAgentHeader, String refererHeader, PasswordCredentials credentials) {
		final OGC_MAPSERVICE_Config config = new OGC_MAPSERVICE_Config();
		config.setServer(serviceUrl);
		config.setHeader_User_Agent(userAgentHeader);
		config.setHeader_Referer(refererHeader);
		applyCredentials(credentials, config);
		return config;
	}

	private static void applyCredentials(PasswordCredentials credentials, final OGC_MAPSERVICE_Config config) {
		// With null credentials the username and password stay unset on the config; otherwise the
		// password is stored as its toString() form.
		if (credentials != null) {
			config.setUsername(credentials.getUsername());
			config.setPwd(credentials.getPassword().toString());
		}
	}

}
