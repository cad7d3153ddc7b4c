package com.tormerel.functions.impl.geonis.nettrace;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.REST_GEONIS_NETTRACE_SERVICE_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.RestServiceBase;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class GeonisNetTraceService extends RestServiceBase {

    private final REST_GEONIS_NETTRACE_SERVICE_Config config;
    /**
     * The list stays empty unless loadParameters accepts the URL. getParameters returns this same
     * list, not a copy.
     */
    private List<NvParameter> parameters = new ArrayList<>();

    public GeonisNetTraceService(REST_GEONIS_NETTRACE_SERVICE_Config config) {
        // The stripped URL goes to the base class, so query parameters never become part of the
        // host URL.
        super(buildServerUrl(config.getServer()), Optional.empty());

        this.config = config;
        // This must follow the config assignment, because loadParameters reads config.
        this.loadParameters();
    }

    private void loadParameters() {
        // The server string is parsed again here, with its query intact, because the copy given to
        // super had its parameters cleared.
        Url url = UrlFactory.INSTANCE.createUrl(config.getServer());

        // check if URL is a valid GEONIS nettrace url
        if (url.getParameterValue("project", true) == null
                || url.getParameterValue("datasource", true) == null
                || url.getParameterValue("f", true) == null) {
            // If any one of the three is absent, no parameters are kept at all. For example, a URL
            // with project and datasource but no f gives an empty list.
            return;
        }

        // Every query parameter is copied, including ones beyond the three that were checked.
        parameters.addAll(url.getParameters());
    }

    @Override
    public String[] getHostUrls() {
        // Only one host is offered: the base URL from the constructor.
        return new String[] { this.getHostUrl() };
    }

    @Override
    public boolean isTokenRequired() {
        return false;
    }

    @Override
    public Service getServiceConfig() {
        return config;
    }

    /**
     * A net trace service is not required for its project to be usable, like the other network
     * services.
     */
    @Override
    public boolean getLog() {
        return false;
    }

    /**
     * The project configuration of the service.
     */
    @Override
    public Service prepareRetry() {
        return config;
    }

    @Override
    public Service_Copyright_Config getCopyrightConfig() {
        return null;
    }

    @Override
    public String getSoeVersion() {
        return "";
    }

    @Override
    public Enum_Server getServerType() {
        return Enum_Server.GEONIS_SERVER;
    }

    @Override
    public String getIdentifier() {
        // The host URL serves as the identifier, and GeonisNetTraceSource builds its cache key
        // from this value.
        return this.getHostUrl();
    }

    @Override
    public GisService<ServiceVariant> withFactory(ServiceFactory factory) {
        // The factory receives this descriptor and decides which service object is built from it.
        return factory.createLayerFromSource(this);
    }

    @Override
    public String toString() {

        ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

        sb.appendSuper(super.toString());

        return sb.toString();
    }

    private static String buildServerUrl(String server) {
        final Url url = UrlFactory.INSTANCE.createUrl(server);

        // Clearing the parameters turns, for example, a server URL ending in ?project=p&f=json
        // into the same URL without that query.
        url.clearParameters();

        return url.getFullUrl();
    }

    public List<NvParameter> getParameters() {
        return parameters;
    }
}
