/*
 * Formats a service descriptor as one line of text from its host URL, SOE version, server type,
 * config file identifier and identifier, or as "null instance" when the descriptor is null.
 */
package com.tormerel.functions.geoserver.agsrest;

public class ServiceDescriber {
	private ServiceDescriber() {
	}

	public static String describe(ServiceDescriptor descriptor) {
		if (descriptor != null)
			return String.format("%s/rest/services/%s/%s (config file: %s, id: %s)", descriptor.getHostUrl(), descriptor.getSoeVersion(), descriptor.getServerType(), descriptor.getConfig().getConfigFile().getIdentifier(), descriptor.getIdentifier());
		else
			return "null instance";
	}
}
