/*
 * Checks whether a WFS endpoint answers, as a chainable operation: the URL is set in the
 * constructor, then optional encoding, header, credential and timeout setters are chained before
 * run. run wraps the work in a ResultTask. The task builds a WFS_SERVICE_Config from the collected
 * fields, passes it through WfsServiceFromConfig to GeoServerStubFacade.fetchValidated, and turns
 * the returned parser into a ServiceCheckResultWithDto holding its error and a DTO. ThreadManager
 * runs the task under the configured timeout, and an expired run becomes a result carrying
 * OperationWithTimeoutException. Setters must be called before run, because the task reads the
 * fields only when it executes.
 */
package com.tormerel.rest.api.webauthor.services.ogc.wfs.service.operation;

import com.tormerel.core.config.project.Url_Encoding_List;
import com.tormerel.core.config.project.WFS_SERVICE_Config;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.core.thread.ResultTask;
import com.tormerel.core.thread.ThreadManager;
import com.tormerel.core.thread.execution.CommonJob;
import com.tormerel.core.thread.execution.JobKind;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.TimedCache;
import com.tormerel.functions.geoserver.GeoServerStubFacade;
import com.tormerel.functions.geoserver.wfs.WfsCapabilitiesParser;
import com.tormerel.functions.geoserver.wfs.WfsServiceFromConfig;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.rest.api.ARestOperationWithTimeout;
import com.tormerel.rest.api.IDtoSerializableAsJson;
import com.tormerel.rest.api.webauthor.exception.OperationWithTimeoutException;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResult;
import com.tormerel.rest.api.webauthor.services.ServiceCheckResultWithDto;
import com.tormerel.rest.api.webauthor.services.ogc.wfs.service.dto.WfsDtoAdapter;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;

@TimedCache(duration = 60, timeUnit = TimeUnit.SECONDS)
public class CheckService extends ARestOperationWithTimeout {

	/**
	 * Set once in the constructor; the other fields stay null until their setter is called, and
	 * buildConfig passes null values to the config as they are.
	 */
	protected final String serviceUrl;
	protected Url_Encoding_List encodingOfParameters;
	protected String userAgentHeader;
	protected String refererHeader;
	protected PasswordCredentials credentials;

	public CheckService(String serviceUrl) {
		super();
		this.serviceUrl = serviceUrl;
	}

	public CheckService encodingOfParameters(Url_Encoding_List encodingOfParameters) {
		this.encodingOfParameters = encodingOfParameters;
		return this;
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
	 * Only a positive count replaces the inherited timeout and unit. For example, 0 or -5 leaves
	 * the default in place, and the given unit is ignored as well.
	 */
	@Override
	public CheckService timeout(long timeout, TimeUnit unit) {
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
					// An UncheckedException from fetching or from DTO conversion becomes a failed
					// result inside the task; other exceptions propagate out of process.
					WfsCapabilitiesParser<WFSConfigElement> parser = fetchService(serviceUrl, encodingOfParameters, userAgentHeader, refererHeader, credentials);
					return new ServiceCheckResultWithDto(parser.getError(), toDto(parser));
				} catch (UncheckedException e) {
					return new ServiceCheckResult(e);
				}
			}

		};

		// Left is false when the task did not finish within getTimeout() and getTimeUnit(); Right
		// is read only when Left is true.
		Pair<Boolean, ServiceCheckResult> pair = ThreadManager.instance().runWithTimeout(task, getTimeout(), getTimeUnit());
		if(!pair.getLeft()) {
			return new ServiceCheckResult(new OperationWithTimeoutException(task, getTimeout(), getTimeUnit()));
		}
		return pair.getRight();
	}

	static IDtoSerializableAsJson toDto(WfsCapabilitiesParser<WFSConfigElement> parser) {
		return WfsDtoAdapter.fromService(parser);
	}

	/**
	 * Static and package-visible, so the fetch needs no instance; the facade's result is cast to
	 * the WFS parser type that toDto expects.
	 */
	static WfsCapabilitiesParser<WFSConfigElement> fetchService(String serviceUrl, Url_Encoding_List encodingOfParameters, String userAgentHeader, String refererHeader, PasswordCredentials credentials) {
		return (WfsCapabilitiesParser<WFSConfigElement>) GeoServerStubFacade.INSTANCE.fetchValidated(
				new WfsServiceFromConfig(buildConfig(serviceUrl, encodingOfParameters, userAgentHeader, refererHeader, credentials)));
	}

	private static WFS_SERVICE_Config buildConfig(String serviceUrl, Url_Encoding_List encodingOfParameters, String userAgentHeader, String refererHeader, PasswordCredentials credentials) {
		final WFS_SERVICE_Config config = new WFS_SERVICE_Config();
		config.setServer(serviceUrl);
		config.setEncoding_Of_Parameters(encodingOfParameters);
		config.setHeader_User_Agent(userAgentHeader);
		config.setHeader_Referer(refererHeader);
		applyCredentials(credentials, config);
		return config;
	}

	/**
	 * With null credentials the config's username and password are left unset; otherwise the
	 * password object's toString supplies the string stored on the config.
	 */
	private static void applyCredentials(PasswordCredentials credentials, final WFS_SERVICE_Config config) {
		if (credentials != null) {
			config.setUsername(credentials.getUsername());
			config.setPwd(credentials.getPassword().toString());
		}
	}

}
