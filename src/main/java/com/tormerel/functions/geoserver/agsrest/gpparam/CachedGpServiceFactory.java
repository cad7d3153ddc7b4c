/*
 * Returns the single GpServiceRest stored in the resource reference of the descriptor built from
 * the definition. On the first call it builds and stores that service. On later calls it reopens
 * the stored service when its credentials no longer match. Every path ends with ensureInitialized,
 * whose exceptions are handed to ErrorUtil.handleThrowable.
 */
package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.google.inject.Singleton;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.project.instance.configs.SpatialAnalysisFactory;
import com.tormerel.core.security.credentials.CredentialsProvider;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.functions.geoserver.agsrest.CredentialsUtil;
import com.tormerel.functions.geoserver.agsrest.ConfigLookupUtil;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenRequirement;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.security.TokenSecuredService;

import java.util.Optional;

@Singleton
@ConfigBinding
public class CachedGpServiceFactory
		implements GpServiceFactory
{

	@Override
	public GpServiceRest create(final GpServiceDefinition configuration)
	{
		// A fresh descriptor is built on every call, but its service reference is what lets
		// repeated calls share one service instance.
		final GpServiceDescriptor descriptor = new GpServiceDescriptor(configuration);
		ResourceReferenceImpl serviceRef = descriptor.getServiceRef();

		GpServiceRest service = (GpServiceRest) serviceRef.getResource();

		if (service == null)
		{
			service = new GpServiceRest(descriptor);
			// The token requirement is assumed only when the user token context applies and the
			// host is a spatial analysis URL. It is set before load, so the stored instance
			// already carries it.
			if (TokenContextFactory.forUser()
					.appliesTo((TokenSecuredService) descriptor)
					&& SpatialAnalysisFactory.isSpatialAnalysisUrl(descriptor.getHostUrl()))
			{
				service.setAuthenticationLevel(TokenRequirement.ASSUMED_TO_REQUIRE_TOKEN);
			}
			serviceRef.load(service);
		}
		else
		{
			final Optional<CredentialsProvider> provider = CredentialsUtil.lookupConfig(configuration, service);

			// The service is reopened with the new descriptor when no credentials provider is
			// found for this configuration, or when the provider's credentials differ from the
			// descriptor's.
			if (!provider.isPresent() || !ConfigLookupUtil.credentialsEqual(provider.get(), descriptor))
			{
				service.openService(descriptor);
			}
		}

		try
		{
			// This runs for both new and reused services, so a reopened or freshly stored service
			// is initialized before it is returned.
			service.ensureInitialized();
		}
		catch (final Exception e)
		{
			ErrorUtil.handleThrowable(e);
		}

		return service;
	}
}
