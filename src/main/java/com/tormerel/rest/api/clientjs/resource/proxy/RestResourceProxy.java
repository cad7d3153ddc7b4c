/*
 * Proxy configuration result built from a proxy endpoint definition. It collects allowed URLs,
 * copies account and OAuth2 settings, and masks secrets before they reach any exposed field. The
 * configured URL is not exposed and serves for ordering through compareTo and compareToUrl.
 */
package com.tormerel.rest.api.clientjs.resource.proxy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tormerel.rest.api.clientjs.esri.configuration.EsriResourceProxyQueryFilter;
import com.tormerel.rest.api.clientjs.esri.configuration.EsriResourceProxyQueryFilters;
import com.tormerel.rest.api.clientjs.esri.configuration.IEsriResourceProxyEndpoint;
import com.tormerel.rest.api.clientjs.resource.ARestResourceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RestResourceProxy extends ARestResourceResult implements IRestResourceProxy, Comparable<IRestResourceProxy> {

    /**
     * Not exposed for serialization; read by getUrlConfigured and compareToUrl.
     */
    private final String urlConfigured;

    /**
     * Holds the endpoint's own URL first, if present, then one entry per URL template. For
     * example, a URL plus two templates gives three entries.
     */
    @Expose
    @SerializedName("allowedUrls")
    private final List<String> allowedUrls = new ArrayList<String>(1);

    @Expose
    @SerializedName("username")
    private final String username;

    @Expose
    @SerializedName("password")
    private final String password;

    @Expose
    @SerializedName("clientId")
    private final String clientId;

    @Expose
    @SerializedName("clientSecret")
    private final String clientSecret;

    @Expose
    @SerializedName("oauth2Endpoint")
    private final String oauth2Endpoint;

    @Expose
    @SerializedName("tokenServiceUri")
    private final String tokenServiceUri;

    @Expose
    @SerializedName("hostRedirect")
    private final String hostRedirect;

    public RestResourceProxy(final IEsriResourceProxyEndpoint endpoint) {
        CollectionUtils.addIgnoreNull(this.allowedUrls, endpoint.getUrl().orElseGet(() -> null));

        this.urlConfigured = endpoint.getUrlConfigured();
        this.clientId = endpoint.getClientId();

        this.username = endpoint.getUsername();
        // Only a fixed mask or null is kept, never the given password; a null or blank password
        // becomes null. clientSecret below follows the same rule.
        this.password = StringUtils.isNotBlank(endpoint.getPassword()) ? "******" : null;

        this.clientSecret = StringUtils.isNotBlank(endpoint.getClientSecret()) ? "******" : null;
        this.hostRedirect = endpoint.getHostRedirect();

        this.oauth2Endpoint = endpoint.getOauth2Endpoint();
        this.tokenServiceUri = endpoint.getTokenServiceUri();

        // Each URL template becomes a query filter. The entry named token is removed from it
        // before building the string that is appended to allowedUrls.
        Stream<EsriResourceProxyQueryFilter> streamTmp = endpoint.getUrlTemplates().stream().map(urlTemplate -> EsriResourceProxyQueryFilters.create(urlTemplate));

        List<String> templatesTmp = streamTmp.map(eqfs -> eqfs.remove("token").build()).collect(Collectors.toList());

        CollectionUtils.addAll(this.allowedUrls, templatesTmp.iterator());
    }

    @Override
    public String getUrlConfigured() {
        return this.urlConfigured;
    }

    /**
     * Case-sensitive String order of the configured URLs. A null argument returns -1, and a null
     * configured URL on this side throws.
     */
    public int compareToUrl(final IRestResourceProxy rrp) {
        if (rrp == null)
            return -1;

        return this.urlConfigured.compareTo(rrp.getUrlConfigured());
    }

    /**
     * Prints only the superclass part, so none of this class's own fields appear.
     */
    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.appendSuper(super.toString());
        return builder.toString();
    }

    @Override
    public int compareTo(final IRestResourceProxy rrp) {
        return this.compareToUrl(rrp);
    }
}
