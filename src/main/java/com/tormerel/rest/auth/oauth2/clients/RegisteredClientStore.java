/*
 * Builds an in-memory OAuth2 client store that registers four predefined clients and then each
 * client listed in the current application configuration.
 */
package com.tormerel.rest.auth.oauth2.clients;

import com.google.inject.Singleton;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.OAUTH2_CLIENT_Config;
import com.tormerel.core.config.appli.REGISTERED_OAUTH_CLIENTS_Config;

/**
 * Guice creates one instance per injector, so this registration runs once per injector.
 */
@Singleton
public class RegisteredClientStore extends InMemoryClientStore {

    public RegisteredClientStore() {
        this.register(PredefinedClients.AUTHOR_CLIENT);
        this.register(PredefinedClients.COREJS_CLIENT);
        this.register(PredefinedClients.FLEXJS_CLIENT);
        this.register(PredefinedClients.PRINTING_CLIENT);
        // Configured clients are registered after the predefined ones.
        registerConfiguredClients();
    }

    private void registerConfiguredClients() {
        // The configuration is read only here, during construction, so later configuration changes
        // do not reach this instance.
        for (OAUTH2_CLIENT_Config config : DefaultApplicationConfiguration.getCurrent().getConfig(REGISTERED_OAUTH_CLIENTS_Config.class).getOAUTH2_CLIENTS()) {
            // Each configured client gets its id, secret and scope from its entry, and always the
            // client-credentials grant.
            this.register(OAuthClient.builder(config.getClient_Id())
                    .clientSecret(config.getClient_Secret())
                    .scope(config.getScope())
                    .grantType(GrantType.CLIENT_CREDENTIALS)
                    .build()
            );
        }
    }

}
