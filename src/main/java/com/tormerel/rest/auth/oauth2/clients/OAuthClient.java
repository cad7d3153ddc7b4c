/*
 * Describes a registered OAuth client: its id, optional secret, allowed grant types and scopes.
 * Instances are made only through the nested Builder, which fills the private fields directly in
 * build. The list getters return fresh copies, so callers cannot change a client's lists through
 * them.
 */
package com.tormerel.rest.auth.oauth2.clients;

import java.util.ArrayList;
import java.util.List;

public class OAuthClient {

    private final String clientId;
    /**
     * Stays null unless the builder was given a secret.
     */
    private String clientSecret;
    private List<GrantType> grantTypes;
    private List<String> scopes;

    private OAuthClient(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public List<GrantType> getGrantTypes() {
        // A new list per call; for example, clearing the returned list leaves the client's grant
        // types intact.
        return new ArrayList<>(grantTypes);
    }

    public List<String> getScopes() {
        return new ArrayList<>(scopes);
    }

    public static Builder builder(String clientId) {
        return new Builder(clientId);
    }

    public static class Builder {

        private String clientId;
        private String clientSecret;
        private List<GrantType> grantTypes = new ArrayList<>();
        private List<String> scopes = new ArrayList<>();

        public Builder(String clientId) {
            this.clientId = clientId;
        }

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder clientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        /**
         * Adds only if absent, so calling grantType(CLIENT_CREDENTIALS) twice still yields a
         * one-element list.
         */
        public Builder grantType(GrantType grantType) {
            if (!grantTypes.contains(grantType)) {
                grantTypes.add(grantType);
            }
            return this;
        }

        public Builder grantTypes(List<GrantType> grantTypes) {
            // Replaces the whole list with a copy and does not remove duplicates; a null list
            // throws NullPointerException.
            this.grantTypes = new ArrayList<>(grantTypes);
            return this;
        }

        public Builder scope(String scope) {
            // Duplicate scope strings are skipped, the same as for grant types.
            if (!scopes.contains(scope)) {
                scopes.add(scope);
            }
            return this;
        }

        public Builder scopes(List<String> scopes) {
            this.scopes = new ArrayList<>(scopes);
            return this;
        }

        public OAuthClient build() {
            // The id set last, through the constructor or clientId, is the one the client gets.
            OAuthClient client = new OAuthClient(this.clientId);
            client.clientSecret = this.clientSecret;
            client.grantTypes = this.grantTypes;
            client.scopes = this.scopes;
            return client;
        }

    }

}
