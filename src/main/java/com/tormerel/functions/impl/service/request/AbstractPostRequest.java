/*
 * Base for portal requests sent as POST. execute joins the session's portal URI with the
 * subclass's request path and posts the subclass's parameters through the injected UrlCommunicator
 * as a JSON request. It then wraps the reply in a Response2. Subclasses supply getRequestUrl and
 * getParameters and may override parseResponse to return a more specific response type.
 */
package com.tormerel.functions.impl.service.request;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.core.util.json.JsonUrlResponse;
import com.tormerel.core.util.json.ParameterizedUrlRequest;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectionMode;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.net.urlcommunicator.UrlCommunicator;
import com.tormerel.functions.impl.service.Response2;
import com.tormerel.functions.impl.service.ResponseSupplier;
import com.tormerel.functions.impl.portal.PortalSession;

import java.nio.charset.Charset;
import java.util.List;

import org.apache.commons.collections.IteratorUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractPostRequest implements ResponseSupplier {

    /**
     * One connection setting shared by every request of this kind: a JSON connector in external
     * medium mode.
     */
    public static final ConnectionConfig CONNECTION_CONFIG = ConnectionConfig.create(ConnectorType.CONNECTOR_JSON,
            ConnectionMode.EXTERNAL_MEDIUM);

    private final PortalSession config;

    public AbstractPostRequest(PortalSession config) {
        this.config = config;
    }

    protected PortalSession getConfig() {
        return config;
    }

    @Override
    public Response2 execute() {
        Url url = UrlFactory.INSTANCE.createUrl(getConfig().getPortal().getUri());
        url.appendPath(getRequestUrl(), true);

        // getParameters is called once here. The resulting list is captured by the anonymous
        // request below, which copies it into a new list each time it is asked.
        ParameterList parameters = getParameters();
        ParameterizedUrlRequest param = new ParameterizedUrlRequest(url) {

            @Override
            public RequestMethod getRequestMethod() {
                return RequestMethod.POST;
            }

            @Override
            protected List<NvParameter> getParameters() {
                return IteratorUtils.toList(parameters.iterator());
            }

            @Override
            public ConnectionConfig getConnectionConfig() {
                return CONNECTION_CONFIG;
            }
        };

        // The communicator is fetched from the injector on each call. The cast relies on a JSON
        // response type yielding a JsonUrlResponse.
        JsonUrlResponse jsonUrlResponse = (JsonUrlResponse) InjectorHolder.getInjector().getInstance(UrlCommunicator.class).execute(param,
                AUrlResponse.RESPONSE_TYPE.JSON);

        return parseResponse(jsonUrlResponse);
    }

    protected Response2 parseResponse(JsonUrlResponse jsonUrlResponse) {
        // The content string is turned into bytes and decoded as UTF-8 to form the Response2 text.
        return new Response2(new String(jsonUrlResponse.getContent().getBytes(), Charset.forName("utf-8")));
    }

    protected abstract ParameterList getParameters();

    protected abstract String getRequestUrl();

    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        // Only the session appears in the text, not the URL or the parameters.
        builder.append("portalContext", getConfig());
        return builder.toString();
    }
}
