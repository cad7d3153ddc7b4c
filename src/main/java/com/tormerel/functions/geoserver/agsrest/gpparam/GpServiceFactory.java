/*
 * Builds the GpServiceRest for a GP service definition.
 */
package com.tormerel.functions.geoserver.agsrest.gpparam;

public interface GpServiceFactory
{

	GpServiceRest create(GpServiceDefinition configuration);

}
