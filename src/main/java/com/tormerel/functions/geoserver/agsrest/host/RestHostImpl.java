/*
 * Represents one ArcGIS REST host identified by its URL. It holds the detected ArcGIS version,
 * per-host date format settings, an optional API-key authentication and the authority that
 * supplies the host type and token authorities. The host type, the token authorities and the
 * system URL are all read through that authority, which is resolved when the host is built. The
 * version is set through supports, which keeps the first real version seen and only warns about
 * later different ones. Equality and hash code depend only on the URL and the concrete class.
 */
package com.tormerel.functions.geoserver.agsrest.host;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.DATA_SHARE_Config;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ApplicationAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.resolvers.AuthResolverFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.param.ParamContributor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.param.apikey.ApiKeyResolver;
import com.tormerel.functions.impl.share.DataShare;
import com.tormerel.functions.impl.share.DataShareImpl;
import com.tormerel.util.version.EVersionComparison;
import com.tormerel.util.version.VersionNumberMisc;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.InvalidPathException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Level;

/**
 * REST Host.
 */
public class RestHostImpl    implements RestHost
{
    /**
     * Message key returned as version text when ArcGIS Server is reported as not installed; the
     * gateway subclass uses it too.
     */
    protected static final String NOT_INSTALLED_TEXT =  "MAPSERVICES.VERSION.NOT_INSTALLED"; // NON-NLS

    /** url of the host */
    private final String    url;

    /** if null, the version can be changed, otherwise, the version must match the one provided */
    private AgsVersion      agsVersion;

    /**
     * Created empty in the normal constructor and filled later through setFormats; the copy
     * constructor gives each copy its own settings holder.
     */
    private final DateFormatSettings dateFormatSettings;

    /** info about the way, to connect to the ArcGIS server */
    private Optional<ParamContributor>      authentication;
    private final ApplicationAuthority  authority;

    private boolean enabled = true;

    /**
     * Create new instance setting the HOST's name.
     *
     * @param host The name.
     */
    protected RestHostImpl(final String host, final boolean enabled)
    {
        // The URL is stored as given, without any change of case.
        url = host;
        dateFormatSettings = new MutableDateFormatSettings();
        this.enabled = enabled;
        // The API key for this URL is looked up in the current application configuration; the
        // Optional may be empty.
        authentication = ApiKeyResolver.create(DefaultApplicationConfiguration.getCurrent())
                .findKeyFor(url);

        // try to find a supported auth config
        try (Tracer trace = Tracing.beginOptionalTrace("arcgis authority")) {
            // Resolution comes last because it is handed this instance, so the URL, formats,
            // enabled flag and authentication are already set; the result is recorded in an
            // optional trace.
            authority = trace.recordResult(AuthResolverFactory.resolve(this));
        }
    }

    public RestHostImpl(RestHost host2Copy) {
        url = host2Copy.getSourceName();
        agsVersion = host2Copy.getAgsVersion();
        dateFormatSettings = new MutableDateFormatSettings(host2Copy.getDateFormatSettings());
        authentication = host2Copy.getAuthentication();
        // The authority is taken from the source host through AuthResolverFactory instead of being
        // resolved anew.
        authority = AuthResolverFactory.copy(host2Copy);
        this.enabled = host2Copy.isEnabled();
    }

    @Override
	public Optional<String> getSystemUrl() {
        // Returns the system URL of the first token authority, in list order, that has one; the
        // result is empty when none do.
        return getTokenAuthorities().stream()
                .map(n -> n.getSystemUrl())
                .filter(n -> n.isPresent())
                .map(n -> n.get())
                .findFirst();
	}

    @Override
    public Optional<ParamContributor> getAuthentication() {
        return authentication;
    }

    @Override
    public DateFormatSettings getDateFormatSettings() {
        return dateFormatSettings;
    }

    /**
     * Get the host as its unique identifier.
     *
     * @return The identifier.
     */
    @Override
    public String getIdentifier() {
        return getSourceName();
    }

    /**
     * @see RestHost#getSourceName()
     * @category getter
     */
    @Override
    public String getSourceName()
    {
        return url;
    } // End of getSourceName

    @Override
    public String getHostName() {
        try {
            // For a well-formed URL only the host part is returned, without scheme, port or path;
            // a malformed URL is logged and returned unchanged.
            return new URL(url).getHost();
        } catch (final MalformedURLException e) {
            ThrowableUtil.logWarn(Logs.NET, "Cannot get host name from the " + url + ". Details: " + e.getMessage(), e);
            return url;
        }
    }

    @Override
    public Collection<DataShare> getDataShares() {
        final Collection<DataShare> result = new HashSet<>(1);
        ApplicationServices.getInstance();
        final Collection<DATA_SHARE_Config> shares = ApplicationServices.findDataShares(url);
        for (final DATA_SHARE_Config share : shares) {
            try {
                // A share with an invalid path is logged, handed to the error handler and skipped,
                // so the remaining shares are still added.
                result.add(new DataShareImpl(share));
            } catch (final InvalidPathException e) {
                ThrowableUtil.logWarn(Logs.UTIL,
                        String.format("Invalid Paths in Data Share Configuration: %s", e.getMessage()), null);
                ErrorUtil.handleThrowable(e);
            }
        }
        return result;
    }

    @Override
    public ArcGisHostType getHostType() {
        return authority.getHostType();
    }

    @Override
    public List<TokenAuthority> getTokenAuthorities() {
        return authority.getTokenAuthorities();
    }

    /**
     * Store the version.
     *
     * @param ver The new version to change.
     */
    @Override
    public void supports(final AgsVersion ver) {
        // The first version supplied is always stored.
        if (agsVersion == null) {
            agsVersion = ver;
            return;
        }

    	// A stored version that is unknown or marked not installed is replaced by whatever
    	// arrives; otherwise the stored version stays. For example, with 10.9 stored, a later 11.1
    	// is ignored and, when warnings are enabled, logged as a conflict, while a later unknown
    	// version is ignored silently.
    	if (VersionNumberMisc.isUnknown(agsVersion) || VersionNumberMisc.isNotInstalled(agsVersion)) {
            agsVersion = ver;
    	} else {
            // if warn level enabled, report a possible AGS version conflict
            if (Logs.GEOSERVER.isEnabledFor(Level.WARN) && !VersionNumberMisc.isUnknown(ver) && !VersionNumberMisc.isNotInstalled(ver)) {
                if(agsVersion.compareTo(ver) != EVersionComparison.EQUAL) {
                    ThrowableUtil.logWarn(
                            Logs.GEOSERVER, "conflicting AGS versions for HostRest (" + agsVersion + " - " + ver + ")", null);
                }
 			}
    	}
    } // End of supports

    /**
     * Get the ArcGIS Server version.
     *
     * @return The version.
     */
    @Override
    public AgsVersion getAgsVersion()
    {
        return agsVersion;
    } // End of getAgsVersion

    /**
     * Get the ArcGIS Server version text.
     *
     * @category getter
     * @return The version text.
     */
    @Override
    public String getAgsVersionText()
    {
        // Three outcomes: empty text when no version is set, the not-installed message key, or the
        // version's own text, falling back to its string form when that text is null.
        if (Objects.isVoid(agsVersion)) {
            return "";
        } else if (VersionNumberMisc.isNotInstalled(agsVersion)) {
            return NOT_INSTALLED_TEXT;
        } else {
            return agsVersion.getText() == null ? String.valueOf(agsVersion) : agsVersion.getText();
        }
    } // End of getAgsVersionText

	@Override
    public boolean isEnabled() {
        return enabled;
    }
	
    /**
     * @see Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // you pick a hard-coded, randomly chosen, non-zero, odd number
        // ideally different for each class
        return new HashCodeBuilder(17, 37)
                                .append(url)
                                .toHashCode();
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(final Object obj)
    {
        // Returns true only for the same instance and false for null; the class check means a
        // subclass instance never equals a plain RestHostImpl with the same URL.
        if ((obj == null) || (this == obj)) {
            return obj == this;
        } else if (obj.getClass() != this.getClass()) {
            return false;
        } else {
            final RestHostImpl other = (RestHostImpl) obj;
            // The URL comparison is case-sensitive here.
            return new org.apache.commons.lang3.builder.EqualsBuilder()
                                            .append(url, other.url)
                                            .isEquals();
        }

    }

    /**
     * @see Object#toString()
     */
    @Override
    public String toString()
    {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("name", url);
        builder.append("hostType", getHostType());
        return builder.toString();
    }

    /**
     * The kind of ArcGIS host, as {@link #getHostType()}.
     */
    @Override
    public ArcGisHostType getIdentity() {
        return getHostType();
    }
}
