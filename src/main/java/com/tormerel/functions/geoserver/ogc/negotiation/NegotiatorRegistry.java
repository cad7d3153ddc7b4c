package com.tormerel.functions.geoserver.ogc.negotiation;

import com.tormerel.core.thread.StackTraceUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ogc.NegotiatedService;
import com.tormerel.functions.geoserver.ogc.capabilities.OgcService;

import java.util.HashMap;
import java.util.Map;

/**
 * register object that holds the negotiation threads (to synchronize them)
 */
public class NegotiatorRegistry
{

	// maps the original service identifier to the negotiation process
	private static Map<String, CachingNegotiator> negotiators = new HashMap<>();

	private NegotiatorRegistry()
	{
		// internal
	}

	/**
	 * adds the negotiation object to the registry
	 *
	 * @param identifier The unique identifier of the service
	 * @param negotiator the negotiator to add to the registry
	 */
	public static void register(String identifier, CachingNegotiator negotiator)
	{
		// computeIfAbsent keeps the first negotiator registered for an identifier. A later one for
		// the same identifier is not stored and cannot be awaited.
		synchronized (negotiators)
		{
			negotiators.computeIfAbsent(identifier, key ->
			{
				if (Logs.THREAD.isTraceEnabled())
					Logs.THREAD.trace("OGC Init: put " + identifier);

				return negotiator;
			});
		}
	}

	/**
	 * waits for an another thread to finish configuration (if the object is currently being initialized)
	 *
	 * @param forService The service the wait will happen for
	 * @param awaitDuration maximal duration to wait for the response of the given
	 * @return true if a registered negotiator has been awaited
	 */
	public static boolean awaitNegotiation(NegotiatedService<?> forService, long awaitDuration)
	{
		// Returns true whenever a registered negotiator was joined, even if the join ended because
		// the duration ran out.
		boolean directFail = false;

		String serviceIdentifier = forService.getOriginalIdentifier();

		CachingNegotiator foundNeg = null;
		synchronized (negotiators)
		{
			if (Logs.THREAD.isTraceEnabled())
				Logs.THREAD.trace("OGC Init: get " + serviceIdentifier);

			foundNeg = negotiators.get(serviceIdentifier);
		}

		// A non-positive duration never joins and reports false, even while a negotiator is
		// registered.
		if (foundNeg != null && awaitDuration > 0)
		{
			directFail = true;
			StackTraceUtil.joinThread(foundNeg, awaitDuration);
		}

		return directFail;
	}

	/**
	 * sets the version of the service and joins the registered negotiator thread
	 *
	 * @param forService The service the wait will happen for
	 * @param negotiatedVersion the version to set on the service
	 */
	public static void completeNegotiation(NegotiatedService<?> forService, OgcService<?> negotiatedVersion)
	{
		String serviceIdentifier = null;
		CachingNegotiator foundNeg = null;
		synchronized (negotiators)
		{
			// The version is set under the registry lock, so it is not applied while another
			// thread is reading or changing the map.
			forService.setActiveVersion(negotiatedVersion);
			serviceIdentifier = forService.getOriginalIdentifier();
			foundNeg = negotiators.get(serviceIdentifier);
		}

		if (foundNeg != null)
		{
			// Joins with duration 0, unlike awaitNegotiation, which skips the join for
			// non-positive durations.
			StackTraceUtil.joinThread(foundNeg, 0);
		}
	}

	/**
	 * remove object from table
	 */
	public static void unregister(NegotiatedService<?> forService)
	{
		synchronized (negotiators)
		{
			String identifier = forService.getOriginalIdentifier();
			// Removing the entry lets a later negotiator register under the same identifier again.
			negotiators.remove(identifier);

			if (Logs.THREAD.isTraceEnabled())
				Logs.THREAD.trace("OGC Init: remove " + identifier);
		}
	}

}
