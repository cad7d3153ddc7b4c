/*
 * Defines the four built-in clients. Each allows only the client-credentials grant and has exactly
 * one scope and no secret.
 */
package com.tormerel.rest.auth.oauth2.clients;

public final class PredefinedClients {

    public static final OAuthClient COREJS_CLIENT
            = OAuthClient.builder("corejs")
            .grantType(GrantType.CLIENT_CREDENTIALS)
            .scope(Scope.JS_CLIENT.getValue())
            .build();

    public static final OAuthClient FLEXJS_CLIENT
            = OAuthClient.builder("flexjs")
            .grantType(GrantType.CLIENT_CREDENTIALS)
            .scope(Scope.JS_CLIENT.getValue())
            .build();

    public static final OAuthClient AUTHOR_CLIENT
            = OAuthClient.builder("author")
            .grantType(GrantType.CLIENT_CREDENTIALS)
            .scope(Scope.AUTHOR.getValue())
            .build();

    /**
     * Its scope is the same value that JwtProvider.issuePrintingToken writes into printing tokens.
     */
    public static final OAuthClient PRINTING_CLIENT
            = OAuthClient.builder("printing")
            .grantType(GrantType.CLIENT_CREDENTIALS)
            .scope(Scope.PRINTING.getValue())
            .build();

    private PredefinedClients() {
    }


}
