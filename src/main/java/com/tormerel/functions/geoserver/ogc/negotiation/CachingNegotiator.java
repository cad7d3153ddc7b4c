package com.tormerel.functions.geoserver.ogc.negotiation;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.security.credentials.PasswordMasker;
import com.tormerel.core.thread.InitThread;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.auth.AuthenticationException2;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicatorException;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.ogc.capabilities.CapabilitiesResponse;
import com.tormerel.functions.geoserver.ogc.capabilities.GetCapabilitiesRequest;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcService;
import com.tormerel.util.version.EVersionComparison;
import com.tormerel.util.version.VersionNumberMisc;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Negotiates the OGC version on its own thread. It tries implementations from the preferred one
 * onward and records each outcome in the NegotiationCache.
 */
public class CachingNegotiator extends InitThread implements Negotiator
{

	private NegotiatedService<?> service;

	protected CachingNegotiator()
	{
		super("OGC negotiation");
	}

	@Override
	public void attach(NegotiatedService<?> aService)
	{
		updateThreadName(aService);

		service = aService;
		// Registered under the original identifier so other threads can await this negotiation
		// through NegotiatorRegistry.
		NegotiatorRegistry.register(aService.getOriginalIdentifier(), this);
	}

	protected void updateThreadName(NegotiatedService<?> aService)
	{
		this.setName(this.getName() + " (with caching) of " + aService.getService().getName6());
	}

	@Override
	public void runWithLogScope()
	{
		// we are in pending status now
		clearCachedNegotiation();

		// run concurrently
		this.start();
	}

	/**
	 * executes the negotiation
	 * <ul>
	 * <li>send a GetCapabilities request</li>
	 * <li>check the response for valid or not supported version</li>
	 * <li>store the result in the negotiation cache</li>
	 * </ul>
	 */
	@Override
	protected void initialize()
	{
		// use a service specific logging context
		ServiceType serviceType = service.getServiceType();
		// The masked URL is used for the log context, the log title and failure messages alike.
		String serviceUrl = PasswordMasker.maskPassword(service.getServiceUrl());

		LogContext.swapValue(LogContextKey.RESOURCE, serviceUrl);
		try (TimedAction logger = new TimedAction(String.format("OGC INIT :: %s :: %s", serviceType, serviceUrl), Logs.GEOSERVER);)
		{
			// check what version to use
			OgcService<?> preferredVersion = service.getEffectiveVersion();
			if (preferredVersion == null)
			{
				logger.addMessage("no version available :: abort init...");
				return;
			}

			// the versions implemented for the service type
			OgcService<?>[] implementations = serviceType.getImplementations();
			int suggestedVersionIdx = indexOfVersion(implementations, preferredVersion, logger);
			// -1 means the preferred version is not among this type's implementations (matched by
			// identity), and initialization stops without trying any version.
			if (suggestedVersionIdx == -1)
			{
				logger.addMessage(String.format("a previous init failed (%s) :: aborting init...", preferredVersion));
				return;
			}

			// negotiate the provided versions
			negotiateVersions(serviceType, serviceUrl, implementations, suggestedVersionIdx, logger);
		}
		catch (UncheckedException e)
		{
			// Only UncheckedException is turned into an error state on the service. Other
			// exceptions leave the thread.
			handleInitError(serviceType, e);
		}
		finally
		{
			// remove service from registry when done
			NegotiatorRegistry.unregister(service);
		}
	}

	private void negotiateVersions(ServiceType serviceType, String serviceUrl, OgcService<?>[] implementations, int suggestedVersionIdx, TimedAction logger)
	{
		// negotiate the provided versions
		CapabilitiesResponse capResponse = null;
		Exception firstFail = null;
		EVersionComparison compResult = null;
		List<String> implementedVersions = new ArrayList<String>();
		VersionNumberMisc reportedVersion = null;
		Boolean initDone = Boolean.FALSE;
		// Tries implementations in array order, starting at the preferred one, and stops at the
		// first success.
		for (int i = suggestedVersionIdx; i < implementations.length; i++)
		{
			OgcService<?> version = implementations[i];

			// apply the version to try on the service
			NegotiatorRegistry.completeNegotiation(service, version);

			logger.addMessage(String.format("start init for service connection %s...", service.getIdentifier()));

			// a cached TRUE state leads to a new negotiation
			Boolean cachedActiveVersion = getCachedNegotiatedState();
			logger.addMessage(String.format("cached negotiated state: %s", cachedActiveVersion != null ? cachedActiveVersion : "n/a"));
			// A cached TRUE counts as stale and forces a fresh negotiation. Only a cached FALSE
			// skips the attempt.
			if (cachedActiveVersion == Boolean.TRUE)
			{
				cachedActiveVersion = null;
				logger.addMessage("reinit service...");
			}
			// create version specific request object
			AbstractOgcServiceConnection<?, ?> versionedRequest = null;
			if (cachedActiveVersion == null)
			{
				try
				{
					// create the request object of the version and retrieve the capabilities
					versionedRequest = createService(version, service);
					// compare against the previous response once a response is available
					if (compResult != null)
						compResult = compareResponseVersion(capResponse, versionedRequest, logger);
					// fetch the capabilities unless the previous response can be reused
					if (compResult == null || compResult == EVersionComparison.GREATER_THAN || compResult == EVersionComparison.EQUAL)
						capResponse = fetchCapabilities(versionedRequest, logger);

					VersionNumberMisc responseVersion = capResponse != null ? capResponse.getVersion() : null;
					if (responseVersion == null)
					{
						logger.addMessage("FAILED :: no version available");
						initDone = Boolean.FALSE;
					}
					else
					{
						// Outside this line, compResult changes only when it is already non-null.
						compResult = responseVersion.compareTo(versionedRequest.getVersionInfo());
						if (compResult == EVersionComparison.EQUAL)
						{
							logger.addMessage(String.format("OK :: supported version found: %s", responseVersion));
							// Keeps the first version that matched, even if parsing later fails
							// for another attempt.
							if (reportedVersion == null)
								reportedVersion = responseVersion;
							versionedRequest.parseCapabilities(capResponse, logger);
							initDone = Boolean.TRUE;
						}
						else
						{
							logger.addMessage(String.format("version not matching: %s", responseVersion));
							// Collects distinct versions the service answered with but that did
							// not match. They are reported if nothing succeeds.
							if (implementedVersions.contains(responseVersion.toString()) == false)
							{
								implementedVersions.add(responseVersion.toString());
								logger.addMessage(String.format("service version added: %s", responseVersion));
							}
						}
					}
				}
				catch (UrlCommunicatorException uce)
				{
					// Authentication required and WMS init failure end the whole negotiation
					// instead of moving on to the next version.
					if (uce.getCode() == CLIENT_ERROR_CODE.AUTHENTICATION_REQUIRED || uce.getCode() == CLIENT_ERROR_CODE.WMS_INIT_FAILED)
					{
						if (uce.getCode() == CLIENT_ERROR_CODE.AUTHENTICATION_REQUIRED)
							initDone = null;
						logger.addMessage("FAILED :: service authentication required or unexpected content :: terminate");
						throw uce;
					}
					firstFail = wrapAttemptFailure(uce, i, implementations, serviceType, logger);
				}
				catch (AuthenticationException2 e)
				{
					initDone = null;
					logger.addMessage("FAILED :: service authentication required or unexpected content :: terminate");
					throw e;
				}
				catch (Exception e)
				{
					firstFail = wrapAttemptFailure(e, i, implementations, serviceType, logger);
				}
				finally
				{
					// The cache is written after every attempt, including when the exception is
					// rethrown.
					setCachedNegotiatedState(initDone);
				}
			}
			else if (cachedActiveVersion == Boolean.FALSE)
			{
				logger.addMessage(String.format("service connection %s has already been negotiated :: FAILED", service.getIdentifier()));
			}
			else
			{
				logger.addMessage(String.format("service connection %s has already been negotiated :: OK", service.getIdentifier()));
				initDone = Boolean.TRUE;
			}

			if (BooleanUtils.isTrue(initDone))
			{
				service.setActiveConnection(versionedRequest);
				logger.addMessage("done.");
				break;
			}
		}

		// report failure after all versions have been tried
		if (BooleanUtils.isNotTrue(initDone))
			throwNegotiationFailure(serviceType, serviceUrl, firstFail, implementedVersions, reportedVersion, logger);
	}

	/**
	 * @return the last negotiated state from cache
	 */
	protected Boolean getCachedNegotiatedState()
	{
		return InjectorHolder.getInjector().getInstance(NegotiationCache.class).getCachedState(service);
	}

	protected void setCachedNegotiatedState(Boolean cachedActiveVersion)
	{
		InjectorHolder.getInjector().getInstance(NegotiationCache.class).setCachedState(service, cachedActiveVersion);
	}

	protected void clearCachedNegotiation()
	{
		InjectorHolder.getInjector().getInstance(NegotiationCache.class).clearCachedState(service);
	}

	/**
	 * triggers the GetCapabilities of the OGC service
	 *
	 * @param requestObj the request that defines how to call the GetCapabilities request
	 * @param logger the context for logging purpose
	 * @return the GetCapabilities response object
	 */
	private static CapabilitiesResponse fetchCapabilities(AbstractOgcServiceConnection<?, ?> requestObj, TimedAction logger)
	{
		logger.addMessage("requesting the service capabilities...");
		GetCapabilitiesRequest request = new GetCapabilitiesRequest(requestObj);
		DomResponse domResponse = (DomResponse) request.fetchResponse(AUrlResponse.RESPONSE_TYPE.DOM);

		CapabilitiesResponse capResponse = new CapabilitiesResponse(domResponse, requestObj.getIdentifier());
		logCapabilities(capResponse, logger);
		return capResponse;
	}

	/**
	 *
	 * @param version the version of the service
	 * @param serviceComm the communication instance the version specific connection needs for data transmission
	 * @return the version specific request object
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws InstantiationException
	 */
	protected AbstractOgcServiceConnection<?, ?> createService(OgcService<?> version, NegotiatedService<?> serviceComm)
			throws InstantiationException, IllegalAccessException, InvocationTargetException, NoSuchMethodException
	{
		// The constructor must take exactly the runtime class of the service object. A constructor
		// declared for a supertype is not found.
		Constructor<?> cons = version.getRequestClass().getDeclaredConstructor(serviceComm.getClass());
		// create the request object of the version and retrieve the capabilities
		AbstractOgcServiceConnection<?, ?> requestObj = (AbstractOgcServiceConnection<?, ?>) cons.newInstance(serviceComm);
		return requestObj;
	}

	/**
	 * @param previousResponse the response that has been retrieved from the server in the previous GetCapabilities call
	 * @param nextConnection the service object for the next call to the service
	 * @param logger the context for logging purpose
	 * @return the result of the comparison
	 */
	private static EVersionComparison compareResponseVersion(CapabilitiesResponse previousResponse, AbstractOgcServiceConnection<?, ?> nextConnection, TimedAction logger)
	{
		// Defaults to GREATER_THAN, which means "fetch anew", whenever either version is unknown.
		EVersionComparison compResult = EVersionComparison.GREATER_THAN;
		if (previousResponse != null && previousResponse.getVersion() != null && nextConnection.getVersionInfo() != null)
		{
			compResult = previousResponse.getVersion().compareTo(nextConnection.getVersionInfo());
			logger.addMessage(String.format("the previous response version is %s%s", compResult,
					(compResult == EVersionComparison.GREATER_THAN ? " :: current version can not handle previous response." : "")));
		}
		return compResult;
	}

	private void handleInitError(ServiceType serviceType, UncheckedException e)
	{
		// Locks on the service so this error handling does not interleave with other code that
		// locks the same service.
		synchronized (service)
		{
			AbstractOgcServiceConnection<?, ?> activeService = service.getActiveConnection();
			if (activeService == null)
			{
				// if we found no service, create a new and store
				try
				{
					service.setActiveVersion((OgcService<?>) null);
					service.setActiveConnection(ServiceFactory.createService(serviceType, service, e));
				}
				catch (Exception e1)
				{
					throw ThrowableUtil.wrap("Can not instantiate a \"not alive\" class for OGC " + serviceType, e1);
				}
			}
			else
				// the active connection holds the error
				activeService.setError(e);
		}
	}

	/**
	 * @return the index of the given version within the implementations or -1 if not found
	 */
	private static int indexOfVersion(OgcService<?>[] implementations, OgcService<?> serviceVersion, TimedAction logger)
	{
		for (int i = 0; i < implementations.length; i++)
		{
			logger.addMessage(String.format("checking version %s against service version %s", implementations[i], serviceVersion));
			// Identity comparison. An equal but distinct OgcService instance is not found.
			if (implementations[i] == serviceVersion)
				return i;
		}
		return -1;
	}

	private static void throwNegotiationFailure(ServiceType serviceType, String serviceUrl, Exception firstFail, List<String> implementedVersions, VersionNumberMisc reportedVersion,
			TimedAction logger)
	{
		logger.addMessage(
				"FAILED :: service negotiation not successful :: please check the OGC service for supported versions and errors");
		// Used when some version matched (so parsing must have failed) or when the service
		// reported no other versions.
		if (reportedVersion != null || CollectionUtils.isEmpty(implementedVersions))
		{
			throw new OgcVersionException(reportedVersion,
					String.format("FAILED :: capabilities of service %s can not be parsed successfully :: terminate", serviceUrl),
					firstFail, LOG_ERROR_CODE.OGC_SERVICE_NOT_NEGOTIABLE);
		}
		else
		{
			// report the versions the service implements
			Collections.sort(implementedVersions);
			String versionList = String.format("(%s)", TextUtil.toCsvListColl(implementedVersions, ","));
			String msg = String.format("%s service %s implements only the versions %s which we do not support :: terminate",
					serviceType, serviceUrl, versionList);
			logger.addMessage("FAILED :: " + msg);
			throw new OgcVersionException(VersionNumberMisc.parse(implementedVersions.get(0)), msg,
					firstFail, CLIENT_ERROR_CODE.OGC_VERSION_NOT_SUPPORTED, serviceType, versionList);
		}
	}

	/**
	 * logs the results of a GetCapabilities response
	 *
	 * @param capResponse The results to log
	 * @param logger the context for logging purpose
	 */
	private static void logCapabilities(CapabilitiesResponse capResponse, TimedAction logger)
	{
		logger.addMessage(String.format("response :: code: %s", capResponse.getResponseCode().toString()));
		logger.addMessage(String.format("response :: version: %s", capResponse.getVersion() != null ? capResponse.getVersion().toString() : "n/a"));
		logger.addMessage(String.format("response :: cookie: %s", StringUtils.isNotBlank(capResponse.getCookie()) ? capResponse.getCookie() : "n/a"));
		logger.addMessage(String.format("response :: MIME type: %s", capResponse.getMimeType() != null ? capResponse.getMimeType().toString() : "n/a"));
		logger.addMessage(String.format("response :: error: %s", StringUtils.isNotBlank(capResponse.getErrorMessage()) ? capResponse.getErrorMessage() : "n/a"));
		// getServiceException builds a new report on each call, so an exception response is
		// formatted twice here.
		logger.addMessage(String.format("response :: exception message: %s",
				capResponse.getServiceException() != null ? capResponse.getServiceException().getMessage() : "n/a"));
	}

	/**
	 * logs the error of version negotiation and wraps the exception
	 *
	 * @param e the exception that occured during negotiation
	 * @param versionIdx the id of the version that caused the exception
	 * @param implementations the list of service versions regarded in the negotiation
	 * @param serviceType the service for which the exception occured
	 * @param logger the context for logging purpose
	 * @return the wrapped exception
	 */
	private static Exception wrapAttemptFailure(Exception e, int versionIdx, OgcService<?>[] implementations, ServiceType serviceType, TimedAction logger)
	{
		String version = implementations[versionIdx].getVersion().toString();
		String nextStep = "stopping the negotiation; all versions already tried";
		if (versionIdx < implementations.length - 2)
			nextStep = String.format("continue the negotiation with version %s", implementations[versionIdx + 1].getVersion());

		String urlFailureDetails = null;
		if (e instanceof UrlCommunicatorException)
			urlFailureDetails = ((UrlCommunicatorException) e).getDetails();
		String msg = String.format(" :: negotiation of version %s for %s services not successful :: %s :: caused by: %s",
				version, serviceType, nextStep, StringUtils.isNotBlank(urlFailureDetails) ? urlFailureDetails : "n/a");
		if (logger.isEnabled())
			logger.addMessage(msg);
		// Every attempt overwrites the caller's firstFail, so the value thrown at the end comes
		// from the last attempt that failed this way.
		Exception firstFail = ThrowableUtil.wrap(msg, e);
		if (Logs.GEOSERVER.isInfoEnabled())
			Logs.GEOSERVER.info(msg, e);
		return firstFail;
	}

}
