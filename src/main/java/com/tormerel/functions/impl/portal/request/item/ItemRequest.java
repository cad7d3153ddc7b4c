/*
 * Builds a POST request that reads one portal item by its id. The id is set through setValue or
 * setItemId before the request is used. The parameters hold only the session context from
 * RequestParamsBuilder, and the URL puts the id into the content items path.
 */
package com.tormerel.functions.impl.portal.request.item;

import com.tormerel.core.connectivity.param.ParameterList;
import com.tormerel.functions.impl.portal.items.params.RequestParamsBuilder;
import com.tormerel.functions.impl.service.PathTemplate;
import com.tormerel.functions.impl.service.request.AbstractPostRequest;
import com.tormerel.functions.impl.portal.request.ValueSetter;
import com.tormerel.functions.impl.portal.PortalSession;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A request for getting an item from the portal.
 */
public class ItemRequest extends AbstractPostRequest implements ValueSetter<String> {

    /**
     * One slot for the item id: id "abc123" gives "sharing/rest/content/items/abc123".
     */
    private final static PathTemplate itemPath = new PathTemplate("sharing/rest/content/items/%s");

    private String itemId;

    public ItemRequest(PortalSession config) {
        super(config);
    }

    @Override
    public void setValue(String value) {
        itemId = value;
    }

    /**
     * Sets the id of the item; same as {@link #setValue(String)}.
     */
    public void setItemId(String value) {
        setValue(value);
    }

    @Override
    protected ParameterList getParameters() {
        return new RequestParamsBuilder().withContext(getConfig()).toParams();
    }

    @Override
    protected String getRequestUrl() {
        // Reads itemId as set at call time, so the id must be set before the URL is built.
        return itemPath.format(itemId);
    }

    @Override
    public String toString() {
        // Reports only the path template, not the item id or the session.
        ToStringBuilder toString = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
        toString.append("path", itemPath.toString());
        return toString.toString();
    }
}
