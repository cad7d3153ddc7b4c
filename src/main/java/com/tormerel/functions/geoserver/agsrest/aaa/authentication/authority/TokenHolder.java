/*
 * Groups a list of token authorities under one holder and derives holder-level facts from that
 * list: the union of their token types, whether any of them is active, and the first authority of
 * a wanted type. User lookup is handed to a UserResolver taken from the global injector, which
 * receives the holder itself.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenTypeProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.AuthUser;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.support.UserResolver;
import com.tormerel.functions.geoserver.agsrest.host.UserProvider;
import com.tormerel.functions.geoserver.agsrest.portal.SystemUrlProvider;

import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public interface TokenHolder<G extends TokenHolder<G>> extends TokenTypeProvider, UserProvider, SystemUrlProvider {

    Set<String> getGroupNames();

    ArcGisHostType getIdentity();

    List<TokenAuthority> getAuthorities();

    /**
     * Returns the first authority in list order that is an instance of clazz, so when several
     * match, list order decides which one wins; empty when none match.
     */
    default <T extends TokenAuthority<G, ?>> Optional<T> findAuthority(Class<T> clazz) {
        return getAuthorities()
                .stream()
                .filter(clazz::isInstance)
                .map(clazz::cast)
                .findFirst();
    }

    @Override
    default Set<TokenType> getTokenTypes() {
        // Collecting into a Set means a type offered by several authorities appears once; an empty
        // authority list gives an empty set.
        return getAuthorities()
                .stream()
                .flatMap(k -> k.getTokenTypes().stream())
                .collect(Collectors.toSet());
    }

    default boolean hasActiveAuthority() {
        // False for an empty authority list.
        return getAuthorities().stream().anyMatch(TokenAuthority::isActive);
    }

    @Override
    default Optional<AuthUser> findUser() {
        // The resolver is fetched from the injector on every call, so the injector must be set up
        // before findUser runs.
        final UserResolver resolver = InjectorHolder.getInjector().getInstance(UserResolver.class);
        return resolver.resolve(this);
    }

}
