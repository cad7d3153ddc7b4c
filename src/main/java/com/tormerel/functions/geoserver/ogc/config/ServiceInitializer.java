/*
 * Turns a capabilities response into a typed configuration element. It builds an unmarshaller from
 * the element configuration's validator, the target class and the service type, then unmarshals
 * the response. Afterwards it reports the validation outcome on the timed action, and any failure
 * is logged there too and rethrown wrapped.
 */
package com.tormerel.functions.geoserver.ogc.config;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.ogc.ServiceType;
import com.tormerel.functions.geoserver.ogc.capabilities.CapabilitiesResponse;
import com.tormerel.functions.geoserver.ogc.xmlparse.OgcResponseUnmarshaller;

public class ServiceInitializer
{

	private ServiceInitializer()
	{
		// internal
	}

	public static <G extends OGCConfigElement> G initialize(ElementConfig<G> elementCfg, Class<G> elementClazz, ServiceType serviceType, CapabilitiesResponse capResponse, TimedAction action)
	{
		try
		{
			action.addIndentedMessage(String.format("SERVICE INIT :: process XML for %s", elementClazz.getSimpleName()));

			OgcResponseUnmarshaller<G> unmarshaller = new OgcResponseUnmarshaller<G>(elementCfg.getValidator(), elementClazz, serviceType);
			G serviceConfig = unmarshaller.unmarshal(capResponse);
			// Validation findings are only logged here. An element is still returned when errors
			// were recorded, as long as unmarshal itself did not throw.
			logValidation(unmarshaller, action);

			return serviceConfig;
		}
		catch (Exception e)
		{
			action.addIndentedMessage(String.format("SERVICE INIT :: FAILED :: unable to process service response: %s", e.getMessage()));
			// The action only gets the cause's message text, while the wrapped exception keeps the
			// full cause.
			throw ThrowableUtil.wrap("unable to process service response", e);
		}
	}

	private static <G extends OGCConfigElement> void logValidation(OgcResponseUnmarshaller<G> unmarshaller, TimedAction action)
	{
		// handle result
		if (!(unmarshaller.hasWarnings() || unmarshaller.hasErrors() || unmarshaller.hasFatalErrors()))
			action.addIndentedMessage("SERVICE INIT :: OK :: XML unmarshalled");
		else
		{
			// Warnings and errors are checked separately, so one response can log both messages.
			if (unmarshaller.hasWarnings())
				action.addIndentedMessage("SERVICE INIT :: WARN :: validation warnings occurred :: please inspect application log for more details");
			if (unmarshaller.hasErrors() || unmarshaller.hasFatalErrors())
				action.addIndentedMessage("SERVICE INIT :: FAILED :: validation errors occurred :: please inspect application log for more details");
		}
	}

}
