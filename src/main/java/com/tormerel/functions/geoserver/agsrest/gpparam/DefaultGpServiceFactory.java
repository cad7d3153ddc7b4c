/*
 * Creates or reuses the GpServiceRest for a GP service definition. The service is kept in the
 * resource reference of a GpServiceDescriptor. A missing service is built, optionally marked as
 * assumed to need a token, and stored. A stored service is reopened when its credentials differ
 * from the new descriptor. Both paths then call ensureInitialized, with failures passed to
 * ErrorUtil.handleThrowable.
 */
package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.google.inject.Singleton;
import com.tormerel.core.holder.ResourceReferenceImpl;
import com.tormerel.core.project.instance.configs.SpatialAnalysisFactory;
import com.tormerel.core.security.credentials.CredentialsProvider;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.annotation.BindingMarker;
import com.tormerel.core.util.annotation.RuntimeMarker;
import com.tormerel.functions.geoserver.agsrest.CredentialsUtil;
import com.tormerel.functions.geoserver.agsrest.ConfigLookupUtil;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenRequirement;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.security.TokenSecuredService;

import java.util.Optional;

@Singleton
@RuntimeMarker
@BindingMarker
public class DefaultGpServiceFactory
		implements GpServiceFactory
{

	@Override
	public GpServiceRest create(final GpServiceDefinition configuration)
	{
		final GpServiceDescriptor descriptor = new GpServiceDescriptor(configuration);
		ResourceReferenceImpl serviceRef = descriptor.getServiceRef();

		// A null resource means no service has been stored for this reference yet.
		GpServiceRest service = (GpServiceRest) serviceRef.getResource();

		if (service == null)
		{
			service = new GpServiceRest(descriptor);
			// The token requirement is assumed only for spatial analysis hosts that the user's
			// token context covers. Other services keep the authentication level they start with.
			if (TokenContextFactory.forUser()
					.appliesTo((TokenSecuredService) descriptor)
					&& SpatialAnalysisFactory.isSpatialAnalysisUrl(descriptor.getHostUrl()))
			{
				service.setAuthenticationLevel(TokenRequirement.ASSUMED_TO_REQUIRE_TOKEN);
			}
			// The service is stored only after its authentication level is settled, so later calls
			// reuse the configured instance.
			serviceRef.load(service);
		}
		else
		{
			final Optional<CredentialsProvider> provider = CredentialsUtil.lookupConfig(configuration, service);

			// A missing credentials provider counts as a mismatch and also forces openService,
			// which swaps the connection and reloads.
			if (!provider.isPresent() || !ConfigLookupUtil.credentialsEqual(provider.get(), descriptor))
			{
				service.openService(descriptor);
			}
		}

		try
		{
			service.ensureInitialized();
		}
		catch (final Exception e)
		{
			ErrorUtil.handleThrowable(e);
		}

		return service;
	}
}
