/*
 * Static helpers that turn the project's portal catalog into per-authority views.
 * filterSharedServices and filterPortalItems keep the services and layers whose URL maps to a
 * token type the given provider supports. createSnapshot narrows them to what one authority can
 * access and splits the services on requiresToken. withToken attaches a token to such a snapshot.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.comm.IToken;
import com.tormerel.core.resource.ProjectResources;
import com.tormerel.core.catalog.service.PortalServiceSource;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenTypeProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.AuthorizedUserServices;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class UserInfoFactory {

	private UserInfoFactory() {
	}

	public static <A extends TokenHolderAuthority<?>> AuthorizedUserServices<A> withToken(UserServiceSet<A> userServices,
			IToken token) {
		// The result reads through to the given set rather than copying it.
		return new TokenUserInfo<>(userServices, token);
	}

	public static <A extends TokenHolderAuthority<?>> UserServiceSet<A> createSnapshot(final A authority,
			final List<ServiceDescriptor> sourceServices, final List<LayerConfig> sourceLayers) {
		// The authority decides access before the split, so neither shared nor public lists hold
		// services it cannot reach.
		List<ServiceDescriptor> accessibleServices = authority.filterAccessible(sourceServices);
		List<LayerConfig> accessibleLayers = authority.filterAccessible(sourceLayers);
		// Each accessible service is loaded and checked twice, once for each stream below. A
		// service lands in exactly one of the two lists.
		Predicate<ServiceDescriptor> predicate = UserInfoFactory::requiresToken;
		Predicate<ServiceDescriptor> negated = predicate.negate();
		List<ServiceDescriptor> sharedServices = accessibleServices.stream().filter(predicate)
				.collect(Collectors.toList());
		List<ServiceDescriptor> publicServices = accessibleServices.stream().filter(negated)
				.collect(Collectors.toList());
		return new UserServiceSnapshot<>(authority, sharedServices, publicServices, accessibleLayers);
	}

	public static boolean requiresToken(final ServiceDescriptor descriptor) {
		// Loads the raw service and casts it, so the descriptor must resolve to a
		// PingableRestService.
		PingableRestService raw = (PingableRestService) GeoServerFacade.INSTANCE.loadRaw(descriptor);
		return raw.isTokenRequired();
	}

	public static List<ServiceDescriptor> filterSharedServices(final TokenTypeProvider servicePredicate,
			final ProjectResources resources) {
		if (resources == null) {
			// No resources gives a new empty list, so callers can add to it or iterate without a
			// null check.
			return new ArrayList<>();
		}
		PortalServiceSource portalItemSource = resources.getPortalItems();
		// Refreshed before reading, so the list reflects the catalog's current content.
		portalItemSource.refresh();
		final List<ServiceDescriptor> originalServices = portalItemSource.getServices();
		List<ServiceDescriptor> filteredServices = new ArrayList<>();
		for (ServiceDescriptor descriptor : originalServices) {
			final Optional<TokenType> optTokenType = TokenContextFactory.forUser().findByUrl(descriptor.getUrl());
			// A URL with no known token type is dropped, as is one whose type the provider does
			// not support.
			if (optTokenType.isPresent() && servicePredicate.supports(optTokenType.get())) {
				filteredServices.add(descriptor);
			}
		}
		return filteredServices;
	}

	public static List<LayerConfig> filterPortalItems(final TokenTypeProvider layerFilter,
			final ProjectResources resources) {
		if (resources == null) {
			return new ArrayList<>();
		}
		PortalServiceSource catalog = resources.getPortalItems();
		// Refreshed before reading, as in filterSharedServices.
		catalog.refresh();
		List<LayerConfig> layers = catalog.getLayers();
		return layers.stream().filter(portalItemFilter(layerFilter)).collect(Collectors.toList());
	}

	private static Predicate<LayerConfig> portalItemFilter(final TokenTypeProvider tokenProvider) {
		return layer -> {
			final Optional<TokenType> optTokenType = TokenContextFactory.forUser().findByUrl(layer.getUrl());
			// No token type for the layer URL counts as not supported, so that layer is filtered
			// out.
			return optTokenType.map(tokenProvider::supports).orElseGet(() -> false);
		};
	}

}
