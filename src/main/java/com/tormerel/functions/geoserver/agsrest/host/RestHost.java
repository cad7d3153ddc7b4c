package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.core.holder.IdentifiableResource;
import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ApplicationAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.param.ParamContributor;
import com.tormerel.functions.impl.share.DataShare;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * ArcGIS Server REST host.
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_LONG, name = "ArcGIS Server REST hosts", maxSize = 10)
public
interface RestHost  extends IdentifiableResource, ApplicationAuthority {
        /**
         * Get the host name of the URL.
         *
         * @category getter
         * @return The host name.
         */
        public String getHostName();

        /**
         * Get the URL of the host.
         *
         * @category getter
         * @return The URL.
         */
        @Override
        public String getSourceName();

        /**
         * The URL of the host, as {@link #getSourceName()}.
         */
        default String getUrl() {
            return getSourceName();
        }

        /**
         * extracts user specified in {@link #findUser() authenticated user info} as ws-prompt user name.
         *
         * @return the user name to display as log-in prompt; {@code Optional.empty} if provider does not specify user 
         *        name
         */
        default Optional<String> getUserName() {
            // Empty when there is no user or the user has no associated login.
            return findUser().flatMap(n -> n.getAssociatedLogin());
        }

        /**
         * Sets the ArcGIS Server version.
         *
         * @category setter
         * @param supported The supported version.
         */
        public void supports(final AgsVersion supported);

        /**
         * Get the ArcGIS Server version.
         *
         * @category getter
         * @return The version.
         */
        public AgsVersion getAgsVersion();

        /**
         * Get the ArcGIS Server version text.
         *
         * @category getter
         * @return The version text.
         */
        public String getAgsVersionText();

    /**
     * Get the authentication information for the server.
     * 
     * @category getter.
     * @return The authentication.
     */
    public Optional<ParamContributor> getAuthentication();


        /**
         * Get data shares.
         *
         * @return The collection of data shares.
         */
        Collection<DataShare> getDataShares();

        /**
         * Get the date format settings to parse the dates and times of the ArcGIS service.
         *
         * @return the {@link DateFormatSettings} instance.
         */
        public DateFormatSettings getDateFormatSettings();

		/**
		 * Defaults to enabled; RestHostImpl overrides it with the flag given at creation.
		 */
		default boolean isEnabled() {
        	return true;
		}


        /**
         * The kind of ArcGIS host (standalone server, federated server, portal, ArcGIS Online).
         */
        public com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType getHostType();

        /**
         * Records the ArcGIS version the host reported (see {@link #supports(AgsVersion)}).
         */
        public default void setVersion(final AgsVersion version) {
            supports(version);
        }

    /**
     * The token authorities of the host, as {@link #getTokenAuthorities()}.
     */
    @Override
    default List<TokenAuthority> getAuthorities() {
        return getTokenAuthorities();
    }

    /**
     * The token types the host issues, as {@link #getTokenTypes()}.
     */
    default Set<com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType> getEnabledTokenTypes() {
        return getTokenTypes();
    }

    /**
     * Whether the host issues tokens of any type.
     */
    default boolean supportsTokens() {
        return !getTokenTypes().isEmpty();
    }

    /**
     * The URL of the host, as {@link #getSourceName()}.
     */
    default String getPath() {
        return getSourceName();
    }

    /**
     * The base URL of the ArcGIS server, which the REST paths of its services follow, as
     * {@link #getSourceName()}.
     */
    default String getMapServiceId() {
        return getSourceName();
    }

    /**
     * Whether the host is a hosting server of a portal: it names the portal it belongs to (its
     * system URL).
     */
    default boolean isHosted() {
        return getSystemUrl().isPresent();
    }

    /**
     * What the server behind the host offers, from its host type.
     */
    default HostServerInfo getServerInfo() {
        return new HostServerInfo(getHostType());
    }
}
