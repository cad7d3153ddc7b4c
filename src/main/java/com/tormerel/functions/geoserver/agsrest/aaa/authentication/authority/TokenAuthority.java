/*
 * Defines a source of tokens for one kind of credentials: it reports whether it is active, issues
 * a token, looks up a stored one, and pairs a token with the credentials it belongs to. It also
 * acts as a credentials source, a labeled item, a token-type provider and a system URL provider,
 * and builds its label from its product type, token endpoint settings and token types.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.net.authenticator.CredentialsSource;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ConnectionInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Labeled;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ProductType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TokenEndpointAuth;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenTypeProvider;
import com.tormerel.functions.geoserver.agsrest.portal.SystemUrlProvider;

import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

public interface TokenAuthority<A extends TokenHolder<A>, T extends BaseCredentials>
        extends CredentialsSource, Labeled, TokenTypeProvider, SystemUrlProvider {

    boolean isActive();

    IToken getToken(T username);

    Optional<IToken> findToken(T credentials);

    Pair<T, IToken> getTokenPair(BaseCredentials username);

    ProductType getAuthorityType();

    TokenEndpointAuth getSettings();

    @Override
    default String getLabel() {
        // A new ConnectionInfo is built on each call, so the label always reflects the current
        // getAuthorityType, getSettings and getTokenTypes results; only each token type's auth
        // type goes into it.
        final ConnectionInfo info = new ConnectionInfo("token-authority");
        info.setProductType(getAuthorityType());
        info.setTokenEndpoint(getSettings());
        getTokenTypes().forEach(t -> info.addTokenType(t.getAuthType()));

        return info.describe();
    }
}
