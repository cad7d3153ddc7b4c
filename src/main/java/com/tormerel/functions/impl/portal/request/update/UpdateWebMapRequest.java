/*
 * Builds a POST request that updates an existing web map item owned by the session user. The map
 * is set through setValue or setItem. getParameters hands it with the session to
 * UpdateWebMapParamsBuilder, and getRequestUrl fills the username and the map's identifier into
 * the update path. Both methods read item, so it must be set before the request is used.
 */
package com.tormerel.functions.impl.portal.request.update;

import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.functions.impl.webmap.WebMap;
import com.tormerel.functions.impl.service.PathTemplate;
import com.tormerel.functions.impl.service.request.AbstractPostRequest;
import com.tormerel.functions.impl.portal.request.ValueSetter;
import com.tormerel.functions.impl.portal.PortalSession;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Request object for updating a webmap.
 */
public class UpdateWebMapRequest extends AbstractPostRequest implements ValueSetter<WebMap> {

    /**
     * Two slots, username then item id: "u1" and "w9" give
     * "sharing/rest/content/users/u1/items/w9/update".
     */
    private final static PathTemplate updatePath = new PathTemplate("sharing/rest/content/users/%s/items/%s/update");

    private WebMap item;

    public UpdateWebMapRequest(PortalSession config) {
        super(config);
    }

    @Override
    public void setValue(WebMap value) {
        item = value;
    }

    /**
     * Sets the web map to update; same as {@link #setValue(WebMap)}.
     */
    public void setItem(WebMap value) {
        setValue(value);
    }

    @Override
    protected ParameterList getParameters() {
        return new UpdateWebMapParamsBuilder()
                .setContext(getConfig())
                .setWebMap(item)
                .build();
    }

    @Override
    protected String getRequestUrl() {
        return updatePathValue();
    }

    private String updatePathValue() {
        // Dereferences item, so a request whose item was never set fails here.
        return updatePath.format(getConfig().getUsername(), item.getIdentifier());
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

}
