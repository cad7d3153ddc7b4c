package com.tormerel.functions.geoserver;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.toc.project.TocNode;

import java.util.Arrays;
import java.util.Optional;

/**
 * Base descriptor with fixed default answers. Equality and hashing depend only on the class and
 * the identity keys.
 */
public abstract class AbstractGiService<T extends ServiceMarker> implements ServiceDescriptor<T> {
    private final Optional<Credentials> credentials;
    private boolean ignoreTilingScheme;

    protected AbstractGiService(final Optional<Credentials> credentials) {
        this.credentials = credentials;
    }

    @Override
    public Optional<Credentials> optCredentials() {
        return credentials;
    }

    protected final String getUser() {
        return optCredentials().map(Credentials::getUsername)
                .orElseGet(() -> null);
    }
    protected final Password getAuthentication() {
        return optCredentials().map(Credentials::getPassword)
                .orElseGet(Passwords::empty);
    }

    @Override
    public String getConfigId() {
        // Null when there is no service config or it has no mapservice id.
        if ((getServiceConfig() != null) && (getServiceConfig().getId_Mapservice() != null)) {
            return String.valueOf(getServiceConfig().getId_Mapservice());
        }
        return null;
    }

    @Override
    public boolean isKnownProperty(final String key) {
        return (getDescriptorKey()).equalsIgnoreCase(key);
    }

    @Override
    public String getNamespace() {
        return "GiService (configID: " + getConfigId() + ")";
    }

    @Override
    public RESOURCE_BUNDLE getBundle() {
        return null;
    }

    public RESOURCE_BUNDLE getPrimaryResourceBundle() {
        return null;
    }

    @Override
    public boolean isInclusive() {
        return true;
    }

    public RESOURCE_BUNDLE getSecondaryResourceBundle() {
        return null;
    }

    /**
     * The metadata short info of the service; a descriptor without a metadata configuration has
     * none.
     */
    public RESOURCE_BUNDLE getMetadataShortInfo() {
        return null;
    }

    /**
     * The metadata base URL of the service; a descriptor without a metadata configuration has
     * none.
     */
    public RESOURCE_BUNDLE getMetadataBaseUrl() {
        return null;
    }

    /**
     * Whether the metadata base URL is to be encoded; without a metadata configuration it is not.
     */
    public boolean isMetadataBaseUrlEncoded() {
        return false;
    }

    /**
     * The parts of the descriptor's key; a subclass gives them either here or in
     * {@link #getKeyParts()}, each answers with the other.
     */
    @Override
    public String[] createConfig() {
        return getKeyParts();
    }

    public String[] getKeyParts() {
        return createConfig();
    }

    /**
     * Whether the service must answer before it is handed out, as {@link #getLog()}.
     */
    public boolean markNotAlive() {
        return getLog();
    }

    /**
     * The upper bound is the metadata short info, as {@link #getMetadataShortInfo()}.
     */
    @Override
    public Object getHigh() {
        return getMetadataShortInfo();
    }

    /**
     * The lower bound is the metadata base URL, as {@link #getMetadataBaseUrl()}.
     */
    @Override
    public Object getLow() {
        return getMetadataBaseUrl();
    }

    @Override
    public EImageFormat execute() {
        throw UncheckedException.ni();
    }

    @Override
    public boolean cancel() {
        return false;
    }

    @Override
    public boolean doRequest() {
        return false;
    }

    @Override
    public int findHandler() {
        return -1;
    }

    @Override
    public TocNode.NodeType performRequest() {
        return TocNode.NodeType.SERVICE_UNKNOWN;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        @SuppressWarnings("rawtypes")
        ServiceDescriptor other = (ServiceDescriptor) obj;
        // The class check above makes the cast safe. The key arrays are compared element by
        // element.
        return Arrays.equals(this.getIdentityKeys(), other.getIdentityKeys());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        for (String fields : this.getIdentityKeys()) {
            // Same combination as Arrays.hashCode, which keeps it consistent with the
            // Arrays.equals used in equals.
            result = prime * result + (fields == null ? 0 : fields.hashCode());
        }
        return result;
    }

    @Override
    public String toString() {
        return getDescriptorKey();
    }

    @Override
    public Object getSecondaryResource() {
        return getSecondaryResourceBundle();
    }

    @Override
    public Object getPrimaryResource() {
        return getPrimaryResourceBundle();
    }

    /**
     * Whether the metadata base URL is to be encoded, as {@link #isMetadataBaseUrlEncoded()}.
     */
    public boolean isMetadataBaseurlEncode() {
        return isMetadataBaseUrlEncoded();
    }

    /**
     * Makes the service ignore the tiling scheme of its server (it is then drawn dynamically).
     */
    public void ignoreTilingScheme() {
        ignoreTilingScheme = true;
    }

    public boolean isIgnoreTilingScheme() {
        return ignoreTilingScheme;
    }

    public boolean isTilingSchemeIgnored() {
        return isIgnoreTilingScheme();
    }
}
